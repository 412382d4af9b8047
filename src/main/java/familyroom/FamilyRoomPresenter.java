/*
 * Runs a family's voice room: it enters the room through the group API, stores the answer, hands
 * the room to its LantaRenPresenter base, and relays chats, gifts and other room events to the
 * current view. Chat, seat and member-management calls all target getRoomId from the base, so they
 * act on the room that enterRoom set. attachView can replace the view and destroy sets it to null,
 * which is why the callbacks check it before use. Voice channel membership goes through the
 * MicController singleton, apart from the server-side room calls.
 */
package familyroom;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.ApiHost;
import app.lantaren.LantaRenPresenter;
import app.router.AppRouter;

import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.FastWord;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.MemberGroup;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.util.SPManager;

import com.module.voiceroom.newviews.VoiceRoomSettingView;

import java.util.ArrayList;
import java.util.List;

import binding.WidgetCallback;
import rtc.MicController;

/**
 * The voice room of a family: enters it on the server, keeps the room and the seats (through
 * LantaRenPresenter), sends chat and seat requests and hands the room's messages to the screen.
 */
public class FamilyRoomPresenter extends LantaRenPresenter {
    /**
     * Public flag cleared when a room is entered; nothing here sets it to true.
     */
    public boolean switchingRoom;
    private FamilyRoomView view;
    private WidgetCallback widgetCallback;
    private Family family;
    private FamilyVoiceRoomP familyRoom;
    /**
     * Kept for the view between setPendingInvite and getPendingInvite; nothing else here reads it.
     */
    private VoiceRoom pendingInvite;
    private String source;
    private int rtcType;
    /**
     * Starts as an empty list, so getHotWords never returns null; it is replaced only by a room
     * answer that carries fast words.
     */
    private List<FastWord> hotWords = new ArrayList<>();
    private List<Banner> banners;

    public FamilyRoomPresenter(FamilyRoomView view) {
        super();
        this.view = view;
    }

    @Override
    public FamilyRoomView getView() {
        return view;
    }

    /**
     * Replaces the view that callbacks use; callbacks already in flight read the field when they
     * run, so they report to the new view.
     */
    public void attachView(FamilyRoomView view) {
        this.view = view;
    }

    public void setWidgetCallback(WidgetCallback widgetCallback) {
        this.widgetCallback = widgetCallback;
    }

    public Family getFamily() {
        return family;
    }

    public void setFamily(Family family) {
        this.family = family;
    }

    /**
     * 0 stands for no family set.
     */
    public int getFamilyId() {
        return family == null ? 0 : family.getId();
    }

    public FamilyVoiceRoomP getFamilyRoom() {
        return familyRoom;
    }

