/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import android.text.TextUtils;

import app.api.RoomService;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.RoomRank;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.app.model.protocol.bean.VoiceRoomPrepare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import event.EventListener;

public class ServerRoomService implements RoomService {

    /** A voice room is prepared for an existing family that has none open yet. */
    @Override
    public void prepareLantaRen(String roomId, RequestDataCallback<VoiceRoomPrepare> callback) {
        ServerData data = ServerData.get();
        VoiceRoomPrepare prepare = new VoiceRoomPrepare();
        if (!data.families.containsKey(roomId)) {
            prepare.setError(BaseProtocol.ERROR_GENERAL);
            prepare.setError_reason("no such family");
        } else if (!data.voiceRooms.add(roomId)) {
            prepare.setError(BaseProtocol.ERROR_GENERAL);
            prepare.setError_reason("voice room already open");
        }
        ServerData.answer(callback, prepare);
    }

    /** The signed-in user applies for a seat (micStatus 1) or takes the application back (0); the room hears how many apply. */
    @Override
    public void seatAction(int roomId, int micStatus, RequestDataCallback<BaseProtocol> callback) {
        ServerData data = ServerData.get();
        FamilyVoiceRoomP room = data.findLantaRen(roomId);
        int userId = data.sessionUser().getId();
        if (room == null || seatOf(room, userId) != null) {
            ServerData.answer(callback, ServerData.failure(room == null ? "no such room" : "已在麦上"));
            return;
        }
        Set<Integer> applies = data.micApplies.computeIfAbsent(roomId, k -> new LinkedHashSet<>());
        if (micStatus == 1) {
            applies.add(userId);
        } else {
            applies.remove(userId);
        }
        room.setAuth_num(applies.size());
        BaseProtocol answer = new BaseProtocol();
        answer.setError_reason(micStatus == 1 ? "已申请上麦" : "已取消申请");
        ServerData.answer(callback, answer);
        VoiceRoom message = new VoiceRoom();
        message.setAction("auth_remind");
        message.setId(roomId);
        message.setNum(applies.size());
        push(roomId, 0, "voice_room", message);
    }

    /**
     * A manager answers the seat application of user {@code number} in the room the signed-in user is in:
     * micstatus 1 puts the applicant on a free seat, 2 refuses; the applicant hears the result with content.
     */
    @Override
    public void applyMic(int number, int micstatus, String content, RequestDataCallback<BaseProtocol> callback) {
        ServerData data = ServerData.get();
        Integer roomId = data.roomUsers.get(data.sessionUser().getId());
        Set<Integer> applies = roomId == null ? null : data.micApplies.get(roomId);
        if (applies == null || !applies.remove(number)) {
            ServerData.answer(callback, ServerData.failure("没有该申请"));
            return;
        }
        FamilyVoiceRoomP room = data.findLantaRen(roomId);
        room.setAuth_num(applies.size());
        BaseProtocol answer = new BaseProtocol();
        answer.setError_reason(micstatus == 1 ? "已同意上麦" : "已拒绝上麦");
        ServerData.answer(callback, answer);
        VoiceRoom result = new VoiceRoom();
        result.setAction("auth_result");
        result.setId(roomId);
        result.setStatus(micstatus);
        result.setContent(content);
        push(roomId, number, "voice_room", result);
        SeatUser free = freeSeat(room, 0);
        if (micstatus == 1 && free != null) {
            takeSeat(room, free, data.findUser(String.valueOf(number)));
        }
    }

    /** The room's seats. */
    @Override
    public void getSeatInfo(int roomId, RequestDataCallback<BaseProtocol> callback) {
        FamilyVoiceRoomP room = ServerData.get().findLantaRen(roomId);
        ServerData.answer(callback, room == null ? ServerData.failure("no such room") : seats(room, room.getMics()));
    }

    /** The signed-in user's own seat in the room (no seat: none), and auth_num 1 while they apply for one. */
    @Override
    public void getSeatStatus(int roomId, RequestDataCallback<BaseProtocol> callback) {
        ServerData data = ServerData.get();
        FamilyVoiceRoomP room = data.findLantaRen(roomId);
        if (room == null) {
            ServerData.answer(callback, ServerData.failure("no such room"));
            return;
        }
        int userId = data.sessionUser().getId();
        SeatUser seat = seatOf(room, userId);
        VoiceRoomBaseP answer = seats(room, seat == null ? Collections.<SeatUser>emptyList() : Collections.singletonList(seat));
        Set<Integer> applies = data.micApplies.get(roomId);
        answer.setAuth_num(applies != null && applies.contains(userId) ? 1 : 0);
        ServerData.answer(callback, answer);
    }

