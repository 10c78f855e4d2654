/*
 * Loads license User records (id, number, user name, name, email, phone, enable and forbidden
 * flags) from the bos_user entity for a set of user ids. The batched method splits the ids into
 * groups that BigCollHandleUtil sizes for a batch size of 5000. Each group runs through
 * QueryUserInfo on a shared five-thread pool, with a CountDownLatch passed to every task, and the
 * futures' lists are concatenated once the latch opens. The other method does a single direct
 * query.
 */
package kd.bos.license.util;

import com.tongtech.backport.java.util.Collections;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.license.bean.User;
import kd.bos.license.callable.QueryUserInfo;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.threads.ThreadPool;
import kd.bos.threads.ThreadPools;

/**
 * 用户信息工具类
 */
public class UserUtil {

    private static Log logger = LogFactory.getLog(UserUtil.class);
    private static ThreadPool pool = ThreadPools.newFixedThreadPool("Lic_UserUtil_Pool", 5);

    /**
     * 多线程分批查询(每批5000条)
     * 按用户ids查询用户信息
     *
     * @param userIdSet 用户IDs
     * @return 用户信息
     */
    public static List<User> getUserListBySet(Set<Long> userIdSet) {
        if (CollectionUtils.isEmpty(userIdSet)) {
            return Collections.emptyList();
        }

        List<User> list = new ArrayList<>(userIdSet.size());
        List<Future<List<User>>> futureList;
        try {
            int subSize = BigCollHandleUtil.getBatchCount(5000, userIdSet.size());
            // The latch count equals the batch count and every task gets the latch, so await
            // continues only after that many countdowns.
            final CountDownLatch countDownLatch = new CountDownLatch(subSize);
            futureList = new ArrayList<>(subSize);

            List<List<Long>> listAvg = BigCollHandleUtil.averageAssign(new ArrayList<>(userIdSet), subSize);

            for (int i = 0; i < listAvg.size(); i++) {
                List<Long> userIds = listAvg.get(i);
                Future<List<User>> oneList = pool.submit(new QueryUserInfo(new HashSet<>(userIds), countDownLatch));
                futureList.add(oneList);
            }

            // 保证以上子线程全部执行完毕下面的主线程才会向下执行，
            countDownLatch.await();

            // The result follows batch order, not input order, and ids with no user contribute
            // nothing; any failure is logged and gives an empty list.
            for (Future<List<User>> listFuture : futureList) {
                list.addAll(listFuture.get());
            }

            return list;
        } catch (Exception e) {
            logger.warn("UserUtil.getUserListBySet error", e);
            return Collections.emptyList();
        }

    }

    public static List<User> getUserInfoByIds(Set<Long> userIdSet) {
        if (CollectionUtils.isEmpty(userIdSet)) {
            return Collections.emptyList();
        }

        List<User> list = new ArrayList<>(userIdSet.size());

        // One query with an in filter on id; an exception propagates to the caller, and
        // try-with-resources closes the DataSet.
        try (DataSet dataSet = QueryServiceHelper.queryDataSet("UserUtil.getUserInfoByIds", "bos_user",
                "id, number, phone, email, username,name, isforbidden,enable", new QFilter[]{new QFilter("id", "in", userIdSet)}, "")) {
            while (dataSet.hasNext()) {
                Row row = dataSet.next();
                list.add(new User(row.getLong("id"), row.getString("number"), row.getString("username"),
                        row.getString("name"), row.getString("email"), row.getString("phone"), row.getBoolean("enable"), row.getBoolean("isforbidden")));
            }
        }

        return list;
    }

}
