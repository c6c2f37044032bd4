/*
 * Converts loosely typed values to int or String, returning a fallback instead of throwing.
 */
package app.util;

public class ObjectUtils {
    /**
     * Numeric boxes are truncated by intValue, so 3.9 gives 3 and a Long of 4294967297 keeps its
     * low 32 bits, giving 1. Other objects go through Integer.parseInt on toString, so "3.5" or
     * "abc" is caught and gives 0, as does null.
     */
    public static int toInt(Object obj) {
        int result = 0;
        if (obj != null) {
            try {
                if (obj instanceof Integer) {
                    result = ((Integer) obj).intValue();
                } else if (obj instanceof Double) {
                    result = ((Double) obj).intValue();
                } else if (obj instanceof Float) {
                    result = ((Float) obj).intValue();
                } else if (obj instanceof Short) {
                    result = ((Short) obj).intValue();
                } else if (obj instanceof Long) {
                    result = ((Long) obj).intValue();
                } else {
                    result = Integer.parseInt(obj.toString());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public static String toStringOrEmpty(Object obj) {
        return toStringOrDefault(obj, "");
    }

    /**
     * Null and the empty string both give def, while whitespace such as " " is returned as it is.
     */
    public static String toStringOrDefault(Object obj, String def) {
        String result = null;
        try {
            if (obj instanceof String) {
                result = (String) obj;
            } else if (obj != null) {
                result = String.valueOf(obj);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result != null && !"".equals(result) ? result : def;
    }
}
