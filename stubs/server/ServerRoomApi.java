/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import app.api.RoomApi;

public class ServerRoomApi implements RoomApi {
}
