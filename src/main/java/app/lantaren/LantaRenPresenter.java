/*
 * Keeps the seat state of a voice room in step with server room events and local requests. The
 * constructor registers the instance as a listener, and events then arrive through onRoomEvent.
 * Each event updates a map of seat users keyed by user id, mirrors the change into the room's
 * host, guest and mic list, and redraws the seat on the room view. For the local user it also sets
 * the mic controller's role, mute and speaker, and updates the mic panel and seat status. Until
 * setRoom builds the map, map reads return null and writes are dropped.
 */
package app.lantaren;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.RoomService;

import rtc.MicController;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SeatUserStatus;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.app.util.MLog;

import event.EventListener;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

import app.common.image.ViewPresenter;

import voiceview.MicPanelView;
import voiceview.RoomView;

/**
 * 语音房间的麦位状态与房间消息处理
 */
public class LantaRenPresenter extends ViewPresenter implements EventListener {
    /**
     * Current room; null makes getRoomId return 0 and the seat-state checks below report not
     * active.
     */
    public VoiceRoomBaseP room;
    public RoomView roomView;
    /**
     * Local mute and speaker flags, written only together with the matching MicController call, so
     * they hold what was last requested.
     */
    public boolean muted = false;
    public boolean speakerOn = false;
    /**
     * Local seat status: 0 after leaving a seat, 1 after a successful seat request, 2 once seated;
     * changed only through updateSeatStatus.
     */
    public SeatUserStatus seatStatus = null;
    public RoomService service;
    /**
     * Seat users by user id, built by setRoom from the room's host, guest and mic list.
     */
    public Hashtable<Integer, SeatUser> seats;
    public MicPanelView micPanel;

    public LantaRenPresenter() {
        super();
        init();
        seatStatus = new SeatUserStatus();
        service = ApiFactory.getGroupApi();
    }

