/* Stand-in for the product's host framework (com.tektools), which is not served anywhere. */
package com.tektools.utils;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** One JDBC connection with numbered batch statements. */
public class DataConnection
{
    private final Connection m_Connection;
    private final List<Statement> m_Statements = new ArrayList<>();

    DataConnection(Connection connection)
    {
        m_Connection = connection;
    }

    public int executeUpdate(String sql) throws SQLException
    {
        try (Statement st = m_Connection.createStatement()) {
            return st.executeUpdate(sql);
        }
    }

    /** The result stays open until the connection is released. */
    public ResultSet executeQuery(String sql) throws SQLException
    {
        Statement st = m_Connection.createStatement();
        m_Statements.add(st);
        return st.executeQuery(sql);
    }

    public int getStatementIdentifier() throws SQLException
    {
        m_Statements.add(m_Connection.createStatement());
        return m_Statements.size() - 1;
    }

    public void addBatch(String sql, int statementId) throws SQLException
    {
        m_Statements.get(statementId).addBatch(sql);
    }

    public int[] executeBatch(int statementId) throws SQLException
    {
        return m_Statements.get(statementId).executeBatch();
    }

    void close()
    {
        try {
            m_Connection.close();
        } catch (SQLException e) {
            // already closed
        }
    }
}
