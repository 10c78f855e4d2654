/*
 * Resolves license user index records, each holding a user id, a bitmap index and a ciphertext
 * from t_lic_userbitmapindex, looked up either by user id or by bitmap index. The two batched
 * lookups first serve what they can from the process-wide UserIndexLocalCache. The rest is split
 * into batches run through QueryUserIndex or QueryUserIdByIndex on a shared five-thread pool,
 * waiting on a CountDownLatch handed to every task. The futures' maps are merged into both the
 * result and the cache map, which is then stored back. The two remaining methods read the table
 * directly in one query each.
 */
package kd.bos.license.util;

import com.tongtech.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.SqlBuilder;
import kd.bos.license.LocalCache.UserIndexLocalCache;
import kd.bos.license.LocalCache.limit.FixedSizeMap;
import kd.bos.license.bean.UserIndex;
import kd.bos.license.callable.QueryUserIdByIndex;
import kd.bos.license.callable.QueryUserIndex;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;

/**
 * 用户位图索引工具类
 */
public class UserIndexUtil {

    private static Log logger = LogFactory.getLog(UserIndexUtil.class);
    /**
     * Shared by every caller in the process; at most five batch queries run at once.
     */
    private static ThreadPool pool = ThreadPools.newFixedThreadPool("Lic_UserIndex_Pool", 5);

    /**
     * 多线程分批查询(每批5000条)
     * 按用户ids查询用户密文索引数据
     *
     * @param userIdSet 用户IDs
     * @return 用户密文索引数据
     */
    public static Map<Long, UserIndex> getUserIndexListBySet(Set<Long> userIdSet) {
        if (CollectionUtils.isEmpty(userIdSet)) {
            return Collections.emptyMap();
        }

        int size = userIdSet.size();
        Map<Long, UserIndex> map = new HashMap<>(size);
        //查询本地缓存
        FixedSizeMap<Long, UserIndex> allUserIndexs = UserIndexLocalCache.getAllUserIndexs();
        // Starts as a copy of the request; each cache hit is removed here and added to the result,
        // so only misses go to the database.
        Set<Long> realUserIdSet = new HashSet<>(userIdSet);
        if (null != allUserIndexs && !CollectionUtils.isEmpty(allUserIndexs)) {
            for (Long userId : userIdSet) {
                UserIndex userIndex = allUserIndexs.get(userId);
                if (null == userIndex) {
                    continue;
                }
                realUserIdSet.remove(userId);
                map.put(userId, userIndex);
            }

        }
        // When every id was cached, the method returns without using the pool or writing the
        // cache.
        if (0 == realUserIdSet.size()) {
            return map;
        }

        if (null == allUserIndexs) {
            // With no cache map yet, a new one sized to the request is created to receive the
            // fetched entries.
            allUserIndexs = new FixedSizeMap<>(size);
        }

        List<Future<Map<Long, UserIndex>>> futureList;
        try {
            int subSize = BigCollHandleUtil.getBatchCount(5000, realUserIdSet.size());
            // The latch count equals the batch count, and each QueryUserIndex task receives the
            // latch, so await returns only after that many countdowns.
            final CountDownLatch countDownLatch = new CountDownLatch(subSize);
            futureList = new ArrayList<>(subSize);

            List<List<Long>> listAvg = BigCollHandleUtil.averageAssign(new ArrayList<>(realUserIdSet), subSize);

            for (int i = 0; i < listAvg.size(); i++) {
                List<Long> userIds = listAvg.get(i);
                Future<Map<Long, UserIndex>> oneList = pool.submit(new QueryUserIndex(new HashSet<Long>(userIds), countDownLatch));
                futureList.add(oneList);
            }

            // 保证以上子线程全部执行完毕下面的主线程才会向下执行，
            countDownLatch.await();

            // Futures are read in submission order; each fetched map goes into the result and into
            // the cache map before the cache map is stored.
            for (Future<Map<Long, UserIndex>> listFuture : futureList) {
                Map<Long, UserIndex> longUserIndexMap = listFuture.get();
                map.putAll(longUserIndexMap);
                allUserIndexs.putAll(longUserIndexMap);
            }

            //放入缓存
            UserIndexLocalCache.putAllUserIndexInfo(allUserIndexs);
            return map;
        } catch (Exception e) {
            // Any failure while batching, waiting or reading a future is logged and gives an empty
            // map, discarding cache hits already collected.
            logger.warn("UserIndexUtil.getUserIndexListBySet error", e);
            return Collections.emptyMap();
        }
    }

