/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.utils;

import java.util.Iterator;
import java.util.Map;

public class DBUtils
{
    /** "a = 1, b = 'x'" for an UPDATE ... SET, valued as in an insert. */
    public static String getUpdateSet(Map fields)
    {
        StringBuilder set = new StringBuilder();
        for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            set.append(e.getKey()).append(" = ").append(DataManager.sqlValue(e.getValue()));
            if (it.hasNext()) {
                set.append(", ");
            }
        }
        return set.toString();
    }
}
