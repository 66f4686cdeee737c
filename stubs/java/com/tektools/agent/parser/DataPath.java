/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser;

/** One value of a parsed record: record name, primary key of the record, key and value. */
public class DataPath
{
    private final String m_RecordName;
    private final String m_PrimaryKeyName;
    private final String m_Value;

    public DataPath(String recordName, String primaryKeyName, String value)
    {
        m_RecordName = recordName;
        m_PrimaryKeyName = primaryKeyName;
        m_Value = value;
    }

    public String getRecordName()
    {
        return m_RecordName;
    }

    public String getPrimaryKeyName()
    {
        return m_PrimaryKeyName;
    }

    public String getValue()
    {
        return m_Value;
    }
}
