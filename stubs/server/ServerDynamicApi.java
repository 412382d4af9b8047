/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import android.text.TextUtils;

import app.api.DynamicApi;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.DynamicCommentListP;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves the feed, comment, like, follow, block and report requests from the shared ServerData
 * singleton, and posts each result through ServerData.answer, so callbacks run later on the main
 * looper. Feed, comment and like lists are cut into pages of 10. The page returned is one past the
 * current_page of the page passed in, or 1 when no page is passed. Liking adds the current user's
 * row to the post's like list, or removes it if already there, then rewrites is_like and like_num.
 * Adding or deleting a comment rewrites comment_num from the list size. Follow and block add the
 * user id to a set or remove it if already there, while greetings and reports are only recorded.
 */
public class ServerDynamicApi implements DynamicApi {
    public static final int PAGE_SIZE = 10;

    @Override
    public void loadFeeds(String url, DynamicListP page, RequestDataCallback<DynamicListP> callback) {
        int n = page == null ? 1 : page.getCurrent_page() + 1;
        List<Dynamic> all = new ArrayList<>(ServerData.get().dynamics.values());
        DynamicListP result = new DynamicListP();
        result.setFeeds(ServerData.page(all, n, PAGE_SIZE));
        result.setCurrent_page(n);
        result.setTotal_page(ServerData.pages(all.size(), PAGE_SIZE));
        result.setTotal_entries(all.size());
        ServerData.answer(callback, result);
    }

    @Override
    public void likeDynamic(String dynamicId, RequestDataCallback<BaseProtocol> callback) {
        Dynamic dynamic = ServerData.get().dynamics.get(dynamicId);
        BaseProtocol result = new BaseProtocol();
        if (dynamic == null) {
            result.setError(BaseProtocol.ERROR_GENERAL);
            result.setError_reason("no such post");
        } else {
            List<DynamicComment> likes = ServerData.get().likesOf(dynamicId);
            User me = BaseRuntimeData.getInstance().getUser();
            int userId = me == null ? 0 : me.getId();
            boolean liked = false;
            for (int i = likes.size() - 1; i >= 0; i--) {
                if (likes.get(i).getUser_id() == userId) {
                    likes.remove(i);
                    liked = true;
                }
            }
            if (!liked) {
                DynamicComment like = new DynamicComment();
                like.setUser_id(userId);
                like.setNickname(me == null ? "" : me.getNickname());
                likes.add(like);
            }
            dynamic.setIs_like(!liked);
            dynamic.setLike_num(String.valueOf(likes.size()));
        }
        ServerData.answer(callback, result);
    }

    @Override
    public void loadComments(String dynamicId, DynamicCommentListP page, RequestDataCallback<DynamicCommentListP> callback) {
        ServerData.answer(callback, pageOf(dynamicId, ServerData.get().commentsOf(dynamicId), page));
    }

    @Override
    public void loadLikes(String dynamicId, DynamicCommentListP page, RequestDataCallback<DynamicCommentListP> callback) {
        ServerData.answer(callback, pageOf(dynamicId, ServerData.get().likesOf(dynamicId), page));
    }

    private DynamicCommentListP pageOf(String dynamicId, List<DynamicComment> all, DynamicCommentListP page) {
        DynamicCommentListP result = new DynamicCommentListP();
        if (!ServerData.get().dynamics.containsKey(dynamicId)) {
            result.setError(BaseProtocol.ERROR_GENERAL);
            result.setError_reason("no such post");
            return result;
        }
        int n = page == null ? 1 : page.getCurrent_page() + 1;
        result.setComments(ServerData.page(all, n, PAGE_SIZE));
        result.setCurrent_page(n);
        result.setTotal_page(ServerData.pages(all.size(), PAGE_SIZE));
        result.setTotal_entries(all.size());
        return result;
    }

    @Override
    public void sendComment(String dynamicId, String replyUserId, String replyCommentId, String content, RequestDataCallback<DynamicComment> callback) {
        Dynamic dynamic = ServerData.get().dynamics.get(dynamicId);
        DynamicComment comment = new DynamicComment();
        if (dynamic == null) {
            comment.setError(BaseProtocol.ERROR_GENERAL);
            comment.setError_reason("no such post");
        } else if (TextUtils.isEmpty(content)) {
            comment.setError(BaseProtocol.ERROR_GENERAL);
            comment.setError_reason("empty comment");
        } else {
            User me = BaseRuntimeData.getInstance().getUser();
            comment.setId(++ServerData.get().lastCommentId);
            comment.setUser_id(me == null ? 0 : me.getId());
            comment.setNickname(me == null ? "" : me.getNickname());
            comment.setContent(content);
            comment.setReply_user_id(replyUserId);
            List<DynamicComment> comments = ServerData.get().commentsOf(dynamicId);
            comments.add(comment);
            dynamic.setComment_num(String.valueOf(comments.size()));
        }
        ServerData.answer(callback, comment);
    }

    @Override
    public void deleteComment(String dynamicId, int commentId, RequestDataCallback<BaseProtocol> callback) {
        BaseProtocol result = new BaseProtocol();
        Dynamic dynamic = ServerData.get().dynamics.get(dynamicId);
        List<DynamicComment> comments = ServerData.get().commentsOf(dynamicId);
        boolean removed = false;
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).getId() == commentId) {
                comments.remove(i);
                removed = true;
            }
        }
        if (dynamic == null || !removed) {
            result.setError(BaseProtocol.ERROR_GENERAL);
            result.setError_reason("no such comment");
        } else {
            dynamic.setComment_num(String.valueOf(comments.size()));
        }
        ServerData.answer(callback, result);
    }

    @Override
    public void accost(int userId, RequestDataCallback<BaseProtocol> callback) {
        ServerData.get().accosted.add(userId);
        ServerData.answer(callback, new BaseProtocol());
    }

    @Override
    public void changeFollow(int userId, RequestDataCallback<BaseProtocol> callback) {
        toggle(ServerData.get().following, userId, callback);
    }

    @Override
    public void changeBlack(int userId, RequestDataCallback<BaseProtocol> callback) {
        toggle(ServerData.get().blacklist, userId, callback);
    }

    private void toggle(java.util.Set<Integer> set, int userId, RequestDataCallback<BaseProtocol> callback) {
        if (!set.remove(userId)) set.add(userId);
        ServerData.answer(callback, new BaseProtocol());
    }

    @Override
    public void report(String dynamicId, int commentId, String userId, RequestDataCallback<BaseProtocol> callback) {
        ServerData.get().reports.add(dynamicId + "/" + commentId + "/" + userId);
        ServerData.answer(callback, new BaseProtocol());
    }

    @Override
    public void requestQuickReplies(com.app.model.protocol.QuickReplyListP page, String type, String scene, RequestDataCallback<com.app.model.protocol.QuickReplyListP> callback) {
        int next = page == null || page.getQuick_replies() == null ? 1 : page.getCurrent_page() + 1;
        List<com.app.model.protocol.bean.QuickReply> all = ServerData.get().quickReplies;
        com.app.model.protocol.QuickReplyListP p = new com.app.model.protocol.QuickReplyListP();
        p.setQuick_replies(ServerChatApi.page(all, next));
        p.setCurrent_page(next);
        p.setTotal_page(ServerChatApi.pageCount(all));
        ServerData.answer(callback, p);
    }
}
