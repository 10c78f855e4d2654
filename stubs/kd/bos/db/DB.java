// Stand-in for the host platform's database access, over one embedded H2 database whose URL is the
// setting "db.url" (in memory by default). On first use it runs the project's schema
// (license-schema.sql) and the host's own tables (kd/bos/db/host-schema.sql).
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;

public class DB {

    private static final String URL = System.getProperty("db.url", "jdbc:h2:mem:license;DB_CLOSE_DELAY=-1");
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());
    private static boolean ready;

    private static synchronized Connection connect() throws SQLException {
        Connection connection = DriverManager.getConnection(URL, "sa", "");
        if (!ready) {
            try (Statement statement = connection.createStatement()) {
                statement.execute("RUNSCRIPT FROM 'classpath:/license-schema.sql'");
                statement.execute("RUNSCRIPT FROM 'classpath:/kd/bos/db/host-schema.sql'");
            }
            ready = true;
        }
        return connection;
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object[] params) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; params != null && i < params.length; i++) {
            Object value = params[i];
            statement.setObject(i + 1, value instanceof Date ? new Timestamp(((Date) value).getTime()) : value);
        }
        return statement;
    }

    public static <T> T query(DBRoute route, String sql, ResultSetHandler<T> handler) {
        return query(route, sql, null, handler);
    }

    public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
        try (Connection connection = connect();
             PreparedStatement statement = prepare(connection, sql, params);
             ResultSet resultSet = statement.executeQuery()) {
            return handler.handle(resultSet);
        } catch (Exception e) {
            throw new IllegalStateException("query failed: " + sql, e);
        }
    }

    public static DataSet queryDataSet(String algoKey, DBRoute route, String sql) {
        return toDataSet(query(route, sql, DB::readRows));
    }

    public static DataSet queryDataSet(String algoKey, DBRoute route, SqlBuilder sqlBuilder) {
        return toDataSet(query(route, sqlBuilder.getSql(), sqlBuilder.getParams(), DB::readRows));
    }

    public static void execute(DBRoute route, String sql, Object[] params) {
        try (Connection connection = connect(); PreparedStatement statement = prepare(connection, sql, params)) {
            statement.execute();
        } catch (SQLException e) {
            throw new IllegalStateException("execute failed: " + sql, e);
        }
    }

    public static int[] executeBatch(DBRoute route, String sql, List<Object[]> paramsList) {
        int[] counts = new int[paramsList.size()];
        try (Connection connection = connect()) {
            for (int i = 0; i < counts.length; i++) {
                try (PreparedStatement statement = prepare(connection, sql, paramsList.get(i))) {
                    counts[i] = statement.executeUpdate();
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException("executeBatch failed: " + sql, e);
        }
        return counts;
    }

    public static long genGlobalLongId() {
        return IDS.incrementAndGet();
    }

    /** The rows of a result set, each keyed by lower-case column label. */
    public static List<Map<String, Object>> readRows(ResultSet resultSet) throws SQLException {
        List<Map<String, Object>> rows = new ArrayList<>();
        ResultSetMetaData metaData = resultSet.getMetaData();
        while (resultSet.next()) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                row.put(metaData.getColumnLabel(i).toLowerCase(), resultSet.getObject(i));
            }
            rows.add(row);
        }
        return rows;
    }

    private static DataSet toDataSet(List<Map<String, Object>> rows) {
        List<Row> result = new ArrayList<>(rows.size());
        rows.forEach(row -> result.add(new Row(row)));
        return new DataSet(result);
    }
}
