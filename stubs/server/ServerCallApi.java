/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData; a method nothing calls throws. */
package server;

import app.api.CallApi;
import app.api.CallStateHolder;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.CallRecordListP;
import com.app.model.protocol.CommentOptionListP;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.Close;
import com.app.model.protocol.bean.ReportHeart;
import com.app.model.protocol.bean.SpeedDating;
import com.app.model.protocol.bean.ThrowBallDialogInfo;

public class ServerCallApi implements CallApi {
    @Override
    public void reportCallState(CallStateHolder.ReportCallback reportCallback, RequestDataCallback<BaseProtocol> callback) {
        // This throws UnsupportedOperationException instead of answering through the callback, as
        // does every method here whose body is a throw.
        throw new UnsupportedOperationException();
    }

    @Override
    public void cancelCall( String callSessionId, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadCallRecords(CallRecordListP pageP1, RequestDataCallback<CallRecordListP> pageP) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getSpeedDating( String mode, RequestDataCallback<SpeedDating> callback) {
        ServerData.get().speedMatch = mode;
        ServerData.answer(callback, new SpeedDating());
    }

    @Override
    public void closeCall(String callSessionId, String temp, RequestDataCallback<Close> requestCallback) {
        throw new UnsupportedOperationException();
    }

    /** The call's receiver answers it ("accept" / "reject"); the answer is the call with its token and channel (none: no such call). */
    @Override
    public void updateAgoraDialog(AgoraDialog dialog, RequestDataCallback<AgoraDialog> callback) {
        // An id missing from ServerData.calls gives the callback a null answer, not an answer with
        // an error set.
        AgoraDialog call = ServerData.get().calls.get(dialog.getId());
        AgoraDialog answer = null;
        if (call != null) {
            call.setAction(dialog.getAction());
            answer = new AgoraDialog();
            answer.setId(call.getId());
            answer.setAction(call.getAction());
            answer.setToken(call.getToken());
            answer.setChannel_no(call.getChannel_no());
            answer.setSender(call.getSender());
            answer.setReceiver(call.getReceiver());
        }
        ServerData.answer(callback, answer);
    }

    @Override
    public void loadCommentOptions(String familyType, RequestDataCallback<CommentOptionListP> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void loadThrowBallInfo(String id, RequestDataCallback<ThrowBallDialogInfo> callback) {
        ServerData.get().throwBallUsers.add(id);
        ServerData.answer(callback, new ThrowBallDialogInfo());
    }

    @Override
    public void getAgoraDialog(String callSessionId, String loginType, RequestDataCallback<AgoraDialog> mRequestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void sendCallRating( String id, String callSessionId, String rating, int typeCode, RequestDataCallback<BaseProtocol> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void submitCallFeedback(String type, String level, String any, String param, String userSchoolsAttributeCenter, String male, RequestDataCallback<GeneralResultP> requestDataCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void getSpeedDatingStatus( String mode, String action, RequestDataCallback<SpeedDating> callback) {
        // "stop" ends the speed match of that type.
        if ("stop".equals(action) && mode != null && mode.equals(ServerData.get().speedMatch)) {
            // A stop only clears the match when its mode equals the match that is running.
            // Otherwise nothing changes, and an empty SpeedDating is still answered.
            ServerData.get().speedMatch = null;
        }
        ServerData.answer(callback, new SpeedDating());
    }

    @Override
    public void reportHeart( String callSessionId, RequestDataCallback<ReportHeart> requestCallback) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void startAgoraDialog(String callSessionId, RequestDataCallback<AgoraDialog> requestDataCallback) {
        throw new UnsupportedOperationException();
    }
}
