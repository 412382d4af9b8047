/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import app.api.RoomService;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.VoiceRoomPrepare;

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
}
