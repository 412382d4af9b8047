/*
 * Writes log lines to the Android log at WARN level and puts its own tag in front of each caller's
 * tag. A shared instance is kept in INSTANCE.
 */
package app.log;

import android.util.Log;

public class AndroidLogPrinter implements LogPrinter {
    public String tag;
    public int minLevel;
    public static final AndroidLogPrinter INSTANCE = new AndroidLogPrinter();

    public static AndroidLogPrinter getInstance() {
        return INSTANCE;
    }

    public AndroidLogPrinter() {
        this.minLevel = Log.WARN;
        this.tag = "unknown";
    }

    @Override
    public boolean isLoggable(int level) {
        // Levels at or above the minimum pass, and the minimum is WARN by default.
        return (this.minLevel <= level);
    }

    public final String prefixTag(String tag) {
        if (this.tag != null) {
            // With the default tag, a tag of "Main" becomes "unknown:Main".
            return this.tag + ":" + tag;
        }
        return tag;
    }

    public final void printLog(int level, String tag, String message) {
        Log.println(level, prefixTag(tag), message);
    }

    @Override
    public void println(String tag, String content) {
        printLog(Log.WARN, tag, content);
    }
}
