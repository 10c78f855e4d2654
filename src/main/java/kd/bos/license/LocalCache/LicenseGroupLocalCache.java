/*
 * Holds each account's license group map in a process-wide concurrent map keyed by the current
 * request context's account id, so every method needs a context set first; the getter returns null
 * until a put runs, or after clear.
 */
package kd.bos.license.LocalCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.context.RequestContext;
import kd.bos.license.bean.LicenseGroupInfo;

/**
 * 授权分组本地缓存，按数据中心（账套）存放，未放入或清除后为null
 */
public class LicenseGroupLocalCache {

    private static final Map<String, Map<String, LicenseGroupInfo>> CACHE = new ConcurrentHashMap<>();

    public static Map<String, LicenseGroupInfo> getAllLicGroupInfo() {
        return CACHE.get(RequestContext.get().getAccountId());
    }

    public static void putAllLicenseGroupInfo(Map<String, LicenseGroupInfo> licenseGroupInfos) {
        CACHE.put(RequestContext.get().getAccountId(), licenseGroupInfos);
    }

    public static void clear() {
        CACHE.remove(RequestContext.get().getAccountId());
    }
}
