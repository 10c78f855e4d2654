/*
 * Checks how LicenseGrayUpdateStatusUtil turns the devops service's feature applications into
 * t_lic_grayfeature rows, how it terminates features, and where it finds the tenant id and product
 * code. Each test starts from emptied tables and a new account whose license row holds a tid
 * unique to that context. Applications registered on the shared server by earlier tests therefore
 * do not match.
 */
package kd.bos.license.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.db.DB;
import kd.bos.db.DBRoute;

class LicenseGrayUpdateStatusUtilTest {

    private String tid;

    @BeforeEach
    void setUp() {
        tid = "TID-" + Host.reset("zh_CN").getTenantId();
        Host.insert("t_lic_license", 1L, tid);
        // Schemes F1 to F3 get ids 501 to 503, and stored() reports rows by these ids.
        Host.insert("t_lic_grayfeaturescheme", 501L, "F1");
        Host.insert("t_lic_grayfeaturescheme", 502L, "F2");
        Host.insert("t_lic_grayfeaturescheme", 503L, "F3");
    }

    @AfterEach
    void clearSettings() {
        // Both properties steer getProductCode and getTid, so clearing them keeps one test's
        // setting from leaking into the next.
        System.clearProperty("license.modetype");
        System.clearProperty("license.softwarecode");
    }

    private static JSONObject feature(String number, String status, String endDate) {
        return new JSONObject().fluentPut("number", number).fluentPut("name", number + " name").fluentPut("status", status)
                .fluentPut("startDate", "2026-01-01").fluentPut("endDate", endDate).fluentPut("applyDate", "2026-01-02 08:30:00.0");
    }

    /** Stored rows: scheme id to status and end date. */
    private static Map<Long, String> stored() {
        List<Map<String, Object>> rows = DB.query(DBRoute.base, "select fschemeid, fstatus, fgrayenddate from t_lic_grayfeature", DB::readRows);
        Map<Long, String> result = new HashMap<>();
        // Status and end date are joined by a space, so a missing end date reads as the text null.
        rows.forEach(row -> result.put((Long) row.get("fschemeid"), row.get("fstatus") + " " + row.get("fgrayenddate")));
        return result;
    }

    @Test
    void writesTheStatusesOfThisInstancesFeatureApplications() {
        // Scheme 502 already has a row in status 2, which the application's status 3 replaces.
        Host.insert("t_lic_grayfeature", 1L, "2", null, null, 502L, "1");
        // Scheme 503's row is in status 10; the expected result keeps 10 against the application's
        // 5 and takes only the new end date.
        Host.insert("t_lic_grayfeature", 2L, "10", Timestamp.valueOf("2026-03-01 00:00:00"), null, 503L, "1");
        Host.SERVER.addFeatureApplication(tid, "cosmic", feature("F1", "1", "2027-01-31"));
        Host.SERVER.addFeatureApplication(tid, "cosmic", feature("F2", "3", "2027-02-28 12:00:00"));
        Host.SERVER.addFeatureApplication(tid, "cosmic", feature("F3", "5", "2027-03-31"));
        // F9 has no stored scheme, so it produces no row.
        Host.SERVER.addFeatureApplication(tid, "cosmic", feature("F9", "1", "2027-03-31"));
        // Filed under the other product code, which getProductCode returns only when
        // license.modetype is 2 or 4, so this status 7 is ignored.
        Host.SERVER.addFeatureApplication(tid, "galaxy", feature("F1", "7", "2027-04-30"));

        LicenseGrayUpdateStatusUtil.updateGrayLicenseStatus();

        Map<Long, String> expected = new HashMap<>();
        // A date-only endDate is stored as midnight of that day.
        expected.put(501L, "1 2027-01-31 00:00:00.0");
        expected.put(502L, "3 2027-02-28 12:00:00.0");
        expected.put(503L, "10 2027-03-31 00:00:00.0");
        assertEquals(expected, stored());
    }

    @Test
    void writesNothingWhenTheDevopsServiceFails() {
        // Filed under a tid that this account does not have, so the first run finds nothing to
        // write.
        Host.SERVER.addFeatureApplication("other-tid", "cosmic", feature("F1", "1", "2027-01-31"));
        LicenseGrayUpdateStatusUtil.updateGrayLicenseStatus();
        // Removing the devops URL makes the next call fail; the call is expected not to throw and
        // to leave the table empty.
        String devops = System.clearProperty("devops.server.url");
        try {
            LicenseGrayUpdateStatusUtil.updateGrayLicenseStatus();
        } finally {
            // Restored in finally because the shared server's address must stay set for every
            // later test.
            System.setProperty("devops.server.url", devops);
        }
        assertTrue(stored().isEmpty());
    }

    @Test
    void terminatesOnlyImportedFeatures() {
        // Status 10 becomes 11 while status 2 is left alone, so termination touches only rows in
        // status 10.
        Host.insert("t_lic_grayfeature", 1L, "10", null, null, 501L, "1");
        Host.insert("t_lic_grayfeature", 2L, "2", null, null, 502L, "1");
        LicenseGrayUpdateStatusUtil.terminateGrayFeature();
        Map<Long, String> expected = new HashMap<>();
        expected.put(501L, "11 null");
        expected.put(502L, "2 null");
        assertEquals(expected, stored());
    }

    @Test
    void findsTidAndProductCode() {
        // With no properties set, the tid comes from the license row and the product code is the
        // default one.
        assertEquals(tid, LicenseGrayUpdateStatusUtil.getTid());
        assertEquals("cosmic", LicenseGrayUpdateStatusUtil.getProductCode());
        // Mode types 2 and 4 both switch to the other product code.
        System.setProperty("license.modetype", "2");
        assertEquals("galaxy", LicenseGrayUpdateStatusUtil.getProductCode());
        System.setProperty("license.modetype", "4");
        assertEquals("galaxy", LicenseGrayUpdateStatusUtil.getProductCode());

        Host.reset("zh_CN");
        // A blank tid in the license row makes getTid fall back to the license.softwarecode
        // property.
        Host.insert("t_lic_license", 1L, " ");
        System.setProperty("license.softwarecode", "SW-9");
        assertEquals("SW-9", LicenseGrayUpdateStatusUtil.getTid());
    }
}
