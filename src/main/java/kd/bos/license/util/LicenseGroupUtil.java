/*
 * Builds lookup maps over license groups: id or number to display name, id to description, id to
 * full group info, plus purchased groups and in-use counts read with direct SQL. Group rows come
 * from the lic_group entity through getAllVersionLicGroups, which answers from a local cache and,
 * when that is empty, reloads every row via reloadAllLicGroups under a distributed lock and
 * refills the cache. Display names are layered: the group number, then the stored localized name,
 * then a hard-coded table for the product version chosen by getAllMemoryGroupName from the
 * getLicenseGroupV* builders, then any version entry row whose version equals the product version.
 * Descriptions follow a similar path, starting from legacy codes turned into text by
 * getHisGroupdes.
 */
package kd.bos.license.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.dlock.DLock;
import kd.bos.license.LocalCache.LicenseGroupLocalCache;
import kd.bos.license.bean.GroupVersionInfo;
import kd.bos.license.bean.LicenseGroupInfo;
import kd.bos.license.bean.LicenseGroupType;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.license.LicenseServiceHelper;

/**
 * 授权分组工具类
 */
public class LicenseGroupUtil {
    private static final Log logger = LogFactory.getLog(LicenseGroupUtil.class);

    public static final String SPLIT = "_SPLIT_";
    /**
     * Entity read by reloadAllLicGroups; each GROUP_* constant below names one of its fields or a
     * field of its version entry.
     */
    private static final String ENTITY_LIC_GROUP = "lic_group";
    /**
     * Name of the per-version entry collection. reloadAllLicGroups joins it to an entry field with
     * a dot, e.g. group_version_entity.version, so the group row and its entries come back from
     * one load call.
     */
    private static final String GROUP_VERSION = "group_version_entity";
    private static final String GROUP_ID = "id";
    private static final String GROUP_NUMBER = "number";
    private static final String GROUP_NAME = "name";
    private static final String GROUP_GROUPDES = "groupdes";
    /**
     * Stored type value; reloadAllLicGroups maps "1" to LicenseGroupType.REUSER and every other
     * value, null included, to FEATURE.
     */
    private static final String GROUP_TYPE = "type";
    private static final String GROUP_ISVNUMBER = "isvprodnumber";
    /*多版本特有分录-BEGIN*/
    private static final String GROUP_NAME_VERSION = "name_version";
    /**
     * Entry field with the per-version description; getLicenseGroupDes and getLicenseGroupInfos
     * prefer it over the group's own description when its version matches.
     */
    private static final String GROUP_GROUPDES_VERSION = "groupdes_version";
    /**
     * Entry field holding a product version string. It is compared with String.equals against the
     * resolved product version, so "7.0" and "7" are different versions here.
     */
    private static final String GROUP_VERSION_VERSION = "version";
    /*多版本特有分录-END*/

    private static Map<String, String> getLicenseGroup(String productVersion, String groupType, boolean isNumberKey) {
        // A blank argument is replaced by the platform's current product version. The later null
        // check only covers a null result, so an empty string returned by the platform stays empty
        // and later falls into the default branch of getAllMemoryGroupName, which is the V6 table.
        if (StringUtils.isBlank(productVersion)) {
            productVersion = LicenseServiceHelper.getProductVersion();
        }
        // Mode types 2 and 4 set isKdxk. In that mode the hard-coded tables and the version
        // entries are both skipped, leaving the stored localized name, or the number when that is
        // blank, as the final name.
        int modeType = LicenseServiceHelper.getModeType();
        boolean isKdxk = false;
        if (modeType == 2 || modeType == 4) {
            isKdxk = true;
        }
        Map<String, String> groupInfos = new HashMap<>(128);
        // Served from LicenseGroupLocalCache when present; a failed load comes back as an empty
        // map, not an exception.
        Map<String, LicenseGroupInfo> allLicGroupInfos = getAllVersionLicGroups();
        // No groups, whether none exist or the load failed, gives an empty mutable map, so callers
        // can still add to the result.
        if (CollectionUtils.isEmpty(allLicGroupInfos)) {
            return groupInfos;
        }

        // Any groupType other than "1" or "2", null included, disables type filtering;
        // getHasBoughtRegLicGroup passes null to get names for every group.
        boolean allGroupName = !"1".equals(groupType) && !"2".equals(groupType);
        // Guards against the platform returning null. getAllMemoryGroupName switches on this
        // string, and a switch on a null String throws NullPointerException.
        if (null == productVersion) {
            productVersion = "7.0";
        }
        //取内存中按版本维护的分组名称
        Map<String, String> allMemoryGroupName = getAllMemoryGroupName(productVersion, groupType);

        // Each cached group is visited once and its name is upgraded by each later source: number,
        // then stored name, then hard-coded table, then matching version entry. Example with no
        // type filter and version "5.0": id "12", number "G12", stored name "A" gives the V5
        // table's text for "12"; if the group also has an entry with version "5.0" and name "B",
        // the result is "B".
        for (Map.Entry<String, LicenseGroupInfo> allLicGroupInfoEntry : allLicGroupInfos.entrySet()) {
            LicenseGroupInfo allLicGroupInfo = allLicGroupInfoEntry.getValue();
            String groupId = allLicGroupInfo.getId();
            String groupNumber = allLicGroupInfo.getNumber();
            // The number is the last-resort name when every localized source is blank or missing.
            String name = groupNumber;
            // With a filter, only REUSER groups pass for "1" and only FEATURE groups for "2"; the
            // rest are skipped before any name work. This filter uses the stored type, while the
            // hard-coded table was filtered separately by the same groupType.
            if (!allGroupName) {
                LicenseGroupType type = allLicGroupInfo.getType();
                if ("1".equals(groupType) && LicenseGroupType.REUSER == type
                        || "2".equals(groupType) && LicenseGroupType.FEATURE == type) {
                    ILocaleString localName = allLicGroupInfo.getName();
                    if (null != localName) {
                        // Locale fallback used throughout this class: the current-locale value if
                        // non-blank, else the zh_CN value if non-blank, else the name resolved so
                        // far.
                        name = StringUtils.isBlank(localName.getLocaleValue()) ? StringUtils.isBlank(localName.getLocaleValue_zh_CN()) ? name : localName.getLocaleValue_zh_CN() : localName.getLocaleValue();
                    }
                } else {
                    continue;
                }
            }
            // Applied to every group that reaches this point, filtered or not, so unfiltered calls
            // get the same stored-name resolution.
            ILocaleString localName = allLicGroupInfo.getName();
            if (null != localName) {
                name = StringUtils.isBlank(localName.getLocaleValue()) ? StringUtils.isBlank(localName.getLocaleValue_zh_CN()) ? name : localName.getLocaleValue_zh_CN() : localName.getLocaleValue();
            }
            /*该模式下授权分组名称直接取DB配置*/
            if(isKdxk){
                // In isKdxk mode the stored name is final. With isNumberKey the key is the group
                // number, so two groups sharing a number leave only the one visited last, and
                // HashMap iteration order decides which that is.
                groupInfos.put(isNumberKey ? groupNumber : groupId, name);
                continue;
            }

            // The hard-coded table is keyed by group id, never by number. A blank or missing entry
            // keeps the stored name, e.g. id "429" from version 5.0 up, because
            // addLicenseGroupChangeV5 removes it.
            String memoryName = allMemoryGroupName.get(groupId);
            if (!StringUtils.isBlank(memoryName)) {
                name = memoryName;
            }
            List<GroupVersionInfo> groupVersionInfos = allLicGroupInfo.getGroupVersionInfos();
            // No version entries means the name is final here. reloadAllLicGroups leaves this list
            // null when the entity has no entry rows.
            if (CollectionUtils.isEmpty(groupVersionInfos)) {
                groupInfos.put(isNumberKey ? groupNumber : groupId, name);
                continue;
            }
            // All entries are scanned without breaking, so when several carry the product version
            // the last one with a usable name wins. An entry whose current-locale and zh_CN values
            // are both blank keeps the name from the earlier sources.
            for (GroupVersionInfo info : groupVersionInfos) {
                ILocaleString nameVersion = info.getName_version();
                String version = info.getVersion();
                // Exact string match only, and a null nameVersion is ignored rather than clearing
                // the name.
                if (productVersion.equals(version) && null != nameVersion) {
                    name = StringUtils.isBlank(nameVersion.getLocaleValue()) ? StringUtils.isBlank(nameVersion.getLocaleValue_zh_CN()) ? name : nameVersion.getLocaleValue_zh_CN() : nameVersion.getLocaleValue();
                }
            }
            groupInfos.put(isNumberKey ? groupNumber : groupId, name);
        }
        return groupInfos;
    }

    /**
     * Uses the platform's current product version and keys the result by group id, e.g. {"12" ->
     * name}.
     */
    public static Map<String, String> getLicenseGroup(String groupType) {
        return getLicenseGroup(LicenseServiceHelper.getProductVersion(), groupType, false);
    }

    /**
     * Explicit product version; a blank value falls back to the platform's version inside the
     * worker. Keys are group ids.
     */
    public static Map<String, String> getLicenseGroup(String productVersion, String groupType) {
        return getLicenseGroup(productVersion, groupType, false);
    }

    /**
     * 获取分组编码与分组名称的映射
     *
     * @return
     */
    public static Map<String, String> getLicenseNumAndGroupInfo(String groupType) {
        // Same name resolution as getLicenseGroup but keyed by group number, e.g. {"G12" -> name}
        // instead of {"12" -> name}.
        return getLicenseGroup(LicenseServiceHelper.getProductVersion(), groupType, true);
    }


    /**
     * 获取所有的授权分组编码与它所对应的ID
     *
     * @return
     */
    public static Map<String, String> getAllLicGroupNumberAndId() {
        // Inverts the cached id-keyed map into number to id. If two groups share a number, the one
        // iterated last wins, and HashMap iteration order is unspecified.
        Map<String, String> licGroupNumberAndId = new HashMap<>(200);
        Map<String, LicenseGroupInfo> licGroupIdAndInfos = getAllVersionLicGroups();
        for (Map.Entry<String, LicenseGroupInfo> licGroupIdAndInfo : licGroupIdAndInfos.entrySet()) {
            LicenseGroupInfo licGroupInfo = licGroupIdAndInfo.getValue();
            // Null values in the cached map are skipped rather than putting a null number or id.
            if (null == licGroupInfo) {
                continue;
            }
            licGroupNumberAndId.put(licGroupInfo.getNumber(), licGroupInfo.getId());
        }
        return licGroupNumberAndId;
    }

    /**
     * 直接读取DB中所有的license group
     *
     * @return 分组编码与分组ID映射关系
     */
    public static Map<String, String> getAllLicGroupNumberAndIdFromDB() {
        // Clears the local cache before the read, so the read that follows goes through
        // getAllVersionLicGroups to reload from lic_group and refills the cache for every later
        // caller.
        LicenseGroupLocalCache.clear();
        return getAllLicGroupNumberAndId();
    }


    /**
     * 获取授权分组的描述
     *
     * @param productVersion
     * @return
     */

    public static Map<String, String> getLicenseGroupDes(String productVersion) {
        // Unlike getLicenseGroup, both a blank argument and a blank platform value end at "7.0"
        // here, so productVersion is never null or empty below and equals is always safe.
        if (StringUtils.isBlank(productVersion)) {
            productVersion = LicenseServiceHelper.getProductVersion();
        }
        if (StringUtils.isBlank(productVersion)) {
            productVersion = "7.0";
        }
        Map<String, String> groupInfos = new HashMap<>(128);
        // Same shared group map as the name lookups; an empty result means no groups or a failed
        // load.
        Map<String, LicenseGroupInfo> allLicGroupInfos = getAllVersionLicGroups();
        if (CollectionUtils.isEmpty(allLicGroupInfos)) {
            return groupInfos;
        }
        for (Map.Entry<String, LicenseGroupInfo> allLicGroupInfoEntry : allLicGroupInfos.entrySet()) {
            LicenseGroupInfo allLicGroupInfo = allLicGroupInfoEntry.getValue();
            // The stored description is read as a legacy code. getHisGroupdes turns "1" to "6"
            // into localized text and any other non-blank value into "", so free text in the
            // groupdes field never reaches the result on its own. Example: "3" becomes the
            // localized 员工数量 text; "abc" becomes "" and the group is dropped unless a matching
            // version entry supplies text.
            String groupId = allLicGroupInfo.getId();
            //获取默认的分组的描述
            String groupDes = allLicGroupInfo.getGroupdes();
            // 数据读取到旧版分组
            if(!StringUtils.isBlank(groupDes))
                groupDes = getHisGroupdes(groupDes);
            List<GroupVersionInfo> groupVersionInfos = allLicGroupInfo.getGroupVersionInfos();
            // Version entries are optional; without them the converted legacy text is the final
            // description.
            if (!CollectionUtils.isEmpty(groupVersionInfos)) {
                for (GroupVersionInfo info : groupVersionInfos) {
                    ILocaleString groupdesVersion = info.getGroupdes_version();
                    String version = info.getVersion();
                    //有的话就用当前版本的分组描述
                    if (productVersion.equals(version) && null != groupdesVersion) {
                        // A matching entry overrides with its current-locale text, else its zh_CN
                        // text; if both are blank the converted legacy text is kept. Every entry
                        // is scanned, so the last matching one decides.
                        groupDes = StringUtils.isBlank(groupdesVersion.getLocaleValue()) ? StringUtils.isBlank(groupdesVersion.getLocaleValue_zh_CN()) ? groupDes : groupdesVersion.getLocaleValue_zh_CN() : groupdesVersion.getLocaleValue();
                    }
                }
            }
            // Groups ending with no description are left out instead of mapped to an empty string,
            // so callers should read a missing key as having no description.
            if (StringUtils.isBlank(groupDes)) {
                continue;
            }
            groupInfos.put(groupId, groupDes);
        }
        return groupInfos;
    }

