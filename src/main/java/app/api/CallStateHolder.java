/*
 * Holds nested callback types; its ReportCallback interface declares no methods.
 */
package app.api;

public final class CallStateHolder {

    public interface ReportCallback {
    }
}
