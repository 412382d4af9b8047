/*
 * Declares no methods, so implementing it requires nothing of a class.
 */
package app.api;

public interface SystemApi {
}
