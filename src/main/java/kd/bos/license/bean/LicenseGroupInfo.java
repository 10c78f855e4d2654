/*
 * Carries one license group: its id and number, its localized name, description text, type, owning
 * ISV product number and per-version names. Only the name and description have setters, so code
 * resolving a version or locale can overwrite those two after construction while the rest stays as
 * built.
 */
package kd.bos.license.bean;

import java.util.List;

import kd.bos.dataentity.entity.ILocaleString;

/**
 * 授权分组信息
 */
public class LicenseGroupInfo {

    private String id;
    private String number;
    private ILocaleString name;
    private String groupdes;
    private LicenseGroupType type;
    private String isvprodnumber;
    /**
     * May be null; LicenseGroupUtilTest expects it null on infos resolved for a product version.
     */
    private List<GroupVersionInfo> groupVersionInfos;

    public LicenseGroupInfo(String id, String number, ILocaleString name, String groupdes, LicenseGroupType type,
            String isvprodnumber, List<GroupVersionInfo> groupVersionInfos) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.groupdes = groupdes;
        this.type = type;
        this.isvprodnumber = isvprodnumber;
        this.groupVersionInfos = groupVersionInfos;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public ILocaleString getName() {
        return name;
    }

    public void setName(ILocaleString name) {
        this.name = name;
    }

    public String getGroupdes() {
        return groupdes;
    }

    public void setGroupdes(String groupdes) {
        this.groupdes = groupdes;
    }

    public LicenseGroupType getType() {
        return type;
    }

    public String getIsvprodnumber() {
        return isvprodnumber;
    }

    public List<GroupVersionInfo> getGroupVersionInfos() {
        return groupVersionInfos;
    }
}