    @Override
    public void quitRoom(int roomId, RequestDataCallback<BaseProtocol> callback) {
        leaveRoom(roomId, callback);
    }

    @Override
    public void addEventListener(EventListener listener) {
        ServerData.get().roomListeners.put(listener, ServerData.get().sessionUser().getId());
    }

    @Override
    public void removeEventListener(EventListener listener) {
        ServerData.get().roomListeners.remove(listener);
    }

    /**
     * Pushes a message to the listeners of the users in that room (of user userId only, when it isn't 0),
     * as the room's message channel does.
     */
    static void push(int roomId, int userId, String actionType, Object message) {
        ServerData data = ServerData.get();
        List<Object> list = Collections.singletonList(message);
        for (Map.Entry<EventListener, Integer> entry : data.roomListeners.entrySet()) {
            if (Integer.valueOf(roomId).equals(data.roomUsers.get(entry.getValue())) && (userId == 0 || userId == entry.getValue())) {
                entry.getKey().onRoomEvent(actionType, list);
            }
        }
    }

    @Override
    public void enterRoom(int familyId, RequestDataCallback<FamilyVoiceRoomP> callback) {
        FamilyVoiceRoomP room = ServerData.get().lantaRens.get(familyId);
        if (room == null) {
            room = new FamilyVoiceRoomP();
            room.setError(BaseProtocol.ERROR_GENERAL);
            room.setError_reason("语音房未开启");
        } else {
            ServerData.get().roomUsers.put(ServerData.get().sessionUser().getId(), room.getId());
        }
        ServerData.answer(callback, ServerData.copy(room));
    }

    @Override
    public void leaveRoom(int roomId, RequestDataCallback<BaseProtocol> callback) {
        User user = ServerData.get().sessionUser();
        FamilyVoiceRoomP room = ServerData.get().findLantaRen(roomId);
        if (room != null && seatOf(room, user.getId()) != null) {
            downMic(roomId, user.getId(), null);
        }
        if (room != null) {
            ServerData.get().roomUsers.remove(user.getId(), roomId);
        }
        ServerData.answer(callback, room == null ? ServerData.failure("no such room") : new BaseProtocol());
    }

    @Override
    public void closeRoom(int roomId, RequestDataCallback<BaseProtocol> callback) {
        ServerData data = ServerData.get();
        FamilyVoiceRoomP room = data.findLantaRen(roomId);
        if (room != null) {
            data.lantaRens.remove(room.getFamily_id());
            data.voiceRooms.remove(String.valueOf(room.getFamily_id()));
            data.roomUsers.values().removeAll(Collections.singleton(roomId));
        }
        ServerData.answer(callback, room == null ? ServerData.failure("no such room") : new BaseProtocol());
    }

    @Override
    public void sendChat(int roomId, String content, RequestDataCallback<BarrageMessage> callback) {
        BarrageMessage answer = new BarrageMessage();
        answer.setDiamond_amount(-1);
        FamilyVoiceRoomP room = ServerData.get().findLantaRen(roomId);
        if (room == null || TextUtils.isEmpty(content) || content.trim().isEmpty()) {
            answer.setError(BaseProtocol.ERROR_GENERAL);
            answer.setError_reason(room == null ? "no such room" : "内容不能为空");
            ServerData.answer(callback, answer);
            return;
        }
        RoomChat chat = new RoomChat();
        chat.setSender(ServerData.get().sessionUser());
        chat.setContent(content);
        if (room.getChats() == null) {
            room.setChats(new ArrayList<>());
        }
        chat.setId(room.getChats().size() + 1);
        room.getChats().add(chat);
        answer.setContent(content);
        ServerData.answer(callback, answer);
        push(roomId, 0, "room_chat", chat);
    }

    static SeatUser seatOf(FamilyVoiceRoomP room, int userId) {
        if (room.getMics() != null) {
            for (SeatUser seat : room.getMics()) {
                if (seat.getUser_id() == userId) {
                    return seat;
                }
            }
        }
        return null;
    }

