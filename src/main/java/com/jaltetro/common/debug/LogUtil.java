package com.jaltetro.common.debug;

import android.util.Log;

import com.jaltetro.common.util.TimeUtils;

import java.io.File;
import java.text.SimpleDateFormat;

/**
 * A utility class to send logs to system output. This class acts as a
 * light-weight decorated implementation of system log utility.
 */
public class LogUtil {
    private static final boolean LOG_FLAG = true;
    private static final boolean TOTAL_LOG_FLAG = true;
    /**
     * Mutable, and each logging call reads it at call time, so changing it takes effect at once.
     */
    public static boolean LOG_2_FILE = true;
    protected static final String TAG = "DANNY_LOG_TAG";
    /**
     * Copied once at class initialisation and never follows later changes to LOG_2_FILE.
     */
    public static final boolean SHOW_DEBUG = LOG_2_FILE;
    static final SimpleDateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
            "yyyy_MM_dd_HH_mm_ss");
    public static final File targetDirectory = new File("/sdcard/BLE_LOG/");
    static final File targetCrashDirectory = new File("/sdcard/BLE_LOG/crash/");

    /**
     * Fixed at class load, so one process run writes to a single file named with the pattern above
     * plus ".txt". The crash handler and the float view reuse this name.
     */
    public static String logFileName = TimeUtils
            .getCurrentTimeInString(DEFAULT_DATE_FORMAT) + ".txt";

    static {
        KLog.init(true);
    }

    /**
     * buildMessage must be called directly from these public methods. If it is moved into a
     * helper, the frame read at a fixed depth becomes a different one.
     */
    public static void v(final String msg) {
        KLog.v(TAG, buildMessage(msg));
        if (LOG_2_FILE)
            KLog.file(TAG, targetDirectory, logFileName, buildMessage(msg));
    }

    /**
     * Send a VERBOSE log message.
     *
     * @param msg Message to send to log.
     * @param thr error to send to log.
     */
    public static void v(final String msg, final Throwable thr) {
        // The stack trace is appended right after the message with no separator.
        final String message = buildMessage(msg) + Log.getStackTraceString(thr);
        KLog.v(TAG, message);
        if (LOG_2_FILE)
            KLog.file(TAG, targetDirectory, logFileName, message);
    }

    /**
     * Send a DEBUG log message.
     *
     * @param msg Message to send to log.
     */
    public static void d(final String msg) {
        KLog.d(TAG, buildMessage(msg));
        if (LOG_2_FILE)
            KLog.file(TAG, targetDirectory, logFileName, buildMessage(msg));
    }

    /**
     * Send a DEBUG log message wiht error info
     *
     * @param msg Message to send to log.
     * @param thr error to send to log.
     */
    public static void d(final String msg, final Throwable thr) {
        final String message = buildMessage(msg) + Log.getStackTraceString(thr);
        KLog.d(TAG, message);
        if (LOG_2_FILE)
            KLog.file(TAG, targetDirectory, logFileName, message);
    }

    /**
     * Send a INFO log message.
     *
     * @param msg Message to send to log.
     */
    public static void i(final String msg) {
        KLog.i(TAG, buildMessage(msg));
        if (LOG_2_FILE)
            KLog.file(TAG, targetDirectory, logFileName, buildMessage(msg));
    }

    /**
     * Send a INFO log message wiht error info
     *
     * @param msg Message to send to log.
     * @param thr error to send to log.
     */
    public static void i(final String msg, final Throwable thr) {
        final String message = buildMessage(msg) + Log.getStackTraceString(thr);
        KLog.i(TAG, message);
        if (LOG_2_FILE)
            KLog.file(TAG, targetDirectory, logFileName, message);
    }

    /**
     * Send an ERROR log message.
     *
     * @param msg Message to send to log.
     */
    public static void e(final String msg) {
        KLog.e(TAG, buildMessage(msg));
        if (LOG_2_FILE)
            KLog.file(TAG, targetDirectory, logFileName, buildMessage(msg));
    }

    /**
     * Send a WARN log message
     *
     * @param msg Message to send to log.
     */
    public static void w(final String msg) {
        KLog.w(TAG, buildMessage(msg));
        if (LOG_2_FILE)
            KLog.file(TAG, targetDirectory, logFileName, buildMessage(msg));
    }

    /**
     * Send a WARN log message
     *
     * @param msg Message to send to log.
     * @param thr error to send to log.
     */
    public static void w(final String msg, final Throwable thr) {
        final String message = buildMessage(msg) + Log.getStackTraceString(thr);
        KLog.w(TAG, message);
        if (LOG_2_FILE)
            KLog.file(TAG, targetDirectory, logFileName, message);
    }

    /**
     * Send a WARN log message
     *
     * @param thr error to send to log.
     */
    public static void w(final Throwable thr) {
        // No caller prefix here, only the stack trace text.
        final String message = Log.getStackTraceString(thr);
        KLog.w(TAG, message);
        if (LOG_2_FILE)
            KLog.file(TAG, targetDirectory, logFileName, message);
    }

    /**
     * Send an ERROR log message wiht error info
     *
     * @param msg Message to send to log.
     * @param thr error to send to log.
     */
    public static void e(final String msg, final Throwable thr) {
        final String message = buildMessage(msg) + Log.getStackTraceString(thr);
        KLog.e(TAG, message);
        if (LOG_2_FILE)
            KLog.file(TAG, targetDirectory, logFileName, message);
    }

    /**
     * Build message for logging. Message Format: Tid[{thread ID}][ ({file
     * name}:{line number})#{method name} ] {message}
     *
     * @param msg the actual message to be logged
     * @return The processed message for logging format.
     */
    protected static String buildMessage(final String msg) {
        try {
            final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // A fixed number of frames is counted from getStackTrace up to the code that called
            // the logging method. The count only holds for the current call depth.
            final int index = 5;
            final String tid = String.format("Tid[%s]", String.valueOf(Thread.currentThread().getId()));
            final String className = stackTrace[index].getFileName();
            final String methodName = stackTrace[index].getMethodName();
            final int lineNumber = stackTrace[index].getLineNumber();
            // Capitalises the first letter, so "onCreate" becomes "OnCreate".
            String methodNameShort = methodName.substring(0, 1).toUpperCase()
                    + methodName.substring(1);
            // Result shape: "Tid[12][ (Main.java:40)#OnCreate ] msg".
            StringBuilder stringBuilder = new StringBuilder(tid);
            stringBuilder.append("[ ");
            stringBuilder.append("(").append(className).append(":").append(lineNumber).append(")");

            stringBuilder.append("#")
                    .append(methodNameShort)
                    .append(" ] ")
                    .append(msg);

            return stringBuilder.toString();
        } catch (Exception e) {
            // A stack shorter than the index or an empty method name lands here, so building a
            // message never throws.
            return  " [unknow] " + msg;
        }
    }

}
