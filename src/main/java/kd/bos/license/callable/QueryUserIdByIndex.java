/*
 * Callable that resolves one batch of bitmap index positions to user index records, run alongside
 * sibling tasks that share one latch. The finally block counts the latch down whether the lookup
 * returns or throws, so a failed batch still releases its share of the latch.
 */
package kd.bos.license.callable;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import kd.bos.license.bean.UserIndex;
import kd.bos.license.util.UserIndexUtil;

/**
 * 按位图索引查询一批用户，结束时（包括异常）计数一次
 */
public class QueryUserIdByIndex implements Callable<Map<Long, UserIndex>> {

    private final Set<Integer> userIndexs;
    private final CountDownLatch latch;

    public QueryUserIdByIndex(Set<Integer> userIndexs, CountDownLatch latch) {
        this.userIndexs = userIndexs;
        this.latch = latch;
    }

    @Override
    public Map<Long, UserIndex> call() {
        try {
            return UserIndexUtil.getUserIdInfoByIndexs(userIndexs);
        } finally {
            latch.countDown();
        }
    }
}
