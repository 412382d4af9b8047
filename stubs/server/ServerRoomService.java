/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import android.text.TextUtils;

import app.api.RoomService;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.model.protocol.bean.VoiceRoomPrepare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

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

    @Override
    public void seatAction(int roomId, int micStatus, RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void applyMic(int number, int micstatus, String content, RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getSeatInfo(int roomId, RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getSeatStatus(int roomId, RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void quitRoom(int roomId, RequestDataCallback<BaseProtocol> callback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addEventListener(EventListener listener) {
        ServerData.get().roomListeners.add(listener);
    }

    @Override
    public void removeEventListener(EventListener listener) {
        ServerData.get().roomListeners.remove(listener);
    }

    /** Pushes a message to every listener, as the room's message channel does. */
    static void push(String actionType, Object message) {
        List<Object> list = Collections.singletonList(message);
        for (EventListener listener : ServerData.get().roomListeners) {
            listener.onRoomEvent(actionType, list);
        }
    }

    @Override
    public void enterRoom(int familyId, RequestDataCallback<FamilyVoiceRoomP> callback) {
        FamilyVoiceRoomP room = ServerData.get().lantaRens.get(familyId);
        if (room == null) {
            room = new FamilyVoiceRoomP();
            room.setError(BaseProtocol.ERROR_GENERAL);
            room.setError_reason("语音房未开启");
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
        ServerData.answer(callback, room == null ? ServerData.failure("no such room") : new BaseProtocol());
    }

    @Override
    public void closeRoom(int roomId, RequestDataCallback<BaseProtocol> callback) {
        ServerData data = ServerData.get();
        FamilyVoiceRoomP room = data.findLantaRen(roomId);
        if (room != null) {
            data.lantaRens.remove(room.getFamily_id());
            data.voiceRooms.remove(String.valueOf(room.getFamily_id()));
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
        push("room_chat", chat);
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
        SeatUser free = null;
        if (room != null && room.getMics() != null && seatOf(room, user.getId()) == null) {
            for (SeatUser seat : room.getMics()) {
                if (seat.getUser_id() == 0 && (number == 0 || seat.getNumber() == number)) {
                    free = seat;
                    break;
                }
            }
        }
        if (free == null) {
            ServerData.answer(callback, ServerData.failure("没有空麦位"));
            return;
        }
        free.setUser_id(user.getId());
        free.setNickname(user.getNickname());
        free.setAvatar_url(user.getAvatar_url());
        free.setMic_status(room.getDefault_mic_status());
        ServerData.answer(callback, new BaseProtocol());
        push("voice_room", seatMessage("upper_mic", roomId, free, user.getId()));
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
        push("voice_room", message);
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
        push("voice_room", seatMessage("change_mic_status", roomId, seat, userId));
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
        ServerData.answer(callback, new BaseProtocol());
        push("voice_room", message);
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
            user.setFamily_role("set_manager".equals(action) ? 2 : 3);
        } else if ("kick_out".equals(action) && seatOf(room, userId) != null) {
            downMic(roomId, userId, null);
        }
        ServerData.answer(callback, new BaseProtocol());
    }
}