    private static VoiceRoom seatMessage(String action, int roomId, SeatUser seat, int userId) {
        VoiceRoom message = new VoiceRoom();
        message.setAction(action);
        message.setId(roomId);
        message.setUser_id(userId);
        message.setNumber(seat.getNumber());
        message.setNickname(seat.getNickname());
        message.setAvatar_url(seat.getAvatar_url());
        message.setMic_status(seat.getMic_status());
        return message;
    }

    @Override
    public void upMic(int roomId, int number, RequestDataCallback<BaseProtocol> callback) {
        FamilyVoiceRoomP room = ServerData.get().findLantaRen(roomId);
        User user = ServerData.get().sessionUser();
        SeatUser free = room == null || room.getMics() == null || seatOf(room, user.getId()) != null ? null : freeSeat(room, number);
        if (free == null) {
            ServerData.answer(callback, ServerData.failure("没有空麦位"));
            return;
        }
        ServerData.answer(callback, new BaseProtocol());
        takeSeat(room, free, user);
    }

    /** The free seat of that number (0: the first free one), or null. */
    private static SeatUser freeSeat(FamilyVoiceRoomP room, int number) {
        for (SeatUser seat : room.getMics()) {
            if (seat.getUser_id() == 0 && (number == 0 || seat.getNumber() == number)) {
                return seat;
            }
        }
        return null;
    }

    /** Puts the user on the free seat and tells the room. */
    private static void takeSeat(FamilyVoiceRoomP room, SeatUser free, User user) {
        free.setUser_id(user.getId());
        free.setNickname(user.getNickname());
        free.setAvatar_url(user.getAvatar_url());
        free.setMic_status(room.getDefault_mic_status());
        push(room.getId(), 0, "voice_room", seatMessage("upper_mic", room.getId(), free, user.getId()));
    }

    @Override
    public void downMic(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        FamilyVoiceRoomP room = ServerData.get().findLantaRen(roomId);
        SeatUser seat = room == null ? null : seatOf(room, userId);
        if (seat == null) {
            ServerData.answer(callback, ServerData.failure("不在麦上"));
            return;
        }
        VoiceRoom message = seatMessage("lower_mic", roomId, seat, userId);
        seat.setUser_id(0);
        seat.setNickname("");
        seat.setAvatar_url("");
        seat.setMic_status(0);
        ServerData.answer(callback, new BaseProtocol());
        push(roomId, 0, "voice_room", message);
    }

    @Override
    public void setMicStatus(int roomId, int userId, int micStatus, RequestDataCallback<BaseProtocol> callback) {
        FamilyVoiceRoomP room = ServerData.get().findLantaRen(roomId);
        SeatUser seat = room == null ? null : seatOf(room, userId);
        if (seat == null) {
            ServerData.answer(callback, ServerData.failure("不在麦上"));
            return;
        }
        seat.setMic_status(micStatus);
        BaseProtocol answer = new BaseProtocol();
        answer.setError_reason(micStatus == 1 ? "麦克风已打开" : "麦克风已关闭");
        ServerData.answer(callback, answer);
        push(roomId, 0, "voice_room", seatMessage("change_mic_status", roomId, seat, userId));
    }

    @Override
    public void inviteMic(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        User inviter = ServerData.get().sessionUser();
        VoiceRoom message = new VoiceRoom();
        message.setAction("invite");
        message.setId(roomId);
        message.setUser_id(userId);
        message.setInviter_id(inviter.getId());
        message.setContent(inviter.getNickname() + "邀请你上麦");
        ServerData.get().micInvites.add(message);
        ServerData.answer(callback, new BaseProtocol());
        push(roomId, userId, "voice_room", message);
    }

    @Override
    public void getUserInfo(int roomId, int userId, RequestDataCallback<User> callback) {
        ServerData.answer(callback, ServerData.get().findUser(String.valueOf(userId)));
    }

    @Override
    public void sendRoomGift(String roomId, Gift gift, String receiverId, String optionType, RequestDataCallback<BaseProtocol> callback) {
        ServerData data = ServerData.get();
        FamilyVoiceRoomP room = roomId != null && roomId.matches("\\d+") ? data.findLantaRen(Integer.parseInt(roomId)) : null;
        boolean received = false;
        for (String id : TextUtils.isEmpty(receiverId) ? new String[0] : receiverId.split(",")) {
            received |= data.users.containsKey(id.trim());
        }
        if (room == null || !received) {
            ServerData.answer(callback, ServerData.failure(room == null ? "no such room" : "no receiver"));
            return;
        }
        data.roomGifts.add(gift);
        ServerData.answer(callback, new BaseProtocol());
        giftHit(Integer.parseInt(roomId), gift, receiverId);
    }

