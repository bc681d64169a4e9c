/*
 * Sends leveled messages to Android's Log.println and keeps a threshold that isLoggable compares
 * against; the print methods do not check it themselves, so filtering is up to the caller. Every
 * caller tag gets the instance tag put in front of it, and the three-argument error adds the
 * throwable's stack trace to the message. One shared instance is created eagerly and is reached
 * through the public field or getInstance.
 */
package app.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AndroidLogger implements LogSink {
    /**
     * Created when the class loads; getInstance returns this same object.
     */
    public static final AndroidLogger instance = new AndroidLogger();
    /**
     * Lowest priority that isLoggable accepts. 5 equals Log.WARN, so by default DEBUG (3) is
     * refused while WARN (5) and ERROR (6) pass.
     */
    private int level = 5;
    /**
     * Put in front of every caller tag by withTag, so with this default the caller tag "Net"
     * becomes "unknown:Net".
     */
    private String tag = "unknown";

    /**
     * Receives the caller's tag, not the log text (see print). When the instance tag is null, the
     * caller tag passes through unchanged.
     */
    private String withTag(final String message) {
        if (tag != null) {
            return tag + ":" + message;
        }
        return message;
    }

    private static String appendThrowable(String message, Throwable throwable) {
        return message + "\n" + stackTraceOf(throwable);
    }

    private static String stackTraceOf(Throwable throwable) {
        // A null throwable gives an empty trace, so the error text then ends with a bare newline.
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Private so that the eager instance is the only one.
     */
    private AndroidLogger() {
    }

    public static AndroidLogger getInstance() {
        return instance;
    }

    /**
     * The tag parameter hides the field, so withTag joins the field prefix with this caller tag.
     */
    private void print(int priority, String tag, String msg) {
        Log.println(priority, withTag(tag), msg);
    }

    private void printThrowable(int priority, String tag, String msg, Throwable throwable) {
        Log.println(priority, withTag(tag), appendThrowable(msg, throwable));
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void info(String tag, String msg) {
        // Info messages are written at VERBOSE priority.
        print(Log.VERBOSE, tag, msg);
    }

    @Override
    public void warn(String tag, String msg) {
        print(Log.WARN, tag, msg);
    }

    @Override
    public boolean isLoggable(int level) {
        // True when the asked priority is at or above the threshold. With level 5, isLoggable(6)
        // is true and isLoggable(3) is false.
        return this.level <= level;
    }

    @Override
    public void debug(String tag, String msg) {
        print(Log.DEBUG, tag, msg);
    }

    @Override
    public void error(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    @Override
    public void error(String tag, String msg, Throwable throwable) {
        printThrowable(Log.ERROR, tag, msg, throwable);
    }
}
