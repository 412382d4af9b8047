/*
 * Output target for Logger: a level check and a line printer.
 */
package app.log;

public interface LogPrinter {

    boolean isLoggable(int level);

    void println(String tag, String message);
}
