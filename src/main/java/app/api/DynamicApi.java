package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicCommentListP;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.DynamicComment;

/** The server's posts ("dynamics"): the feed, likes and comments. */
public interface DynamicApi {

    /** One page of the feed at url; a null page asks for the first. */
    void loadFeeds(String url, DynamicListP page, RequestDataCallback<DynamicListP> callback);

    /** Likes the post, or takes the like back when it is already liked. */
    void likeDynamic(String dynamicId, RequestDataCallback<BaseProtocol> callback);

    /** One page of the post's comments; a null page asks for the first. */
    void loadComments(String dynamicId, DynamicCommentListP page, RequestDataCallback<DynamicCommentListP> callback);

    /** One page of the post's likes (a row per user who liked it). */
    void loadLikes(String dynamicId, DynamicCommentListP page, RequestDataCallback<DynamicCommentListP> callback);

    /** A comment on the post, or a reply when replyUserId and replyCommentId are set. */
    void sendComment(String dynamicId, String replyUserId, String replyCommentId, String content, RequestDataCallback<DynamicComment> callback);

    void deleteComment(String dynamicId, int commentId, RequestDataCallback<BaseProtocol> callback);

    /** A greeting from the current user to the user. */
    void accost(int userId, RequestDataCallback<BaseProtocol> callback);

    /** Follows the user, or stops following when already following. */
    void changeFollow(int userId, RequestDataCallback<BaseProtocol> callback);

    /** Blocks the user, or unblocks when already blocked. */
    void changeBlack(int userId, RequestDataCallback<BaseProtocol> callback);

    /** Reports a post (commentId 0) or one of its comments. */
    void report(String dynamicId, int commentId, String userId, RequestDataCallback<BaseProtocol> callback);

    /** The page after the given one (the first page when it is null or holds no list) of the user's quick replies. */
    void requestQuickReplies(com.app.model.protocol.QuickReplyListP page, String type, String scene, RequestDataCallback<com.app.model.protocol.QuickReplyListP> callback);
}