    /**
     * Unlike setFamily, this does not store the family; it only passes it to the view.
     */
    public void initFamily(Family family) {
        if (family != null && view != null) {
            view.onFamilyLoaded(family);
        }
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRtcType(int rtcType) {
        this.rtcType = rtcType;
    }

    public boolean isMe(int userId) {
        // The id is compared as a string because RuntimeData's user id is compared as text here.
        return TextUtils.equals(String.valueOf(userId), RuntimeData.getInstance().getUserId());
    }

    public SeatUserStatus getSeatUserStatus() {
        return getSeatStatus();
    }

    public void setRoomView(com.module.voiceroom.newviews.VoiceRoomView1 roomView) {
        super.setRoomView(roomView);
    }

    public void setSettingView(VoiceRoomSettingView settingView) {
        setMicPanel(settingView);
    }

    public void enterRoom() {
        // Requests entry with getFamilyId, which is 0 if setFamily has not run.
        ApiFactory.getGroupApi().enterRoom(getFamilyId(), new RequestDataCallback<FamilyVoiceRoomP>() {
            @Override
            public void dataCallback(FamilyVoiceRoomP room) {
                // A null answer or a detached view ends the callback with no change of state.
                if (view == null || room == null) {
                    return;
                }
                if (!room.isErrorNone()) {
                    view.onEnterRoomFailed(room);
                    return;
                }
                familyRoom = room;
                switchingRoom = false;
                setRoom(room);
                SeatUser mine = getSeatUser(getCurrentUser() == null ? 0 : getCurrentUser().getId());
                // The seat status becomes 2 when the signed-in user already has a seat and 0
                // otherwise; a missing user is looked up as id 0.
                getSeatStatus().updateStatus(mine != null ? 2 : 0);
                if (room.getFast_words() != null) {
                    hotWords = room.getFast_words();
                }
                // The view hears of the entry before the chat history and hot words, and
                // widgetCallback runs last.
                view.onRoomEntered(room);
                if (room.getChats() != null) {
                    // The chats are copied into a new list before they go to the view.
                    view.onChatsLoaded(new ArrayList<>(room.getChats()));
                }
                view.onHotWordsLoaded();
                if (widgetCallback != null) {
                    widgetCallback.onViewsReady();
                }
            }
        });
    }

    /** Joins the room's voice channel as a listener. */
    public void joinRoom(int roomId) {
        MicController.getInstance().joinChannel(String.valueOf(roomId));
        // Role 1 when the user is on a mic, 2 otherwise; upMic sets 1 after a seat is taken.
        MicController.getInstance().setRole(isOnMic() ? 1 : 2);
    }

    public void leaveRoom(int roomId) {
        // The server call has no callback, so its result is ignored and the channel is left at
        // once.
        ApiFactory.getGroupApi().leaveRoom(roomId, null);
        MicController.getInstance().leaveChannel();
    }

    public void closeRoom(int roomId) {
        ApiFactory.getGroupApi().closeRoom(roomId, null);
    }

    /** Seat messages go to LantaRenPresenter; each other room event to the screen's handler of it. */
    @Override
    public void onRoomEvent(String actionType, List esList) {
        if (TextUtils.equals(actionType, "voice_room") || TextUtils.equals(actionType, "full_voice_room_v1")) {
            super.onRoomEvent(actionType, esList);
            return;
        }
        // With no view or no list, non-seat events are dropped.
        if (view == null || esList == null) {
            return;
        }
        // Each element is cast to the type its action names; an action type not listed is ignored
        // for every element.
        for (Object event : esList) {
            if (TextUtils.equals(actionType, "room_chat")) {
                view.onChatReceived((RoomChat) event);
            } else if (TextUtils.equals(actionType, "gift_hit")) {
                view.onGiftHit((Gift) event);
            } else if (TextUtils.equals(actionType, "vip_message")) {
                view.onVipMessage((VoiceRoom) event);
            } else if (TextUtils.equals(actionType, "member_group")) {
                view.onMemberGroupMessage((MemberGroup) event);
            } else if (TextUtils.equals(actionType, "red_packet")) {
                view.onRedPacket((RedPacket) event);
            } else if (TextUtils.equals(actionType, "air_drop")) {
                view.onAirDropReceived((AirDrop) event);
            } else if (TextUtils.equals(actionType, "room_rank")) {
                view.onRankChanged((RoomRank) event);
            } else if (TextUtils.equals(actionType, "room_mode")) {
                view.onRoomModeChanged((VoiceRoom) event);
            } else if (TextUtils.equals(actionType, "room_background")) {
                view.onBackgroundChanged((VoiceRoom) event);
            }
        }
    }

    public void sendMessage(String content) {
        ApiFactory.getGroupApi().sendChat(getRoomId(), content, new RequestDataCallback<BarrageMessage>() {
            @Override
            public void dataCallback(BarrageMessage message) {
                // Returns early when checkResponse rejects the answer; otherwise the message
                // reaches the view only if it also reports no error.
                if (!checkResponse(message, true)) {
                    return;
                }
                if (message.isErrorNone() && view != null) {
                    view.onMessageSent(message);
                }
            }
        });
    }

    public List<FastWord> getHotWords() {
        return hotWords;
    }

    /**
     * Menu keywords are sent as ordinary chat messages.
     */
    public void handleMenuInput(String keyword) {
        sendMessage(keyword);
    }

    public void showToast(String message) {
        if (view != null && !TextUtils.isEmpty(message)) {
            view.showToast(message);
        }
    }

    public void loadUserInfo(int userId) {
        ApiFactory.getGroupApi().getUserInfo(getRoomId(), userId, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (!checkResponse(user, true) || !user.isErrorNone() || view == null) {
                    return;
                }
                SeatUser seat = getSeatUser(user.getId());
                // A user with no seat in this room is marked as a listener; a seated user gets the
                // seat's mic status copied in before the menu shows.
                user.setLantaren_listener(seat == null);
                if (seat != null) {
                    user.setMic_status(seat.getMic_status());
                }
                view.showUserMenu(user);
            }
        });
    }

    /** The signed-in user as the seat shows them (mic status of their seat). */
    public User getMySeatUser() {
        User me = getCurrentUser();
        if (me == null) {
            return null;
        }
        // The flags are set on the returned user object itself, which is then returned.
        SeatUser seat = getSeatUser(me.getId());
        me.setLantaren_listener(seat == null);
        if (seat != null) {
            me.setMic_status(seat.getMic_status());
        }
        return me;
    }

    public void upMic(int number) {
        ApiFactory.getGroupApi().upMic(getRoomId(), number, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                if (checkResponse(protocol, true) && protocol.isErrorNone()) {
                    // The local role becomes 1, the one joinRoom uses for a user on a mic, only
                    // after the server accepts the seat.
                    MicController.getInstance().setRole(1);
                }
            }
        });
    }

    public void downMic() {
        updateMicStatus(getCurrentUser().getId(), 0);
    }

    /** Status 0 takes the user off their seat. */
    public void updateMicStatus(int userId, int status) {
        // Any non-zero status goes to setMicStatus; here 0 calls downMic, unlike closeMic and
        // closeUserMic, which send 0 to setMicStatus.
        if (status == 0) {
            ApiFactory.getGroupApi().downMic(getRoomId(), userId, null);
        } else {
            ApiFactory.getGroupApi().setMicStatus(getRoomId(), userId, status, null);
        }
    }

    public void kickMic(int userId) {
        ApiFactory.getGroupApi().downMic(getRoomId(), userId, null);
    }

    public void inviteMic(int userId) {
        ApiFactory.getGroupApi().inviteMic(getRoomId(), userId, null);
    }

    public void openMic(RequestDataCallback<BaseProtocol> callback) {
        ApiFactory.getGroupApi().setMicStatus(getRoomId(), getCurrentUser().getId(), 1, callback);
    }

    public void closeMic(RequestDataCallback<BaseProtocol> callback) {
        ApiFactory.getGroupApi().setMicStatus(getRoomId(), getCurrentUser().getId(), 0, callback);
    }

    public void openUserMic(int userId) {
        ApiFactory.getGroupApi().setMicStatus(getRoomId(), userId, 1, null);
    }

    public void closeUserMic(int userId) {
        ApiFactory.getGroupApi().setMicStatus(getRoomId(), userId, 0, null);
    }

    /**
     * Same effect as setMute; both only call setMicMuted in the base.
     */
    public void setLocalMicMuted(boolean mute) {
        setMicMuted(mute);
    }

    public void setMute(boolean mute) {
        setMicMuted(mute);
    }

    public boolean isApplying() {
        return isUpperMicActive();
    }

    /**
     * Always false, so the enter tip is never hidden.
     */
    public boolean isEnterTipHidden() {
        return false;
    }

    public void replyInvite(int roomId, int inviterId, String action) {
        ApiFactory.getGroupApi().replyInvite(roomId, inviterId, action, null);
        // Accepting also asks for seat 0 at once, without waiting for the reply to the invite.
        if (TextUtils.equals(action, "accept")) {
            upMic(0);
        }
    }

    public VoiceRoom getPendingInvite() {
        return pendingInvite;
    }

    public void setPendingInvite(VoiceRoom pendingInvite) {
        this.pendingInvite = pendingInvite;
    }

    public void showNotice(boolean manual) {
        // A manual request shows the notice even when it is empty; an automatic one shows it only
        // when it has text.
        if (familyRoom != null && view != null && (manual || !TextUtils.isEmpty(familyRoom.getNotice()))) {
            view.showNotice(familyRoom.getNotice());
        }
    }

    public boolean shouldShowGuide(String key) {
        // Each guide has its own preference key; a key never stored counts as true, so a guide
        // shows until setShowGuide(key, false).
        return SPManager.getInstance().getBoolean("voice_room_guide_" + key, true);
    }

    public void setShowGuide(String key, boolean show) {
        SPManager.getInstance().putBoolean("voice_room_guide_" + key, show);
    }

    public void loadBanners() {
        ApiFactory.getGiftApi().getBanners("voice_room", new RequestDataCallback<BannerListP>() {
            @Override
            public void dataCallback(BannerListP list) {
                // Banners are stored for getBanners only when checkResponse accepts the answer
                // with false as its flag and a view is attached.
                if (checkResponse(list, false) && view != null) {
                    banners = list.getBanners();
                    view.onBannersLoaded(banners);
                }
            }
        });
    }

    public List<Banner> getBanners() {
        return banners;
    }

    public void loadAirDrops() {
        // Reads the activities from the entered room; before enterRoom succeeds, nothing is shown.
        if (familyRoom != null && familyRoom.getAir_drop_activities() != null && view != null) {
            view.onAirDropActivities(familyRoom.getAir_drop_activities());
        }
    }

    public void sendAirDrop(String id, String sceneType, String sceneId) {
        ApiFactory.getGroupApi().sendAirDrop(id, sceneType, sceneId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                // The answer's error_reason is shown whenever checkResponse accepts the answer;
                // showToast drops an empty one.
                if (checkResponse(protocol, true)) {
                    showToast(protocol.getError_reason());
                }
            }
        });
    }

    public void openAirDropActivity(AirDropActivities activities) {
        if (view != null) {
            view.onAirDropActivities(activities);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void destroy() {
        // Room events stop and the voice channel is left before the view is cleared, so later
        // callbacks find no view and return.
        ApiFactory.getGroupApi().removeEventListener(this);
        MicController.getInstance().leaveChannel();
        view = null;
    }

    public Navigator getNavigator() {
        // A new Navigator is built on each call, around the router cast to AppRouter.
        return new Navigator((AppRouter) getRouter());
    }

    /** The screens the room opens, through the app's router. */
    public static class Navigator {
        private final AppRouter router;

        Navigator(AppRouter router) {
            this.router = router;
        }

        public void openRoomInfo(FamilyVoiceRoomP room) {
            // Opens the detail of the room's family; a null room does nothing.
            if (room != null) {
                router.openFamilyDetail(String.valueOf(room.getFamily_id()));
            }
        }

        public void openLiveRoom(LiveRoomP liveRoomP) {
            router.enterLiveRoom(liveRoomP);
        }

        public void openRoomEdit(FamilyVoiceRoomP room) {
            router.openActivityWithParam(k.i.w.i.m.assemble.activity.KiwiCreateLantaRenActivity.class, room);
        }

        public void openUserSetting(User user) {
            if (user != null) {
                router.openUserDetailById(user.getId());
            }
        }

        public void openUserDetail(int userId) {
            router.openUserDetailById(userId);
        }

        public void openPrivateChat(UserForm form) {
            router.openActivityWithParam(k.i.w.i.m.assemble.activity.ChatActivityRabbit.class, form);
        }
    }

    /** Answers an incoming call; an accepted call is joined with the token and channel the answer carries. */
    public void replyCall(String callId, String action) {
        AgoraDialog reply = new AgoraDialog();
        reply.setId(callId);
        reply.setAction(action);
        ApiFactory.getCallApi().updateAgoraDialog(reply, new RequestDataCallback<AgoraDialog>() {
            @Override
            public void dataCallback(AgoraDialog dialog) {
                if (dialog == null || view == null) {
                    return;
                }
                // Only an answer whose action is "accept" goes to onCallAccepted; any other action
                // closes the call tip.
                if (TextUtils.equals(dialog.getAction(), "accept")) {
                    view.onCallAccepted(dialog);
                } else {
                    view.dismissCallTip();
                }
            }
        });
    }

    public void updateCall(AgoraDialog dialog) {
        // Only a closed or cancelled call removes the tip; other updates are ignored.
        if (view != null && dialog != null && (dialog.isClose() || dialog.isCancel())) {
            view.dismissCallTip();
        }
    }

    public void updateUpperMicPattern(String pattern) {
        ApiFactory.getGroupApi().setUpperMicPattern(getRoomId(), pattern, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                // The stored room changes only after the server accepts, so a failed change leaves
                // the old pattern.
                if (checkResponse(protocol, true) && familyRoom != null) {
                    familyRoom.setUpper_mic_pattern(pattern);
                }
            }
        });
    }

    public void updateVisitorPattern(int status) {
        ApiFactory.getGroupApi().setVisitorPattern(getRoomId(), status, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                if (checkResponse(protocol, true) && familyRoom != null) {
                    // As with the mic pattern, the local value changes only after the server
                    // accepts.
                    familyRoom.setVisitor_pattern_status(status);
                }
            }
        });
    }

    public void inviteFriends(String familyId, String roomId) {
        if (view != null) {
            com.app.model.protocol.bean.InviteShare share = new com.app.model.protocol.bean.InviteShare();
            // With no family set, the share title is empty.
            share.setTitle(family == null ? "" : family.getName());
            share.setDownload_url("app://voice_room?room_id=" + roomId + "&family_id=" + familyId);
            view.onInviteShare(share);
        }
    }

    public void forbidUser(int userId) {
        manageUser(userId, "forbid");
    }

    public void cancelForbidUser(int userId) {
        manageUser(userId, "cancel_forbid");
    }

    public void setManager(int userId, int manager) {
        // Any value other than 1 removes the manager role.
        manageUser(userId, manager == 1 ? "set_manager" : "cancel_manager");
    }

    public void kickOut(int userId) {
        manageUser(userId, "kick_out");
    }

    public void removeBlack(int userId) {
        manageUser(userId, "remove_black");
    }

    public void pullBlack(int userId) {
        manageUser(userId, "pull_black");
    }

    /**
     * The management actions differ only in the action string sent; each answer goes only through
     * checkResponse, with no change to local state.
     */
    private void manageUser(int userId, String action) {
        ApiFactory.getGroupApi().manageUser(getRoomId(), userId, action, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol protocol) {
                checkResponse(protocol, true);
            }
        });
    }
}
