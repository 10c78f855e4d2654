/*
 * Checks how LicenseGroupUtil names, describes, caches and filters license groups, and how it
 * counts assignments and finds bought or third-party groups. The names and descriptions come from
 * t_lic_group, its locale table, the per-version tables and the built-in tables. Every test starts
 * from emptied tables and a new account in en_US, with 9001, 9003 and the built-in id 2 of type 1
 * and 9002 of type 2. The license.modetype and license.productversion properties are cleared after
 * each test, since both change which names are chosen.
 */
package kd.bos.license.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.license.bean.LicenseGroupInfo;
import kd.bos.license.bean.LicenseGroupType;

class LicenseGroupUtilTest {

    private RequestContext context;

    @BeforeEach
    void setUp() {
        context = Host.reset("en_US");
        Host.insert("t_lic_group", 9001L, "G1", "1", "1", "p1");
        Host.insert("t_lic_group", 9002L, "G2", "2", "2", "p2");
        // Its third value is not one of the description codes, so getLicenseGroupDes leaves 9003
        // out; having no name row, it is named by its number G3.
        Host.insert("t_lic_group", 9003L, "G3", "free text", "1", null);
        // Id 2 also has a built-in name, which wins over its stored zh_CN row unless
        // license.modetype is 2 or 4.
        Host.insert("t_lic_group", 2L, "G-BUILTIN", "3", "1", null);
        Host.insert("t_lic_group_l", 9001L, "en_US", "Reg");
        Host.insert("t_lic_group_l", 9001L, "zh_CN", "注册");
        // 9002 has only a zh_CN name, which is still returned in en_US.
        Host.insert("t_lic_group_l", 9002L, "zh_CN", "特性X");
        Host.insert("t_lic_group_l", 2L, "zh_CN", "DB name");
        // Version 7.0 of 9001 has an en_US name and a zh_CN description; version 6.0 has no
        // localized rows, so at 6.0 the plain names stay.
        Host.insert("t_group_version_entity", 1L, 9001L, "7.0");
        Host.insert("t_group_version_entity_l", 1L, "en_US", "Reg 7", null);
        Host.insert("t_group_version_entity_l", 1L, "zh_CN", null, "desc 7");
        Host.insert("t_group_version_entity", 2L, 9001L, "6.0");
    }

    @AfterEach
    void clearSettings() {
        System.clearProperty("license.modetype");
        System.clearProperty("license.productversion");
    }

    /**
     * Builds a map from alternating keys and values with unchecked casts, so the key types must
     * match what the utility returns, String or Long.
     */
    private static <K, V> Map<K, V> map(Object... keysAndValues) {
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }

    @Test
    void namesGroupsByTypeWithLocaleFallback() {
        // At 6.0, 9001 takes its en_US row, 9003 falls back to its number and 2 takes its built-in
        // name.
        assertEquals(map("9001", "Reg", "9003", "G3", "2", "员工服务云分组"), LicenseGroupUtil.getLicenseGroup("6.0", "1"));
        assertEquals(map("9002", "特性X"), LicenseGroupUtil.getLicenseGroup("6.0", "2"));
        // Type 3 is not the type of any group, yet all four groups come back.
        assertEquals(4, LicenseGroupUtil.getLicenseGroup("6.0", "3").size());
        // The same type-2 filter, keyed by group number here and by Long id below.
        assertEquals(map("G2", "特性X"), LicenseGroupUtil.getLicenseNumAndGroupInfo("2"));
        assertEquals(map(9002L, "特性X"), LicenseGroupUtil.getAllGroupIdAndName("2"));

        // Changing only the language of the same account switches 9001 to its zh_CN name.
        RequestContext.set(context.getTenantId(), context.getAccountId(), "zh_CN");
        assertEquals("注册", LicenseGroupUtil.getLicenseGroup("6.0", "1").get("9001"));
    }

