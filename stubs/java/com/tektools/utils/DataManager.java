/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.utils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Map;

/**
 * The server database: H2 over JDBC. The URL comes from the system property db.url
 * (an in-memory database by default). On first use it creates the host's tables
 * (host_schema.sql) and the module's tables (sql/mail_schema.sql).
 */
public class DataManager
{
    public static final String DEFAULT_URL = "jdbc:h2:mem:mail;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE";

    private static DataManager s_Instance;

    private final String m_Url;

    private DataManager(String url) throws SQLException
    {
        m_Url = url;
        try (Connection con = DriverManager.getConnection(m_Url); Statement st = con.createStatement()) {
            for (String script : new String[] { "/host_schema.sql", "/sql/mail_schema.sql" }) {
                for (String sql : readResource(script).split(";")) {
                    if (sql.trim().length() > 0) {
                        st.execute(sql);
                    }
                }
            }
        }
    }

    private static String readResource(String name) throws SQLException
    {
        try (InputStream in = DataManager.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new SQLException("schema not found: " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new SQLException(e);
        }
    }

    public static synchronized DataManager getInstance()
    {
        if (s_Instance == null) {
            try {
                s_Instance = new DataManager(System.getProperty("db.url", DEFAULT_URL));
            } catch (SQLException e) {
                throw new IllegalStateException("cannot open the server database", e);
            }
        }
        return s_Instance;
    }

    public DataConnection getConnection() throws SQLException
    {
        return new DataConnection(DriverManager.getConnection(m_Url));
    }

    public void releaseConnection(DataConnection con)
    {
        if (con != null) {
            con.close();
        }
    }

    /** Doubles single quotes, for a string that goes between quotes in SQL. */
    public String normalizeSQLString(String s)
    {
        return s == null ? null : s.replace("'", "''");
    }

    /** Strings are quoted as they are (callers normalize them), numbers written as they are. */
    public String buildSQLInsertStatement(String table, Map fields)
    {
        StringBuilder cols = new StringBuilder();
        StringBuilder vals = new StringBuilder();
        for (Iterator it = fields.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            cols.append(e.getKey());
            vals.append(sqlValue(e.getValue()));
            if (it.hasNext()) {
                cols.append(", ");
                vals.append(", ");
            }
        }
        return "INSERT INTO " + table + " (" + cols + ") VALUES (" + vals + ")";
    }

    static String sqlValue(Object value)
    {
        if (value == null) {
            return "NULL";
        }
        return value instanceof Number ? value.toString() : "'" + value + "'";
    }
}
