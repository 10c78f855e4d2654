/*
 * Helpers for splitting large collections into batches.
 */
package kd.bos.license.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 大集合分批处理工具类
 */
public class BigCollHandleUtil {

    /**
     * 按每批数量计算批数，不足一批按一批计
     */
    public static int getBatchCount(int batchSize, int total) {
        // Ceiling division: 250 items at 100 per batch gives (250+99)/100 = 3, and zero items give
        // 0.
        return (total + batchSize - 1) / batchSize;
    }

    /**
     * 将集合平均分为n份，各份大小至多相差1
     */
    public static <T> List<List<T>> averageAssign(List<T> source, int n) {
        List<List<T>> result = new ArrayList<>(n);
        int size = source.size() / n;
        int remainder = source.size() % n;
        int from = 0;
        for (int i = 0; i < n; i++) {
            // The first remainder parts take one extra item: 10 items in 3 parts give sizes 4, 3
            // and 3.
            int to = from + size + (i < remainder ? 1 : 0);
            result.add(new ArrayList<>(source.subList(from, to)));
            from = to;
        }
        return result;
    }
}