    //按产品版本取内存中写死的分组名称
    private static Map<String, String> getAllMemoryGroupName(String productVersion, String groupType) {
        // Picks the hard-coded id to name table for a product version, already filtered by
        // groupType. The result is a new HashMap, so later edits never touch the builders' maps.
        Map<String, String> groupInfos = new HashMap<>(128);
        // productVersion must be non-null, since a switch on a null String throws
        // NullPointerException; the only caller sets "7.0" for null first. V6 is V5 plus 6.0
        // changes and V5 is V4 plus 5.0 changes, while V1, V2 and V4 are complete lists. Any
        // version not listed, such as "6.0", "7.0" or an empty string, gets the V6 table.
        switch (productVersion){
            case "0.1":
            case "1.0":
            case "1.5":
                groupInfos.putAll(getLicenseGroupV1(groupType));
                break;
            case "2.0":
            case "0.2":
            case "3.0":
            case "0.3":
                groupInfos.putAll(getLicenseGroupV2(groupType));
                break;
            case "4.0":
                groupInfos.putAll(getLicenseGroupV4(groupType));
                break;
            case "5.0":
                groupInfos.putAll(getLicenseGroupV5(groupType));
                break;
            default:
                groupInfos.putAll(getLicenseGroupV6(groupType));
                break;
        }
        return groupInfos;
    }


    /**
     * 获取指定分组（为空时取全部）的分组信息，名称和描述按当前产品版本取值
     *
     * @param groupIds
     * @return
     */
    public static Map<String, LicenseGroupInfo> getLicenseGroupInfos(List<String> groupIds) {

        // A null or empty id list selects every group; otherwise only ids in the list are copied,
        // and requested ids missing from the cache are simply absent from the result. The
        // membership test is List.contains, linear in the list size for every group.
        boolean isAllGroup = false;
        if (CollectionUtils.isEmpty(groupIds)) {
            isAllGroup = true;
        }
        // Always the platform's current version, "7.0" when blank; this method takes no version
        // argument.
        String productVersion = LicenseServiceHelper.getProductVersion();
        if (StringUtils.isBlank(productVersion)) {
            productVersion = "7.0";
        }
        Map<String, LicenseGroupInfo> allLicGroupInfos = getAllVersionLicGroups();
        if (CollectionUtils.isEmpty(allLicGroupInfos)) {
            // Collections.emptyMap() is immutable while the non-empty path returns a HashMap, so
            // callers must not assume they can add to the result.
            return Collections.emptyMap();
        }
        Map<String, LicenseGroupInfo> result = new HashMap<>(16);
        for (Map.Entry<String, LicenseGroupInfo> allLicGroupInfoEntry : allLicGroupInfos.entrySet()) {
            String groupId = allLicGroupInfoEntry.getKey();
            if (!isAllGroup && !groupIds.contains(groupId)) {
                continue;
            }
            LicenseGroupInfo allLicGroupInfo = allLicGroupInfoEntry.getValue();
            // A new LicenseGroupInfo is built with a null version list, so the setters below act
            // on this object and not on the cached entry from getAllVersionLicGroups. The returned
            // info therefore carries no version entries of its own.
            LicenseGroupInfo licenseGroupInfo = new LicenseGroupInfo(
                    allLicGroupInfo.getId(),
                    allLicGroupInfo.getNumber(),
                    allLicGroupInfo.getName(),
                    allLicGroupInfo.getGroupdes(),
                    allLicGroupInfo.getType(),
                    allLicGroupInfo.getIsvprodnumber(),
                    null);
            List<GroupVersionInfo> groupVersionInfos = allLicGroupInfo.getGroupVersionInfos();
            if (!CollectionUtils.isEmpty(groupVersionInfos)) {
                for (GroupVersionInfo info : groupVersionInfos) {
                    ILocaleString groupNameVersion = info.getName_version();
                    ILocaleString groupdesVersion = info.getGroupdes_version();
                    //组描述
                    String version = info.getVersion();
                    // For a matching version the description resolves current locale, then zh_CN,
                    // then null; only a non-blank result replaces the stored description. Unlike
                    // getLicenseGroupDes, the stored description is not passed through
                    // getHisGroupdes here.
                    if (productVersion.equals(version) && null != groupdesVersion) {
                        String groupDes = StringUtils.isBlank(groupdesVersion.getLocaleValue()) ? StringUtils.isBlank(groupdesVersion.getLocaleValue_zh_CN()) ? null : groupdesVersion.getLocaleValue_zh_CN() : groupdesVersion.getLocaleValue();
                        if (!StringUtils.isBlank(groupDes)) {
                            licenseGroupInfo.setGroupdes(groupDes);
                        }
                    }
                    //组名称
                    if (productVersion.equals(version) && null != groupNameVersion) {
                        licenseGroupInfo.setName(groupNameVersion);
                    }
                }
            }
            // Keyed by the cache key, which reloadAllLicGroups sets to the group id.
            result.put(groupId, licenseGroupInfo);
        }
        return result;
    }

    /**
     * 获取所有的授权分组id与它的分组信息映射关系
     * 1.先从本地缓存获取数据，如果不存在，就重新加载数据
     * 2.使用dlock锁进行数据的加载
     *
     * @return 所有的授权分组id与它的分组信息映射关系
     */
    private static Map<String, LicenseGroupInfo> getAllVersionLicGroups() {
        // Reads the cached id to LicenseGroupInfo map; a non-null value is returned directly
        // without touching the database.
        Map<String, LicenseGroupInfo> allLicGroupInfo = LicenseGroupLocalCache.getAllLicGroupInfo();
        if (null == allLicGroupInfo) {
            // A missing cache value triggers a full reload while holding a DLock with a fixed
            // name, so loaders contending for that name run one at a time. try-with-resources
            // closes the lock on every exit, including when the reload throws.
            try (DLock dLock = DLock.create("getAllVersionLicGroups")) {
                dLock.lock();
                if (null == allLicGroupInfo) {
                    allLicGroupInfo = reloadAllLicGroups();
                }
            } catch (Exception e) {
                // Any failure, from locking or loading, is logged and becomes an immutable empty
                // map. This path writes nothing to the cache, so the next call tries the load
                // again.
                logger.error("getAllVersionLicGroups error.", e);
                allLicGroupInfo = Collections.emptyMap();
            }
        }
        return allLicGroupInfo;
    }

    /**
     * Loads every lic_group row with its version entries in one BusinessDataServiceHelper.load
     * call, where a null filter selects all rows. Each row becomes a LicenseGroupInfo keyed by its
     * id string, then the map is stored in LicenseGroupLocalCache and returned.
     */
    private static Map<String, LicenseGroupInfo> reloadAllLicGroups() {
        Map<String, LicenseGroupInfo> allLicGroupInfo = new HashMap<>(16);
        DynamicObject[] licenseGroupInfos = BusinessDataServiceHelper.load(
                ENTITY_LIC_GROUP,
                GROUP_ID + "," + GROUP_NUMBER + "," + GROUP_GROUPDES + "," + GROUP_NAME + "," + GROUP_TYPE + "," + GROUP_ISVNUMBER +
                        "," + GROUP_VERSION + "." + GROUP_VERSION_VERSION + "," + GROUP_VERSION + "." + GROUP_NAME_VERSION + "," + GROUP_VERSION + "." + GROUP_GROUPDES_VERSION
                , null);
        // A null load result returns an empty map without writing the cache; an empty array
        // reaches the end and caches an empty map.
        if (null == licenseGroupInfos) {
            return allLicGroupInfo;
        }
        for (DynamicObject licenseGroupInfo : licenseGroupInfos) {
            try {
                // Type "1" is REUSER; every other stored value, null included, becomes FEATURE.
                LicenseGroupType groupType = LicenseGroupType.FEATURE;
                if ("1".equals(licenseGroupInfo.getString(GROUP_TYPE))) {
                    groupType = LicenseGroupType.REUSER;
                }
                DynamicObjectCollection versionInfos = licenseGroupInfo.getDynamicObjectCollection(GROUP_VERSION);
                // Left null when there are no entry rows; every reader checks emptiness before
                // iterating.
                List<GroupVersionInfo> groupVersionInfos = null;
                if (null != versionInfos && !versionInfos.isEmpty()) {
                    groupVersionInfos = new ArrayList<>(16);
                    for (DynamicObject versionInfo : versionInfos) {
                        // Each entry keeps its localized name, localized description and version
                        // string; entries are kept in load order, which matters because readers
                        // let the last matching version win.
                        groupVersionInfos.add(new GroupVersionInfo(
                                versionInfo.getLocaleString(GROUP_NAME_VERSION),
                                versionInfo.getLocaleString(GROUP_GROUPDES_VERSION),
                                versionInfo.getString(GROUP_VERSION_VERSION)));
                    }
                }
                // Keyed by the id string; a later row with the same id replaces the earlier one.
                allLicGroupInfo.put(licenseGroupInfo.getString(GROUP_ID),
                        new LicenseGroupInfo(
                                licenseGroupInfo.getString(GROUP_ID),
                                licenseGroupInfo.getString(GROUP_NUMBER),
                                licenseGroupInfo.getLocaleString(GROUP_NAME),
                                licenseGroupInfo.getString(GROUP_GROUPDES),
                                groupType,
                                licenseGroupInfo.getString(GROUP_ISVNUMBER),
                                groupVersionInfos));
            } catch (Exception e) {
                // A row that fails to convert is logged and skipped, so one bad row does not stop
                // the rest from being loaded and cached.
                logger.error(e);
            }
        }
        // Written once after the loop, so the cache receives the complete set in one call.
        LicenseGroupLocalCache.putAllLicenseGroupInfo(allLicGroupInfo);
        return allLicGroupInfo;
    }

    /**
     * 旧版分组描述编码转换为描述文本
     *
     * @param DBGroupdes
     * @return
     */
    private static String getHisGroupdes(String DBGroupdes) {
        // Maps legacy description codes "1" to "6" to localized text from the bos-license-common
        // resources. DBGroupdes must be non-null because a switch on a null String throws;
        // getLicenseGroupDes only calls this for non-blank values.
        switch (DBGroupdes) {
            case "1":
                //注册用户
                return ResManager.loadKDString("注册用户", "LicenseGroupUtil_282",
                        "bos-license-common", new Object[0]);
            case "2":
                //特性
                return ResManager.loadKDString("特性", "LicenseGroupUtil_277",
                        "bos-license-common", new Object[0]);
            case "3":
                //员工数量
                return ResManager.loadKDString("员工数量", "LicenseGroupUtil_278",
                        "bos-license-common", new Object[0]);
            case "4":
                //税号
                return ResManager.loadKDString("税号", "LicenseGroupUtil_279",
                        "bos-license-common", new Object[0]);
            case "5":
                // 签署次数
                return ResManager.loadKDString("签署次数", "LicenseGroupUtil_280",
                        "bos-license-common", new Object[0]);
            case "6":
                // 项目数量
                return ResManager.loadKDString("项目数量", "LicenseGroupUtil_281",
                        "bos-license-common", new Object[0]);
            // Any other value, including real free text, yields "", which getLicenseGroupDes
            // treats as blank.
            default:
                return "";
        }
    }

