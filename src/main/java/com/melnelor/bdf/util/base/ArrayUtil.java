/*
 * Null-safe emptiness checks for object arrays, where a null array counts as empty.
 */
package com.melnelor.bdf.util.base;

public class ArrayUtil {

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }
}
