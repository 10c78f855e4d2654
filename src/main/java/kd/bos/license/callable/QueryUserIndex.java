/*
 * Callable that loads bitmap index records for one batch of user ids; the latch is counted down in
 * finally, so a waiter sees this batch finish even when the lookup throws, and on an executor the
 * exception surfaces through the task's Future.
 */
package kd.bos.license.callable;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import kd.bos.license.bean.UserIndex;
import kd.bos.license.util.UserIndexUtil;

/**
 * 按用户ID查询一批用户位图索引，结束时（包括异常）计数一次
 */
public class QueryUserIndex implements Callable<Map<Long, UserIndex>> {

    private final Set<Long> userIds;
    private final CountDownLatch latch;

    public QueryUserIndex(Set<Long> userIds, CountDownLatch latch) {
        this.userIds = userIds;
        this.latch = latch;
    }

    @Override
    public Map<Long, UserIndex> call() {
        try {
            return UserIndexUtil.getUserIndexInfoByIds(userIds);
        } finally {
            latch.countDown();
        }
    }
}
