/*
 * Holds nested callback types; its LoginCallback interface declares no methods.
 */
package app.api;

public final class AppCallbacks {

    public interface LoginCallback {
    }
}
