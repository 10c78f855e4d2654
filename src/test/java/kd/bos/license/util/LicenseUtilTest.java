/*
 * Checks LicenseUtil's readers of tenant switches, application parameters and platform limits, its
 * date helpers, version comparison and the emptying of regUsers blocks in license JSON. Settings
 * come from system properties. tenantProperty writes tenant-scoped keys, and clearSettings removes
 * the global keys after each test, while Host.reset gives each test a fresh context. Dates are
 * built by date(), which takes a 1-based month.
 */
package kd.bos.license.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.entity.param.AppParam;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

class LicenseUtilTest {

    private RequestContext context;

    @BeforeEach
    void setUp() {
        context = Host.reset("zh_CN");
    }

    @AfterEach
    void clearSettings() {
        // These are the global keys the tests set; each is removed so the defaults apply again in
        // the next test.
        for (String key : new String[]{"orm_maxobjects", "mq.message.payload", "license.lctimeout", "param.rootorgid"}) {
            System.clearProperty(key);
        }
    }

    /**
     * GregorianCalendar counts months from 0, so month - 1 lets callers write March as 3; minutes
     * and seconds are 0 in the default time zone.
     */
    private static Date date(int year, int month, int day, int hour) {
        return new GregorianCalendar(year, month - 1, day, hour, 0).getTime();
    }

    /**
     * Key is the tenant id, then _license., then the switch name, so the switch applies only to
     * the current tenant.
     */
    private void tenantProperty(String name, String value) {
        System.setProperty(context.getTenantId() + "_license." + name, value);
    }

    @Test
    void readsTenantSwitches() {
        // Without tenant switches the unique characteristic is username with column fusername, and
        // both flags are on.
        assertEquals("fusername", LicenseUtil.getUniqueCharacteristic().get(LicenseUtil.FIELD));
        assertTrue(LicenseUtil.isEnableAutoUpdateLicense());
        assertTrue(LicenseUtil.showCheckLogForm());

        tenantProperty("uniquecharacteristic", "email");
        tenantProperty("autoupdatelicense", "false");
        tenantProperty("showchecklogform", "false");
        // email maps to column femail, the value with f in front; FILED_NUM holds the value
        // itself.
        assertEquals("email", LicenseUtil.getUniqueCharacteristic().get(LicenseUtil.FILED_NUM));
        assertEquals("femail", LicenseUtil.getUniqueCharacteristic().get(LicenseUtil.FIELD));
        assertFalse(LicenseUtil.isEnableAutoUpdateLicense());
        assertFalse(LicenseUtil.showCheckLogForm());

        tenantProperty("uniquecharacteristic", "phone");
        assertEquals("fphone", LicenseUtil.getUniqueCharacteristic().get(LicenseUtil.FIELD));
        // Matching is case-sensitive: Email falls back to username, and FALSE leaves auto update
        // on, so only the exact lower-case false switches it off.
        tenantProperty("uniquecharacteristic", "Email");
        tenantProperty("autoupdatelicense", "FALSE");
        assertEquals("username", LicenseUtil.getUniqueCharacteristic().get(LicenseUtil.FILED_NUM));
        assertTrue(LicenseUtil.isEnableAutoUpdateLicense());
    }

    @Test
    void readsLegalPersonAssignFromTheLicenseAppParameters() {
        // param.rootorgid names org 7 as the root; the parameter saved for org 8 is expected to be
        // ignored, so the switch reads false.
        System.setProperty("param.rootorgid", "7");
        AppParam appParam = new AppParam();
        appParam.setAppId("83bfebc8000037ac");
        appParam.setViewType("15");
        appParam.setOrgId(8L);
        appParam.setActBookId(0L);
        SystemParamServiceHelper.saveAppParameter(appParam, Collections.singletonMap("legal_person_assign", true));
        assertFalse(LicenseUtil.isEnableLegalPersonAssign());

        appParam.setOrgId(7L);
        // For the root org a string value is read: TRUE turns the switch on and yes leaves it off.
        SystemParamServiceHelper.saveAppParameter(appParam, Collections.singletonMap("legal_person_assign", "TRUE"));
        assertTrue(LicenseUtil.isEnableLegalPersonAssign());
        SystemParamServiceHelper.saveAppParameter(appParam, Collections.singletonMap("legal_person_assign", "yes"));
        assertFalse(LicenseUtil.isEnableLegalPersonAssign());
    }

    @Test
    void getsAnAccessTokenForTheIssuedAppToken() throws Exception {
        // A token is expected for t1 and a1 at the server's base URL, while a base under /none/ is
        // expected to raise KDBizException rather than return an empty token.
        String token = LicenseUtil.getAccessToken4LicApi(Host.SERVER.url() + "/", "t1", "a1");
        assertFalse(token.isEmpty());
        assertThrows(KDBizException.class, () -> LicenseUtil.getAccessToken4LicApi(Host.SERVER.url() + "/none/", "t1", "a1"));
    }

    @Test
    void emptiesEveryRegUsersBlock() {
        // Every regUsers value is emptied to {}, even one spanning a line break like a's {1,2\n3};
        // c's plain {5} is not a regUsers value and stays.
        String data = "{\"a\":{\"regUsers\":\"{1,2\n3}\"},\"b\":{\"regUsers\":\"{4}\"},\"c\":\"{5}\"}";
        assertEquals("{\"a\":{\"regUsers\":\"{}\"},\"b\":{\"regUsers\":\"{}\"},\"c\":\"{5}\"}", LicenseUtil.removeAllRegUsers(data));
        // null is expected to come back as the string null, and blank input unchanged.
        assertEquals("null", LicenseUtil.removeAllRegUsers(null));
        assertEquals(" ", LicenseUtil.removeAllRegUsers(" "));
    }

