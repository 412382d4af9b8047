/*
 * Declares the call-related requests, named for speed dating, Agora dialogs, heartbeats, ratings,
 * feedback, call records, cancelling and closing calls. Every method is asynchronous and returns
 * void. Each answer arrives through a RequestDataCallback whose type parameter names the response
 * class.
 */
package app.api;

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

public interface CallApi {

    /**
     * Takes a CallStateHolder.ReportCallback as its input, besides the callback that receives the
     * BaseProtocol answer.
     */
    void reportCallState(CallStateHolder.ReportCallback reportCallback, RequestDataCallback<BaseProtocol> callback);


    void cancelCall( String callSessionId, RequestDataCallback<BaseProtocol> requestDataCallback);

    /**
     * The request input and the answer are both CallRecordListP.
     */
    void loadCallRecords(CallRecordListP pageP1, RequestDataCallback<CallRecordListP> pageP);

    void getSpeedDating( String mode, RequestDataCallback<SpeedDating> callback);

    void closeCall(String callSessionId, String temp,  RequestDataCallback<Close> requestCallback);

    void updateAgoraDialog(AgoraDialog dialog, RequestDataCallback<AgoraDialog> callback);

    void loadCommentOptions(String familyType, RequestDataCallback<CommentOptionListP> mRequestDataCallback);

    void loadThrowBallInfo(String id, RequestDataCallback<ThrowBallDialogInfo> callback);

    void getAgoraDialog(String callSessionId, String loginType, RequestDataCallback<AgoraDialog> mRequestDataCallback);

    /**
     * Takes three strings and then an int code; the strings are positional, so swapping them still
     * compiles.
     */
    void sendCallRating( String id, String callSessionId, String rating, int typeCode, RequestDataCallback<BaseProtocol> requestDataCallback);

    void submitCallFeedback(String type, String level, String any, String param, String userSchoolsAttributeCenter, String male, RequestDataCallback<GeneralResultP> requestDataCallback);

    /**
     * Same response type as getSpeedDating, but takes an extra action string after the mode.
     */
    void getSpeedDatingStatus( String mode, String action,  RequestDataCallback<SpeedDating> callback);

    void reportHeart( String callSessionId, RequestDataCallback<ReportHeart> requestCallback);

    void startAgoraDialog(String callSessionId, RequestDataCallback<AgoraDialog> requestDataCallback);
}
