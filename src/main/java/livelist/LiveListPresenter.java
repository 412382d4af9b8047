package livelist;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Room;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.ApiHost;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;

/**
 * The live list's logic: the rooms of its tab's address page by page, its banners and recommended
 * rooms, and opening a room. After the list was left (pause) it is ready to refresh on return.
 */
public class LiveListPresenter extends BasePresenter {
    private final LiveListView view;
    private final List<Room> rooms = new ArrayList<>();
    private final List<Room> recommends = new ArrayList<>();
    private LiveRoomP paging = new LiveRoomP();
    private String url;
    private boolean loaded;
    private boolean paused;

    public LiveListPresenter(LiveListView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /** The app's navigator: its router and the objects handed between screens. */
    public ApiHost getNavigator() {
        return ApiHost.getInstance();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isReady() {
        return loaded && paused;
    }

    public void pause() {
        paused = true;
    }

    public void refresh() {
        load(null);
    }

    public void reload() {
        refresh();
    }

    public void loadMore() {
        if (paging.isLastPaged()) {
            view.requestDataFinish();
            return;
        }
        load(paging);
    }

    private void load(LiveRoomP held) {
        paused = false;
        ApiFactory.getRoomApi().loadLiveRooms(url, held, new RequestDataCallback<LiveRoomP>() {
            @Override
            public void dataCallback(LiveRoomP obj) {
                if (checkResult(obj, true) && obj.isErrorNone()) {
                    applyCache(obj);
                } else {
                    view.requestDataFinish();
                }
            }
        });
    }

    /** Shows an answer (from the server or kept from before); a first page replaces the rooms. */
    public void applyCache(LiveRoomP p) {
        loaded = true;
        if (p.getCurrent_page() <= 1) {
            rooms.clear();
            view.showBanners(p.getBanners());
        }
        paging = p;
        if (p.getRooms() != null) {
            rooms.addAll(p.getRooms());
        }
        recommends.clear();
        if (p.getRecommends() != null) {
            recommends.addAll(p.getRecommends());
        }
        view.showLiveRooms(rooms);
        view.showRecommend(recommends);
    }

    public LiveRoomP getPaging() {
        return paging;
    }

    public List<Room> getRooms() {
        return rooms;
    }

    public List<Room> getRecommends() {
        return recommends;
    }

    public Room getLiveRoom(int position) {
        return position >= 0 && position < rooms.size() ? rooms.get(position) : null;
    }

    public Room getRecommendRoom(int position) {
        return position >= 0 && position < recommends.size() ? recommends.get(position) : null;
    }

    /** Enters a room (title rows open nothing). */
    public void openRoom(Room room) {
        if (room == null || room.isTitle()) return;
        LiveRoomP lp = new LiveRoomP();
        List<Room> list = new ArrayList<>();
        list.add(room);
        lp.setRooms(list);
        getRouter().enterLiveRoom(lp);
    }
}
