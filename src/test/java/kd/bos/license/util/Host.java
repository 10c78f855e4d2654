package kd.bos.license.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.util.HttpClientUtils;
import standin.HostHttpServer;

/**
 * Plays the host's part for the tests, as the example does: one HTTP stand-in whose address the
 * settings hold, the H2 database, and a fresh request context per test.
 */
final class Host {

    static final HostHttpServer SERVER = start();
    private static final AtomicInteger CONTEXTS = new AtomicInteger();

    private static HostHttpServer start() {
        try {
            HostHttpServer server = HostHttpServer.start();
            System.setProperty("mc.server.url", server.url());
            System.setProperty("devops.server.url", server.url());
            // Warms both sides up, so that the management center calls meet their 500 ms timeout.
            HttpClientUtils.postjson(server.url() + "/api/upgradeLogin.do", null, "{}");
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Empties the tables and the entity cache, and makes a new tenant and account current. */
    static RequestContext reset(String lang) {
        List<Map<String, Object>> tables = DB.query(DBRoute.base,
                "select table_name from information_schema.tables where table_schema = 'PUBLIC'", DB::readRows);
        tables.forEach(table -> DB.execute(DBRoute.base, "delete from " + table.get("table_name"), null));
        BusinessDataServiceHelper.removeCache(EntityMetadataCache.getDataEntityType("lic_license"));
        int n = CONTEXTS.incrementAndGet();
        return RequestContext.set("tenant" + n, "account" + n, lang);
    }

    static void insert(String table, Object... values) {
        DB.execute(DBRoute.base, "insert into " + table + " values (" + String.join(",", Collections.nCopies(values.length, "?")) + ")", values);
    }
}
