/*
 * Callable that loads user rows for one batch of ids; counting the latch down in finally lets a
 * caller awaiting all batches go on even if this batch throws.
 */
package kd.bos.license.callable;

import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import kd.bos.license.bean.User;
import kd.bos.license.util.UserUtil;

/**
 * 查询一批用户信息，结束时（包括异常）计数一次
 */
public class QueryUserInfo implements Callable<List<User>> {

    private final Set<Long> userIds;
    private final CountDownLatch latch;

    public QueryUserInfo(Set<Long> userIds, CountDownLatch latch) {
        this.userIds = userIds;
        this.latch = latch;
    }

    @Override
    public List<User> call() {
        try {
            return UserUtil.getUserInfoByIds(userIds);
        } finally {
            latch.countDown();
        }
    }
}
