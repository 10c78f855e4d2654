/*
 * Serializable detail entry with no fields, carried inside a sync log.
 */
package kd.bos.license.bean;

import java.io.Serializable;

/**
 * 许可同步日志明细，随同步日志经消息队列发送
 */
public class LicenseSyncDetailLog implements Serializable {

    private static final long serialVersionUID = 1L;
}