    public static Map<Long, UserIndex> getUserIndexInfoByIds(Set<Long> userIdSet) {
        if (CollectionUtils.isEmpty(userIdSet)) {
            return Collections.emptyMap();
        }

        Map<Long, UserIndex> map = new HashMap<>(userIdSet.size());

        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.append("select fid id,fbitmapindex bitmapindex,fciphertext  ciphertext from t_lic_userbitmapindex where ");
        sqlBuilder.appendIn("fid", new ArrayList<>(userIdSet));

        // Users without a row are absent from the map. A database error propagates to the caller,
        // and the DataSet is closed either way.
        try (DataSet dataSet = DB.queryDataSet("UserIndexUtil.getUserIndexInfoByIds", DBRoute.base, sqlBuilder)) {
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                map.put(row.getLong("id"), new UserIndex(row.getLong("id"), row.getInteger("bitmapindex"), row.getString("ciphertext")));
            }
        }

        return map;
    }

    public static Map<Long, UserIndex> getUserIdInfoByIndexs(Set<Integer> userIndex) {
        if (CollectionUtils.isEmpty(userIndex)) {
            return Collections.emptyMap();
        }

        Map<Long, UserIndex> map = new HashMap<>(userIndex.size());

        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.append("select fid id,fbitmapindex bitmapindex,fciphertext  ciphertext from t_lic_userbitmapindex where ");
        sqlBuilder.appendIn("fbitmapindex", new ArrayList<>(userIndex));

        // Same query filtered by bitmap index instead of id; the map is still keyed by user id.
        try (DataSet dataSet = DB.queryDataSet("UserIndexUtil.getUserIndexInfoByIds", DBRoute.base, sqlBuilder)) {
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                map.put(row.getLong("id"), new UserIndex(row.getLong("id"), row.getInteger("bitmapindex"), row.getString("ciphertext")));
            }
        }

        return map;
    }

    /**
     * 多线程分批查询(每批5000条)
     * 按用户索引查询用户ID
     *
     * @param userIndexs 用户索引
     * @return 用户索引与用户ID的映射
     */
    public static Map<Integer, Long> getUserIdListBySet(Set<Integer> userIndexs) {
        if (CollectionUtils.isEmpty(userIndexs)) {
            return Collections.emptyMap();
        }

        int size = userIndexs.size();
        Map<Integer, Long> map = new HashMap<>(size);
        Map<Long, UserIndex> results = new HashMap<>(size);
        //查询本地缓存
        FixedSizeMap<Long, UserIndex> allUserIndexs = UserIndexLocalCache.getAllUserIndexs();

        Set<Integer> realUserIndexSet = new HashSet<>(userIndexs);

        if (null != allUserIndexs && !CollectionUtils.isEmpty(allUserIndexs)) {
            // Every cached entry is scanned, so this step costs time in proportion to the cache
            // size rather than the request size.
            for (UserIndex userIndex : allUserIndexs.values()) {
                int index = userIndex.getIndex();
                if (userIndexs.contains(index)) {
                    map.put(index, userIndex.getUserId());
                    realUserIndexSet.remove(index);
                }
            }
        }
        if (0 == realUserIndexSet.size()) {
            return map;
        }

        if (null == allUserIndexs) {
            allUserIndexs = new FixedSizeMap<>(size);
        }

        List<Future<Map<Long, UserIndex>>> futureList;
        try {
            // Batches are built from every requested index, not only the cache misses, so indexes
            // already found in the cache are queried again.
            int subSize = BigCollHandleUtil.getBatchCount(5000, userIndexs.size());
            final CountDownLatch countDownLatch = new CountDownLatch(subSize);
            futureList = new ArrayList<>(subSize);

            List<List<Integer>> listAvg = BigCollHandleUtil.averageAssign(new ArrayList<>(userIndexs), subSize);

            for (int i = 0; i < listAvg.size(); i++) {
                List<Integer> userIndex = listAvg.get(i);
                Future<Map<Long, UserIndex>> oneList = pool.submit(new QueryUserIdByIndex(new HashSet<>(userIndex), countDownLatch));
                futureList.add(oneList);
            }

            // 保证以上子线程全部执行完毕下面的主线程才会向下执行，
            countDownLatch.await();

            for (Future<Map<Long, UserIndex>> listFuture : futureList) {
                Map<Long, UserIndex> longUserIndexMap = listFuture.get();
                results.putAll(longUserIndexMap);
                allUserIndexs.putAll(longUserIndexMap);
            }
            //放入缓存
            UserIndexLocalCache.putAllUserIndexInfo(allUserIndexs);

            if (!CollectionUtils.isEmpty(results)) {
                for (UserIndex userIndex : results.values()) {
                    // Fetched entries are re-keyed from user id to bitmap index; if two users
                    // share an index, the one read later replaces the earlier.
                    map.put(userIndex.getIndex(), userIndex.getUserId());
                }
            }

            return map;
        } catch (Exception e) {
            // Any failure is logged and gives an empty map, discarding the cache hits already
            // collected.
            logger.warn("UserIndexUtil.getUserIdListBySet error", e);
            return Collections.emptyMap();
        }

    }

}
