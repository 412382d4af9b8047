/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import app.api.SystemApi;

public class ServerSystemApi implements SystemApi {
}
