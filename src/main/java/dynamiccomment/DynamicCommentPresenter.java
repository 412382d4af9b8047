/*
 * Holds a post's comment and like lists, each paired with the last page result from the server,
 * and fills both through one shared callback. The load methods start a list over with no page. The
 * loadMore methods send the last page back and stop early with requestDataFinish(true) when that
 * page was the last one. A failed check leaves the lists as they are, and a result carrying an
 * error is handled as the post being gone. The adapter reads the lists directly, so updateList
 * shows every change.
 */
package dynamiccomment;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.DynamicCommentListP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;

/** A post's comments (type 1) or likes, a page at a time. */
public class DynamicCommentPresenter extends BasePresenter {
    private final DynamicCommentView view;
    private final List<DynamicComment> commentList = new ArrayList<>();
    private final List<DynamicComment> likeList = new ArrayList<>();
    private DynamicCommentListP commentPage = new DynamicCommentListP();
    private DynamicCommentListP likePage = new DynamicCommentListP();
    private String dynamicId;
    /**
     * Stored and returned for the view; the loading methods do not read it.
     */
    private int type = 1;
    private Dynamic dynamic;

    public DynamicCommentPresenter(DynamicCommentView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public List<DynamicComment> getCommentList() {
        return commentList;
    }

    public List<DynamicComment> getLikeList() {
        return likeList;
    }

    public DynamicCommentListP getCommentPage() {
        return commentPage;
    }

    public DynamicCommentListP getLikePage() {
        return likePage;
    }

    public Dynamic getDynamic() {
        return dynamic;
    }

    public void updateDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    public void loadComments() {
        ApiFactory.getDynamicApi().loadComments(dynamicId, null, callback(true, true));
    }

    public void loadMoreComments() {
        if (commentPage.isLastPaged()) {
            view.requestDataFinish(true);
            return;
        }
        ApiFactory.getDynamicApi().loadComments(dynamicId, commentPage, callback(true, false));
    }

    public void loadLikes() {
        ApiFactory.getDynamicApi().loadLikes(dynamicId, null, callback(false, true));
    }

    public void loadMoreLikes() {
        if (likePage.isLastPaged()) {
            view.requestDataFinish(true);
            return;
        }
        ApiFactory.getDynamicApi().loadLikes(dynamicId, likePage, callback(false, false));
    }

    private RequestDataCallback<DynamicCommentListP> callback(boolean comments, boolean first) {
        return new RequestDataCallback<DynamicCommentListP>() {
            @Override
            public void dataCallback(DynamicCommentListP result) {
                if (!checkResult(result, true)) return;
                if (!result.isErrorNone()) {
                    view.onDynamicDeleted();
                    return;
                }
                List<DynamicComment> list = comments ? commentList : likeList;
                // A first load clears the list before adding, so a reload does not duplicate rows,
                // while a load-more appends.
                if (first) list.clear();
                if (result.getComments() != null) list.addAll(result.getComments());
                // The whole result becomes the new page state, which isLastPaged and the next
                // loadMore call read.
                if (comments) commentPage = result;
                else likePage = result;
                // isEmpty is computed after merging, so an empty first page reports true while an
                // empty later page does not.
                view.updateList(list.isEmpty(), -1);
            }
        };
    }

    /** A comment just sent joins the end of the list and the counts. */
    public void addComment(DynamicComment comment) {
        // Only the local list and page change here; the view is not told.
        commentList.add(comment);
        commentPage.setTotal_entries(commentPage.getNum() + 1);
    }
}
