/*
 * Keeps one size-capped user-index map per account in a process-wide concurrent map keyed by the
 * current request context's account id; the getter returns null until that account's map is put,
 * and nothing here removes entries.
 */
package kd.bos.license.LocalCache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.bos.context.RequestContext;
import kd.bos.license.LocalCache.limit.FixedSizeMap;
import kd.bos.license.bean.UserIndex;

/**
 * 用户位图索引本地缓存，按数据中心（账套）存放，未放入前为null
 */
public class UserIndexLocalCache {

    private static final Map<String, FixedSizeMap<Long, UserIndex>> CACHE = new ConcurrentHashMap<>();

    public static FixedSizeMap<Long, UserIndex> getAllUserIndexs() {
        return CACHE.get(RequestContext.get().getAccountId());
    }

    public static void putAllUserIndexInfo(FixedSizeMap<Long, UserIndex> userIndexs) {
        CACHE.put(RequestContext.get().getAccountId(), userIndexs);
    }
}
