/*
 * Serializable log record with no fields, published to the message queue as is.
 */
package kd.bos.license.bean;

import java.io.Serializable;

/**
 * 许可校验日志，经消息队列发送
 */
public class LicenseCheckLog implements Serializable {

    private static final long serialVersionUID = 1L;
}