    @Test
    void takesBuiltInAndPerVersionNamesUnlessModeTypeIsTwoOrFour() {
        // The built-in name for id 2 depends on the version: 1.0 and 6.0 give one text, 2.0
        // another.
        assertEquals("员工服务云分组", LicenseGroupUtil.getLicenseGroup("1.0", "1").get("2"));
        assertEquals("员工服务全员应用分组", LicenseGroupUtil.getLicenseGroup("2.0", "1").get("2"));
        // At 7.0 the per-version name replaces the base one; the one-argument form also returns it
        // with no version property set.
        assertEquals("Reg 7", LicenseGroupUtil.getLicenseGroup("7.0", "1").get("9001"));
        assertEquals("Reg 7", LicenseGroupUtil.getLicenseGroup("1").get("9001"));
        // Under mode type 2 or 4, both per-version and built-in names are skipped, so even at 7.0
        // the stored rows win, including 2's zh_CN row.
        for (String modeType : new String[]{"2", "4"}) {
            System.setProperty("license.modetype", modeType);
            assertEquals(map("9001", "Reg", "9003", "G3", "2", "DB name"), LicenseGroupUtil.getLicenseGroup("7.0", "1"));
        }
    }

    @Test
    void builtInTablesKeepOneSideByGroupType() {
        // V1 lists id 2 only under type 1 and id 3 only under type 2, and null returns all 18
        // entries.
        assertTrue(LicenseGroupUtil.getLicenseGroupV1("1").containsKey("2"));
        assertFalse(LicenseGroupUtil.getLicenseGroupV1("1").containsKey("3"));
        assertTrue(LicenseGroupUtil.getLicenseGroupV1("2").containsKey("3"));
        assertFalse(LicenseGroupUtil.getLicenseGroupV1("2").containsKey("2"));
        assertEquals(18, LicenseGroupUtil.getLicenseGroupV1(null).size());
        assertEquals("员工服务全员应用分组", LicenseGroupUtil.getLicenseGroupV2("1").get("2"));
        // V4 and V6 put 425 under opposite types: type 2 in V4 and type 1 in V6; V5 has no 442
        // under type 2.
        assertTrue(LicenseGroupUtil.getLicenseGroupV4("2").containsKey("425"));
        assertFalse(LicenseGroupUtil.getLicenseGroupV4("1").containsKey("425"));
        assertTrue(LicenseGroupUtil.getLicenseGroupV6("1").containsKey("425"));
        assertFalse(LicenseGroupUtil.getLicenseGroupV6("2").containsKey("425"));
        assertFalse(LicenseGroupUtil.getLicenseGroupV5("2").containsKey("442"));
    }

    @Test
    void answersGroupNumbersFromTheCacheUntilReread() {
        Map<String, String> numbers = map("G1", "9001", "G2", "9002", "G3", "9003", "G-BUILTIN", "2");
        // A group inserted after the first call stays out of this method's answer, while the
        // FromDB variant returns it at once.
        assertEquals(numbers, LicenseGroupUtil.getAllLicGroupNumberAndId());
        Host.insert("t_lic_group", 9005L, "G5", null, "2", null);
        assertEquals(numbers, LicenseGroupUtil.getAllLicGroupNumberAndId());
        numbers.put("G5", "9005");
        assertEquals(numbers, LicenseGroupUtil.getAllLicGroupNumberAndIdFromDB());
        // getAllGroupIdAndNumber also sees the new row, keyed by Long id.
        assertEquals("G5", LicenseGroupUtil.getAllGroupIdAndNumber().get(9005L));
    }

    @Test
    void describesGroupsByLegacyCodeOrVersion() {
        // Descriptions at 6.0 come from each group's code in t_lic_group, and 9003's free text
        // matches no code.
        assertEquals(map("9001", "注册用户", "9002", "特性", "2", "员工数量"), LicenseGroupUtil.getLicenseGroupDes("6.0"));
        // With no version, 9001's description is the 7.0 zh_CN text, since its en_US row has none.
        assertEquals("desc 7", LicenseGroupUtil.getLicenseGroupDes(null).get("9001"));
    }