    @Override
    public void onRoomEvent(String actionType, List esList) {
        // Events that arrive before setRoomView are dropped, not queued.
        if (roomView == null) {
            MLog.i("voice room", "iVoiceHallView is null");
            return;
        }

        // Only these two action types are handled; the list is cast to VoiceRoom entries and each
        // entry takes the first branch whose flag matches.
        if (TextUtils.equals(actionType, "voice_room") || TextUtils.equals(actionType, "full_voice_room_v1")) {
            if (esList == null)
                return;
            for (VoiceRoom lantaRen : (List<VoiceRoom>) esList) {
                SeatUser user = lantaRen.toSeatUser();
                if (lantaRen.isUpperMic()) {
                    MLog.d("voice_room", user.toString());
                    // A blank seat carrying the number the view currently shows for this user is
                    // reset first, clearing the user's old position before the new seat is drawn.
                    SeatUser seat = new SeatUser();
                    seat.setNumber(roomView.getSeatNumber(user.getUser_id()));
                    roomView.resetSeat(seat);
                    putSeatUser(lantaRen.getUser_id(), user);
                    // Number 0 is not mirrored into the room; updateSeatUser maps the other
                    // numbers to host, guest or mic slots.
                    if (user.getNumber() != 0) {
                        updateSeatUser(user, false);
                    }
                    // Role 1 is applied only when this is the local user and the controller is
                    // joined and in the channel.
                    syncMicState(1, String.valueOf(lantaRen.getUser_id()));
                    roomView.updateSeat(user);
                    if (TextUtils.equals(String.valueOf(lantaRen.getUser_id()),
                            RuntimeData.getInstance().getUserId())) {
                        // The local user is now seated: status 2, speaker off, and the mic muted
                        // unless the room's default_mic_status is 1.
                        updateSeatStatus(2);
                        setSpeakerOn(false);
                        //默认静音
                        if (null != getRoom()) {
                            setMicMuted(getRoom().getDefault_mic_status() != 1);
                        }
                        if (getMicPanel() != null) getMicPanel().updateVisibility("gone");
                    }
                } else if (lantaRen.isLowerMic()) {
                    // When the event carries no seat number, the number the view shows for the
                    // user is used, so the right seat is reset and cleared.
                    if (user.getNumber() == 0) {
                        user.setNumber(roomView.getSeatNumber(user.getUser_id()));
                    }
                    roomView.resetSeat(user);
                    removeSeatUser(lantaRen.getUser_id());
                    if (user.getNumber() != 0) {
                        updateSeatUser(user, true);
                    }
                    syncMicState(2, String.valueOf(lantaRen.getUser_id()));
                    if (TextUtils.equals(String.valueOf(lantaRen.getUser_id()),
                            RuntimeData.getInstance().getUserId())) {
                        if (getMicPanel() != null) getMicPanel().updateVisibility("visible");
                        updateSeatStatus(0);
                    }
                } else if (lantaRen.isChangeMicStatus()) {
                    // mic_status 1 means the mic is open; any other value mutes it for the local
                    // user and is shown on the panel.
                    if (TextUtils.equals(lantaRen.getUser_id() + "",
                            RuntimeData.getInstance().getUserId())) {
                        setMicMuted(lantaRen.getMic_status() != 1);
                        if (micPanel != null) micPanel.updateMuteState(lantaRen.getMic_status() != 1);
                    }
                    // This and the later seat updates change the stored object in place and apply
                    // only to users already in the map; events for unknown users are ignored.
                    SeatUser seatUser = getSeatUser(lantaRen.getUser_id());
                    if (seatUser != null) {
                        seatUser.setMic_status(lantaRen.getMic_status());
                        roomView.updateSeat(seatUser);
                    }
                } else if (lantaRen.isAuthRemind()) {
                    // The count is kept on the room and shown on the panel, each only if present.
                    int num = lantaRen.getNum();
                    if (null != room) {
                        room.setAuth_num(num);
                    }
                    if (micPanel != null) micPanel.updateAuthNum(num);
                } else if (lantaRen.isInvite()) {
                    roomView.showInvite(lantaRen);
                } else if (lantaRen.isTips()) {
                    // Tips are shown only while a room with a positive id is set.
                    if (null != room && getRoomId() > 0) {
                        showSessionToast(lantaRen.getContent());
                    }
                } else if (lantaRen.isAuthResult()) {
                    // Result status 2 returns the local seat status to 0; the message is shown in
                    // every case.
                    if (lantaRen.getStatus() == 2) {
                        updateSeatStatus(0);
                    }
                    showSessionToast(lantaRen.getContent());
                } else if (lantaRen.isMicFrameUpdate()) {
                    SeatUser seatUser = getSeatUser(lantaRen.getUser_id());
                    if (seatUser != null) {
                        seatUser.setMic_frame_url(lantaRen.getMic_frame_url());
                        roomView.updateSeat(seatUser);
                    }
                } else if (lantaRen.isMicScore()) {
                    //麦上用户积分==>更新麦位积分情况
                    SeatUser seatUser = getSeatUser(lantaRen.getUser_id());
                    if (seatUser != null) {
                        seatUser.setScore_text(lantaRen.getScore_text());
                        roomView.updateSeat(seatUser);
                    }
                } else if (lantaRen.isMicEmoticon()) {
                    SeatUser seatUser = getSeatUser(lantaRen.getUser_id());
                    if (seatUser != null) {
                        seatUser.setEmoticon_url(lantaRen.getEmoticon_url());
                        roomView.showSeatEmoticon(seatUser);
                    }
                }
            }
        }
    }

    /**
     * Has no effect before setRoom has created the map.
     */
    public void putSeatUser(int userId, SeatUser seatUser) {
        if (null != seats) {
            seats.put(userId, seatUser);
        }
    }

    /**
     * Changes the audio role only for the local user, and only once joined and in the channel;
     * role 1 is used when taking a seat and 2 when leaving or refreshing.
     */
    public final void syncMicState(int role, String userId) {
        if (TextUtils.equals(userId, RuntimeData.getInstance()
                .getUserId())) {
            if (MicController.getInstance().isJoined()) {
                if (MicController.getInstance()
                        .getState() == MicController.STATE_IN_CHANNEL) {
                    MicController.getInstance().setRole(role);
                }
            }
        }
    }

    /**
     * Status 1 is set in joinCallback after a successful seat request, before the seat event moves
     * it to 2.
     */
    public boolean isUpperMicActive() {
        return room != null && seatStatus != null
                && seatStatus.getStatus() == 1;
    }

    public boolean isSeatLocked() {
        return room == null || seatStatus == null
                || seatStatus.getStatus() == -2;
    }

    /**
     * @category 发送上下麦
     */
    public void sendSeatAction(int micStatus) {
        // getRoomId returns 0 without a room, so no request is sent then.
        int roomId = getRoomId();
        if (roomId < 1) {
            return;
        }
        service.seatAction(roomId, micStatus, joinCallback);
    }

