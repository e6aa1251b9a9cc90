/*
 * Handles crashes for the whole process: once init runs, the single eagerly created instance
 * becomes the default uncaught exception handler and keeps the handler it replaced. On a crash it
 * logs the throwable through LogUtil, turns the message and stack traces into text, wraps that in
 * a header and footer and appends it to a file in the crash directory. It then passes the crash on
 * to the replaced handler. init must be called before a crash for any of this to happen.
 */
package com.jaltetro.common.debug;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public class UncatchExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static UncatchExceptionHandler instance = new UncatchExceptionHandler();
    private Context mContext;

    //系统默认处理机制
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    //只有通过getInstance方法才能获取实例对象
    private UncatchExceptionHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static UncatchExceptionHandler getInstance() {
        return instance;
    }


    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(Context context) {
        mContext = context;
        //获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        //设置该UncatchExceptionHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        // The log is written before the replaced handler runs; when there was none, this method
        // just returns.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }


    /**
     * 自定义错误处理：记录异常并保存崩溃日志
     *
     * @param ex 未捕获的异常
     * @return 总是返回true
     */
    private boolean handleException(Throwable ex) {
        // A null throwable is skipped without logging or writing a file.
        if (ex == null) {
            return true;
        }

        LogUtil.w("以下异常信息导致程序崩溃:\n");
        LogUtil.w(ex);

        Writer info = null;
        PrintWriter printWriter = null;
        try {
            info = new StringWriter();
            printWriter = new PrintWriter(info);
            // A null message is written as the text "null", since Writer.append does that for a
            // null sequence.
            printWriter.append(ex.getMessage());
            ex.printStackTrace(printWriter);
            Throwable cause = ex.getCause();
            // Walks the cause chain until getCause returns null, printing each cause's trace in
            // turn.
            while (cause != null) {
                cause.printStackTrace(printWriter);
                cause = cause.getCause();
            }
            String result = buildCrashLog(info.toString());
            saveCrashLog2File(result);
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            try {
                if (printWriter != null)
                    printWriter.close();
                if (info != null)
                    info.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private void saveCrashLog2File(String result) {
        // The name comes from LogUtil.logFileName, so crashes in one run append to a single file
        // named like the ordinary log one directory up.
        final File file = new File(LogUtil.targetCrashDirectory, LogUtil.logFileName);
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            // Failures to create the folder or file are only printed, and the write below is still
            // attempted.
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        OutputStreamWriter writer = null;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file, true);
            writer = new OutputStreamWriter(out, "utf-8");
            writer.write(result);
            writer.flush();
            out.flush();
        } catch (Exception e) {
            LogUtil.w(e);
        } finally {
            try {
                if (writer != null)
                    writer.close();
                if (out != null)
                    out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private String buildCrashLog(String state) {
        StringBuilder craseLog = new StringBuilder();

        // The output is "#" plus the log file name, a runtime header line, the trace text, then an
        // activity-stack header and "#end".
        craseLog.append("#")
                .append(LogUtil.logFileName)
                .append("\n#-------AndroidRuntime-------\n")
                .append(state)
                .append("\n#-------activity_stack-------\n#end");

        return craseLog.toString();
    }

}
