package com.jaltetro.common.debug.klog;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileLog {
    private static final ExecutorService THREAD = Executors.newSingleThreadExecutor();

    /**
     * Writes msg on a background thread shared by all calls, so this returns before the file is
     * written and lines land in call order. A null
     * fileName gets a freshly generated name on every call, so each such call writes to its own
     * file.
     */
    public static void printFile(final String tag, final File targetDirectory, String fileName,
            final String headString, final String msg) {
        fileName = fileName == null ? getFileName() : fileName;
        // fileName is reassigned above, so the Runnable cannot capture it. This final copy is what
        // gets captured instead.
        final String targetfileName = fileName;
        THREAD.execute(new Runnable() {

            @Override
            public void run() {
                if (!save(targetDirectory, targetfileName, msg))
                    Log.e(tag, headString + "save log fails !");
            }
        });

    }

    private static boolean save(File dir, String fileName, String msg) {
        File file = new File(dir, fileName);
        BufferedWriter buf = null;
        FileWriter writer = null;

        try {
            if (!file.getParentFile().exists())
                file.getParentFile().mkdirs();
            if (!file.exists())
                file.createNewFile();
            // Opens the file in append mode, so each call adds one line to an existing file
            // instead of replacing it.
            writer = new FileWriter(file, true);
            buf = new BufferedWriter(writer);
            buf.append(msg);
            buf.newLine();
            return true;
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return false;
        } finally {
            try {
                if (buf != null)
                    buf.close();
                if (writer != null)
                    writer.close();
            } catch (IOException ioee) {
                ioee.printStackTrace();
            }
        }
    }

    /**
     * Adds a random 0 to 9999 to the current millis and drops the first four digits. A 13-digit
     * sum therefore keeps its last 9 digits, as in "KLog_<9 digits>.txt".
     */
    private static String getFileName() {
        Random random = new Random();
        return "KLog_"
                + Long.toString(System.currentTimeMillis() + random.nextInt(10000)).substring(4)
                + ".txt";
    }
}
