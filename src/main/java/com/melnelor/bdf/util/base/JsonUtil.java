/*
 * Tells a JSON array from other JSON text by a leading bracket after trimming; null gives false.
 */
package com.melnelor.bdf.util.base;

public class JsonUtil {

    public static boolean isArray(String json) {
        return json != null && json.trim().startsWith("[");
    }
}
