/*
 * Insertion-ordered map that drops its oldest entry once an insert takes it past maxSize.
 */
package kd.bos.license.LocalCache.limit;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 定长Map：超出容量时最早放入的条目先移出
 */
public class FixedSizeMap<K, V> extends LinkedHashMap<K, V> {

    private static final long serialVersionUID = 1L;

    private final int maxSize;

    public FixedSizeMap(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // LinkedHashMap asks this after each insert: with maxSize 2, a third put makes size 3 and
        // the first key is removed.
        return size() > maxSize;
    }
}
