/*
 * Formats messages and sends them to a replaceable static printer at WARN level. Each line is
 * tagged with a given tag or with a class's simple name.
 */
package app.log;

import android.util.Log;

public class Logger {

    public static LogPrinter printer = AndroidLogPrinter.getInstance();

    public static void logForClass(Class<?> clazz, String format,
                                   Object... args) {
        // Skips formatting entirely when the printer rejects WARN.
        if (!printer.isLoggable(Log.WARN)) {
            return;
        }
        printer.println(getClassTag(clazz), formatMessage(format, args));
    }

    public static void logWithTag(String tag, String format, Object... args) {
        if (!printer.isLoggable(Log.WARN)) {
            return;
        }
        printer.println(tag, formatMessage(format, args));
    }

    public static String getClassTag(Class<?> clazz) {
        return clazz.getSimpleName();
    }

    public static String formatMessage(String format, Object... args) {
        // A null locale makes String.format apply no localization.
        return String.format(null, format, args);
    }

}
