/*
 * Static gate over android.util.Log: each method writes at info, debug or error level only while
 * printLog is true.
 */
package app.util;

import android.content.Context;
import android.util.Log;

/**
 * Log output of the kit; silent unless printLog is on (DorbeVioKit.init sets it from
 * DGKitConfig.isPrintLog).
 */
public class Logger {

    public static boolean printLog = false;

    public static void log(String tag, String msg) {
        if (printLog) {
            // String.valueOf logs a null message as "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void log(Context context, String msg) {
        // A null context logs under the tag "Logger"; otherwise the tag is the context's simple
        // class name, for example "ExampleHostActivity".
        log(null == context ? "Logger" : context.getClass().getSimpleName(), msg);
    }

    public static void debug(String tag, String msg) {
        if (printLog) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (printLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
