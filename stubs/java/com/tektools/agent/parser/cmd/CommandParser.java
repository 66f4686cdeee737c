/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.agent.parser.cmd;

import com.tektools.agent.parser.DataPath;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the parameters of a command and the records of the batch being handled. A record
 * is one output line: the record name, then tab-separated key=value fields; its primary
 * key is its position in the batch. Values are looked up through the primary-key map of
 * each record name; removing a map leaves the batch that the module gets unchanged.
 */
public class CommandParser
{
    public static class Record
    {
        public final String name;
        public final String pk;
        public final Map<String, String> fields = new LinkedHashMap<>();

        public Record(String name, String pk)
        {
            this.name = name;
            this.pk = pk;
        }
    }

    private String[] m_Params = new String[0];
    private List<Record> m_Records = new ArrayList<>();
    private final Map<String, Map<String, Record>> m_PkMaps = new LinkedHashMap<>();

    public void setParams(String[] params)
    {
        m_Params = params;
    }

    public String[] getParams()
    {
        return m_Params;
    }

    public List<Record> getRecords()
    {
        return m_Records;
    }

    public void setRecords(List<Record> records)
    {
        m_Records = records;
        m_PkMaps.clear();
        for (Record r : records) {
            m_PkMaps.computeIfAbsent(r.name, n -> new LinkedHashMap<>()).put(r.pk, r);
        }
    }

    /** The first value of the key in the batch, in a record of that name (any name when null). */
    public DataPath getValueOfFirstNonNull(String recordName, String key)
    {
        for (Map<String, Record> pkMap : m_PkMaps.values()) {
            for (Record r : pkMap.values()) {
                if ((recordName == null || recordName.equals(r.name)) && r.fields.get(key) != null) {
                    return new DataPath(r.name, r.pk, r.fields.get(key));
                }
            }
        }
        return null;
    }

    public DataPath getValue(String recordName, String pk, String key)
    {
        Record r = find(recordName, pk);
        return r == null ? null : new DataPath(r.name, r.pk, r.fields.get(key));
    }

    public void addValue(String recordName, String pk, String key, String value, boolean replace)
    {
        Record r = find(recordName, pk);
        if (r != null && (replace || !r.fields.containsKey(key))) {
            r.fields.put(key, value);
        }
    }

    /** Forgets the primary key of a record name (all of them when pk is null) for lookups. */
    public void removePkMapForRecord(String recordName, String pk)
    {
        Map<String, Record> pkMap = m_PkMaps.get(recordName);
        if (pkMap != null) {
            if (pk == null) {
                m_PkMaps.remove(recordName);
            } else {
                pkMap.remove(pk);
            }
        }
    }

    private Record find(String recordName, String pk)
    {
        Map<String, Record> pkMap = m_PkMaps.get(recordName);
        return pkMap == null ? null : pkMap.get(pk);
    }
}
