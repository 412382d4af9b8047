/*
 * Lists the calls that DynamicCommentPresenter and its adapter make on a comment or like list
 * screen; the adapter casts the presenter's view to this type to pass row taps and long presses.
 */
package dynamiccomment;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;

import app.base.mvp.BaseView;

/** A post's comment (or like) list as its presenter sees it. */
public interface DynamicCommentView extends BaseView {

    void updateList(boolean isEmpty, int position);

    void setDynamic(Dynamic dynamic);

    void removeComment(int index);

    void addComment(DynamicComment comment);

    /**
     * Called with true when a load-more is skipped because the last page was already reached.
     */
    void requestDataFinish(boolean isLastPage);

    void onItemClick(int position);

    void onItemLongClick(int position);

    void refreshAll();

    void setLoadingVisibility(boolean visible, int position);

    void onDynamicDeleted();

    void showMessage(String message);

    void onCommentLikeChanged(boolean liked, int position);
}