    @Test
    void readsPlatformLimits() {
        // Defaults with no properties set: 1000000 ORM objects, 52428821 for the MQ payload,
        // 31536000 for the local cache timeout and 1000 for the IN list size.
        assertEquals(1000000, LicenseUtil.getOrmMaxObjectsCount());
        assertEquals(52428821, LicenseUtil.getMaxMQPulishCount());
        assertEquals(31536000, LicenseUtil.getLicenseLocalCacheTimeOut());
        assertEquals(1000, LicenseUtil.getInMaxSize());
        assertTrue(LicenseUtil.isHighAvailabilityMode() && LicenseUtil.isHighAvailabilityModeFromThreadCache());

        // orm_maxobjects is trimmed, so " 42 " gives 42, and mq.message.payload is not returned as
        // is: 100 gives 121.
        System.setProperty("orm_maxobjects", " 42 ");
        System.setProperty("mq.message.payload", "100");
        System.setProperty("license.lctimeout", "60");
        assertEquals(42, LicenseUtil.getOrmMaxObjectsCount());
        assertEquals(121, LicenseUtil.getMaxMQPulishCount());
        assertEquals(60, LicenseUtil.getLicenseLocalCacheTimeOut());

        // Unparsable values fall back to the defaults; unlike orm_maxobjects, a leading space
        // makes mq.message.payload unparsable.
        System.setProperty("orm_maxobjects", "many");
        System.setProperty("mq.message.payload", " 100");
        System.setProperty("license.lctimeout", "1h");
        assertEquals(1000000, LicenseUtil.getOrmMaxObjectsCount());
        assertEquals(52428821, LicenseUtil.getMaxMQPulishCount());
        assertEquals(31536000, LicenseUtil.getLicenseLocalCacheTimeOut());
    }

    @Test
    void countsDaysBetweenDates() {
        // Days count by calendar date, not 24-hour spans: 1 March 23:00 to 4 March 01:00 is 3, and
        // 31 December to 1 January across the year is 1.
        assertEquals(3, LicenseUtil.differentDays(date(2023, 3, 1, 23), date(2023, 3, 4, 1)));
        // 2024 is a leap year, so 1 January 2024 to 2 January 2025 is 366 + 1 = 367.
        assertEquals(366 + 1, LicenseUtil.differentDays(date(2024, 1, 1, 0), date(2025, 1, 2, 0)));
        assertEquals(1, LicenseUtil.differentDays(date(2023, 12, 31, 0), date(2024, 1, 1, 0)));
        // A start after the end gives -1 rather than a negative count (4 to 1 March would be -3),
        // and a null date gives -1 too.
        assertEquals(-1, LicenseUtil.differentDays(date(2023, 3, 4, 0), date(2023, 3, 1, 0)));
        assertEquals(-1, LicenseUtil.differentDays(date(2024, 1, 1, 0), date(2023, 12, 31, 0)));
        assertEquals(-1, LicenseUtil.differentDays(null, date(2023, 3, 1, 0)));
    }

    @Test
    void validatesDatesAndDayBounds() {
        Date start = date(2023, 1, 1, 0);
        Date end = date(2023, 12, 31, 0);
        // validDate holds only strictly between start and end: both bounds fail, and a null end
        // fails instead of throwing.
        assertTrue(LicenseUtil.validDate(start, end, date(2023, 6, 1, 0)));
        assertFalse(LicenseUtil.validDate(start, end, start));
        assertFalse(LicenseUtil.validDate(start, end, end));
        assertFalse(LicenseUtil.validDate(start, null, date(2023, 6, 1, 0)));

        // Month 5 here is June, since this calendar call is 0-based; the end time is 23:59:59 that
        // day, the start time midnight, and null gives null for both.
        assertEquals(new GregorianCalendar(2023, 5, 1, 23, 59, 59).getTime(), LicenseUtil.getDateEndTime(date(2023, 6, 1, 10)));
        assertEquals(date(2023, 6, 1, 0), LicenseUtil.getDateStartTime(date(2023, 6, 1, 10)));
        assertNull(LicenseUtil.getDateEndTime(null));
        assertNull(LicenseUtil.getDateStartTime(null));
    }

    @Test
    void readsThePlatformVersionAndComparesVersions() {
        // With no rows the platform version is empty; afterwards only the cosmic_bos row is read,
        // not the row named other.
        assertEquals("", LicenseUtil.getCosmicVersion());
        Host.insert("t_bas_industry_version", 1L, "other", "9.9", null);
        Host.insert("t_bas_industry_version", 2L, "cosmic_bos", "5.0.012", null);
        assertEquals("5.0.012", LicenseUtil.getCosmicVersion());

        // compareVersion(a, b) is true when a is higher; parts compare as numbers, so 1.10 beats
        // 1.9, 1.0 does not beat 1 but 1.0.1 does, and the empty string beats nothing.
        assertTrue(LicenseUtil.compareVersion("1.10", "1.9"));
        assertFalse(LicenseUtil.compareVersion("1.9", "1.10"));
        assertFalse(LicenseUtil.compareVersion("1.0", "1"));
        assertTrue(LicenseUtil.compareVersion("1.0.1", "1"));
        assertFalse(LicenseUtil.compareVersion("", "1"));
    }
}
