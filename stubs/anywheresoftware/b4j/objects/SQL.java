// Stand-in for the B4J runtime: SQL over JDBC; values are bound as parameters.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Supports only the parameter forms ExecQuery2 and ExecNonQuery2, and reads rows only as strings,
 * while B4J's SQL also has batches, transactions and typed getters such as GetInt.
 */
public class SQL {
    private Connection connection;

    /** Connects off the FX thread, then raises <event>_Ready(success) on it. An empty driver class loads none. */
    public void InitializeAsync(BA ba, String event, String driverClass, String url, String user, String password) {
        Thread t = new Thread(() -> {
            try {
                if (!driverClass.isEmpty()) Class.forName(driverClass);
                connection = DriverManager.getConnection(url, user, password);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ba.raiseEventLater(this, event + "_ready", connection != null);
        });
        t.setDaemon(true);
        t.start();
    }

    private PreparedStatement prepare(String query, List args) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(query);
        for (int i = 0; i < args.getSize(); i++) ps.setObject(i + 1, args.Get(i));
        return ps;
    }

    public ResultSetWrapper ExecQuery2(String query, List args) throws SQLException {
        ResultSetWrapper rs = new ResultSetWrapper();
        rs.setObject(prepare(query, args).executeQuery());
        return rs;
    }

    public void ExecNonQuery2(String query, List args) throws SQLException {
        try (PreparedStatement ps = prepare(query, args)) {
            ps.executeUpdate();
        }
    }

    public boolean IsInitialized() { return connection != null; }

    public void Close() throws SQLException {
        connection.close();
        connection = null;
    }

    public static class ResultSetWrapper extends AbsObjectWrapper<ResultSet> {
        public boolean NextRow() throws SQLException { return getObject().next(); }
        public String GetString(String column) throws SQLException { return getObject().getString(column); }
        /** Closes the statement, and with it this result set. */
        public void Close() throws SQLException { getObject().getStatement().close(); }
    }
}
