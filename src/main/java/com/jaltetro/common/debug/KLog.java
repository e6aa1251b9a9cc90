package com.jaltetro.common.debug;

import android.util.Log;

import com.jaltetro.common.debug.klog.FileLog;

import java.io.File;

/**
 * Logcat output while shown (init), and lines appended to a log file through FileLog.
 */
public class KLog {

    private static boolean sShowLog = true;

    public static void init(boolean showLog) {
        sShowLog = showLog;
    }

    public static void v(String tag, String msg) {
        if (sShowLog) Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        if (sShowLog) Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (sShowLog) Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        if (sShowLog) Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (sShowLog) Log.e(tag, msg);
    }

    public static void file(String tag, File targetDirectory, String fileName, String msg) {
        FileLog.printFile(tag, targetDirectory, fileName, "[" + tag + "] ", msg);
    }
}
