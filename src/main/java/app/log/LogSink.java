/*
 * Logging contract: leveled message methods, an error variant with a throwable, and a threshold
 * set by setLevel and queried by isLoggable.
 */
package app.log;

public interface LogSink {
    void debug(String tag, String msg);

    void error(String tag, String msg);

    void error(String tag, String msg, Throwable throwable);

    void info(String tag, String msg);

    boolean isLoggable(int priority);

    void setLevel(int level);

    void warn(String tag, String msg);
}
