/*
 * Keeps the id and the last loaded copy of one post and sends the server requests for it, with
 * results going back through DynamicDetailView. setDynamicId must be called before any request,
 * because every call sends that id. Likes, deleted comments and onCommentChanged reload the post
 * with loadDynamic instead of editing the local copy, so the header takes its counts from the
 * server. answer() wraps the simpler calls so their follow-up runs only when checkResult passes
 * and the server reports no error.
 */
package detail;

import android.text.TextUtils;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;

/** One post: its detail, like and accost, comments sent and deleted, the menu's actions. */
public class DynamicDetailPresenter extends BasePresenter {
    /**
     * Preference key: once closeCommentTip stores true, isShowCommentTip returns false.
     */
    private static final String COMMENT_TIP_CLOSED = "dynamic_comment_tip_closed";
    private final DynamicDetailView view;
    private String dynamicId;
    private Dynamic dynamic;

    public DynamicDetailPresenter(DynamicDetailView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    /** The header's row: the post itself. */
    public Dynamic getItem(int position) {
        // The position is ignored because the header has one row, so every position gets the same
        // post.
        return dynamic;
    }

    public User getCurrentUser() {
        User user = BaseRuntimeData.getInstance().getUser();
        // A missing logged-in user becomes an empty User, so callers need no null check.
        return user == null ? new User() : user;
    }

    /** Loads the post; a post that is gone (deleted) closes the screen with the server's reason. */
    public void loadDynamic() {
        ApiFactory.getUserApi().loadDynamicDetail(dynamicId, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic result) {
                // The loading state ends before any check, so it stops even when the result is
                // rejected.
                view.requestDataFinish();
                if (!checkResult(result, true)) return;
                if (!result.isErrorNone()) {
                    view.closePage();
                    return;
                }
                // Only a good result replaces the cached post, and refreshItem(false, -1) then
                // redraws every header row.
                dynamic = result;
                view.updateDynamic(dynamic);
                view.refreshItem(false, -1);
            }
        });
    }

    /** Reads the post again before the screen closes, so the lists that opened it can redraw. */
    public void syncDynamic() {
        // Does nothing until a first load has succeeded, because dynamic stays null until then.
        if (dynamic != null) loadDynamic();
    }

    public void onCommentChanged() {
        loadDynamic();
    }

    public boolean isShowCommentTip() {
        return !SPManager.getInstance().getBoolean(COMMENT_TIP_CLOSED, false);
    }

    public void closeCommentTip() {
        SPManager.getInstance().putBoolean(COMMENT_TIP_CLOSED, true);
    }

    public void like() {
        ApiFactory.getDynamicApi().likeDynamic(dynamicId, answer(() -> {
            loadDynamic();
            // The like animation plays at row 0, the header, while the reload is still on its way.
            view.playLikeAnim(true, 0);
        }));
    }

    public void accost() {
        if (dynamic != null && dynamic.getUser() != null) {
            ApiFactory.getDynamicApi().accost(dynamic.getUser().getId(), answer(() -> view.playAccostAnim(true, 0)));
        }
    }

    /** An empty comment is refused with a message and nothing is sent. */
    public void sendComment(String replyUserId, String replyCommentId, String content) {
        // Content made only of whitespace counts as empty: "  " trims to "" and is refused. When
        // content passes, the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(content == null ? null : content.trim())) {
            view.showToast("\u8bf7\u8f93\u5165\u8bc4\u8bba\u5185\u5bb9");
            return;
        }
        ApiFactory.getDynamicApi().sendComment(dynamicId, replyUserId, replyCommentId, content, new RequestDataCallback<DynamicComment>() {
            @Override
            public void dataCallback(DynamicComment result) {
                if (checkResult(result, true) && result.isErrorNone()) view.onCommentSuccess(result);
            }
        });
    }

    public void deleteComment(int commentId, int position) {
        ApiFactory.getDynamicApi().deleteComment(dynamicId, commentId, answer(() -> {
            loadDynamic();
            view.onCommentDeleted(position);
        }));
    }

    public void reportDynamic() {
        if (dynamic != null) ApiFactory.getDynamicApi().report(dynamicId, 0, String.valueOf(dynamic.getUser().getId()), answer(null));
    }

    public void reportComment(DynamicComment comment) {
        ApiFactory.getDynamicApi().report(dynamicId, comment.getId(), String.valueOf(comment.getUser_id()), answer(null));
    }

    public void changeFollow(User user) {
        // On success the local flag is flipped rather than reloaded; changeBlack below works the
        // same way.
        ApiFactory.getDynamicApi().changeFollow(user.getId(), answer(() -> user.setFollowing(!user.isFollowing())));
    }

    public void changeBlack(User user) {
        ApiFactory.getDynamicApi().changeBlack(user.getId(), answer(() -> user.setBlacking(!user.isBlacking())));
    }

    /**
     * Report calls pass null: the result is still checked, but nothing runs after it.
     */
    private RequestDataCallback<BaseProtocol> answer(Runnable onSuccess) {
        return new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                if (checkResult(result, true) && result.isErrorNone() && onSuccess != null) onSuccess.run();
            }
        };
    }
}
