/* Stand-in for the app's server (not to be had here): the server's data, held in memory. */
package server;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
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

    /** Answers as the network does: after the call has returned, on the main thread's queue. */
    static <T> void answer(RequestDataCallback<T> callback, T data) {
        if (callback != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.dataCallback(data));
        }
    }

    /**
     * A copy of stored data for an answer, so that the app's edits don't write the server's data:
     * the app's beans are copied field by field, their lists as new lists of copies.
     */
    @SuppressWarnings("unchecked")
    static <T> T copy(T stored) {
        if (stored instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) stored) {
                list.add(copy(item));
            }
            return (T) list;
        }
        if (stored == null || !stored.getClass().getName().startsWith("com.app.model.")) {
            return stored;
        }
        try {
            T copy = (T) stored.getClass().getDeclaredConstructor().newInstance();
            for (Class<?> type = stored.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                    if (!java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, copy(field.get(stored)));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The gift panel's tabs and links; each answer carries the sender's balance. */
    public GiftListP giftList = new GiftListP();

    /** Every gift sent, one entry per receiver (receiver_id set, num = how many). */
    public final List<Gift> sentGifts = new ArrayList<>();

    public static final int ERROR_BALANCE = -2;

    /** The signed-in user (the one whose session makes the request). */
    public User sessionUser() {
        return findUser(RuntimeData.getInstance().getUserId());
    }

    /** The gift, prop or designation of that id in the gift panel's tabs, or null. */
    public Gift findGift(String id) {
        for (GiftP tab : giftList.getTabs()) {
            for (List<Gift> gifts : Arrays.asList(tab.getGifts(), tab.getProps(), tab.getDesignations())) {
                for (Gift gift : gifts) {
                    if (gift.getId() != null && gift.getId().equals(id)) {
                        return gift;
                    }
                }
            }
        }
        return null;
    }

    /** Who liked each picture (by its id or address). */
    public final Map<String, java.util.Set<String>> pictureLikes = new LinkedHashMap<>();

    /** Greetings sent, as "from>to". */
    public final List<String> accosts = new ArrayList<>();
    /** Plugin files by "key/version/soName" (the plugin download server's content). */
    public final Map<String, byte[]> pluginFiles = new java.util.concurrent.ConcurrentHashMap<>();

    /** Prepared payment orders by their address. */
    public final Map<String, com.app.model.protocol.PaymentsP> payments = new LinkedHashMap<>();

    /** Reported payment errors: sdk, payment id, status, error JSON. */
    public final java.util.List<String[]> paymentReports = new java.util.ArrayList<>();

    /** Posts by id, newest first in the order they were put. */
    public final Map<String, com.app.model.protocol.bean.Dynamic> dynamics = new LinkedHashMap<>();
    /** Each post's comments and likes (a like is a row with the user), by post id. */
    public final Map<String, java.util.List<com.app.model.protocol.bean.DynamicComment>> comments = new LinkedHashMap<>();
    public final Map<String, java.util.List<com.app.model.protocol.bean.DynamicComment>> likes = new LinkedHashMap<>();
    public int lastCommentId;
    /** Topics by id, and the ids of each topic's posts. */
    public final Map<Integer, com.app.model.protocol.bean.TopicSquare> topics = new LinkedHashMap<>();
    public final Map<Integer, java.util.List<String>> topicDynamics = new LinkedHashMap<>();

    public java.util.List<com.app.model.protocol.bean.DynamicComment> commentsOf(String dynamicId) {
        return comments.computeIfAbsent(dynamicId, k -> new java.util.ArrayList<>());
    }

    public java.util.List<com.app.model.protocol.bean.DynamicComment> likesOf(String dynamicId) {
        return likes.computeIfAbsent(dynamicId, k -> new java.util.ArrayList<>());
    }

    /** Page n (from 1) of size items of all. */
    static <T> java.util.List<T> page(java.util.List<T> all, int n, int size) {
        int from = Math.min(all.size(), (n - 1) * size);
        return new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static int pages(int count, int size) {
        return Math.max(1, (count + size - 1) / size);
    }

    /** Users the current user greeted, follows, blocked; reports as "post/comment/user". */
    public final Set<Integer> accosted = new LinkedHashSet<>();
    public final Set<Integer> following = new LinkedHashSet<>();
    public final Set<Integer> blacklist = new LinkedHashSet<>();
    public final java.util.List<String> reports = new java.util.ArrayList<>();

    /** The "me" page's settings, the days the current user signed in a row and whether today is signed. */
    public personpage.PersonConfig personConfig = new personpage.PersonConfig();
    public int signInDays;
    public boolean signedToday;
    /** The sign-in week's rewards. */
    public final java.util.List<String> signInRewards = new java.util.ArrayList<>();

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
    /** Option lists by key (e.g. "video_dating_price"): the prices offered. */
    public final Map<String, List<Integer>> priceOptions = new HashMap<>();
    /** Abilities by user id and name (e.g. "real_person"). */
    public final Map<String, Boolean> abilities = new HashMap<>();
    /** The newest plugin version by plugin name, for the update check. */
    public final Map<String, String> pluginVersions = new HashMap<>();

    // Families. Membership lists hold the users with their family role and mute state.
    public static final int FAMILY_MEMBERS = 1;
    public static final int FAMILY_GUESTS = 2;
    public static final int FAMILY_APPLIES = 3;
    public static final int FAMILY_EXITS = 4;

    /** Items in one page of a list answer. */
    public int pageSize = 10;
    /** The tabs of the family home, and each tab's families by the tab's url. */
    public final java.util.List<com.app.model.protocol.bean.TabMenu> familyTabs = new java.util.ArrayList<>();
    public final Map<String, java.util.List<com.app.model.protocol.bean.Family>> tabFamilies = new LinkedHashMap<>();
    /** Family id -> list kind (FAMILY_MEMBERS ...) -> users. */
    public final Map<Integer, Map<Integer, java.util.List<User>>> familyUsers = new LinkedHashMap<>();
    /** Banners by key. */
    public final Map<String, java.util.List<com.app.model.protocol.bean.Banner>> banners = new LinkedHashMap<>();

    public com.app.model.protocol.bean.Family findFamily(int id) {
        return families.get(String.valueOf(id));
    }

    /** One list of a family (created empty on first use). */
    public java.util.List<User> familyList(int familyId, int kind) {
        Map<Integer, java.util.List<User>> lists = familyUsers.get(familyId);
        if (lists == null) {
            lists = new LinkedHashMap<>();
            familyUsers.put(familyId, lists);
        }
        java.util.List<User> list = lists.get(kind);
        if (list == null) {
            list = new java.util.ArrayList<>();
            lists.put(kind, list);
        }
        return list;
    }

    /** The family whose members hold this user id, or -1. */
    public int familyOf(int userId) {
        for (Map.Entry<Integer, Map<Integer, java.util.List<User>>> entry : familyUsers.entrySet()) {
            java.util.List<User> members = entry.getValue().get(FAMILY_MEMBERS);
            if (members != null && findIn(members, userId) != null) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public static User findIn(java.util.List<User> users, int userId) {
        for (User user : users) {
            if (user.getId() == userId) {
                return user;
            }
        }
        return null;
    }

    /** Page number {@code page} (from 1) of a list. */
    public <T> java.util.List<T> page(java.util.List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * pageSize);
        return new java.util.ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public int pageCount(java.util.List<?> all) {
        return Math.max(1, (all.size() + pageSize - 1) / pageSize);
    }

    static com.app.model.protocol.BaseProtocol failure(String reason) {
        com.app.model.protocol.BaseProtocol protocol = new com.app.model.protocol.BaseProtocol();
        protocol.setError(ERROR_NOT_FOUND);
        protocol.setError_reason(reason);
        return protocol;
    }

    /** Voice rooms by family id: the room with its seats (mics), hot words, chats and air drops. */
    public final Map<Integer, com.app.model.protocol.bean.FamilyVoiceRoomP> lantaRens = new LinkedHashMap<>();
    /** Who hears the messages pushed to voice rooms: each listener with the id of the user whose session added it. */
    public final Map<event.EventListener, Integer> roomListeners = new java.util.concurrent.ConcurrentHashMap<>();
    /** The voice room each user is in (user id -> room id), from entering it to leaving it. */
    public final Map<Integer, Integer> roomUsers = new LinkedHashMap<>();
    /** Seat invites not answered yet (room id, invitee user_id, inviter_id). */
    public final java.util.List<com.app.model.protocol.bean.VoiceRoom> micInvites = new ArrayList<>();
    /** Users invited into a voice room, as "roomId:userId". */
    public final java.util.List<String> roomInvites = new ArrayList<>();
    /** The users applying for a seat, by room id. */
    public final Map<Integer, Set<Integer>> micApplies = new LinkedHashMap<>();
    /** Gifts received in each voice room, by room id (the room's rank). */
    public final Map<Integer, Integer> roomGiftCounts = new LinkedHashMap<>();
    /** Calls by id, as their receiver can answer them. */
    public final Map<String, com.app.model.protocol.bean.AgoraDialog> calls = new LinkedHashMap<>();
    /** Gifts sent in voice rooms (receiver_id set). */
    public final java.util.List<Gift> roomGifts = new ArrayList<>();
    /** Air drops by "sceneId:level". */
    public final Map<String, com.app.model.protocol.AirDropListP> airDrops = new LinkedHashMap<>();

    public com.app.model.protocol.bean.FamilyVoiceRoomP findLantaRen(int roomId) {
        for (com.app.model.protocol.bean.FamilyVoiceRoomP room : lantaRens.values()) {
            if (room.getId() == roomId) {
                return room;
            }
        }
        return null;
    }

    /** The user's quick voice replies. */
    public final java.util.List<com.app.model.protocol.bean.QuickReply> quickReplies = new java.util.ArrayList<>();

    /** The user's chats, newest first. */
    public final java.util.List<com.app.model.dao.bean.ChatListDM> chats = new java.util.ArrayList<>();

    /** The push state last reported: every permission on (1/0), system notifications on (1/0). */
    public final int[] notifyStatus = {-1, -1};

    /** The chat topic categories, and the topics of each by category id. */
    public final java.util.List<com.app.model.protocol.bean.TopicTab> topicTabs = new java.util.ArrayList<>();
    public final Map<String, java.util.List<com.app.model.protocol.bean.Topic>> chatTopics = new LinkedHashMap<>();
    /** The batches of each category's topics given so far (each request gives the next). */
    public final Map<String, Integer> topicBatches = new HashMap<>();
    /** The chat list's menu. */
    public final java.util.List<TabMenu> chatMenus = new java.util.ArrayList<>();

    /** The user's common words. */
    public final java.util.List<com.app.model.protocol.bean.FastWord> fastWords = new java.util.ArrayList<>();

    /** The user's chat assistant row, or null. */
    public com.app.model.dao.bean.ChatListDM assistant;

    /** The home tab's tabs (each a page by its style). */
    public final java.util.List<com.app.model.protocol.bean.TabMenu> homeTabs = new java.util.ArrayList<>();
    /** The home page's settings (background, top menus, notices). */
    public com.app.model.protocol.ClientConfigP clientConfig = new com.app.model.protocol.ClientConfigP();
    /** Actions the app reported (e.g. a closed guide). */
    public final java.util.List<String> reportedActions = new java.util.ArrayList<>();
    /** The speed match running ("video"/"audio"), or null; the users throwing a ball. */
    public String speedMatch;
    public final Set<String> throwBallUsers = new LinkedHashSet<>();
    /** Banner lists by their address (the positive-energy list). */
    public final Map<String, java.util.List<com.app.model.protocol.bean.Banner>> bannerLists = new LinkedHashMap<>();
    /** Live rooms by their list's address, the list's banners and the recommended rooms; rooms by id with their contributors. */
    public final Map<String, java.util.List<com.app.model.protocol.bean.Room>> liveRoomLists = new LinkedHashMap<>();
    public final java.util.List<com.app.model.protocol.bean.Banner> liveBanners = new java.util.ArrayList<>();
    public final java.util.List<com.app.model.protocol.bean.Room> recommendRooms = new java.util.ArrayList<>();
    public final Map<String, java.util.List<User>> roomContributors = new LinkedHashMap<>();

    public com.app.model.protocol.bean.Room findRoom(String id) {
        for (java.util.List<com.app.model.protocol.bean.Room> rooms : liveRoomLists.values()) {
            for (com.app.model.protocol.bean.Room room : rooms) {
                if (id.equals(room.getId())) return room;
            }
        }
        com.app.model.protocol.bean.Room room = new com.app.model.protocol.bean.Room();
        room.setError(ERROR_NOT_FOUND);
        room.setError_reason("no such room");
        return room;
    }
}
