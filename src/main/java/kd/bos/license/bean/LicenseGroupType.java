/*
 * Two license group kinds: registered-user groups and feature groups.
 */
package kd.bos.license.bean;

/**
 * 授权分组类型：注册用户分组、特性分组
 */
public enum LicenseGroupType {
    REUSER, FEATURE
}
