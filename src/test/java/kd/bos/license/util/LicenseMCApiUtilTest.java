/*
 * Exercises LicenseMCApiUtil's calls to the management center, whose address comes from the system
 * property mc.server.url, against a server that refuses the license-file calls for the current
 * tenant with errorcode 403. Each test starts from the context Host.reset returns. The tests check
 * the refusal text, the ISV-data sync and the failure paths taken while withoutMcServer has
 * cleared the address.
 */
package kd.bos.license.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.context.RequestContext;
import kd.bos.encrypt.Encrypters;
import kd.bos.exception.KDBizException;
import kd.bos.exception.KDException;

class LicenseMCApiUtilTest {

    /**
     * Context for the current test; its tenant and account ids appear in the expected refusal text
     * and in the ISV property name.
     */
    private RequestContext context;

    @BeforeEach
    void setUp() {
        context = Host.reset("zh_CN");
    }

    /**
     * Runs call with mc.server.url cleared and puts the old value back in finally, even when call
     * throws. System.setProperty throws NullPointerException on a null value, so the property must
     * already be set before a test uses this.
     */
    private static void withoutMcServer(Runnable call) {
        String mcServer = System.clearProperty("mc.server.url");
        try {
            call.run();
        } finally {
            System.setProperty("mc.server.url", mcServer);
        }
    }

    @Test
    void licenseFileCallsReachTheRefusingManagementCenter() throws Exception {
        // Each of the three calls is expected to hand back the server's raw JSON refusal rather
        // than throw; JsonToMap then gives a map whose errorcode is the string 403.
        for (String answer : new String[]{LicenseMCApiUtil.notifyMcUpdateLicFile(), LicenseMCApiUtil.getLicFileFromMc(),
                LicenseMCApiUtil.getEncryptLicFileFromMc()}) {
            Map<?, ?> map = LicenseMCApiUtil.JsonToMap(answer);
            assertEquals("403", map.get("errorcode"));
            assertEquals("the license server stand-in refuses tenant " + context.getTenantId(), map.get("description"));
        }
        // Text that is not JSON is expected to raise KDBizException whose message is the text
        // itself.
        KDBizException notJson = assertThrows(KDBizException.class, () -> LicenseMCApiUtil.JsonToMap("not json"));
        assertEquals("not json", notJson.getMessage());
        // Without a server address, getLicFileFromMc is expected to fail with KDException instead
        // of returning a refusal.
        withoutMcServer(() -> assertThrows(KDException.class, LicenseMCApiUtil::getLicFileFromMc));
    }

    @Test
    void syncsTheMergedIsvSetButNotTheExcludedIsv() {
        // With only a kingdee row, syncISVData still reports true, but the server is expected to
        // hold no ISV data for the account.
        Host.insert("t_lic_isvprod", 1L, "kingdee", "p0");
        assertTrue(LicenseMCApiUtil.syncISVData());
        assertNull(Host.SERVER.getIsvData(context.getAccountId()));

        Host.insert("t_lic_isvprod", 2L, "isv_a", "p1");
        Host.insert("t_lic_isvprod", 3L, "isv_b", "p2");
        // The property isv_info_ plus the account id holds an encoded JSON list; its isv_old entry
        // is expected in the synced set next to isv_a and isv_b, while kingdee stays out. It is
        // cleared in finally so later tests start without it.
        String property = "isv_info_" + context.getAccountId();
        System.setProperty(property, Encrypters.encode("[\"isv_old\"]"));
        try {
            assertTrue(LicenseMCApiUtil.syncISVData());
        } finally {
            System.clearProperty(property);
        }
        // The server is expected to keep the tenant id and an encoded info list; comparing as sets
        // ignores order and duplicates.
        JSONObject kept = Host.SERVER.getIsvData(context.getAccountId());
        assertEquals(context.getTenantId(), kept.getString("tenantId"));
        assertEquals(new HashSet<>(Arrays.asList("isv_old", "isv_a", "isv_b")),
                new HashSet<>(JSON.parseArray(Encrypters.decode(kept.getString("info")), String.class)));
        // With no server address, sync is expected to report false rather than throw.
        withoutMcServer(() -> assertEquals(false, LicenseMCApiUtil.syncISVData()));
    }

    @Test
    void grayLicenseCallsTakeATokenAndMeetTheRefusal() {
        // getGrayLicFileFromMc is expected to return the refusal JSON, while notifyMCUpdateGrayLic
        // turns the same refusal into a KDBizException carrying its description.
        assertEquals("403", JSON.parseObject(LicenseMCApiUtil.getGrayLicFileFromMc()).getString("errorcode"));
        KDBizException refused = assertThrows(KDBizException.class, LicenseMCApiUtil::notifyMCUpdateGrayLic);
        assertEquals("the license server stand-in refuses tenant " + context.getTenantId(), refused.getMessage());
        withoutMcServer(() -> {
            assertThrows(KDBizException.class, LicenseMCApiUtil::getGrayLicFileFromMc);
            // Without an address both calls throw KDBizException; the notify call's message is
            // then the fixed localized text, not a server description.
            KDBizException noServer = assertThrows(KDBizException.class, LicenseMCApiUtil::notifyMCUpdateGrayLic);
            assertEquals("从管理中心获取灰度许可文件失败，请联系管理员。", noServer.getMessage());
        });
    }
}
