/* Stand-in for the app's server (not to be had here): the server's data, held in memory. */
package server;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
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

    public static final int ERROR_BAD_REQUEST = -2;
    /** TV-wall lists: hot, mine and the locked cards on top. */
    public static final String TV_HOT = "hot_key";
    public static final String TV_MINE = "mine_key";
    public static final String TV_TOP = "top_key";

    /** TV-wall cards by list. */
    public final Map<String, List<Televisions>> televisions = new HashMap<>();
    /** Shared cards: text and picture. */
    public final List<String[]> sharedTelevisions = new ArrayList<>();
    /** Menus by key (e.g. "video_goddess_setting"). */
    public final Map<String, List<TabMenu>> appMenus = new HashMap<>();
    /** The id of the user signed in to this server. */
    public String sessionUserId;
    /** Option lists by key (e.g. "video_dating_price"): the prices offered. */
    public final Map<String, List<Integer>> priceOptions = new HashMap<>();
    /** Abilities by user id and name (e.g. "real_person"). */
    public final Map<String, Boolean> abilities = new HashMap<>();

    /** The signed-in user, or null. */
    public User sessionUser() {
        return sessionUserId == null ? null : users.get(sessionUserId);
    }

    /** The newest plugin version by plugin name, for the update check. */
    public final Map<String, String> pluginVersions = new HashMap<>();
}
