package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Room;

public interface RoomApi {

    /** The page after the one held (the first when it holds no banners) of the list at url. */
    void loadUserList(String url, UserListP held, RequestDataCallback<UserListP> callback);

    /** The page after the one held of the live rooms, with the banners and recommended rooms. */
    void loadLiveRooms(String url, LiveRoomP held, RequestDataCallback<LiveRoomP> callback);

    void loadRoom(String roomId, RequestDataCallback<Room> callback);

    /** The users who gave the most in a room (users of the answer). */
    void loadRoomContributors(String roomId, RequestDataCallback<UserListP> callback);
}
