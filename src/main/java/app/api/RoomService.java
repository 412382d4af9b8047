package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.VoiceRoomPrepare;

public interface RoomService {

    /** Prepares a new voice room of this id. */
    void prepareLantaRen(String roomId, RequestDataCallback<VoiceRoomPrepare> callback);
}
