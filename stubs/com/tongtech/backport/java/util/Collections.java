// Stand-in for the backport library's Collections (com.tongtech.backport), which no registry serves.
package com.tongtech.backport.java.util;

import java.util.List;
import java.util.Map;

public class Collections {

    public static <T> List<T> emptyList() {
        return java.util.Collections.emptyList();
    }

    public static <K, V> Map<K, V> emptyMap() {
        return java.util.Collections.emptyMap();
    }
}
