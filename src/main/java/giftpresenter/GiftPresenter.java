/*
 * Backs the gift panel. It loads the panel's tabs and balance and the signed-in user, pages
 * through the users that can receive a gift, and keeps the picks made in the panel. Picks are
 * either users from that list or seats of a voice room, and they are later joined into one
 * comma-separated id list. Every send goes through one private method that carries the room id.
 * Its answer either goes straight to the view or, when the answer arrives while a designation tab
 * is current, is held until confirmDesignation releases it. All state lives in this object and is
 * cleared by release().
 */
package giftpresenter;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GiftListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Designation;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SelectNumber;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiFactory;
import app.base.mvp.LiveRoomView;
import app.common.image.BasePresenter;

/**
 * The gift panel's data and sends: the tabs and balance from the server, the receivers picked in
 * the panel (users of a chat or seats of a voice room), and the send calls whose answers go back
 * to the panel.
 */
public class GiftPresenter extends BasePresenter {
    private final LiveRoomView view;
    /**
     * The receiver of sendGift and sendDesignation. It is set directly or through setSingleUser.
     */
    private int userId;
    /**
     * Sent with loadGiftList. isAllMic compares it to "full_voice_room", and getRechargeSource
     * falls back to "gift" when it is empty.
     */
    private String optionType = "";
    /**
     * Passed as the room id with every send.
     */
    private String optionId = "";
    private String selectIds = "";
    private String familyId = "";
    private String sex = "";
    private boolean all;
    private User singleUser;
    /**
     * Null until loadUserInfo succeeds, and getCurrentUser falls back to the runtime user until
     * then.
     */
    private User currentUser;
    /**
     * Decides which list getGifts returns. It is also read when a send's answer arrives, to choose
     * between a designation and a plain gift.
     */
    private GiftP currentTab;
    private GiftListP giftConfig;
    private final List<GiftP> giftTabs = new ArrayList<>();
    private final List<User> users = new ArrayList<>();
    private final List<User> selectUsers = new ArrayList<>();
    private UserListP usersPage;
    /**
     * A LinkedHashMap, so selectAllSeats walks the seats in the order they were put in.
     */
    private final Map<Integer, SeatUser> seatUsers = new LinkedHashMap<>();
    /**
     * Picked seats. Whenever a seat is replaced, removed or reset, its entry is also removed here.
     */
    private final List<SeatUser> selectSeats = new ArrayList<>();
    private final List<SelectNumber> selectNumbers = new ArrayList<>();
    /**
     * The answer to a designation send that is waiting for confirmDesignation. A later designation
     * answer overwrites it.
     */
    private Gift grantedDesignation;

    public GiftPresenter(LiveRoomView view) {
        this.view = view;
        // The fixed quantities the panel offers. Each is built with a null second argument.
        int[] counts = {1, 10, 66, 99, 188, 520, 1314};
        for (int count : counts) {
            selectNumbers.add(new SelectNumber(count, null));
        }
    }

