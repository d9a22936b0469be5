// Stand-in for Mars xlog (com.tencent.mars.xlog) Log: formats a line and hands it to the LogImp in use (logcat until one is set).
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void log(int level, String tag, String msg);

        void appenderClose();
    }

    private static final LogImp CONSOLE = new LogImp() {
        @Override
        public void log(int level, String tag, String msg) {
            android.util.Log.println(level, tag, msg);
        }

        @Override
        public void appenderClose() {
        }
    };

    private static volatile LogImp logImp = CONSOLE;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void appenderClose() {
        logImp.appenderClose();
    }

    public static void v(String tag, String format, Object... args) {
        logImp.log(android.util.Log.VERBOSE, tag, format(format, args));
    }

    public static void d(String tag, String format, Object... args) {
        logImp.log(android.util.Log.DEBUG, tag, format(format, args));
    }

    public static void i(String tag, String format, Object... args) {
        logImp.log(android.util.Log.INFO, tag, format(format, args));
    }

    public static void e(String tag, String format, Object... args) {
        logImp.log(android.util.Log.ERROR, tag, format(format, args));
    }

    /**
     * Without arguments the text is taken as it is, so a '%' in a message is not read as a format.
     */
    private static String format(String format, Object... args) {
        if (args == null || args.length == 0) {
            return String.valueOf(format);
        }
        return String.format(format, args);
    }
}
