/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

import app.api.RoomApi;

public class ServerRoomApi implements RoomApi {

    @Override
    public void loadUserList(String url, UserListP held, RequestDataCallback<UserListP> callback) {
        List<Banner> all = ServerData.get().bannerLists.get(url);
        UserListP p = new UserListP();
        if (all == null) {
            p.setError(ServerData.ERROR_NOT_FOUND);
            p.setError_reason("no such list");
        } else {
            int page = held == null || held.getBanners() == null ? 1 : held.getCurrent_page() + 1;
            p.setCurrent_page(page);
            p.setTotal_page(ServerData.get().pageCount(all));
            p.setBanners(ServerData.get().page(all, page));
        }
        ServerData.answer(callback, p);
    }

    @Override
    public void loadLiveRooms(String url, LiveRoomP held, RequestDataCallback<LiveRoomP> callback) {
        ServerData data = ServerData.get();
        List<Room> rooms = data.liveRoomLists.get(url);
        LiveRoomP p = new LiveRoomP();
        if (rooms == null) {
            p.setError(ServerData.ERROR_NOT_FOUND);
            p.setError_reason("no such list");
        } else {
            int page = held == null ? 1 : held.getCurrent_page() + 1;
            p.setCurrent_page(page);
            p.setTotal_page(data.pageCount(rooms));
            p.setRooms(data.page(rooms, page));
            p.setBanners(new ArrayList<>(data.liveBanners));
            p.setRecommends(new ArrayList<>(data.recommendRooms));
        }
        ServerData.answer(callback, p);
    }

    @Override
    public void loadRoom(String roomId, RequestDataCallback<Room> callback) {
        ServerData.answer(callback, ServerData.get().findRoom(roomId));
    }

    @Override
    public void loadRoomContributors(String roomId, RequestDataCallback<UserListP> callback) {
        List<User> users = ServerData.get().roomContributors.get(roomId);
        UserListP p = new UserListP();
        p.setUsers(users == null ? new ArrayList<User>() : new ArrayList<>(users));
        ServerData.answer(callback, p);
    }
}
