/*
 * Static logging front end that passes each call to one LogSink, the AndroidLogger singleton,
 * after asking it whether the call's priority passes the threshold. Because that check comes
 * first, the format variants build their string only when DEBUG is enabled. The class-based
 * overloads use the class's simple name as the tag, and verbose messages go to the sink's info
 * method.
 */
package app.log;

import android.util.Log;

public class LogUtil {
    /**
     * Fixed when the class loads, so setLevel changes the threshold of the shared AndroidLogger
     * singleton for every user of it.
     */
    private static LogSink impl = AndroidLogger.getInstance();

    private static String getTag(Class<?> cls) {
        return cls.getSimpleName();
    }

    private static String format(String fmt, Object... args) {
        // A null locale means no localization is applied, so numbers format the same way on every
        // device.
        return String.format(null, fmt, args);
    }

    public static void setLevel(int level) {
        impl.setLevel(level);
    }

    /**
     * With the default threshold of 5, this logs nothing.
     */
    public static void verbose(Class<?> cls, String format) {
        if (impl.isLoggable(Log.VERBOSE)) {
            impl.info(getTag(cls), format);
        }
    }

    public static void debug(String tag, String msg) {
        if (impl.isLoggable(Log.DEBUG)) {
            impl.debug(tag, msg);
        }
    }

    public static void debugFormat(String tag, String format, Object args1, Object args2) {
        if (impl.isLoggable(Log.DEBUG)) {
            impl.debug(tag, format(format, args1, args2));
        }
    }

    public static void debugFormat(String tag, String format, Object args1, Object args2, Object args3) {
        if (impl.isLoggable(Log.DEBUG)) {
            impl.debug(tag, format(format, args1, args2, args3));
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        if (impl.isLoggable(Log.ERROR)) {
            impl.error(tag, msg, throwable);
        }
    }

    /**
     * Lets callers skip building costly debug text when DEBUG would be dropped anyway.
     */
    public static boolean isDebugEnabled() {
        return impl.isLoggable(Log.DEBUG);
    }

    public static void debug(Class<?> cls, String format) {
        if (impl.isLoggable(Log.DEBUG)) {
            impl.debug(getTag(cls), format);
        }
    }

    public static void warn(String tag, String msg) {
        if (impl.isLoggable(Log.WARN)) {
            impl.warn(tag, msg);
        }
    }

    public static void error(Class<?> cls, String format) {
        if (impl.isLoggable(Log.ERROR)) {
            impl.error(getTag(cls), format);
        }
    }

    public static void error(String tag, String msg) {
        if (impl.isLoggable(Log.ERROR)) {
            impl.error(tag, msg);
        }
    }
}
