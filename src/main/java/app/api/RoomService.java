package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.VoiceRoomPrepare;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.BarrageMessage;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.User;
import event.EventListener;

public interface RoomService {

    /** Prepares a new voice room of this id. */
    void prepareLantaRen(String roomId, RequestDataCallback<VoiceRoomPrepare> callback);

    void seatAction(int roomId, int micStatus, RequestDataCallback<BaseProtocol> callback);

    void applyMic(int number, int micstatus, String content, RequestDataCallback<BaseProtocol> callback);

    void getSeatInfo(int roomId, RequestDataCallback<BaseProtocol> callback);

    void getSeatStatus(int roomId, RequestDataCallback<BaseProtocol> callback);

    void quitRoom(int roomId, RequestDataCallback<BaseProtocol> callback);

    /** The listener hears the messages pushed to the voice room its user is in (seat changes, chat, invites to that user). */
    void addEventListener(EventListener listener);

    void removeEventListener(EventListener listener);

    /** Enters the voice room of a family: the room with its seats, hot words, chats and air drops. */
    void enterRoom(int familyId, RequestDataCallback<FamilyVoiceRoomP> callback);

    void leaveRoom(int roomId, RequestDataCallback<BaseProtocol> callback);

    void closeRoom(int roomId, RequestDataCallback<BaseProtocol> callback);

    void sendChat(int roomId, String content, RequestDataCallback<BarrageMessage> callback);

    /** Puts the signed-in user on a seat (0: the first free one). */
    void upMic(int roomId, int number, RequestDataCallback<BaseProtocol> callback);

    void downMic(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    /** Opens (1) or closes (0) the mic of a user on a seat. */
    void setMicStatus(int roomId, int userId, int micStatus, RequestDataCallback<BaseProtocol> callback);

    void inviteMic(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);

    void getUserInfo(int roomId, int userId, RequestDataCallback<User> callback);

    /** Records a sent gift in the room, for the receiver's seat. */
    void sendRoomGift(String roomId, Gift gift, String receiverId, String optionType, RequestDataCallback<BaseProtocol> callback);

    void getAirDrops(String sceneId, int level, RequestDataCallback<AirDropListP> callback);

    /** A manager's action on a user: forbid, cancel_forbid, set_manager, cancel_manager, kick_out, pull_black, remove_black. */
    void manageUser(int roomId, int userId, String action, RequestDataCallback<BaseProtocol> callback);

    /** The invitee's answer ("accept" / "reject") to a seat invite of the room from inviterId. */
    void replyInvite(int roomId, int inviterId, String action, RequestDataCallback<BaseProtocol> callback);

    /** Sends an air drop (by its id) into the voice room of the scene. */
    void sendAirDrop(String id, String sceneType, String sceneId, RequestDataCallback<BaseProtocol> callback);

    /** Sets how users take a seat ("free" / "apply"). */
    void setUpperMicPattern(int roomId, String pattern, RequestDataCallback<BaseProtocol> callback);

    /** Sets the visitor pattern (1 on, 0 off). */
    void setVisitorPattern(int roomId, int status, RequestDataCallback<BaseProtocol> callback);

    /** Whom the room can invite: type "mic", the users in the room on no seat; "room", the family's members not in it. */
    void getInviteUsers(int roomId, String type, RequestDataCallback<UserListP> callback);

    /** Invites a user into the voice room. */
    void inviteToRoom(int roomId, int userId, RequestDataCallback<BaseProtocol> callback);
}
