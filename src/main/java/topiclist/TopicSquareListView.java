package topiclist;

import app.base.mvp.BaseView;

/** The topic square list as its presenter sees it. */
public interface TopicSquareListView extends BaseView {
    /** The topics arrived; true when there are none. */
    void onDataLoaded(boolean isEmpty);
}
