/*
 * Serializable sync log wrapping a list of detail entries, stored as given; LicenseLogUtilTest
 * expects no message when that list is empty or null.
 */
package kd.bos.license.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 许可同步日志，经消息队列发送
 */
public class LicenseSyncLog implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<LicenseSyncDetailLog> logs;

    public LicenseSyncLog(List<LicenseSyncDetailLog> logs) {
        this.logs = logs;
    }

    public List<LicenseSyncDetailLog> getLogs() {
        return logs;
    }
}
