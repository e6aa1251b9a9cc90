/*
 * Checks LogUtil's file output through the running Robolectric application. A crash on another
 * thread must be appended to the crash file and then handed to the handler that was the default
 * before the app started. Log lines must reach the day's file only while LOG_2_FILE is set, and
 * must land in call order. Files are read back as UTF-8 text and polled, because a write is not
 * assumed to be finished when the log call returns.
 */
package com.jaltetro.common.debug;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/** The crash log that the app installs at its start, and the day's log file. */
@RunWith(RobolectricTestRunner.class)
public class LogFilesTest {

    /**
     * Returns an empty string for a file that does not exist yet, so callers can search it before
     * the first write.
     */
    private static String read(File file) throws IOException {
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    /**
     * Polls up to 100 times at 20 ms each, about two seconds, until the text shows. It returns the
     * last content either way and leaves any failure to the caller's asserts.
     */
    private static String waitForText(File file, String text) throws Exception {
        for (int i = 0; i < 100 && !read(file).contains(text); i++) {
            Thread.sleep(20);
        }
        return read(file);
    }

    @Test
    public void anUncaughtExceptionWritesTheCrashFileThenReachesThePreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // This recording handler is installed before onCreate, so the app's handler sees it as the
        // previous one and must pass the exception on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
        try {
            // the app starts with a handler already in place
            RuntimeEnvironment.getApplication().onCreate();
            String message = "crash-" + UUID.randomUUID();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException(message);
            });
            crashing.start();
            // join returns only after the thread has died, and the uncaught handler runs before
            // that, so the crash file is already written here.
            crashing.join();

            String crashLog = read(new File(LogUtil.targetCrashDirectory, LogUtil.logFileName));
            // lastIndexOf picks the entry for this run's unique message, because the crash file
            // can hold earlier entries. The later searches start from that point.
            int start = crashLog.lastIndexOf("#" + LogUtil.logFileName + "\n#-------AndroidRuntime-------\n" + message);
            assertTrue(start >= 0);
            assertTrue(crashLog.indexOf("IllegalStateException", start) > start);
            assertTrue(crashLog.indexOf("\n#-------activity_stack-------\n#end", start) > start);
            assertSame(IllegalStateException.class, handedOn[0].getClass());
        } finally {
            // Restores the default handler so later tests see neither the app's handler nor the
            // recorder.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void linesReachTheLogFileOnlyWhileLoggingToFile() throws Exception {
        File logFile = new File(LogUtil.targetDirectory, LogUtil.logFileName);
        // LOG_2_FILE is a static switch, so its old value is saved here and restored in finally.
        boolean logToFile = LogUtil.LOG_2_FILE;
        String kept = "kept-" + UUID.randomUUID();
        String dropped = "dropped-" + UUID.randomUUID();
        try {
            LogUtil.LOG_2_FILE = false;
            LogUtil.i(dropped);
            LogUtil.LOG_2_FILE = true;
            LogUtil.w(kept);
            int lines = 200;
            for (int i = 0; i < lines; i++) {
                LogUtil.d(kept + "-" + i);
            }
            // Waiting for the last numbered line, with its newline, means every earlier line is
            // already in the file if call order is kept.
            String log = waitForText(logFile, kept + "-" + (lines - 1) + "\n");
            // Each match takes the text from '] ' up to a newline, so a line is found whole and
            // kept-1 cannot match kept-10.
            assertTrue(log.contains("] " + kept + "\n"));
            assertFalse(log.contains(dropped));
            // lines land in call order
            for (int i = 1, previous = log.indexOf("] " + kept + "-0\n"); i < lines; i++) {
                int line = log.indexOf("] " + kept + "-" + i + "\n");
                // previous >= 0 also fails the test when the line numbered 0 is missing.
                assertTrue(previous >= 0 && line > previous);
                previous = line;
            }
        } finally {
            LogUtil.LOG_2_FILE = logToFile;
        }
    }
}