    @Test
    void resolvesGroupInfosForTheProductVersion() {
        // license.productversion selects the version whose name and description fill the info.
        System.setProperty("license.productversion", "7.0");
        Map<String, LicenseGroupInfo> infos = LicenseGroupUtil.getLicenseGroupInfos(Collections.singletonList("9001"));
        LicenseGroupInfo info = infos.get("9001");
        assertEquals(1, infos.size());
        assertEquals(Arrays.asList("G1", "Reg 7", "desc 7", LicenseGroupType.REUSER, "p1"),
                Arrays.asList(info.getNumber(), info.getName().getLocaleValue(), info.getGroupdes(), info.getType(), info.getIsvprodnumber()));
        // The per-version list stays null on resolved infos, and a null id list returns all four
        // groups.
        assertNull(info.getGroupVersionInfos());
        assertEquals(4, LicenseGroupUtil.getLicenseGroupInfos(null).size());
    }

    @Test
    void findsBoughtRegisteredUserGroups() {
        Host.insert("t_lic_license", 1L, "tid");
        Host.insert("t_lic_licensedetail", 1L, 1L, 9001L, 5);
        Host.insert("t_lic_licensedetail", 2L, 1L, 9003L, 0);
        Host.insert("t_lic_licensedetail", 3L, 1L, 9002L, 5);
        // 9003's detail row holds 0 and 9002 is of type 2, so only 9001 is returned, under its 7.0
        // name.
        assertEquals(map("9001", "Reg 7"), LicenseGroupUtil.getHasBoughtRegLicGroup());

        // With the detail table renamed away, the method is expected not to throw and to return
        // every type-1 group instead.
        DB.execute(DBRoute.base, "alter table t_lic_licensedetail rename to t_lic_licensedetail_off", null);
        try {
            assertEquals(map("9001", "Reg 7", "9003", "G3", "2", "员工服务云分组"), LicenseGroupUtil.getHasBoughtRegLicGroup());
        } finally {
            // Renamed back in finally so that later tests find the table.
            DB.execute(DBRoute.base, "alter table t_lic_licensedetail_off rename to t_lic_licensedetail", null);
        }
    }

    @Test
    void countsSyncedAssignmentsPerGroup() {
        Host.insert("t_lic_userlicensegroup", 1L, 1L, 9001L, "1");
        Host.insert("t_lic_userlicensegroup", 2L, 2L, 9001L, "1");
        Host.insert("t_lic_userlicensegroup", 3L, 3L, 9001L, "0");
        Host.insert("t_lic_userlicensegroup", 4L, 1L, 9002L, "1");
        Host.insert("t_lic_userlicensegroup", 5L, 1L, 9003L, "0");
        // Only rows flagged 1 count: 9001 has two of three and 9002 one, while 9003 has none and
        // is absent rather than zero.
        assertEquals(map(9001L, 2, 9002L, 1), LicenseGroupUtil.getCurAccountAssignByGroupIds(Arrays.asList("9001", "9002", "9003")));
        // An empty id list gives an empty map.
        assertTrue(LicenseGroupUtil.getCurAccountAssignByGroupIds(Collections.emptyList()).isEmpty());
    }

    @Test
    void findsGroupsOfThirdPartyIsvs() {
        Host.insert("t_lic_group", 9004L, "G4", null, "2", "p3");
        Host.insert("t_lic_isvprod", 1L, "kingdee", "p1");
        Host.insert("t_lic_isvprod", 2L, "isv_a", "p2");
        Host.insert("t_lic_isvprod", 3L, "kdxk", "p3");
        // Of the three owner rows only isv_a counts as third-party, so of the groups on p1, p2 and
        // p3 only 9002 on p2 is returned.
        assertEquals(Collections.singletonList(9002L), LicenseGroupUtil.getAllIsvGroupId());
    }
}