    /**
     * Returns id to name for type "1" groups that appear on a license detail with ftotalCount
     * above zero. The inner joins also drop groups without a zh_CN row in T_LIC_GROUP_L and
     * details whose license row is missing. A group on several details returns several rows, which
     * only put the same key again.
     */
    public static Map<String, String> getHasBoughtRegLicGroup() {
        Map<String, String> licenseGroup = new HashMap<>(16);
        String sql = "SELECT g.FID ID, gl.fNAME NAME FROM T_LIC_GROUP g " +
                "INNER JOIN T_LIC_GROUP_L gl ON ( gl.FID = g.FID AND gl.FLOCALEID = 'zh_CN' ) " +
                "INNER JOIN T_LIC_LICENSEDETAIL ld ON ld.FGROUPID = g.fid " +
                "INNER JOIN T_LIC_LICENSE l on l.fid = ld.fid " +
                "WHERE g.FTYPE = '1' AND ld.ftotalCount > 0";
        // try-with-resources closes the DataSet even if reading the rows throws.
        try (DataSet dataSet = DB.queryDataSet("LicenseGroupUtil.getHasBoughtRegLicGroup", DBRoute.base, sql)) {
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                String licGroupId = row.getString("ID");
                String licGroupName = row.getString("NAME");
                licenseGroup.put(licGroupId, licGroupName);
            }
            // The zh_CN database names are then replaced by the names from getLicenseGroup with no
            // type filter, which apply the version tables and entries. Ids missing from that map
            // keep the database name.
            Map<String, String> licenseGroupInfo = getLicenseGroup(null);
            // Only existing keys get new values, so iterating keySet stays valid: replacing a
            // value under an existing key is not a structural change to a HashMap.
            for (String key : licenseGroup.keySet()) {
                if (!licenseGroupInfo.containsKey(key)) {
                    continue;
                }
                licenseGroup.put(key, licenseGroupInfo.get(key));
            }
        } catch (Exception e) {
            logger.error("LicenseGroupUtil.getHasBoughtRegLicGroup exception.", e);
            // On any failure the result becomes every type "1" group from getLicenseGroup("1"),
            // bought or not, and rows read before the failure are discarded.
            licenseGroup = getLicenseGroup("1");
        }
        return licenseGroup;
    }

    public static Map<Long, String> getAllGroupIdAndNumber() {
        // Ids that do not parse as long are logged and skipped: "12" gives key 12L, "abc" is
        // dropped. Ids such as "12" and "012" parse to the same key, and the one iterated later
        // overwrites the other.
        Map<Long, String> licGroupIdAndNum = new HashMap<>(200);
        Map<String, LicenseGroupInfo> licGroupIdAndInfos = getAllVersionLicGroups();
        for (Map.Entry<String, LicenseGroupInfo> licGroupIdAndInfo : licGroupIdAndInfos.entrySet()) {
            LicenseGroupInfo licGroupInfo = licGroupIdAndInfo.getValue();
            if (null == licGroupInfo) {
                continue;
            }
            try {
                licGroupIdAndNum.put(Long.parseLong(licGroupInfo.getId()), licGroupInfo.getNumber());
            } catch (Exception e) {
                logger.error("exist licGroupId is not Long. id：" + licGroupInfo.getId());
            }
        }
        return licGroupIdAndNum;
    }

    public static Map<Long, String> getAllGroupIdAndName(String type) {
        // Id-keyed names for the current product version, filtered by type exactly as
        // getLicenseGroup does.
        Map<String, String> licenseGroup = getLicenseGroup(type);
        if (CollectionUtils.isEmpty(licenseGroup)) {
            // The empty case returns the raw immutable Collections.EMPTY_MAP, while the normal
            // case returns a mutable HashMap.
            return Collections.EMPTY_MAP;
        }
        // Every key must parse as long. There is no per-entry catch here, so one non-numeric id
        // makes Long.parseLong throw NumberFormatException out of this method. When two ids parse
        // to the same number, the merge function keeps the value seen first.
        return licenseGroup.entrySet().stream().collect(Collectors.toMap(
                entry -> Long.parseLong(entry.getKey()),
                Map.Entry::getValue,
                (oldValue, newValue) -> oldValue,
                HashMap::new
        ));
    }

    /**
     * Hard-coded id to localized name table used for product versions 0.1, 1.0 and 1.5. Each entry
     * pairs a resource key in bos-license-common with its Chinese text, loaded through ResManager
     * on every call. groupType "1" and "2" each remove nine of the 18 ids, so the two filtered
     * maps share no key and together cover the table; any other groupType returns all 18.
     */
    public static Map<String, String> getLicenseGroupV1(String groupType) {
        Map<String, String> licenseGroup = new HashMap<>(18);
        licenseGroup.put("2", ResManager.loadKDString("员工服务云分组", "LicenseGroupUtil_0", "bos-license-common", new Object[0]));
        licenseGroup.put("3", ResManager.loadKDString("商旅集成分组", "LicenseGroupUtil_1", "bos-license-common", new Object[0]));
        licenseGroup.put("4", ResManager.loadKDString("财务会计专业分组", "LicenseGroupUtil_2", "bos-license-common", new Object[0]));
        licenseGroup.put("5", ResManager.loadKDString("财务共享专业分组", "LicenseGroupUtil_3", "bos-license-common", new Object[0]));
        licenseGroup.put("6", ResManager.loadKDString("多核算体系专业分组", "LicenseGroupUtil_4", "bos-license-common", new Object[0]));
        licenseGroup.put("7", ResManager.loadKDString("多组织批量处理专业分组", "LicenseGroupUtil_5", "bos-license-common", new Object[0]));
        licenseGroup.put("8", ResManager.loadKDString("智能RPA专业分组", "LicenseGroupUtil_6", "bos-license-common", new Object[0]));
        licenseGroup.put("9", ResManager.loadKDString("供应商协同云专业分组", "LicenseGroupUtil_7", "bos-license-common", new Object[0]));
        licenseGroup.put("10", ResManager.loadKDString("渠道云专业分组", "LicenseGroupUtil_8", "bos-license-common", new Object[0]));
        licenseGroup.put("11", ResManager.loadKDString("流程服务云分组", "LicenseGroupUtil_9", "bos-license-common", new Object[0]));
        licenseGroup.put("12", ResManager.loadKDString("数据服务云分组", "LicenseGroupUtil_10", "bos-license-common", new Object[0]));
        licenseGroup.put("13", ResManager.loadKDString("开发服务云分组", "LicenseGroupUtil_11", "bos-license-common", new Object[0]));
        licenseGroup.put("14", ResManager.loadKDString("银企服务分组", "LicenseGroupUtil_12", "bos-license-common", new Object[0]));
        licenseGroup.put("15", ResManager.loadKDString("身份认证分组", "LicenseGroupUtil_13", "bos-license-common", new Object[0]));
        licenseGroup.put("16", ResManager.loadKDString("短信服务分组", "LicenseGroupUtil_14", "bos-license-common", new Object[0]));
        licenseGroup.put("17", ResManager.loadKDString("地产采购云专业分组", "LicenseGroupUtil_15", "bos-license-common", new Object[0]));
        licenseGroup.put("18", ResManager.loadKDString("CR项目管理云专业分组", "LicenseGroupUtil_16", "bos-license-common", new Object[0]));
        licenseGroup.put("19", ResManager.loadKDString("地产供应商门户专业分组", "LicenseGroupUtil_17", "bos-license-common", new Object[0]));
        // Ids removed for "1" are exactly those kept for "2", and the reverse. When adding an id,
        // remove it in one branch only, or it will appear under both types or neither.
        if ("1".equals(groupType)) {
            licenseGroup.remove("3");
            licenseGroup.remove("6");
            licenseGroup.remove("7");
            licenseGroup.remove("8");
            licenseGroup.remove("11");
            licenseGroup.remove("14");
            licenseGroup.remove("15");
            licenseGroup.remove("16");
            licenseGroup.remove("19");
        } else if ("2".equals(groupType)) {
            licenseGroup.remove("2");
            licenseGroup.remove("4");
            licenseGroup.remove("5");
            licenseGroup.remove("9");
            licenseGroup.remove("10");
            licenseGroup.remove("12");
            licenseGroup.remove("13");
            licenseGroup.remove("17");
            licenseGroup.remove("18");
        }
        return licenseGroup;
    }

    /**
     * Table for versions 0.2, 0.3, 2.0 and 3.0. Compared with V1 it renames some ids, e.g. "2",
     * "7", "13", "17" and "18" use different resource keys, and adds many more. Some ids share one
     * resource key, e.g. "17" and "208" both use LicenseGroupUtil_55, so they show the same name.
     */
    public static Map<String, String> getLicenseGroupV2(String groupType) {
        Map<String, String> licenseGroup = new HashMap<>(62);
        licenseGroup.put("2", ResManager.loadKDString("员工服务全员应用分组", "LicenseGroupUtil_54", "bos-license-common", new Object[0]));
        licenseGroup.put("3", ResManager.loadKDString("商旅集成分组", "LicenseGroupUtil_1", "bos-license-common", new Object[0]));
        licenseGroup.put("4", ResManager.loadKDString("财务会计专业分组", "LicenseGroupUtil_2", "bos-license-common", new Object[0]));
        licenseGroup.put("5", ResManager.loadKDString("财务共享专业分组", "LicenseGroupUtil_3", "bos-license-common", new Object[0]));
        licenseGroup.put("6", ResManager.loadKDString("多核算体系专业分组", "LicenseGroupUtil_4", "bos-license-common", new Object[0]));
        licenseGroup.put("7", ResManager.loadKDString("财务多组织批量处理专业分组","LicenseGroupUtil_19", "bos-license-common", new Object[0]));
        licenseGroup.put("8", ResManager.loadKDString("智能RPA专业分组", "LicenseGroupUtil_6", "bos-license-common", new Object[0]));
        licenseGroup.put("9", ResManager.loadKDString("供应商协同云专业分组", "LicenseGroupUtil_7", "bos-license-common", new Object[0]));
        licenseGroup.put("10", ResManager.loadKDString("渠道云专业分组", "LicenseGroupUtil_8", "bos-license-common", new Object[0]));
        licenseGroup.put("11", ResManager.loadKDString("流程服务云分组", "LicenseGroupUtil_9", "bos-license-common", new Object[0]));
        licenseGroup.put("12", ResManager.loadKDString("数据服务云分组", "LicenseGroupUtil_10", "bos-license-common", new Object[0]));
        licenseGroup.put("13", ResManager.loadKDString("开发服务运行时独立版分组", "LicenseGroupUtil_20", "bos-license-common", new Object[0]));
        licenseGroup.put("14", ResManager.loadKDString("银企服务分组", "LicenseGroupUtil_12", "bos-license-common", new Object[0]));
        licenseGroup.put("15", ResManager.loadKDString("身份认证分组", "LicenseGroupUtil_13", "bos-license-common", new Object[0]));
        licenseGroup.put("16", ResManager.loadKDString("短信服务分组", "LicenseGroupUtil_14", "bos-license-common", new Object[0]));
        licenseGroup.put("17", ResManager.loadKDString("地产项目云通用用户专业分组", "LicenseGroupUtil_55", "bos-license-common", new Object[0]));
        licenseGroup.put("18", ResManager.loadKDString("建筑项目云通用用户专业分组", "LicenseGroupUtil_21", "bos-license-common", new Object[0]));
        licenseGroup.put("19", ResManager.loadKDString("地产供应商门户专业分组", "LicenseGroupUtil_17", "bos-license-common", new Object[0]));
        licenseGroup.put("21", ResManager.loadKDString("AI财务服务专业分组", "LicenseGroupUtil_22", "bos-license-common", new Object[0]));
        licenseGroup.put("23", ResManager.loadKDString("企业绩效云专业分组", "LicenseGroupUtil_23", "bos-license-common", new Object[0]));
        licenseGroup.put("24", ResManager.loadKDString("预算控制专业分组", "LicenseGroupUtil_24", "bos-license-common", new Object[0]));
        licenseGroup.put("25", ResManager.loadKDString("供应链云专业分组", "LicenseGroupUtil_25", "bos-license-common", new Object[0]));
        licenseGroup.put("26", ResManager.loadKDString("连接京东专业分组", "LicenseGroupUtil_26", "bos-license-common", new Object[0]));
        licenseGroup.put("27", ResManager.loadKDString("采购商城专业分组", "LicenseGroupUtil_27", "bos-license-common", new Object[0]));
        licenseGroup.put("28", ResManager.loadKDString("供应商门户专业分组", "LicenseGroupUtil_28", "bos-license-common", new Object[0]));
        licenseGroup.put("29", ResManager.loadKDString("促销管理专业分组", "LicenseGroupUtil_29", "bos-license-common", new Object[0]));
        licenseGroup.put("30", ResManager.loadKDString("返利管理专业分组", "LicenseGroupUtil_30", "bos-license-common", new Object[0]));
        licenseGroup.put("34", ResManager.loadKDString("基础税务专业分组", "LicenseGroupUtil_31", "bos-license-common", new Object[0]));
        licenseGroup.put("38", ResManager.loadKDString("项目云专业分组", "LicenseGroupUtil_32", "bos-license-common", new Object[0]));
        licenseGroup.put("39", ResManager.loadKDString("开发服务运行时融合版全员应用分组", "LicenseGroupUtil_33", "bos-license-common", new Object[0]));
        licenseGroup.put("40", ResManager.loadKDString("开发服务运行时融合版专业应用分组", "LicenseGroupUtil_34", "bos-license-common", new Object[0]));
        licenseGroup.put("41", ResManager.loadKDString("集成服务云分组", "LicenseGroupUtil_35", "bos-license-common", new Object[0]));
        licenseGroup.put("44", ResManager.loadKDString("供应链多组织批量处理专业分组","LicenseGroupUtil_36",  "bos-license-common", new Object[0]));
        licenseGroup.put("186", ResManager.loadKDString("注册用户信息由产品端定期上传分组", "LicenseGroupUtil_37", "bos-license-common", new Object[0]));
        licenseGroup.put("187", ResManager.loadKDString("注册用户信息不上传分组", "LicenseGroupUtil_38", "bos-license-common", new Object[0]));
        licenseGroup.put("96", ResManager.loadKDString("会计电子档案归档专业分组", "LicenseGroupUtil_39", "bos-license-common", new Object[0]));
        licenseGroup.put("87", ResManager.loadKDString("其他税种专业分组", "LicenseGroupUtil_40", "bos-license-common", new Object[0]));
        licenseGroup.put("88", ResManager.loadKDString("税务管控专业分组", "LicenseGroupUtil_41", "bos-license-common", new Object[0]));
        licenseGroup.put("89", ResManager.loadKDString("资金云专业分组", "LicenseGroupUtil_42", "bos-license-common", new Object[0]));
        licenseGroup.put("93", ResManager.loadKDString("跨境银企支付专业分组", "LicenseGroupUtil_43", "bos-license-common", new Object[0]));
        licenseGroup.put("94", ResManager.loadKDString("资金云多组织批量处理专业分组","LicenseGroupUtil_44",  "bos-license-common", new Object[0]));
        licenseGroup.put("99", ResManager.loadKDString("营销费用专业分组", "LicenseGroupUtil_45", "bos-license-common", new Object[0]));
        licenseGroup.put("66", ResManager.loadKDString("建筑招标管理专业分组", "LicenseGroupUtil_46", "bos-license-common", new Object[0]));
        licenseGroup.put("67", ResManager.loadKDString("建筑供应商门户专业分组", "LicenseGroupUtil_47", "bos-license-common", new Object[0]));
        licenseGroup.put("68", ResManager.loadKDString("智能数据洞察专业分组", "LicenseGroupUtil_48", "bos-license-common", new Object[0]));
        licenseGroup.put("48", ResManager.loadKDString("开发服务运行时融合版外部应用分组", "LicenseGroupUtil_49", "bos-license-common", new Object[0]));
        licenseGroup.put("58", ResManager.loadKDString("对话机器人平台分组", "LicenseGroupUtil_50", "bos-license-common", new Object[0]));
        licenseGroup.put("59", ResManager.loadKDString("对话机器人平台运行时专业分组","LicenseGroupUtil_51",  "bos-license-common", new Object[0]));
        licenseGroup.put("60", ResManager.loadKDString("英文语言包", "LicenseGroupUtil_52", "bos-license-common", new Object[0]));
        licenseGroup.put("61", ResManager.loadKDString("繁体语言包", "LicenseGroupUtil_53", "bos-license-common", new Object[0]));
        licenseGroup.put("101", ResManager.loadKDString("审计文件导出专业分组", "LicenseGroupUtil_56", "bos-license-common", new Object[0]));
        licenseGroup.put("102", ResManager.loadKDString("新租赁准则专业分组", "LicenseGroupUtil_57", "bos-license-common", new Object[0]));
        licenseGroup.put("104", ResManager.loadKDString("管理会计云专业分组", "LicenseGroupUtil_58", "bos-license-common", new Object[0]));
        licenseGroup.put("106", ResManager.loadKDString("电子回单服务专业分组", "LicenseGroupUtil_59", "bos-license-common", new Object[0]));
        licenseGroup.put("111", ResManager.loadKDString("生产制造专业分组", "LicenseGroupUtil_60", "bos-license-common", new Object[0]));
        licenseGroup.put("116", ResManager.loadKDString("车间执行专业分组", "LicenseGroupUtil_61", "bos-license-common", new Object[0]));
        licenseGroup.put("121", ResManager.loadKDString("地产招标智能清单专业分组", "LicenseGroupUtil_62", "bos-license-common", new Object[0]));
        licenseGroup.put("122", ResManager.loadKDString("地产合同智能清单专业分组", "LicenseGroupUtil_63", "bos-license-common", new Object[0]));
        licenseGroup.put("123", ResManager.loadKDString("地产材料公司采购专业分组", "LicenseGroupUtil_64", "bos-license-common", new Object[0]));
        licenseGroup.put("124", ResManager.loadKDString("地产供应商微门户专业分组", "LicenseGroupUtil_65", "bos-license-common", new Object[0]));
        licenseGroup.put("126", ResManager.loadKDString("视觉识别服务分组", "LicenseGroupUtil_66", "bos-license-common", new Object[0]));
        licenseGroup.put("127", ResManager.loadKDString("视觉识别服务运行时专业分组", "LicenseGroupUtil_67", "bos-license-common", new Object[0]));
        licenseGroup.put("117", ResManager.loadKDString("地产采购专业分组", "LicenseGroupUtil_68", "bos-license-common", new Object[0]));
        licenseGroup.put("118", ResManager.loadKDString("地产成本专业分组", "LicenseGroupUtil_69", "bos-license-common", new Object[0]));
        licenseGroup.put("120", ResManager.loadKDString("地产计划专业分组", "LicenseGroupUtil_70", "bos-license-common", new Object[0]));
        licenseGroup.put("208", ResManager.loadKDString("地产项目云通用用户专业分组", "LicenseGroupUtil_55", "bos-license-common", new Object[0]));
        licenseGroup.put("203", ResManager.loadKDString("物业收费专业分组", "LicenseGroupUtil_71", "bos-license-common", new Object[0]));
        licenseGroup.put("204", ResManager.loadKDString("资产运营专业分组", "LicenseGroupUtil_72", "bos-license-common", new Object[0]));
        licenseGroup.put("222", ResManager.loadKDString("建筑供应商微门户专业分组", "LicenseGroupUtil_73", "bos-license-common", new Object[0]));
        licenseGroup.put("223", ResManager.loadKDString("建筑合同单用专业分组", "LicenseGroupUtil_74", "bos-license-common", new Object[0]));
        licenseGroup.put("224", ResManager.loadKDString("建筑计划单用专业分组", "LicenseGroupUtil_75", "bos-license-common", new Object[0]));
        // Same rule as V1, checked entry by entry: every id in this table is removed in exactly
        // one of the two branches, so each id lands in one filtered map.
        if ("1".equals(groupType)) {
            licenseGroup.remove("3");
            licenseGroup.remove("6");
            licenseGroup.remove("7");
            licenseGroup.remove("8");
            licenseGroup.remove("11");
            licenseGroup.remove("14");
            licenseGroup.remove("15");
            licenseGroup.remove("16");
            licenseGroup.remove("19");
            licenseGroup.remove("21");
            licenseGroup.remove("24");
            licenseGroup.remove("26");
            licenseGroup.remove("27");
            licenseGroup.remove("28");
            licenseGroup.remove("29");
            licenseGroup.remove("30");
            licenseGroup.remove("34");
            licenseGroup.remove("41");
            licenseGroup.remove("44");
            licenseGroup.remove("186");
            licenseGroup.remove("187");
            licenseGroup.remove("96");
            licenseGroup.remove("87");
            licenseGroup.remove("88");
            licenseGroup.remove("93");
            licenseGroup.remove("94");
            licenseGroup.remove("99");
            licenseGroup.remove("66");
            licenseGroup.remove("67");
            licenseGroup.remove("68");
            licenseGroup.remove("58");
            licenseGroup.remove("59");
            licenseGroup.remove("60");
            licenseGroup.remove("61");
            licenseGroup.remove("101");
            licenseGroup.remove("102");
            licenseGroup.remove("106");
            licenseGroup.remove("121");
            licenseGroup.remove("122");
            licenseGroup.remove("123");
            licenseGroup.remove("124");
            licenseGroup.remove("126");
            licenseGroup.remove("127");
            licenseGroup.remove("222");
        } else if ("2".equals(groupType)) {
            licenseGroup.remove("2");
            licenseGroup.remove("4");
            licenseGroup.remove("5");
            licenseGroup.remove("9");
            licenseGroup.remove("10");
            licenseGroup.remove("12");
            licenseGroup.remove("13");
            licenseGroup.remove("17");
            licenseGroup.remove("18");
            licenseGroup.remove("23");
            licenseGroup.remove("25");
            licenseGroup.remove("38");
            licenseGroup.remove("39");
            licenseGroup.remove("40");
            licenseGroup.remove("48");
            licenseGroup.remove("89");
            licenseGroup.remove("104");
            licenseGroup.remove("111");
            licenseGroup.remove("116");
            licenseGroup.remove("117");
            licenseGroup.remove("118");
            licenseGroup.remove("120");
            licenseGroup.remove("203");
            licenseGroup.remove("204");
            licenseGroup.remove("208");
            licenseGroup.remove("223");
            licenseGroup.remove("224");
        }
        return licenseGroup;
    }

    /**
     * Table for version 4.0 and the base that V5 and V6 build on, so a change here also reaches
     * every version from 5.0 up. It is a full list, not a diff of V2: "208" is absent here, and
     * "44" and "94" both use LicenseGroupUtil_79.
     */
    public static Map<String, String> getLicenseGroupV4(String groupType) {
        Map<String, String> licenseGroup = new HashMap<>(62);
        licenseGroup.put("2", ResManager.loadKDString("员工服务云分组", "LicenseGroupUtil_0", "bos-license-common", new Object[0]));
        licenseGroup.put("3", ResManager.loadKDString("商旅集成分组", "LicenseGroupUtil_1", "bos-license-common", new Object[0]));
        licenseGroup.put("4", ResManager.loadKDString("财务会计专业分组", "LicenseGroupUtil_2", "bos-license-common", new Object[0]));
        licenseGroup.put("5", ResManager.loadKDString("财务共享专业分组", "LicenseGroupUtil_3", "bos-license-common", new Object[0]));
        licenseGroup.put("6", ResManager.loadKDString("多核算体系专业分组", "LicenseGroupUtil_4", "bos-license-common", new Object[0]));
        licenseGroup.put("7", ResManager.loadKDString("财务多组织批量处理专业分组","LicenseGroupUtil_19", "bos-license-common", new Object[0]));
        licenseGroup.put("8", ResManager.loadKDString("智能核算专业分组", "LicenseGroupUtil_76", "bos-license-common", new Object[0]));
        licenseGroup.put("9", ResManager.loadKDString("供应商协同云专业分组", "LicenseGroupUtil_7", "bos-license-common", new Object[0]));
        licenseGroup.put("10", ResManager.loadKDString("渠道云专业分组", "LicenseGroupUtil_8", "bos-license-common", new Object[0]));
        licenseGroup.put("11", ResManager.loadKDString("流程服务云分组", "LicenseGroupUtil_9", "bos-license-common", new Object[0]));
        licenseGroup.put("12", ResManager.loadKDString("数据服务云分组", "LicenseGroupUtil_10", "bos-license-common", new Object[0]));
        licenseGroup.put("13", ResManager.loadKDString("开发服务运行时-独立版", "LicenseGroupUtil_77", "bos-license-common", new Object[0]));
        licenseGroup.put("14", ResManager.loadKDString("银企服务", "LicenseGroupUtil_78", "bos-license-common", new Object[0]));
        licenseGroup.put("15", ResManager.loadKDString("身份认证分组", "LicenseGroupUtil_13", "bos-license-common", new Object[0]));
        licenseGroup.put("16", ResManager.loadKDString("短信服务分组", "LicenseGroupUtil_14", "bos-license-common", new Object[0]));
        licenseGroup.put("17", ResManager.loadKDString("地产项目云专业分组", "LicenseGroupUtil_123", "bos-license-common", new Object[0]));
        licenseGroup.put("18", ResManager.loadKDString("建筑项目云专业分组", "LicenseGroupUtil_124", "bos-license-common", new Object[0]));
        licenseGroup.put("19", ResManager.loadKDString("地产供应商门户专业分组", "LicenseGroupUtil_17", "bos-license-common", new Object[0]));
        licenseGroup.put("21", ResManager.loadKDString("AI财务服务专业分组", "LicenseGroupUtil_22", "bos-license-common", new Object[0]));
        licenseGroup.put("23", ResManager.loadKDString("企业绩效云专业分组", "LicenseGroupUtil_23", "bos-license-common", new Object[0]));
        licenseGroup.put("24", ResManager.loadKDString("预算控制专业分组", "LicenseGroupUtil_24", "bos-license-common", new Object[0]));
        licenseGroup.put("25", ResManager.loadKDString("供应链云专业分组", "LicenseGroupUtil_25", "bos-license-common", new Object[0]));
        licenseGroup.put("26", ResManager.loadKDString("连接京东专业分组", "LicenseGroupUtil_26", "bos-license-common", new Object[0]));
        licenseGroup.put("27", ResManager.loadKDString("采购商城专业分组", "LicenseGroupUtil_27", "bos-license-common", new Object[0]));
        licenseGroup.put("28", ResManager.loadKDString("供应商门户专业分组", "LicenseGroupUtil_28", "bos-license-common", new Object[0]));
        licenseGroup.put("29", ResManager.loadKDString("促销管理专业分组", "LicenseGroupUtil_29", "bos-license-common", new Object[0]));
        licenseGroup.put("30", ResManager.loadKDString("返利管理专业分组", "LicenseGroupUtil_30", "bos-license-common", new Object[0]));
        licenseGroup.put("34", ResManager.loadKDString("基础税务专业分组", "LicenseGroupUtil_31", "bos-license-common", new Object[0]));
        licenseGroup.put("38", ResManager.loadKDString("项目云专业分组", "LicenseGroupUtil_32", "bos-license-common", new Object[0]));
        licenseGroup.put("39", ResManager.loadKDString("开发服务运行时融合版全员应用分组", "LicenseGroupUtil_33", "bos-license-common", new Object[0]));
        licenseGroup.put("40", ResManager.loadKDString("开发服务运行时融合版专业应用分组", "LicenseGroupUtil_34", "bos-license-common", new Object[0]));
        licenseGroup.put("41", ResManager.loadKDString("集成服务云分组", "LicenseGroupUtil_35", "bos-license-common", new Object[0]));
        licenseGroup.put("44", ResManager.loadKDString("多组织批量处理","LicenseGroupUtil_79",  "bos-license-common", new Object[0]));
        licenseGroup.put("186", ResManager.loadKDString("注册用户信息由产品端定期上传分组", "LicenseGroupUtil_37", "bos-license-common", new Object[0]));
        licenseGroup.put("187", ResManager.loadKDString("注册用户信息不上传分组", "LicenseGroupUtil_38", "bos-license-common", new Object[0]));
        licenseGroup.put("96", ResManager.loadKDString("会计电子档案专业分组", "LicenseGroupUtil_80", "bos-license-common", new Object[0]));
        licenseGroup.put("87", ResManager.loadKDString("其他税种专业分组", "LicenseGroupUtil_40", "bos-license-common", new Object[0]));
        licenseGroup.put("88", ResManager.loadKDString("税务管控专业分组", "LicenseGroupUtil_41", "bos-license-common", new Object[0]));
        licenseGroup.put("89", ResManager.loadKDString("资金云专业分组", "LicenseGroupUtil_42", "bos-license-common", new Object[0]));
        licenseGroup.put("93", ResManager.loadKDString("跨境银企支付专业分组", "LicenseGroupUtil_43", "bos-license-common", new Object[0]));
        licenseGroup.put("94", ResManager.loadKDString("多组织批量处理","LicenseGroupUtil_79",  "bos-license-common", new Object[0]));
        licenseGroup.put("99", ResManager.loadKDString("营销费用专业分组", "LicenseGroupUtil_45", "bos-license-common", new Object[0]));
        licenseGroup.put("66", ResManager.loadKDString("建筑招标管理专业分组", "LicenseGroupUtil_46", "bos-license-common", new Object[0]));
        licenseGroup.put("67", ResManager.loadKDString("建筑供应商门户专业分组", "LicenseGroupUtil_47", "bos-license-common", new Object[0]));
        licenseGroup.put("68", ResManager.loadKDString("智能数据洞察专业分组", "LicenseGroupUtil_48", "bos-license-common", new Object[0]));
        licenseGroup.put("48", ResManager.loadKDString("开发服务运行时融合版外部应用分组","LicenseGroupUtil_49",  "bos-license-common", new Object[0]));
        licenseGroup.put("58", ResManager.loadKDString("对话机器人平台分组", "LicenseGroupUtil_50", "bos-license-common", new Object[0]));
        licenseGroup.put("59", ResManager.loadKDString("对话机器人平台运行时专业分组","LicenseGroupUtil_51",  "bos-license-common", new Object[0]));
        licenseGroup.put("60", ResManager.loadKDString("英文语言包", "LicenseGroupUtil_52", "bos-license-common", new Object[0]));
        licenseGroup.put("61", ResManager.loadKDString("繁体语言包", "LicenseGroupUtil_53", "bos-license-common", new Object[0]));
        licenseGroup.put("101", ResManager.loadKDString("审计文件导出专业分组", "LicenseGroupUtil_56", "bos-license-common", new Object[0]));
        licenseGroup.put("102", ResManager.loadKDString("新租赁准则专业分组", "LicenseGroupUtil_57", "bos-license-common", new Object[0]));
        licenseGroup.put("104", ResManager.loadKDString("管理会计云专业分组", "LicenseGroupUtil_58", "bos-license-common", new Object[0]));
        licenseGroup.put("106", ResManager.loadKDString("电子回单服务专业分组", "LicenseGroupUtil_59", "bos-license-common", new Object[0]));
        licenseGroup.put("111", ResManager.loadKDString("生产制造专业分组", "LicenseGroupUtil_60", "bos-license-common", new Object[0]));
        licenseGroup.put("116", ResManager.loadKDString("车间执行专业分组", "LicenseGroupUtil_61", "bos-license-common", new Object[0]));
        licenseGroup.put("121", ResManager.loadKDString("地产招标智能清单专业分组", "LicenseGroupUtil_62", "bos-license-common", new Object[0]));
        licenseGroup.put("122", ResManager.loadKDString("地产合同智能清单专业分组", "LicenseGroupUtil_63", "bos-license-common", new Object[0]));
        licenseGroup.put("123", ResManager.loadKDString("地产材料公司采购专业分组", "LicenseGroupUtil_64", "bos-license-common", new Object[0]));
        licenseGroup.put("124", ResManager.loadKDString("地产供应商微门户专业分组", "LicenseGroupUtil_65", "bos-license-common", new Object[0]));
        licenseGroup.put("126", ResManager.loadKDString("视觉识别服务分组", "LicenseGroupUtil_66", "bos-license-common", new Object[0]));
        licenseGroup.put("127", ResManager.loadKDString("视觉识别服务运行时专业分组","LicenseGroupUtil_67",  "bos-license-common", new Object[0]));
        licenseGroup.put("117", ResManager.loadKDString("地产采购专业分组", "LicenseGroupUtil_68", "bos-license-common", new Object[0]));
        licenseGroup.put("118", ResManager.loadKDString("地产成本专业分组", "LicenseGroupUtil_69", "bos-license-common", new Object[0]));
        licenseGroup.put("120", ResManager.loadKDString("地产计划专业分组", "LicenseGroupUtil_70", "bos-license-common", new Object[0]));
        licenseGroup.put("203", ResManager.loadKDString("物业收费专业分组", "LicenseGroupUtil_71", "bos-license-common", new Object[0]));
        licenseGroup.put("204", ResManager.loadKDString("资产运营专业分组", "LicenseGroupUtil_72", "bos-license-common", new Object[0]));
        licenseGroup.put("222", ResManager.loadKDString("建筑供应商微门户专业分组", "LicenseGroupUtil_73", "bos-license-common", new Object[0]));
        licenseGroup.put("223", ResManager.loadKDString("建筑合同单用专业分组", "LicenseGroupUtil_74", "bos-license-common", new Object[0]));
        licenseGroup.put("224", ResManager.loadKDString("建筑计划单用专业分组", "LicenseGroupUtil_75", "bos-license-common", new Object[0]));
        licenseGroup.put("301",ResManager.loadKDString("制造协同云专业分组", "LicenseGroupUtil_104", "bos-license-common", new Object[0]));
        licenseGroup.put("302", ResManager.loadKDString("生产监控", "LicenseGroupUtil_105", "bos-license-common", new Object[0]));
        licenseGroup.put("303", ResManager.loadKDString("产品服务", "LicenseGroupUtil_106", "bos-license-common", new Object[0]));
        licenseGroup.put("304", ResManager.loadKDString("物联网平台云专业分组", "LicenseGroupUtil_107", "bos-license-common", new Object[0]));
        licenseGroup.put("401", ResManager.loadKDString("财务+供应链+制造分组", "LicenseGroupUtil_81", "bos-license-common", new Object[0]));
        licenseGroup.put("402", ResManager.loadKDString("结账监控专业分组", "LicenseGroupUtil_82", "bos-license-common", new Object[0]));
        licenseGroup.put("403", ResManager.loadKDString("银企CA", "LicenseGroupUtil_83", "bos-license-common", new Object[0]));
        licenseGroup.put("404", ResManager.loadKDString("影像集成", "LicenseGroupUtil_84", "bos-license-common", new Object[0]));
        licenseGroup.put("406", ResManager.loadKDString("税务云专业分组", "LicenseGroupUtil_85", "bos-license-common", new Object[0]));
        licenseGroup.put("407", ResManager.loadKDString("计税底稿服务", "LicenseGroupUtil_86", "bos-license-common", new Object[0]));
        licenseGroup.put("408", ResManager.loadKDString("准入协同", "LicenseGroupUtil_87", "bos-license-common", new Object[0]));
        licenseGroup.put("409", ResManager.loadKDString("报价与竞价", "LicenseGroupUtil_88", "bos-license-common", new Object[0]));
        licenseGroup.put("410", ResManager.loadKDString("投标管理", "LicenseGroupUtil_89", "bos-license-common", new Object[0]));
        licenseGroup.put("411", ResManager.loadKDString("寻源协同", "LicenseGroupUtil_90", "bos-license-common", new Object[0]));
        licenseGroup.put("412", ResManager.loadKDString("供应协同专业分组", "LicenseGroupUtil_91", "bos-license-common", new Object[0]));
        licenseGroup.put("413", ResManager.loadKDString("连接苏宁", "LicenseGroupUtil_92", "bos-license-common", new Object[0]));
        licenseGroup.put("414", ResManager.loadKDString("连接西域", "LicenseGroupUtil_93", "bos-license-common", new Object[0]));
        licenseGroup.put("415", ResManager.loadKDString("连接晨光", "LicenseGroupUtil_94", "bos-license-common", new Object[0]));
        licenseGroup.put("416", ResManager.loadKDString("银企互联专业分组", "LicenseGroupUtil_95", "bos-license-common", new Object[0]));
        licenseGroup.put("417", ResManager.loadKDString("离线开发分组", "LicenseGroupUtil_96", "bos-license-common", new Object[0]));
        licenseGroup.put("418", ResManager.loadKDString("实时开发分组", "LicenseGroupUtil_97", "bos-license-common", new Object[0]));
        licenseGroup.put("419", ResManager.loadKDString("算法开发分组", "LicenseGroupUtil_98", "bos-license-common", new Object[0]));
        licenseGroup.put("420", ResManager.loadKDString("数据服务分组", "LicenseGroupUtil_99", "bos-license-common", new Object[0]));
        licenseGroup.put("421", ResManager.loadKDString("数据质量分组", "LicenseGroupUtil_100", "bos-license-common", new Object[0]));
        licenseGroup.put("422", ResManager.loadKDString("数据地图分组", "LicenseGroupUtil_101", "bos-license-common", new Object[0]));
        licenseGroup.put("423", ResManager.loadKDString("标签中心分组", "LicenseGroupUtil_102", "bos-license-common", new Object[0]));
        licenseGroup.put("252", ResManager.loadKDString("开发服务运行时-融合版", "LicenseGroupUtil_103", "bos-license-common", new Object[0]));
        licenseGroup.put("424", ResManager.loadKDString("钢铁云专业分组", "LicenseGroupUtil_108", "bos-license-common", new Object[0]));
        licenseGroup.put("425", ResManager.loadKDString("钢铁云特性", "LicenseGroupUtil_109", "bos-license-common", new Object[0]));
        licenseGroup.put("426", ResManager.loadKDString("汽车销售云专业分组", "LicenseGroupUtil_110", "bos-license-common", new Object[0]));
        licenseGroup.put("427", ResManager.loadKDString("共享洞察轻应用分组", "LicenseGroupUtil_111", "bos-license-common", new Object[0]));
        licenseGroup.put("428", ResManager.loadKDString("智能客服分组", "LicenseGroupUtil_112", "bos-license-common", new Object[0]));
        licenseGroup.put("429", ResManager.loadKDString("满意度管理分组", "LicenseGroupUtil_113", "bos-license-common", new Object[0]));
        licenseGroup.put("430", ResManager.loadKDString("资金洞察轻应用专业分组", "LicenseGroupUtil_114", "bos-license-common", new Object[0]));
        licenseGroup.put("431", ResManager.loadKDString("收款认领轻应用专业分组", "LicenseGroupUtil_115", "bos-license-common", new Object[0]));
        licenseGroup.put("432", ResManager.loadKDString("移动供应商门户", "LicenseGroupUtil_116", "bos-license-common", new Object[0]));
        licenseGroup.put("433", ResManager.loadKDString("开票管理（单机版纸电一体）", "LicenseGroupUtil_117", "bos-license-common", new Object[0]));
        licenseGroup.put("434", ResManager.loadKDString("开票管理（电子托管发票）", "LicenseGroupUtil_118", "bos-license-common", new Object[0]));
        licenseGroup.put("435", ResManager.loadKDString("发票云收票特性分组", "LicenseGroupUtil_119", "bos-license-common", new Object[0]));
        licenseGroup.put("436", ResManager.loadKDString("发票云开票特性分组", "LicenseGroupUtil_120", "bos-license-common", new Object[0]));
        licenseGroup.put("437", ResManager.loadKDString("发票云开票短信许可", "LicenseGroupUtil_121", "bos-license-common", new Object[0]));
        licenseGroup.put("438", ResManager.loadKDString("发票云收票发票校验流量包", "LicenseGroupUtil_122", "bos-license-common", new Object[0]));
        licenseGroup.put("441", ResManager.loadKDString("流程服务云流量版分组", "LicenseGroupUtil_126", "bos-license-common", new Object[0]));
        licenseGroup.put("442", ResManager.loadKDString("轻报表", "LicenseGroupUtil_127", "bos-license-common", new Object[0]));
        // Type "1" removals. As in V1 and V2, each id goes to exactly one branch, which is why V5
        // and V6 repeat a removal whenever they put an existing id back.
        if ("1".equals(groupType)) {
            licenseGroup.remove("3");
            licenseGroup.remove("6");
            licenseGroup.remove("7");
            licenseGroup.remove("8");
            licenseGroup.remove("11");
            licenseGroup.remove("14");
            licenseGroup.remove("15");
            licenseGroup.remove("16");
            licenseGroup.remove("19");
            licenseGroup.remove("21");
            licenseGroup.remove("24");
            licenseGroup.remove("26");
            licenseGroup.remove("27");
            licenseGroup.remove("28");
            licenseGroup.remove("29");
            licenseGroup.remove("30");
            licenseGroup.remove("34");
            licenseGroup.remove("41");
            licenseGroup.remove("44");
            licenseGroup.remove("186");
            licenseGroup.remove("187");
            licenseGroup.remove("96");
            licenseGroup.remove("87");
            licenseGroup.remove("88");
            licenseGroup.remove("93");
            licenseGroup.remove("94");
            licenseGroup.remove("99");
            licenseGroup.remove("66");
            licenseGroup.remove("67");
            licenseGroup.remove("68");
            licenseGroup.remove("58");
            licenseGroup.remove("59");
            licenseGroup.remove("60");
            licenseGroup.remove("61");
            licenseGroup.remove("101");
            licenseGroup.remove("102");
            licenseGroup.remove("106");
            licenseGroup.remove("121");
            licenseGroup.remove("122");
            licenseGroup.remove("123");
            licenseGroup.remove("124");
            licenseGroup.remove("126");
            licenseGroup.remove("127");
            licenseGroup.remove("222");
            licenseGroup.remove("402");
            licenseGroup.remove("403");
            licenseGroup.remove("404");
            licenseGroup.remove("406");
            licenseGroup.remove("407");
            licenseGroup.remove("408");
            licenseGroup.remove("409");
            licenseGroup.remove("410");
            licenseGroup.remove("411");
            licenseGroup.remove("413");
            licenseGroup.remove("414");
            licenseGroup.remove("415");
            licenseGroup.remove("416");
            licenseGroup.remove("417");
            licenseGroup.remove("418");
            licenseGroup.remove("419");
            licenseGroup.remove("420");
            licenseGroup.remove("421");
            licenseGroup.remove("422");
            licenseGroup.remove("423");
            licenseGroup.remove("252");
            licenseGroup.remove("425");
            licenseGroup.remove("427");
            licenseGroup.remove("428");
            licenseGroup.remove("429");
            licenseGroup.remove("430");
            licenseGroup.remove("431");
            licenseGroup.remove("432");
            licenseGroup.remove("433");
            licenseGroup.remove("434");
            licenseGroup.remove("435");
            licenseGroup.remove("436");
            licenseGroup.remove("437");
            licenseGroup.remove("438");
            licenseGroup.remove("441");
        } else if ("2".equals(groupType)) {
            // Type "2" removals; together with the type "1" list above they cover every id in this
            // table, from the original ids through the 4.0 additions such as "301" and "442".
            licenseGroup.remove("2");
            licenseGroup.remove("4");
            licenseGroup.remove("5");
            licenseGroup.remove("9");
            licenseGroup.remove("10");
            licenseGroup.remove("12");
            licenseGroup.remove("13");
            licenseGroup.remove("17");
            licenseGroup.remove("18");
            licenseGroup.remove("23");
            licenseGroup.remove("25");
            licenseGroup.remove("38");
            licenseGroup.remove("39");
            licenseGroup.remove("40");
            licenseGroup.remove("48");
            licenseGroup.remove("89");
            licenseGroup.remove("104");
            licenseGroup.remove("111");
            licenseGroup.remove("116");
            licenseGroup.remove("117");
            licenseGroup.remove("118");
            licenseGroup.remove("120");
            licenseGroup.remove("203");
            licenseGroup.remove("204");
            licenseGroup.remove("223");
            licenseGroup.remove("224");
            licenseGroup.remove("301");
            licenseGroup.remove("302");
            licenseGroup.remove("303");
            licenseGroup.remove("304");

            licenseGroup.remove("401");
            licenseGroup.remove("412");
            licenseGroup.remove("424");

            licenseGroup.remove("426");

            licenseGroup.remove("442");
        }
        return licenseGroup;
    }

    /**
     * Starts from a fresh V4 map and applies the 5.0 changes in place. Because put re-adds keys
     * that V4's filter had removed, addLicenseGroupChangeV5 repeats the matching removals for
     * every id it touches.
     */
    public static Map<String, String> getLicenseGroupV5(String groupType){
        Map<String, String> licenseGroupV4 = getLicenseGroupV4(groupType);
        addLicenseGroupChangeV5(licenseGroupV4, groupType);
        return licenseGroupV4;
    }
    /**
     * Builds V5, and through it V4, then applies the 6.0 changes. This is the table for every
     * product version not matched by an earlier switch case.
     */
    public static Map<String, String> getLicenseGroupV6(String groupType){
        Map<String, String> licenseGroupV6 = getLicenseGroupV5(groupType);
        addLicenseGroupChangeV6(licenseGroupV6, groupType);
        return licenseGroupV6;
    }

    /**
     * Applies the 6.0 changes to the V5 map in place; the map is never null here because
     * getLicenseGroupV6 passes the map created by getLicenseGroupV4. Puts on existing ids
     * overwrite the earlier name. Example: "425" was removed by V4 for type "1", so in 4.0 and 5.0
     * it sits in the type "2" map; here it gets a new name and is removed only for type "2", so
     * from 6.0 it appears in the type "1" map instead.
     */
    private static void addLicenseGroupChangeV6(Map<String, String> licenseGroupV6, String groupType) {
        //6.0 新增分组变更
        licenseGroupV6.put("16", ResManager.loadKDString("短信服务分组", "LicenseGroupUtil_14", "bos-license-common", new Object[0]));
        // These first four ids already exist in V4: "420", "26" and "27" get new names while "16"
        // keeps its text. All four are removed again for type "1" below, matching where V4 placed
        // them.
        licenseGroupV6.put("420", ResManager.loadKDString("服务开发分组", "LicenseGroupUtil_204", "bos-license-common", new Object[0]));
        licenseGroupV6.put("26", ResManager.loadKDString("连接电商", "LicenseGroupUtil_205", "bos-license-common", new Object[0]));
        licenseGroupV6.put("27", ResManager.loadKDString("采购商城", "LicenseGroupUtil_206", "bos-license-common", new Object[0]));

        licenseGroupV6.put("425", ResManager.loadKDString("物料多属性专业分组", "LicenseGroupUtil_207", "bos-license-common", new Object[0]));
        // New ids "601" to "672" follow; each is later removed for exactly one type.
        licenseGroupV6.put("601", ResManager.loadKDString("云打印", "LicenseGroupUtil_208", "bos-license-common", new Object[0]));
        licenseGroupV6.put("602", ResManager.loadKDString("GPT轻分析助手", "LicenseGroupUtil_209", "bos-license-common", new Object[0]));
        licenseGroupV6.put("603", ResManager.loadKDString("轻建模分组", "LicenseGroupUtil_210", "bos-license-common", new Object[0]));
        licenseGroupV6.put("604", ResManager.loadKDString("流式集成", "LicenseGroupUtil_211", "bos-license-common", new Object[0]));
        licenseGroupV6.put("605", ResManager.loadKDString("GPT预测引擎", "LicenseGroupUtil_212", "bos-license-common", new Object[0]));
        licenseGroupV6.put("606", ResManager.loadKDString("GPT开发平台", "LicenseGroupUtil_213", "bos-license-common", new Object[0]));
        licenseGroupV6.put("607", ResManager.loadKDString("隐私管理", "LicenseGroupUtil_214", "bos-license-common", new Object[0]));
        licenseGroupV6.put("608", ResManager.loadKDString("央国企招待/会议费管理分组", "LicenseGroupUtil_215", "bos-license-common", new Object[0]));

        licenseGroupV6.put("609", ResManager.loadKDString("高级定价", "LicenseGroupUtil_216", "bos-license-common", new Object[0]));
        licenseGroupV6.put("610", ResManager.loadKDString("质量云轻应用", "LicenseGroupUtil_217", "bos-license-common", new Object[0]));
        licenseGroupV6.put("611", ResManager.loadKDString("高级计划", "LicenseGroupUtil_218", "bos-license-common", new Object[0]));
        licenseGroupV6.put("612", ResManager.loadKDString("产品选配", "LicenseGroupUtil_219", "bos-license-common", new Object[0]));
        licenseGroupV6.put("613", ResManager.loadKDString("财务二级核算", "LicenseGroupUtil_220", "bos-license-common", new Object[0]));
        licenseGroupV6.put("614", ResManager.loadKDString("预算会计", "LicenseGroupUtil_221", "bos-license-common", new Object[0]));
        licenseGroupV6.put("615", ResManager.loadKDString("电子凭证池异构系统接入", "LicenseGroupUtil_222", "bos-license-common", new Object[0]));

        licenseGroupV6.put("616", ResManager.loadKDString("国资委资金数据上报", "LicenseGroupUtil_223", "bos-license-common", new Object[0]));
        licenseGroupV6.put("617", ResManager.loadKDString("GPT员工服务助手", "LicenseGroupUtil_224", "bos-license-common", new Object[0]));
        licenseGroupV6.put("618", ResManager.loadKDString("GPT财务助手", "LicenseGroupUtil_225", "bos-license-common", new Object[0]));
        licenseGroupV6.put("619", ResManager.loadKDString("数字员工管理平台", "LicenseGroupUtil_226", "bos-license-common", new Object[0]));
        licenseGroupV6.put("620", ResManager.loadKDString("虚拟人集成", "LicenseGroupUtil_227", "bos-license-common", new Object[0]));
        licenseGroupV6.put("621", ResManager.loadKDString("语音包集成", "LicenseGroupUtil_228", "bos-license-common", new Object[0]));
        licenseGroupV6.put("622", ResManager.loadKDString("数字员工智慧大屏", "LicenseGroupUtil_229", "bos-license-common", new Object[0]));

        licenseGroupV6.put("623", ResManager.loadKDString("异构系统技能接入", "LicenseGroupUtil_230", "bos-license-common", new Object[0]));
        licenseGroupV6.put("624", ResManager.loadKDString("千户及重点税源", "LicenseGroupUtil_231", "bos-license-common", new Object[0]));
        licenseGroupV6.put("625", ResManager.loadKDString("税务统计分析", "LicenseGroupUtil_232", "bos-license-common", new Object[0]));
        licenseGroupV6.put("626", ResManager.loadKDString("报税工作台", "LicenseGroupUtil_233", "bos-license-common", new Object[0]));
        licenseGroupV6.put("627", ResManager.loadKDString("云邮服务", "LicenseGroupUtil_234", "bos-license-common", new Object[0]));

        licenseGroupV6.put("628", ResManager.loadKDString("收发文政务私有部署", "LicenseGroupUtil_235", "bos-license-common", new Object[0]));
        licenseGroupV6.put("629", ResManager.loadKDString("关联组织", "LicenseGroupUtil_236", "bos-license-common", new Object[0]));
        licenseGroupV6.put("630", ResManager.loadKDString("流程分析插件", "LicenseGroupUtil_237", "bos-license-common", new Object[0]));
        licenseGroupV6.put("631", ResManager.loadKDString("信息安全平台", "LicenseGroupUtil_238", "bos-license-common", new Object[0]));
        licenseGroupV6.put("632", ResManager.loadKDString("Exchange对接服务", "LicenseGroupUtil_239", "bos-license-common", new Object[0]));
        licenseGroupV6.put("633", ResManager.loadKDString("电子签章系统", "LicenseGroupUtil_240", "bos-license-common", new Object[0]));
        licenseGroupV6.put("634", ResManager.loadKDString("电子签章U-Key", "LicenseGroupUtil_241", "bos-license-common", new Object[0]));
        licenseGroupV6.put("635", ResManager.loadKDString("钢铁产品大纲专业分组", "LicenseGroupUtil_242", "bos-license-common", new Object[0]));
        licenseGroupV6.put("636", ResManager.loadKDString("钢铁价格管理专业分组", "LicenseGroupUtil_243", "bos-license-common", new Object[0]));

        licenseGroupV6.put("637", ResManager.loadKDString("钢铁客户服务专业分组", "LicenseGroupUtil_244", "bos-license-common", new Object[0]));
        licenseGroupV6.put("638", ResManager.loadKDString("钢铁客户服务专业分组", "LicenseGroupUtil_244", "bos-license-common", new Object[0]));
        licenseGroupV6.put("639", ResManager.loadKDString("平衡利库", "LicenseGroupUtil_245", "bos-license-common", new Object[0]));

        licenseGroupV6.put("640", ResManager.loadKDString("无代码服务运行时", "LicenseGroupUtil_246", "bos-license-common", new Object[0]));
        licenseGroupV6.put("641", ResManager.loadKDString("LLM流量资源包", "LicenseGroupUtil_247", "bos-license-common", new Object[0]));
        licenseGroupV6.put("642", ResManager.loadKDString("预算久其报表机器人", "LicenseGroupUtil_248", "bos-license-common", new Object[0]));
        licenseGroupV6.put("643", ResManager.loadKDString("工程项目云专业分组", "LicenseGroupUtil_249", "bos-license-common", new Object[0]));
        licenseGroupV6.put("644", ResManager.loadKDString("工程供应商门户", "LicenseGroupUtil_250", "bos-license-common", new Object[0]));
        licenseGroupV6.put("645", ResManager.loadKDString("工程供应商微门户", "LicenseGroupUtil_251", "bos-license-common", new Object[0]));
        licenseGroupV6.put("646", ResManager.loadKDString("工程材料公司", "LicenseGroupUtil_252", "bos-license-common", new Object[0]));
        licenseGroupV6.put("647", ResManager.loadKDString("工程清单", "LicenseGroupUtil_253", "bos-license-common", new Object[0]));
        licenseGroupV6.put("648", ResManager.loadKDString("工程成本数据库", "LicenseGroupUtil_254", "bos-license-common", new Object[0]));
        licenseGroupV6.put("649", ResManager.loadKDString("地产成本合同历史数据迁移工具", "LicenseGroupUtil_255", "bos-license-common", new Object[0]));
        licenseGroupV6.put("650", ResManager.loadKDString("建筑物资管理", "LicenseGroupUtil_256", "bos-license-common", new Object[0]));
        licenseGroupV6.put("651", ResManager.loadKDString("建筑产值与收入", "LicenseGroupUtil_257", "bos-license-common", new Object[0]));
        licenseGroupV6.put("652", ResManager.loadKDString("建筑客户与商机", "LicenseGroupUtil_258", "bos-license-common", new Object[0]));
        licenseGroupV6.put("653", ResManager.loadKDString("建筑竣工管理", "LicenseGroupUtil_259", "bos-license-common", new Object[0]));
        licenseGroupV6.put("654", ResManager.loadKDString("建筑证照管理", "LicenseGroupUtil_260", "bos-license-common", new Object[0]));
        licenseGroupV6.put("655", ResManager.loadKDString("建筑挣值成本", "LicenseGroupUtil_261", "bos-license-common", new Object[0]));
        licenseGroupV6.put("656", ResManager.loadKDString("工程计划管理", "LicenseGroupUtil_262", "bos-license-common", new Object[0]));
        licenseGroupV6.put("657", ResManager.loadKDString("工程设计管理", "LicenseGroupUtil_263", "bos-license-common", new Object[0]));
        licenseGroupV6.put("658", ResManager.loadKDString("工程质量管理", "LicenseGroupUtil_264", "bos-license-common", new Object[0]));
        licenseGroupV6.put("659", ResManager.loadKDString("地产营销管理", "LicenseGroupUtil_265", "bos-license-common", new Object[0]));

        licenseGroupV6.put("660", ResManager.loadKDString("地产售楼管理-企业版", "LicenseGroupUtil_267", "bos-license-common", new Object[0]));
        licenseGroupV6.put("661", ResManager.loadKDString("地产营销管理-企业版", "LicenseGroupUtil_268", "bos-license-common", new Object[0]));
        licenseGroupV6.put("662", ResManager.loadKDString("目标与绩效管理应用分组", "LicenseGroupUtil_269", "bos-license-common", new Object[0]));
        licenseGroupV6.put("663", ResManager.loadKDString("物业云-工单服务专业分组", "LicenseGroupUtil_270", "bos-license-common", new Object[0]));
        licenseGroupV6.put("664", ResManager.loadKDString("资管云-移动资管小程序分组", "LicenseGroupUtil_271", "bos-license-common", new Object[0]));
        licenseGroupV6.put("665", ResManager.loadKDString("资管云-企微接口专属包分组", "LicenseGroupUtil_272", "bos-license-common", new Object[0]));
        licenseGroupV6.put("666", ResManager.loadKDString("资管云-移动资管小程序专属服务分组", "LicenseGroupUtil_273", "bos-license-common", new Object[0]));
        licenseGroupV6.put("667", ResManager.loadKDString("电子合同", "LicenseGroupUtil_274", "bos-license-common", new Object[0]));
        licenseGroupV6.put("668", ResManager.loadKDString("智能道闸", "LicenseGroupUtil_275", "bos-license-common", new Object[0]));
        licenseGroupV6.put("669", ResManager.loadKDString("电子档案云特性分组", "LicenseGroupUtil_276", "bos-license-common", new Object[0]));
        licenseGroupV6.put("670", ResManager.loadKDString("轻分析存储", "LicenseGroupUtil_283", "bos-license-common", new Object[0]));
        licenseGroupV6.put("671", ResManager.loadKDString("轻数仓存储", "LicenseGroupUtil_284", "bos-license-common", new Object[0]));
        licenseGroupV6.put("672", ResManager.loadKDString("央国企应用分组", "LicenseGroupUtil_285", "bos-license-common", new Object[0]));

        // Each id put above is removed in exactly one of the two branches. Ids missing from the
        // short type "2" list, such as "601", therefore end up only in the type "2" map, while ids
        // such as "602" end up only in the type "1" map.
        if ("1".equals(groupType)) {
            licenseGroupV6.remove("16");
            licenseGroupV6.remove("420");
            licenseGroupV6.remove("26");
            licenseGroupV6.remove("27");
            licenseGroupV6.remove("601");
            licenseGroupV6.remove("603");
            licenseGroupV6.remove("604");
            licenseGroupV6.remove("605");
            licenseGroupV6.remove("607");
            licenseGroupV6.remove("608");

            licenseGroupV6.remove("609");
            licenseGroupV6.remove("610");
            licenseGroupV6.remove("611");
            licenseGroupV6.remove("612");
            licenseGroupV6.remove("613");
            licenseGroupV6.remove("614");
            licenseGroupV6.remove("615");

            licenseGroupV6.remove("616");
            licenseGroupV6.remove("619");
            licenseGroupV6.remove("620");
            licenseGroupV6.remove("621");
            licenseGroupV6.remove("622");
            licenseGroupV6.remove("623");
            licenseGroupV6.remove("624");
            licenseGroupV6.remove("625");
            licenseGroupV6.remove("626");
            licenseGroupV6.remove("628");
            licenseGroupV6.remove("629");
            licenseGroupV6.remove("630");
            licenseGroupV6.remove("631");
            licenseGroupV6.remove("632");
            licenseGroupV6.remove("633");
            licenseGroupV6.remove("634");
            licenseGroupV6.remove("635");
            licenseGroupV6.remove("636");
            licenseGroupV6.remove("637");
            licenseGroupV6.remove("638");
            licenseGroupV6.remove("639");

            licenseGroupV6.remove("641");
            licenseGroupV6.remove("642");
            licenseGroupV6.remove("644");
            licenseGroupV6.remove("645");
            licenseGroupV6.remove("646");
            licenseGroupV6.remove("647");
            licenseGroupV6.remove("648");
            licenseGroupV6.remove("649");
            licenseGroupV6.remove("650");
            licenseGroupV6.remove("651");
            licenseGroupV6.remove("652");
            licenseGroupV6.remove("653");
            licenseGroupV6.remove("654");
            licenseGroupV6.remove("655");
            licenseGroupV6.remove("656");
            licenseGroupV6.remove("657");
            licenseGroupV6.remove("658");
            licenseGroupV6.remove("659");

            licenseGroupV6.remove("661");
            licenseGroupV6.remove("662");
            licenseGroupV6.remove("663");
            licenseGroupV6.remove("664");
            licenseGroupV6.remove("665");
            licenseGroupV6.remove("666");
            licenseGroupV6.remove("667");
            licenseGroupV6.remove("668");
            licenseGroupV6.remove("669");
            licenseGroupV6.remove("670");
            licenseGroupV6.remove("671");
            licenseGroupV6.remove("672");
        } else if ("2".equals(groupType)) {
            // These nine ids stay in the type "1" map; every other id put above stays in the type
            // "2" map.
            licenseGroupV6.remove("425");
            licenseGroupV6.remove("602");
            licenseGroupV6.remove("606");
            licenseGroupV6.remove("617");
            licenseGroupV6.remove("618");
            licenseGroupV6.remove("627");
            licenseGroupV6.remove("640");
            licenseGroupV6.remove("643");
            licenseGroupV6.remove("660");

        }
    }

    /**
     * Applies the 5.0 changes to a V4 map in place and returns nothing; the caller keeps using the
     * same map object.
     */
    private static void addLicenseGroupChangeV5(Map<String, String> licenseGroup, String groupType) {
        // A null map leaves nothing to change. Otherwise "429" is removed first and for every
        // groupType, so no table from 5.0 up has it and getLicenseGroup falls back to the stored
        // name for that id.
        if (licenseGroup == null) {
            return;
        }
        //5.0 新增分组变更
        licenseGroup.remove("429");//满意度管理分组
        // The puts either rename ids that V4 already had, such as "11", "12", "8", "21", "427",
        // "428", "430", "441" and "442", or add new ids from "501" up. Renamed ids had been
        // filtered by V4, so the branches at the end remove them again; otherwise a put would
        // bring them back into the wrong type's map.
        licenseGroup.put("11", ResManager.loadKDString("工作流服务-无限版", "LicenseGroupUtil_128", "bos-license-common", new Object[0]));
        licenseGroup.put("441", ResManager.loadKDString("工作流服务-流量版", "LicenseGroupUtil_129", "bos-license-common", new Object[0]));
        licenseGroup.put("12", ResManager.loadKDString("轻分析分组", "LicenseGroupUtil_125", "bos-license-common", new Object[0]));
        licenseGroup.put("442", ResManager.loadKDString("轻报表分组", "LicenseGroupUtil_131", "bos-license-common", new Object[0]));
        licenseGroup.put("430", ResManager.loadKDString("资金云轻应用", "LicenseGroupUtil_150", "bos-license-common", new Object[0]));
        licenseGroup.put("427", ResManager.loadKDString("财务云轻应用", "LicenseGroupUtil_151", "bos-license-common", new Object[0]));
        licenseGroup.put("8",ResManager.loadKDString("智能核算机器人", "LicenseGroupUtil_152", "bos-license-common", new Object[0]));
        licenseGroup.put("21",ResManager.loadKDString("指标查询机器人", "LicenseGroupUtil_153", "bos-license-common", new Object[0]));
        licenseGroup.put("428",ResManager.loadKDString("共享客服机器人", "LicenseGroupUtil_154", "bos-license-common", new Object[0]));

        licenseGroup.put("501", ResManager.loadKDString("网银机器人", "LicenseGroupUtil_132", "bos-license-common", new Object[0]));
        licenseGroup.put("502", ResManager.loadKDString("电子凭证接口", "LicenseGroupUtil_133", "bos-license-common", new Object[0]));
        licenseGroup.put("503", ResManager.loadKDString("电子商业汇票服务", "LicenseGroupUtil_134", "bos-license-common", new Object[0]));
        licenseGroup.put("504", ResManager.loadKDString("供应链云轻应用", "LicenseGroupUtil_135", "bos-license-common", new Object[0]));
        licenseGroup.put("505", ResManager.loadKDString("银企云分组", "LicenseGroupUtil_136", "bos-license-common", new Object[0]));
        licenseGroup.put("506", ResManager.loadKDString("视觉识别服务-流量版", "LicenseGroupUtil_137", "bos-license-common", new Object[0]));
        licenseGroup.put("507", ResManager.loadKDString("三员管理", "LicenseGroupUtil_138", "bos-license-common", new Object[0]));
        licenseGroup.put("508", ResManager.loadKDString("数据归档", "LicenseGroupUtil_139", "bos-license-common", new Object[0]));
        licenseGroup.put("509", ResManager.loadKDString("分库分表", "LicenseGroupUtil_140", "bos-license-common", new Object[0]));
        licenseGroup.put("510", ResManager.loadKDString("RPA运行管理平台", "LicenseGroupUtil_141", "bos-license-common", new Object[0]));
        licenseGroup.put("511", ResManager.loadKDString("RPA设计器", "LicenseGroupUtil_142", "bos-license-common", new Object[0]));
        licenseGroup.put("512", ResManager.loadKDString("有人值守机器人", "LicenseGroupUtil_143", "bos-license-common", new Object[0]));
        licenseGroup.put("513", ResManager.loadKDString("无人值守机器人", "LicenseGroupUtil_144", "bos-license-common", new Object[0]));

        licenseGroup.put("517", ResManager.loadKDString("核心人力应用分组", "LicenseGroupUtil_195", "bos-license-common", new Object[0]));
        licenseGroup.put("518", ResManager.loadKDString("薪资核算应用分组", "LicenseGroupUtil_196", "bos-license-common", new Object[0]));
        licenseGroup.put("519", ResManager.loadKDString("社保个税应用分组", "LicenseGroupUtil_197", "bos-license-common", new Object[0]));

        licenseGroup.put("521", ResManager.loadKDString("HR自助服务中心分组", "LicenseGroupUtil_266", "bos-license-common", new Object[0]));
        licenseGroup.put("522", ResManager.loadKDString("电子商业汇票接口分组", "LicenseGroupUtil_155", "bos-license-common", new Object[0]));
        licenseGroup.put("523", ResManager.loadKDString("银企接口分组", "LicenseGroupUtil_156", "bos-license-common", new Object[0]));
        licenseGroup.put("524", ResManager.loadKDString("地产采购移动应用特性分组", "LicenseGroupUtil_157", "bos-license-common", new Object[0]));
        licenseGroup.put("525", ResManager.loadKDString("地产成本移动应用特性分组", "LicenseGroupUtil_158", "bos-license-common", new Object[0]));
        licenseGroup.put("526", ResManager.loadKDString("地产计划移动应用特性分组", "LicenseGroupUtil_159", "bos-license-common", new Object[0]));
        licenseGroup.put("527", ResManager.loadKDString("地产开盘特性分组", "LicenseGroupUtil_160", "bos-license-common", new Object[0]));
        licenseGroup.put("528", ResManager.loadKDString("地产佣金特性分组", "LicenseGroupUtil_161", "bos-license-common", new Object[0]));
        licenseGroup.put("529", ResManager.loadKDString("地产旺小宝特性分组", "LicenseGroupUtil_162", "bos-license-common", new Object[0]));
        licenseGroup.put("530", ResManager.loadKDString("地产智能硬件特性分组", "LicenseGroupUtil_163", "bos-license-common", new Object[0]));
        licenseGroup.put("531", ResManager.loadKDString("建筑计划移动应用特性分组", "LicenseGroupUtil_164", "bos-license-common", new Object[0]));
        licenseGroup.put("532", ResManager.loadKDString("发票云发票预警许可", "LicenseGroupUtil_165", "bos-license-common", new Object[0]));
        licenseGroup.put("533", ResManager.loadKDString("物业云-收入中台专业分组", "LicenseGroupUtil_166", "bos-license-common", new Object[0]));
        licenseGroup.put("534", ResManager.loadKDString("物业云-收费管理专业分组", "LicenseGroupUtil_167", "bos-license-common", new Object[0]));
        licenseGroup.put("535", ResManager.loadKDString("物业云-收入合同专业分组", "LicenseGroupUtil_168", "bos-license-common", new Object[0]));
        licenseGroup.put("536", ResManager.loadKDString("物业云-智能POS专业分组", "LicenseGroupUtil_169", "bos-license-common", new Object[0]));
        licenseGroup.put("537", ResManager.loadKDString("资管云-招商管理专业分组", "LicenseGroupUtil_170", "bos-license-common", new Object[0]));
        licenseGroup.put("538", ResManager.loadKDString("资管云-租赁管理专业分组", "LicenseGroupUtil_171", "bos-license-common", new Object[0]));
        licenseGroup.put("539", ResManager.loadKDString("资管云-资产管理专业分组", "LicenseGroupUtil_172", "bos-license-common", new Object[0]));
        licenseGroup.put("540", ResManager.loadKDString("资管云-资产地图专业分组", "LicenseGroupUtil_173", "bos-license-common", new Object[0]));
        licenseGroup.put("541", ResManager.loadKDString("物业云-缴费云小程序专业分组", "LicenseGroupUtil_174", "bos-license-common", new Object[0]));
        licenseGroup.put("542", ResManager.loadKDString("物业云-票据管理专业分组", "LicenseGroupUtil_175", "bos-license-common", new Object[0]));
        licenseGroup.put("543", ResManager.loadKDString("物业云-开票服务专业分组", "LicenseGroupUtil_176", "bos-license-common", new Object[0]));
        licenseGroup.put("544", ResManager.loadKDString("资管云-电子合同专业分组", "LicenseGroupUtil_177", "bos-license-common", new Object[0]));

        licenseGroup.put("545",ResManager.loadKDString("久其报表机器人", "LicenseGroupUtil_178", "bos-license-common", new Object[0]));
        licenseGroup.put("546",ResManager.loadKDString("共享智能审核助手", "LicenseGroupUtil_179", "bos-license-common", new Object[0]));
        licenseGroup.put("549",ResManager.loadKDString("多活与灾备服务", "LicenseGroupUtil_180", "bos-license-common", new Object[0]));
        licenseGroup.put("550",ResManager.loadKDString("考勤与假期管理应用分组","LicenseGroupUtil_198", "bos-license-common",new Object[0]));
        licenseGroup.put("552",ResManager.loadKDString("企业微信集成分组","LicenseGroupUtil_182", "bos-license-common",new Object[0]));
        licenseGroup.put("553",ResManager.loadKDString("税企直连", "LicenseGroupUtil_183", "bos-license-common", new Object[0]));
        licenseGroup.put("554",ResManager.loadKDString("智能协同云", "LicenseGroupUtil_184", "bos-license-common", new Object[0]));
        licenseGroup.put("555",ResManager.loadKDString("协同审批收发文", "LicenseGroupUtil_185", "bos-license-common", new Object[0]));
        licenseGroup.put("556",ResManager.loadKDString("APP定制服务", "LicenseGroupUtil_186", "bos-license-common", new Object[0]));
        licenseGroup.put("557",ResManager.loadKDString("智能结算机器人", "LicenseGroupUtil_187", "bos-license-common", new Object[0]));
        licenseGroup.put("558",ResManager.loadKDString("翻译服务云", "LicenseGroupUtil_188", "bos-license-common", new Object[0]));

        licenseGroup.put("574", ResManager.loadKDString("地产成本数据迁移特性分组", "LicenseGroupUtil_189", "bos-license-common", new Object[0]));
        licenseGroup.put("575", ResManager.loadKDString("地产生态一体机特性分组", "LicenseGroupUtil_190", "bos-license-common", new Object[0]));
        licenseGroup.put("576", ResManager.loadKDString("地产生态在线开盘特性分组", "LicenseGroupUtil_191", "bos-license-common", new Object[0]));
        licenseGroup.put("577", ResManager.loadKDString("建筑材料公司采购专业分组", "LicenseGroupUtil_192", "bos-license-common", new Object[0]));
        licenseGroup.put("578", ResManager.loadKDString("建筑挣值成本特性分组", "LicenseGroupUtil_193", "bos-license-common", new Object[0]));
        licenseGroup.put("579", ResManager.loadKDString("建筑采购移动应用特性分组", "LicenseGroupUtil_194", "bos-license-common", new Object[0]));
        licenseGroup.put("580",ResManager.loadKDString("薪酬管理应用分组","LicenseGroupUtil_199", "bos-license-common", new Object[0]));
        licenseGroup.put("582",ResManager.loadKDString("人才发展应用分组","LicenseGroupUtil_200", "bos-license-common", new Object[0]));
        licenseGroup.put("583",ResManager.loadKDString("人才供应应用分组","LicenseGroupUtil_201", "bos-license-common", new Object[0]));
        licenseGroup.put("584",ResManager.loadKDString("招聘服务直通车高级特性分组","LicenseGroupUtil_202", "bos-license-common", new Object[0]));
        licenseGroup.put("585",ResManager.loadKDString("资管云-支出合同专业分组","LicenseGroupUtil_203", "bos-license-common", new Object[0]));



        // Each id put above is removed in exactly one branch. Only "12", "442" and "554" are
        // removed for type "2", so those three end up in the type "1" map and every other id put
        // here ends up in the type "2" map.
        if ("1".equals(groupType)) {
            licenseGroup.remove("11");
            licenseGroup.remove("441");
            licenseGroup.remove("501");
            licenseGroup.remove("502");
            licenseGroup.remove("503");
            licenseGroup.remove("504");
            licenseGroup.remove("505");
            licenseGroup.remove("506");
            licenseGroup.remove("507");
            licenseGroup.remove("508");
            licenseGroup.remove("509");
            licenseGroup.remove("510");
            licenseGroup.remove("511");
            licenseGroup.remove("512");
            licenseGroup.remove("513");
            licenseGroup.remove("517");
            licenseGroup.remove("518");
            licenseGroup.remove("519");
            licenseGroup.remove("521");
            licenseGroup.remove("522");
            licenseGroup.remove("523");
            licenseGroup.remove("524");
            licenseGroup.remove("525");
            licenseGroup.remove("526");
            licenseGroup.remove("527");
            licenseGroup.remove("528");
            licenseGroup.remove("529");
            licenseGroup.remove("530");
            licenseGroup.remove("531");
            licenseGroup.remove("532");
            licenseGroup.remove("533");
            licenseGroup.remove("534");
            licenseGroup.remove("535");
            licenseGroup.remove("536");
            licenseGroup.remove("537");
            licenseGroup.remove("538");
            licenseGroup.remove("539");
            licenseGroup.remove("540");
            licenseGroup.remove("541");
            licenseGroup.remove("542");
            licenseGroup.remove("543");
            licenseGroup.remove("544");
            licenseGroup.remove("430");
            licenseGroup.remove("427");
            licenseGroup.remove("8");
            licenseGroup.remove("21");
            licenseGroup.remove("428");
            licenseGroup.remove("545");
            licenseGroup.remove("546");
            licenseGroup.remove("549");
            licenseGroup.remove("550");
            licenseGroup.remove("552");
            licenseGroup.remove("553");
            licenseGroup.remove("555");
            licenseGroup.remove("556");
            licenseGroup.remove("557");
            licenseGroup.remove("558");
            licenseGroup.remove("574");
            licenseGroup.remove("575");
            licenseGroup.remove("576");
            licenseGroup.remove("577");
            licenseGroup.remove("578");
            licenseGroup.remove("579");
            licenseGroup.remove("580");
            licenseGroup.remove("582");
            licenseGroup.remove("583");
            licenseGroup.remove("584");
            licenseGroup.remove("585");
        }else  if ("2".equals(groupType)) {
            // These three ids stay in the type "1" map, matching where V4 had placed "12" and
            // "442".
            licenseGroup.remove("12");
            licenseGroup.remove("442");
            licenseGroup.remove("554");
        }
    }

    /**
     * 查询各授权分组在用授权数
     *
     * @param groupIds 所有授权分组ID
     * @return key=授权分组ID, value=在用授权数
     */
    public static Map<Long, Integer> getCurAccountAssignByGroupIds(List<String> groupIds) {
        // Null or empty input returns an immutable empty map without querying, which also avoids
        // sending an empty IN list to the database.
        if(groupIds == null || groupIds.isEmpty()){
            return Collections.emptyMap();
        }
        // Counts only rows with fsyncstatus '1', one result row per group id.
        StringBuilder sql = new StringBuilder("SELECT fgroupid, count(1) fcount FROM T_LIC_USERLICENSEGROUP WHERE fsyncstatus = '1' AND fgroupid IN ");
        StringBuilder param = new StringBuilder();
        param.append('(');
        //分组ID以参数方式传入
        param.append(String.join(",", Collections.nCopies(groupIds.size(), "?")));
        param.append(')');
        sql.append(param);
        sql.append(" GROUP BY fgroupid");
        // Each id must be a decimal long; Long.valueOf throws NumberFormatException for anything
        // else, before the query runs.
        Object[] params = groupIds.stream().map(Long::valueOf).toArray();
        // Groups with no counted rows are absent from the map rather than mapped to 0, so callers
        // should read a missing key as zero.
        return DB.query(DBRoute.base, sql.toString(), params, rs -> {
            Map<Long, Integer> result = new HashMap<>(16);
            while (rs.next()) {
                result.put(rs.getLong("fgroupid"), rs.getInt("fcount"));
            }
            return result;
        });
    }

    /**
     * Collects ids of groups whose isvprodnumber matches a t_lic_isvprod row with an isv number
     * outside the two values excluded in the query. Results go into a List, so a group matched by
     * several isvprod rows appears once per match.
     */
    public static List<Long> getAllIsvGroupId() {
        List<Long> arrayList = new ArrayList<>(16);
        try {
            DataSet isvGroupIds = DB.queryDataSet("QUERY_ISV_GROUP_ID", DBRoute.base,
                    "select lg.fid groupId from t_lic_group lg join t_lic_isvprod li on lg.fisvprodnumber  = li.fprodnumber where li.fisvnumber not in ('kingdee','kdxk') ");
            try {
                for (Row row : isvGroupIds) {
                    Long groupId = row.getLong("groupId");
                    // Rows with a null id are skipped instead of adding null to the list.
                    if (null != groupId) {
                        arrayList.add(groupId);
                    }
                }
            } finally {
                // Closed in finally so the DataSet is released even when iteration throws.
                if (isvGroupIds != null) {
                    isvGroupIds.close();
                }
            }
        } catch (Exception e) {
            // Errors are logged and the ids read before the failure are returned; no exception
            // leaves this method.
            logger.error("getAllIsvGroupId:"+e);
        }
        return arrayList;
    }
}
