package topicdetail;

import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TopicSquare;

import app.base.mvp.BaseView;

/** A topic's page as its presenter sees it. */
public interface TopicSquareDetailsView extends BaseView {

    void showTopic(TopicSquare topic);

    /** Asks the page to pull a fresh first page. */
    void onRefresh();

    /** The list changed: -1 or -2 for all rows, else one row. */
    void onListChanged(boolean isEmpty, int position);

    void showActionSheet(Dynamic dynamic);

    void playLikeAnim(boolean isMine, int position);

    void playAccostAnim(boolean isMine, int position);

    void requestDataFinish(boolean isLastPage);
}
