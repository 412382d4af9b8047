package com.app.model.dao.bean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One row of the chat list, kept in the app's chat-list store. The family chat and the family
 * tourist chat are rows under the fixed user ids 3 and 4.
 */
public class ChatListDM {
    public static final int USER_ID_FAMILY_CHAT = 3;
    public static final int USER_ID_FAMILY_TOURIST = 4;

    private static final List<ChatListDM> rows = new ArrayList<>();
    /** The user whose chat screen is open (negative while it is only being opened), 0 for none. */
    private static int currentChatUserId;

    private int userId;
    private ExtInfo extInfo;

    public ChatListDM(int userId, ExtInfo extInfo) {
        this.userId = userId;
        this.extInfo = extInfo;
    }

    public int getUserId() {
        return userId;
    }

    public ExtInfo getExtInfo() {
        return extInfo;
    }

    public static synchronized void save(ChatListDM dm) {
        deleteByUserId(dm.userId);
        rows.add(dm);
    }

    public static synchronized void deleteByUserId(int userId) {
        Iterator<ChatListDM> it = rows.iterator();
        while (it.hasNext()) {
            if (it.next().userId == userId) it.remove();
        }
    }

    public static synchronized ChatListDM findByUserId(int userId) {
        for (ChatListDM dm : rows) {
            if (dm.userId == userId) return dm;
        }
        return null;
    }

    /** The store's rows, in the order they were saved (the chat list shows them). */
    public static List<ChatListDM> getAll() {
        return rows;
    }

    public static ChatListDM getFamilyChatList() {
        return findByUserId(USER_ID_FAMILY_CHAT);
    }

    public static ChatListDM getFamilyTourist() {
        return findByUserId(USER_ID_FAMILY_TOURIST);
    }

    public static int getCurrentChatUserId() {
        return currentChatUserId;
    }

    public static void setCurrentChatUserId(int userId) {
        currentChatUserId = userId;
    }

    /** What a row carries beyond the user: the family of a family row. */
    public static class ExtInfo {
        private int family_id;

        public ExtInfo(int family_id) {
            this.family_id = family_id;
        }

        public int getFamily_id() {
            return family_id;
        }

        /** Messages of the family chat that name the user and are not read yet. */
        private int at_count;

        public int getAtCount() {
            return at_count;
        }
    }

    private String nickname;
    private String avatar_url;
    private String last_message;
    private int unread_count;
    private boolean assistant;

    public ChatListDM(int userId, String nickname, String avatar_url, String last_message, int unread_count) {
        this(userId, nickname, avatar_url, last_message, unread_count, null);
    }

    /** A row with its ext info (a family row's family) beside its name and count. */
    public ChatListDM(int userId, String nickname, String avatar_url, String last_message, int unread_count, ExtInfo extInfo) {
        this(userId, extInfo);
        this.nickname = nickname;
        this.avatar_url = avatar_url;
        this.last_message = last_message;
        this.unread_count = unread_count;
    }

    public boolean isFamily() {
        return userId == USER_ID_FAMILY_CHAT;
    }

    public boolean isFamilyTourist() {
        return userId == USER_ID_FAMILY_TOURIST;
    }

    /** The chat assistant's row, pinned on top of the list. */
    public boolean isAssistant() {
        return assistant;
    }

    public void setAssistant(boolean assistant) {
        this.assistant = assistant;
    }

    public String getShowName() {
        return nickname;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getLast_message() {
        return last_message;
    }

    public int getUnReadCount() {
        return unread_count;
    }

    public void resetUnReadCount() {
        unread_count = 0;
    }

    public void resetAtCount(int count) {
        if (extInfo != null) extInfo.at_count = count;
    }

    /** The ext info as kept in the store. */
    public String extInfoToJsonString() {
        return extInfo == null ? "{}" : "{\"family_id\":" + extInfo.family_id + ",\"at_count\":" + extInfo.at_count + "}";
    }
}
