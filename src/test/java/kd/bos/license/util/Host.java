package kd.bos.license.util;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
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
    private static final String[] TABLES = {"t_lic_group", "t_lic_group_l", "t_group_version_entity",
            "t_group_version_entity_l", "t_lic_license", "t_lic_licensedetail", "t_lic_userlicensegroup", "t_lic_isvprod",
            "t_lic_userbitmapindex", "t_lic_grayfeaturescheme", "t_lic_grayfeature", "t_bos_user", "t_bas_industry_version"};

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
        for (String table : TABLES) {
            DB.execute(DBRoute.base, "delete from " + table, null);
        }
        BusinessDataServiceHelper.removeCache(EntityMetadataCache.getDataEntityType("lic_license"));
        int n = CONTEXTS.incrementAndGet();
        return RequestContext.set("tenant" + n, "account" + n, lang);
    }

    static void insert(String table, Object... values) {
        DB.execute(DBRoute.base, "insert into " + table + " values (" + String.join(",", Collections.nCopies(values.length, "?")) + ")", values);
    }
}
