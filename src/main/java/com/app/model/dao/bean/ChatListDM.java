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
    }
}
