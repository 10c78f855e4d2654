/*
 * Runs the license library end to end against a local HTTP server and the base database. It sets a
 * request context and points the management-center and devops URL properties at the server. It
 * then inserts rows into the user, group, version, ISV-product, license and gray-scheme tables,
 * calls each utility and prints what it returns. The order matters because each utility reads the
 * rows or server data placed just before it, and the URL properties must be set before any call
 * builds a URL from them.
 */
package example;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;

import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.license.bean.LicenseCheckLog;
import kd.bos.license.bean.User;
import kd.bos.license.util.LicenseGrayUpdateStatusUtil;
import kd.bos.license.util.LicenseGroupUtil;
import kd.bos.license.util.LicenseLogUtil;
import kd.bos.license.util.LicenseMCApiUtil;
import kd.bos.license.util.LicenseUtil;
import kd.bos.license.util.UserUtil;
import kd.bos.mq.MQFactory;
import standin.HostHttpServer;

/**
 * Plays the host's part: a request context, the HTTP stand-in, a few rows; then calls some jobs
 * of the library and prints what they return.
 */
public class LicenseExample {

    public static void main(String[] args) throws Exception {
        // The local caches and queries are keyed by this context's account id, so the context has
        // to exist before any library call.
        RequestContext.set("tenant1", "account1", "en_US");
        HostHttpServer server = HostHttpServer.start();
        System.setProperty("mc.server.url", server.url());
        System.setProperty("devops.server.url", server.url());

        DB.execute(DBRoute.base, "insert into t_bos_user values (?,?,?,?,?,?,?,?)",
                new Object[]{1L, "u001", "alice", "Alice", "alice@example.com", "1001", true, false});
        DB.execute(DBRoute.base, "insert into t_bos_user values (?,?,?,?,?,?,?,?)",
                new Object[]{2L, "u002", "bob", "Bob", "bob@example.com", "1002", true, true});
        // Id 3 has no row, so the printed list shows what the lookup does with an id it cannot
        // find.
        for (User user : UserUtil.getUserListBySet(new HashSet<>(Arrays.asList(1L, 2L, 3L)))) {
            System.out.println("user " + user.getId() + ": " + user.getUsername() + " <" + user.getEmail() + ">, forbidden " + user.getIsforbidden());
        }

        // Group 9001 is filed under type 1 and 9002 under type 2, so the type-filtered print below
        // includes only the first.
        DB.execute(DBRoute.base, "insert into t_lic_group values (?,?,?,?,?)", new Object[]{9001L, "G-REG", "1", "1", "p1"});
        DB.execute(DBRoute.base, "insert into t_lic_group values (?,?,?,?,?)", new Object[]{9002L, "G-FEAT", "2", "2", "p2"});
        // 9001 gets a name in the context's en_US language, while 9002 has only a zh_CN name, so
        // the printout shows which name each group falls back to.
        DB.execute(DBRoute.base, "insert into t_lic_group_l values (?,?,?)", new Object[]{9001L, "en_US", "Registered users"});
        DB.execute(DBRoute.base, "insert into t_lic_group_l values (?,?,?)", new Object[]{9002L, "zh_CN", "特性分组"});
        System.out.println("registered-user groups: " + LicenseGroupUtil.getLicenseGroup("1"));
        System.out.println("all groups: " + LicenseGroupUtil.getLicenseGroup(null));
        System.out.println("group descriptions: " + LicenseGroupUtil.getLicenseGroupDes(null));

        DB.execute(DBRoute.base, "insert into t_bas_industry_version values (?,?,?,?)", new Object[]{1L, "cosmic_bos", "5.0.012", null});
        System.out.println("platform version: " + LicenseUtil.getCosmicVersion()
                + ", newer than 5.0.9: " + LicenseUtil.compareVersion(LicenseUtil.getCosmicVersion(), "5.0.9"));

        System.out.println("access token: " + LicenseUtil.getAccessToken4LicApi(server.url() + "/", "tenant1", "account1"));

        // Only the isv_a owner marks a product as third-party, as LicenseGroupUtilTest shows, so
        // here that is p2, the product of group 9002.
        DB.execute(DBRoute.base, "insert into t_lic_isvprod values (?,?,?)", new Object[]{1L, "isv_a", "p2"});
        DB.execute(DBRoute.base, "insert into t_lic_isvprod values (?,?,?)", new Object[]{2L, "kingdee", "p1"});
        // The server's record for account1 is printed beside the sync result, so both ends of the
        // sync can be compared.
        System.out.println("ISV sync: " + LicenseMCApiUtil.syncISVData() + ", kept: " + server.getIsvData("account1"));
        System.out.println("license file: " + LicenseMCApiUtil.getLicFileFromMc());

        // The second value is the tid that getTid reads, and the application below is filed under
        // the same SW-1 and the default product code, so the update finds it.
        DB.execute(DBRoute.base, "insert into t_lic_license values (?,?)", new Object[]{1L, "SW-1"});
        // Scheme F001 gets id 500; the update writes rows only for application numbers that have a
        // stored scheme.
        DB.execute(DBRoute.base, "insert into t_lic_grayfeaturescheme values (?,?)", new Object[]{500L, "F001"});
        server.addFeatureApplication("SW-1", "cosmic", new JSONObject().fluentPut("number", "F001").fluentPut("name", "Feature one")
                .fluentPut("status", "3").fluentPut("endDate", "2027-06-30").fluentPut("applyDate", "2026-12-01 09:30:00"));
        // Fetches this instance's applications from the server and writes their status and end
        // date into t_lic_grayfeature, keyed by scheme id.
        LicenseGrayUpdateStatusUtil.updateGrayLicenseStatus();
        System.out.println("gray features: " + DB.query(DBRoute.base, "select fschemeid, fstatus, fgrayenddate from t_lic_grayfeature", DB::readRows));

        // The check log goes onto the base/license_service queue, whose size is printed next.
        LicenseLogUtil.addLicCheckLog(new LicenseCheckLog());
        System.out.println("messages on base/license_service: " + MQFactory.get().getQueue("base", "license_service").size());
        server.stop();
    }
}
