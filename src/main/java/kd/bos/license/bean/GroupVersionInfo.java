/*
 * Read-only holder of one product version's localized group name and description; a license group
 * keeps a list of these, one per version, and the getter names follow the field names as they
 * stand.
 */
package kd.bos.license.bean;

import kd.bos.dataentity.entity.ILocaleString;

/**
 * 授权分组按产品版本维护的名称与描述
 */
public class GroupVersionInfo {

    private ILocaleString name_version;
    private ILocaleString groupdes_version;
    private String version;

    public GroupVersionInfo(ILocaleString name_version, ILocaleString groupdes_version, String version) {
        this.name_version = name_version;
        this.groupdes_version = groupdes_version;
        this.version = version;
    }

    public ILocaleString getName_version() {
        return name_version;
    }

    public ILocaleString getGroupdes_version() {
        return groupdes_version;
    }

    public String getVersion() {
        return version;
    }
}
