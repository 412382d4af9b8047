package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.QuickReplyListP;

public interface PendingQueue {

    /** The page after the given one (the first page when it is null or holds no list) of the user's quick replies. */
    void requestQuickReplies(QuickReplyListP page, String type, String scene, RequestDataCallback<QuickReplyListP> callback);
}
