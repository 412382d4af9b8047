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

    /** The user's quick voice replies. */
    public final java.util.List<com.app.model.protocol.bean.QuickReply> quickReplies = new java.util.ArrayList<>();

    /** The user's chats, newest first. */
    public final java.util.List<com.app.model.dao.bean.ChatListDM> chats = new java.util.ArrayList<>();

    /** The push state last reported: every permission on (1/0), system notifications on (1/0). */
    public final int[] notifyStatus = {-1, -1};

    /** The chat topic categories, and the topics of each by category id. */
    public final java.util.List<com.app.model.protocol.bean.TopicTab> topicTabs = new java.util.ArrayList<>();
    public final Map<String, java.util.List<com.app.model.protocol.bean.Topic>> topics = new LinkedHashMap<>();

    /** The user's common words. */
    public final java.util.List<com.app.model.protocol.bean.FastWord> fastWords = new java.util.ArrayList<>();

    /** The user's chat assistant row, or null. */
    public com.app.model.dao.bean.ChatListDM assistant;
}