    @Override
    public void getAirDrops(String sceneId, int level, RequestDataCallback<AirDropListP> callback) {
        AirDropListP list = ServerData.get().airDrops.get(sceneId + ":" + level);
        if (list == null) {
            list = new AirDropListP();
            list.setError(BaseProtocol.ERROR_GENERAL);
            list.setError_reason("no air drop");
        }
        ServerData.answer(callback, list);
    }

    @Override
    public void manageUser(int roomId, int userId, String action, RequestDataCallback<BaseProtocol> callback) {
        ServerData data = ServerData.get();
        User user = data.users.get(String.valueOf(userId));
        FamilyVoiceRoomP room = data.findLantaRen(roomId);
        if (user == null || room == null) {
            ServerData.answer(callback, ServerData.failure("no such user"));
            return;
        }
        if ("forbid".equals(action) || "cancel_forbid".equals(action)) {
            user.setForbidden("forbid".equals(action));
        } else if ("set_manager".equals(action) || "cancel_manager".equals(action)) {
            user.setFamily_role("set_manager".equals(action) ? Family.ROLE_ELDER : Family.ROLE_MEMBER);
        } else if ("kick_out".equals(action) && seatOf(room, userId) != null) {
            downMic(roomId, userId, null);
        }
        ServerData.answer(callback, new BaseProtocol());
    }

    /** A gift sent in the room hits the receivers' seats and adds to the room's rank. */
    private static void giftHit(int roomId, Gift gift, String receiverId) {
        ServerData data = ServerData.get();
        FamilyVoiceRoomP room = data.findLantaRen(roomId);
        if (room == null || TextUtils.isEmpty(receiverId)) {
            return;
        }
        Gift hit = new Gift();
        hit.setId(gift.getId());
        hit.setName(gift.getName());
        hit.setImage_url(gift.getImage_url());
        hit.setUser_ids(Arrays.asList(receiverId.split(",")));
        push(roomId, 0, "gift_hit", hit);
        RoomRank rank = new RoomRank();
        rank.setText("礼物 " + data.roomGiftCounts.merge(roomId, 1, Integer::sum));
        room.setRank_info(rank);
        RoomRank copy = new RoomRank();
        copy.setText(rank.getText());
        push(roomId, 0, "room_rank", copy);
    }

    /** A copy of the room's seat data, with these seats as its mics. */
    private static VoiceRoomBaseP seats(FamilyVoiceRoomP room, List<SeatUser> mics) {
        VoiceRoomBaseP answer = new VoiceRoomBaseP();
        answer.setId(room.getId());
        answer.setDefault_mic_status(room.getDefault_mic_status());
        answer.setAuth_num(room.getAuth_num());
        answer.setMics(new ArrayList<>());
        for (SeatUser seat : mics) {
            answer.getMics().add(seatMessage("", room.getId(), seat, seat.getUser_id()).toSeatUser());
        }
        return answer;
    }

    /** The invitee answers the invite; a refusal is told to the inviter. */
    @Override
    public void replyInvite(int roomId, int inviterId, String action, RequestDataCallback<BaseProtocol> callback) {
        ServerData data = ServerData.get();
        User user = data.sessionUser();
        VoiceRoom invite = null;
        for (VoiceRoom sent : data.micInvites) {
            if (sent.getId() == roomId && sent.getInviter_id() == inviterId && sent.getUser_id() == user.getId()) {
                invite = sent;
            }
        }
        if (invite == null) {
            ServerData.answer(callback, ServerData.failure("邀请已失效"));
            return;
        }
        data.micInvites.remove(invite);
        ServerData.answer(callback, new BaseProtocol());
        if ("reject".equals(action)) {
            VoiceRoom tip = new VoiceRoom();
            tip.setAction("tips");
            tip.setId(roomId);
            tip.setContent(user.getNickname() + "拒绝了你的上麦邀请");
            push(roomId, inviterId, "voice_room", tip);
        }
    }