    @Override
    public LiveRoomView getView() {
        return view;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    /** The room kind the panel opened in ("full_voice_room", ...), given as its option type. */
    public String getRoomType() {
        return optionType;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    /** The room (or chat) the panel sends in. */
    public String getRoomId() {
        return optionId;
    }

    public void setSelectIds(String selectIds) {
        this.selectIds = selectIds;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /** The one receiver of a personal send: sendGift and the bag send go to its id. */
    public void setSingleUser(User singleUser) {
        this.singleUser = singleUser;
        if (singleUser != null) {
            userId = singleUser.getId();
        }
    }

    public User getSingleUser() {
        return singleUser;
    }

    public User getCurrentUser() {
        // Prefers the user loaded by loadUserInfo and falls back to the user held in RuntimeData.
        return currentUser != null ? currentUser : RuntimeData.getInstance().getUser();
    }

    public void setCurrentTab(GiftP currentTab) {
        this.currentTab = currentTab;
    }

    public List<GiftP> getGiftTabs() {
        return giftTabs;
    }

    public GiftListP getGiftConfig() {
        return giftConfig;
    }

    /** What the current tab lists. */
    public List<Gift> getGifts() {
        if (currentTab == null) {
            return new ArrayList<>();
        }
        // Bag is checked first, so a tab that reports both bag and designation lists its props.
        List<Gift> gifts = currentTab.isBag() ? currentTab.getProps()
                : currentTab.isDesignation() ? currentTab.getDesignations() : currentTab.getGifts();
        // The result is never null. A new empty list is returned when the tab has no list, so
        // adding to it does not change the tab.
        return gifts == null ? new ArrayList<>() : gifts;
    }

    public Gift getGift(int position) {
        List<Gift> gifts = getGifts();
        // Out of range gives null. For example, position 5 in a three-gift tab returns null
        // instead of throwing.
        return position >= 0 && position < gifts.size() ? gifts.get(position) : null;
    }

    public List<SelectNumber> getSelectNumbers() {
        return selectNumbers;
    }

    public String getRechargeSource() {
        return TextUtils.isEmpty(optionType) ? "gift" : optionType;
    }

    public void showToast(int resId) {
        view.showToast(resId);
    }

    public void showToast(String message) {
        view.showToast(message);
    }

    /** The signed-in user with the balance; the panel shows it through showUserItem. */
    public void loadUserInfo() {
        ApiFactory.getUserApi().loadCurrentUser(new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                // A null or failed answer is dropped silently and keeps the earlier currentUser.
                if (user == null || !user.isErrorNone()) {
                    return;
                }
                currentUser = user;
                // The balance is shown only when the answer carries diamond info, but currentUser
                // is updated either way.
                if (user.getDiamond_info() != null) {
                    view.showUserItem(user.getDiamond_info());
                }
            }
        });
    }

    /** The tabs and the balance; their arrival (setCoinBalance) builds the panel's pages. */
    public void loadGiftList(String fr) {
        ApiFactory.getUserApi().loadGiftList(optionType, fr, new RequestDataCallback<GiftListP>() {
            @Override
            public void dataCallback(GiftListP giftListP) {
                // A null answer reaches requestDataFail with an empty reason, and an error answer
                // reaches it with its own reason.
                if (giftListP == null || !giftListP.isErrorNone()) {
                    view.requestDataFail(giftListP == null ? "" : giftListP.getError_reason());
                    return;
                }
                giftConfig = giftListP;
                // The tabs are replaced as a whole. They are filled before setCoinBalance runs, so
                // a view that builds its pages from getGiftTabs in that call sees the new tabs.
                giftTabs.clear();
                if (giftListP.getTabs() != null) {
                    giftTabs.addAll(giftListP.getTabs());
                }
                view.setCoinBalance(giftListP.getDiamond_amount());
            }
        });
    }

    public List<User> getUsers() {
        return users;
    }

    public User getUser(int position) {
        return position >= 0 && position < users.size() ? users.get(position) : null;
    }

    public UserListP getUsersPage() {
        return usersPage;
    }

    public void loadUsers() {
        loadUsersPage(1);
    }

    public void loadMoreUsers() {
        // Asks for the page after the one kept last. For example, after current_page 2 it asks for
        // 3, and with no page kept yet it asks for 1.
        loadUsersPage(usersPage == null ? 1 : usersPage.getCurrent_page() + 1);
    }

    private void loadUsersPage(final int page) {
        ApiFactory.getUserApi().loadUserListById(page, usersPage, new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP userListP) {
                // On failure the view is only told to hide its banner, and the list and page are
                // kept.
                if (userListP == null || !userListP.isErrorNone()) {
                    view.setBannerVisible(false);
                    return;
                }
                usersPage = userListP;
                // A first page replaces the list, and any later page is appended.
                if (userListP.isFirstPage()) {
                    users.clear();
                }
                if (userListP.getUsers() != null) {
                    users.addAll(userListP.getUsers());
                }
                view.setGiftPanelEnabled(false);
            }
        });
    }

    public void addSelectUser(User user) {
        // Duplicates are skipped by the list's contains check.
        if (!selectUsers.contains(user)) {
            selectUsers.add(user);
        }
    }

    public void removeSelectUser(User user) {
        selectUsers.remove(user);
    }

    public void clearSelectUsers() {
        selectUsers.clear();
        selectSeats.clear();
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    /** Everyone is picked: the select-all switch, or every seat of the voice room. */
    public boolean isSelectAll() {
        // Seats count only when the room has seats, so an empty seat map with no picks is not all.
        // For example, 4 seats with 4 picked gives true.
        return all || (!seatUsers.isEmpty() && selectSeats.size() == seatUsers.size());
    }

    /** Select-all in a full voice room means everyone on the mics. */
    public boolean isAllMic() {
        // Needs both the select-all switch and the full voice room type.
        return all && "full_voice_room".equals(optionType);
    }

    public void selectAllUsers(boolean select) {
        // Only sets each listed user's select flag and leaves the picked-user list as it is.
        for (User user : users) {
            user.setSelect(select);
        }
    }

    /** The group members picked outside the panel. */
    public String getSelectMemberIds() {
        return selectIds;
    }

    /** The picked users' ids (users of the list and users on the picked seats), comma separated. */
    public String getSelectUserIds() {
        // List users come first and seat users after them. For example, users 7 and 9 with seat
        // user 12 give "7,9,12", and no picks gives "".
        StringBuilder ids = new StringBuilder();
        for (User user : selectUsers) {
            ids.append(ids.length() > 0 ? "," : "").append(user.getId());
        }
        for (SeatUser seat : selectSeats) {
            ids.append(ids.length() > 0 ? "," : "").append(seat.getUser_id());
        }
        return ids.toString();
    }

    public void setSeatUsers(Map<Integer, SeatUser> seats) {
        // A new seat map also drops every seat pick, so no picked seat belongs to the old map.
        seatUsers.clear();
        selectSeats.clear();
        if (seats != null) {
            seatUsers.putAll(seats);
        }
    }

    public Map<Integer, SeatUser> getSeatUsers() {
        return seatUsers;
    }

    public void putSeatUser(int seatNumber, SeatUser seatUser) {
        // A null seat user removes the seat. Either way, the seat's former occupant, which Map
        // returns as the old value, is removed from the picks.
        SeatUser old = seatUser == null ? seatUsers.remove(seatNumber) : seatUsers.put(seatNumber, seatUser);
        if (old != null) {
            selectSeats.remove(old);
        }
    }

    public SeatUser getSeatUser(int seatNumber) {
        return seatUsers.get(seatNumber);
    }

    public void addSelectedUser(SeatUser seatUser) {
        // Sets the seat's flag and adds it to the picks at most once.
        seatUser.setSelect(true);
        if (!selectSeats.contains(seatUser)) {
            selectSeats.add(seatUser);
        }
    }

    public void removeSelectedUser(SeatUser seatUser) {
        seatUser.setSelect(false);
        selectSeats.remove(seatUser);
    }

    public void selectAllSeats(boolean select) {
        // Clearing first means calling select-all twice leaves no duplicates, and deselecting
        // leaves the picks empty.
        selectSeats.clear();
        for (SeatUser seat : seatUsers.values()) {
            seat.setSelect(select);
            if (select) {
                selectSeats.add(seat);
            }
        }
    }

    /** Sends to the panel's one receiver (the user id it opened for). */
    public void sendGift(Gift gift, String fr, int num) {
        // Sends to userId as a single receiver, with an empty mode and not from the bag.
        send(gift, num, String.valueOf(userId), "", false);
    }

    /** Sends to the given ids, or to everyone of the room ("all") or on the mics ("all_mic"). */
    public void sendGifts(String mode, String ids, Gift gift, int num) {
        send(gift, num, ids, mode, false);
    }

    public void sendBagGift(Gift gift, int num, String ids, String mode) {
        send(gift, num, ids, mode, true);
    }

    public void sendDesignation(Gift designation) {
        // A designation whose count is zero or negative is sent with a count of 1.
        send(designation, designation.getNum() > 0 ? designation.getNum() : 1, String.valueOf(userId), "", false);
    }

    /** The user confirmed the designation shown after its send: the send's answer reaches the panel. */
    public void confirmDesignation(Designation designation) {
        // Releases the held answer at most once. Later calls do nothing until another designation
        // answer arrives.
        if (grantedDesignation != null) {
            Gift answer = grantedDesignation;
            grantedDesignation = null;
            view.showGift(answer);
        }
    }

    private void send(Gift gift, int num, String ids, String mode, boolean bag) {
        // Every send passes optionId as the room, together with the gift's id, the count, the
        // receiver ids, the mode and the bag flag.
        ApiFactory.getGiftApi().sendGift(gift.getId(), num, ids, mode, bag, optionId, new RequestDataCallback<Gift>() {
            @Override
            public void dataCallback(Gift answer) {
                // A null answer is dropped with no message, while an error answer shows its
                // reason.
                if (answer == null) {
                    return;
                }
                if (!answer.isErrorNone()) {
                    view.showToast(answer.getError_reason());
                    return;
                }
                // Looks at the tab that is current when the answer arrives, not when the send was
                // made. A designation answer is held and a fresh Designation is passed to the
                // view.
                if (currentTab != null && currentTab.isDesignation()) {
                    grantedDesignation = answer;
                    view.onDesignationGranted(new Designation());
                } else {
                    view.showGift(answer);
                }
            }
        });
    }

    /**
     * Clears the lists and every pick. Scalar fields, the current tab, the gift config and the
     * quantity list are kept.
     */
    public void release() {
        giftTabs.clear();
        users.clear();
        clearSelectUsers();
        seatUsers.clear();
    }
}
