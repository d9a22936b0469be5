// Stand-in for Mars xlog (com.tencent.mars.xlog) Xlog: lines go to logcat and are appended to <logDir>/<namePrefix>_<yyyyMMdd>.xlog.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    /**
     * Levels here are android.util.Log's, so VERBOSE is 2, while the library's Xlog uses its own
     * scale, where LEVEL_VERBOSE is 0.
     */
    public static final int LEVEL_VERBOSE = android.util.Log.VERBOSE;
    public static final int AppednerModeAsync = 0;

    private static final char[] LEVEL_CHARS = {'?', '?', 'V', 'D', 'I', 'W', 'E', 'A'};

    private static int sLevel = LEVEL_VERBOSE;
    private static String sLogDir;
    private static String sNamePrefix;
    private static boolean sConsoleLogOpen;

    /**
     * Opens the file appender. Lines are written as they come (mode, cacheDir and pubKey are not used: no buffer, no encryption).
     */
    public static synchronized void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, String pubKey) {
        new File(logDir).mkdirs();
        sLevel = level;
        sLogDir = logDir;
        sNamePrefix = namePrefix;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        sConsoleLogOpen = isOpen;
    }

    @Override
    public void log(int level, String tag, String msg) {
        if (level < sLevel) {
            return;
        }
        if (sConsoleLogOpen) {
            android.util.Log.println(level, tag, msg);
        }
        write(level, tag, msg);
    }

    private static synchronized void write(int level, String tag, String msg) {
        if (sLogDir == null) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        File file = new File(sLogDir, sNamePrefix + "_" + day + ".xlog");
        // Each line is appended as plain text here, while the library writes .xlog files in a
        // compressed binary form that has to be decoded before it can be read.
        try (Writer writer = new FileWriter(file, true)) {
            writer.write("[" + LEVEL_CHARS[level] + "]["
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)
                    + "][" + tag + "] " + msg + "\n");
        } catch (IOException e) {
            android.util.Log.e("Xlog", "cannot write " + file, e);
        }
    }

    @Override
    public void appenderClose() {
        synchronized (Xlog.class) {
            sLogDir = null;
        }
    }
}
