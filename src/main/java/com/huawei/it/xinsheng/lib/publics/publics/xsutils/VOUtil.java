package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe reads and writes for bean fields: a null String becomes "", a null list an empty one.
 */
public class VOUtil {
    public static String get(String value) {
        return value == null ? "" : value;
    }

    public static int get(int value) {
        return value;
    }

    public static long get(long value) {
        return value;
    }

    public static boolean get(boolean value) {
        return value;
    }

    public static <T> ArrayList<T> get(List<T> value) {
        if (value == null) {
            return new ArrayList<T>();
        }
        return value instanceof ArrayList ? (ArrayList<T>) value : new ArrayList<T>(value);
    }

    public static <T> T get(T value) {
        return value;
    }
}