    public RequestDataCallback<BaseProtocol> joinCallback = new RequestDataCallback<BaseProtocol>() {

        @Override
        public void dataCallback(BaseProtocol object) {
            super.dataCallback(object);
            // Responses rejected by checkCallbackData stop here; otherwise the error_reason text
            // is toasted whether or not the action succeeded.
            if (!checkCallbackData(object, false)) {
                return;
            }

            if (object.isSuccess()) {
                roomView.onSeatActionSuccess();
                updateSeatStatus(1);
            }
            showSessionToast(object.getError_reason());
        }
    };

    /**
     * @category 是否上麦
     */
    public boolean isOnMic() {
        return room != null && seatStatus != null
                && seatStatus.getStatus() == 2;
    }

    /**
     * @category 设置扬声器开关
     */
    public void setSpeakerOn(boolean enable) {
        MicController.getInstance().enableSpeaker(enable);
        speakerOn = enable;
    }

    /**
     * @category 麦克风设置静音
     */
    public void setMicMuted(boolean state) {
        MicController.getInstance().muteMic(state);
        muted = state;
    }

    public int getRoomId() {
        if (room == null) {
            return 0;
        }
        return room.getId();
    }

    /**
     * 设置房间并重建麦位表
     *
     * @category 设置麦位
     */
    public synchronized void setRoom(VoiceRoomBaseP room) {
        // The same map object is cleared and refilled rather than replaced; the loops below only
        // log the result.
        this.room = room;
        if (null == seats) {
            seats = new Hashtable<>();
        }
        seats.clear();
        fillSeatMap();
        Iterator<Entry<Integer, SeatUser>> it =
                seats.entrySet().iterator();
        while (it.hasNext()) {
            Entry<Integer, SeatUser> en = it.next();
            MLog.d("devlog", "id==>seatuser " + en.getKey() + " ==> "
                    + en.getValue());
        }
        MLog.d("devlog", "=================");
        if (null != room && null != room.getMics()) {
            for (SeatUser user : room.getMics()) {
                MLog.d("devlog", "num==>seatuser " + user.getNumber() + " ==> "
                        + user);
            }
            MLog.d("devlog", "----------------");
        }
    }

    /**
     * @category 填充麦位表
     */
    public final void fillSeatMap() {
        // Requires the seat map to exist, which setRoom ensures. Entries are keyed by user id, so
        // seats sharing an id, such as several empty seats with id 0, collapse into one entry and
        // the last one put wins.
        if (null == room) {
            return;
        }
        if (room.getHost() != null) {
            seats.put(room.getHost().getUser_id(), room.getHost());
        }
        if (room.getGuest_mics() != null) {
            seats.put(room.getGuest_mics().getUser_id(), room.getGuest_mics());
        }
        if (room.getMics() == null) {
            return;
        }
        for (SeatUser mic : room.getMics()) {
            seats.put(mic.getUser_id(), mic);
        }
    }

    public void setRoomView(RoomView roomView) {
        this.roomView = roomView;
    }

    /**
     * 刷新房间视图
     */
    public void refreshRoomView() {
        if (roomView != null) {
            roomView.refreshRoom();
        }
    }


    public void setMicPanel(MicPanelView micPanel) {
        this.micPanel = micPanel;
    }

    public void submitMicRequest(int number, int micstatus, final String content) {

        // The error_reason of every response that passes checkCallbackData is toasted; seat status
        // is not changed here.
        service.applyMic(number, micstatus, content, new RequestDataCallback<BaseProtocol>() {

            @Override
            public void dataCallback(BaseProtocol o) {
                if (!checkCallbackData(o, false)) {
                    return;
                }
                showSessionToast(o.getError_reason());
            }
        });
    }

    /**
     * @category 更新麦位状态
     */
    public synchronized void updateSeatStatus(int seatStatus) {
        // Without a mic panel the status is left unchanged, so isOnMic and the other checks keep
        // their old answer.
        if (this.seatStatus != null && micPanel != null) {
            this.seatStatus.updateStatus(seatStatus);
            micPanel.onSeatStatusChanged(this.seatStatus);
        }
    }