    /** The air drop of that id among the scene's air-drop rewards drops into the room of the scene (a family's id). */
    @Override
    public void sendAirDrop(String id, String sceneType, String sceneId, RequestDataCallback<BaseProtocol> callback) {
        ServerData data = ServerData.get();
        FamilyVoiceRoomP room = null;
        for (FamilyVoiceRoomP open : data.lantaRens.values()) {
            if (String.valueOf(open.getFamily_id()).equals(sceneId)) {
                room = open;
            }
        }
        AirDrop drop = null;
        for (Map.Entry<String, AirDropListP> level : data.airDrops.entrySet()) {
            if (level.getKey().startsWith(sceneId + ":") && level.getValue().getRewards() != null) {
                for (AirDrop reward : level.getValue().getRewards()) {
                    if (reward.getId() != null && reward.getId().equals(id)) {
                        drop = reward;
                    }
                }
            }
        }
        if (room == null || drop == null) {
            ServerData.answer(callback, ServerData.failure("no such air drop"));
            return;
        }
        BaseProtocol answer = new BaseProtocol();
        answer.setError_reason("空投已发送");
        ServerData.answer(callback, answer);
        AirDrop copy = new AirDrop();
        copy.setId(drop.getId());
        copy.setName(drop.getName());
        copy.setImage_url(drop.getImage_url());
        push(room.getId(), 0, "air_drop", copy);
    }

    /** The room hears the new pattern as its mode. */
    @Override
    public void setUpperMicPattern(int roomId, String pattern, RequestDataCallback<BaseProtocol> callback) {
        FamilyVoiceRoomP room = ServerData.get().findLantaRen(roomId);
        if (room == null) {
            ServerData.answer(callback, ServerData.failure("no such room"));
            return;
        }
        room.setUpper_mic_pattern(pattern);
        ServerData.answer(callback, new BaseProtocol());
        VoiceRoom mode = new VoiceRoom();
        mode.setId(roomId);
        mode.setMode(pattern);
        mode.setBg_url(room.getBg_url());
        push(roomId, 0, "room_mode", mode);
    }

    @Override
    public void setVisitorPattern(int roomId, int status, RequestDataCallback<BaseProtocol> callback) {
        FamilyVoiceRoomP room = ServerData.get().findLantaRen(roomId);
        if (room != null) {
            room.setVisitor_pattern_status(status);
        }
        ServerData.answer(callback, room == null ? ServerData.failure("no such room") : new BaseProtocol());
    }

    @Override
    public void getInviteUsers(int roomId, String type, RequestDataCallback<UserListP> callback) {
        ServerData data = ServerData.get();
        FamilyVoiceRoomP room = data.findLantaRen(roomId);
        UserListP answer = new UserListP();
        answer.setUsers(new ArrayList<>());
        if (room == null) {
            answer.setError(BaseProtocol.ERROR_GENERAL);
            answer.setError_reason("no such room");
            ServerData.answer(callback, answer);
            return;
        }
        List<User> users = new ArrayList<>();
        if ("mic".equals(type)) {
            for (Map.Entry<Integer, Integer> in : data.roomUsers.entrySet()) {
                if (in.getValue() == roomId && seatOf(room, in.getKey()) == null && in.getKey() != data.sessionUser().getId()) {
                    users.add(data.findUser(String.valueOf(in.getKey())));
                }
            }
        } else {
            for (User member : data.familyList(room.getFamily_id(), ServerData.FAMILY_MEMBERS)) {
                if (!Integer.valueOf(roomId).equals(data.roomUsers.get(member.getId()))) {
                    users.add(member);
                }
            }
        }
        for (User user : users) {
            User copy = new User();
            copy.setId(user.getId());
            copy.setNickname(user.getNickname());
            copy.setAvatar_url(user.getAvatar_url());
            answer.getUsers().add(copy);
        }
        ServerData.answer(callback, answer);
    }

    @Override
    public void inviteToRoom(int roomId, int userId, RequestDataCallback<BaseProtocol> callback) {
        ServerData data = ServerData.get();
        if (data.findLantaRen(roomId) == null || !data.users.containsKey(String.valueOf(userId))) {
            ServerData.answer(callback, ServerData.failure("no such user"));
            return;
        }
        data.roomInvites.add(roomId + ":" + userId);
        BaseProtocol answer = new BaseProtocol();
        answer.setError_reason("已邀请");
        ServerData.answer(callback, answer);
    }
}
