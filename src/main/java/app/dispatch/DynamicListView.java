package app.dispatch;

import java.util.List;

import app.base.mvp.BaseView;

/** The feed screen as its presenter sees it: the list and the rows' animations. */
public interface DynamicListView extends BaseView {

    void showAccostAnimation(boolean success, int position);

    void showLikeAnimation(boolean success, int position);

    /** The list changed: -1 or -2 for all rows (-2 also restarts autoplay), else one row. */
    void onDataChanged(boolean isEmpty, int position);

    /** The posts now in the list. */
    void dispatchList(List result);

    void requestDataFinish(boolean isLastPage);
}
