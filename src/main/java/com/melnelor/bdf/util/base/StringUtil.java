/*
 * Blank tests for strings, where null, empty and whitespace-only text all count as blank.
 */
package com.melnelor.bdf.util.base;

public class StringUtil {

    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }
}