    public void requestSeatInfo(RequestDataCallback<BaseProtocol> callback) {
        // Sends room id 0 when no room is set.
        service.getSeatInfo(getRoomId(), callback);
    }

    public void requestSeatStatus(RequestDataCallback<BaseProtocol> callback) {
        service.getSeatStatus(getRoomId(), callback);
    }

    /**
     * @category 混合房间原来的列表和麦位
     */
    public final void updateSeatUser(SeatUser seat, boolean isDown) {
        // Seat numbers: -1 is the host, -2 is the guest, and n >= 1 maps to getMics() index n-1
        // (e.g. 3 maps to 2). Other values are logged and skipped. With no mic list, only the host
        // and guest are updated.
        if (seat == null || getRoom() == null) {
            return;
        }

        // Leaving clears the slot object in place rather than removing it, so the mic list keeps
        // its size and each slot its number.
        if (isDown) {
            SeatUser seatLocal = null;
            if (seat.getNumber() == -1) {
                seatLocal = getRoom().getHost();
            } else if (seat.getNumber() == -2) {
                seatLocal = getRoom().getGuest_mics();
            } else if (getRoom().getMics() != null) {
                int index = seat.getNumber() - 1;
                if (index >= 0 && index < getRoom().getMics().size()) {
                    seatLocal = getRoom().getMics().get(index);
                } else {
                    MLog.e("full_voice_room", "索引下标越界" + index + "  getMics().size() " + getRoom().getMics().size());
                }
            }
            clearSeatUser(seatLocal);
        } else {
            // Taking a seat replaces the slot with the event's seat object, the same object that
            // onRoomEvent stores in the seat map.
            if (seat.getNumber() == -1) {
                getRoom().setHost(seat);
            } else if (seat.getNumber() == -2) {
                getRoom().setGuest_mics(seat);
            } else if (getRoom().getMics() != null) {
                // 下面处理房间麦位用户
                int index = seat.getNumber() - 1;
                if (index >= 0 && index < getRoom().getMics().size()) {
                    try {
                        getRoom().getMics().set(index, seat);
                    } catch (Exception e) {
                        e.printStackTrace();
                        MLog.e("full_voice_room", "索引下标越界" + index + "  getMics().size() " + getRoom().getMics().size());
                    }
                } else {
                    MLog.e("full_voice_room", "索引下标越界" + index + "  getMics().size() " + getRoom().getMics().size());
                }
            }
        }

    }

    /**
     * @category 空座位的展示
     */
    public final void clearSeatUser(SeatUser seatUser) {
        if (seatUser == null) {
            return;
        }
        // Blanks the user fields but keeps the seat number, so the seat stays in place and is
        // drawn as empty.
        seatUser.setSex(0);
        seatUser.setUser_id(0);
        seatUser.setNickname("");
        seatUser.setAvatar_url("");
        seatUser.setMic_frame_url("");
        seatUser.setMic_status(0);
        seatUser.setScore(0);
        seatUser.setNoble_level(0);
        seatUser.setScore_text("");
        seatUser.setNoble_level(0);
        seatUser.setAvatar_frame_info(null);
    }

    public SeatUserStatus getSeatStatus() {
        return seatStatus;
    }

    public void showSessionToast(String message) {
        ApiFactory.getSessionHost().showToast(message);
    }

    /**
     * Null when the map is not built or the user holds no seat.
     */
    public SeatUser getSeatUser(int userId) {
        if (null == seats) {
            return null;
        }
        return seats.get(userId);
    }

    public void removeSeatUser(int userId) {
        if (null != seats) {
            seats.remove(userId);
        }
    }

    public VoiceRoomBaseP getRoom() {
        return room;
    }

    /**
     * @category 刷新麦克风状态
     */
    public void syncSelfMicState() {
        // Role 2 for the local user, the same role used when leaving a seat.
        syncMicState(2,
                RuntimeData.getInstance()
                        .getUserId());
    }

    public void quitLantaRen() {
        // The quit response is ignored.
        RequestDataCallback<BaseProtocol> dataCallback = new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol object) {
            }
        };
        service.quitRoom(getRoomId(), dataCallback);
    }

    public void init() {
        // Called from the constructor, so each instance registers itself as a room event listener.
        ApiFactory.getGroupApi().addEventListener(this);
    }

    /** The mic panel, which shows or hides the seat request while the user is on a seat. */
    public MicPanelView getMicPanel() {
        return micPanel;
    }
}
