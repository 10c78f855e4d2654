/*
 * Checks that LicenseLogUtil publishes check and sync logs onto the base/license_service queue in
 * call order, and publishes nothing for null logs or sync logs without details.
 */
package kd.bos.license.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Queue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import kd.bos.license.bean.LicenseCheckLog;
import kd.bos.license.bean.LicenseSyncDetailLog;
import kd.bos.license.bean.LicenseSyncLog;
import kd.bos.mq.MQFactory;

class LicenseLogUtilTest {

    /**
     * One queue instance serves both tests, so it is emptied before each.
     */
    private final Queue<Object> queue = MQFactory.get().getQueue("base", "license_service");

    @BeforeEach
    void emptyQueue() {
        queue.clear();
    }

    @Test
    void publishesCheckLogsAndSyncLogsWithDetails() {
        LicenseCheckLog checkLog = new LicenseCheckLog();
        LicenseSyncLog syncLog = new LicenseSyncLog(Collections.singletonList(new LicenseSyncDetailLog()));
        LicenseLogUtil.addLicCheckLog(checkLog);
        LicenseLogUtil.addLicSyncLog(syncLog);
        // The same instances arrive in call order, so objects are queued as given.
        assertEquals(Arrays.asList(checkLog, syncLog), Arrays.asList(queue.toArray()));
    }

    @Test
    void publishesNoSyncLogWithoutDetailsAndNoNullLog() {
        LicenseLogUtil.addLicSyncLog(new LicenseSyncLog(Collections.emptyList()));
        LicenseLogUtil.addLicSyncLog(new LicenseSyncLog(null));
        LicenseLogUtil.addLicSyncLog(null);
        LicenseLogUtil.addLicCheckLog(null);
        assertTrue(queue.isEmpty());
    }
}
