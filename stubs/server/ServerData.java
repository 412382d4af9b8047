/* Stand-in for the app's server (not to be had here): the server's data, held in memory. */
package server;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class ServerData {
    public static final int ERROR_NOT_FOUND = -1;

    private static final ServerData INSTANCE = new ServerData();

    /** Users by id. */
    public final Map<String, User> users = new LinkedHashMap<>();

    /** Families by id. */
    public final Map<String, Family> families = new LinkedHashMap<>();
    /** The ids of each family's members, by family id. */
    public final Map<String, Set<String>> familyMembers = new LinkedHashMap<>();
    /** The ids of the voice rooms prepared (open). */
    public final Set<String> voiceRooms = new LinkedHashSet<>();

    public static ServerData get() {
        return INSTANCE;
    }

    public User findUser(String id) {
        User user = users.get(id);
        if (user == null) {
            user = new User();
            user.setError(ERROR_NOT_FOUND);
            user.setError_reason("no such user");
        }
        return user;
    }

    static <T> void answer(RequestDataCallback<T> callback, T data) {
        if (callback != null) {
            callback.dataCallback(data);
        }
    }

    /** Plugin files by "key/version/soName" (the plugin download server's content). */
    public final Map<String, byte[]> pluginFiles = new java.util.concurrent.ConcurrentHashMap<>();

    /** Prepared payment orders by their address. */
    public final Map<String, com.app.model.protocol.PaymentsP> payments = new LinkedHashMap<>();

    /** Reported payment errors: sdk, payment id, status, error JSON. */
    public final java.util.List<String[]> paymentReports = new java.util.ArrayList<>();

    /** The home tab's tabs (each a page by its style). */
    public final java.util.List<com.app.model.protocol.bean.TabMenu> homeTabs = new java.util.ArrayList<>();
    /** The home page's settings (background, top menus, notices). */
    public com.app.model.protocol.ClientConfigP clientConfig = new com.app.model.protocol.ClientConfigP();
    /** The TV-news items. */
    public final java.util.List<com.app.model.protocol.bean.Televisions> televisions = new java.util.ArrayList<>();
    /** Actions the app reported (e.g. a closed guide). */
    public final java.util.List<String> reportedActions = new java.util.ArrayList<>();
    /** The speed match running ("video"/"audio"), or null; the users throwing a ball. */
    public String speedMatch;
    public final Set<String> throwBallUsers = new LinkedHashSet<>();
    /** Banner lists by their address (the positive-energy list). */
    public final Map<String, java.util.List<com.app.model.protocol.bean.Banner>> bannerLists = new LinkedHashMap<>();
    /** Live rooms, the list's banners and the recommended rooms; rooms by id with their contributors. */
    public final java.util.List<com.app.model.protocol.bean.Room> liveRooms = new java.util.ArrayList<>();
    public final java.util.List<com.app.model.protocol.bean.Banner> liveBanners = new java.util.ArrayList<>();
    public final java.util.List<com.app.model.protocol.bean.Room> recommendRooms = new java.util.ArrayList<>();
    public final Map<String, java.util.List<User>> roomContributors = new LinkedHashMap<>();

    public static final int PAGE_SIZE = 20;

    /** Page number page (from 1) of all. */
    static <T> java.util.List<T> page(java.util.List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static int pageCount(java.util.List<?> all) {
        return Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    public com.app.model.protocol.bean.Room findRoom(String id) {
        for (com.app.model.protocol.bean.Room room : liveRooms) {
            if (id.equals(room.getId())) return room;
        }
        com.app.model.protocol.bean.Room room = new com.app.model.protocol.bean.Room();
        room.setError(ERROR_NOT_FOUND);
        room.setError_reason("no such room");
        return room;
    }
}
