/*
 * Loads the topic square's topics in one request and replaces the held list with them; the adapter
 * reads this list by index. openTopic hands the topic at a given position to the router.
 */
package topiclist;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.TopicSquareP;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;

/** The topics of the topic square. */
public class TopicSquareListPresenter extends BasePresenter {
    private final TopicSquareListView view;
    private final List<TopicSquare> topics = new ArrayList<>();
    private TopicSquareP pageState = new TopicSquareP();

    public TopicSquareListPresenter(TopicSquareListView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public TopicSquareP getPageState() {
        return pageState;
    }

    public List<TopicSquare> getTopics() {
        return topics;
    }

    public void loadTopicSquares() {
        ApiFactory.getUserApi().loadTopicSquare("", new RequestDataCallback<TopicSquareP>() {
            @Override
            public void dataCallback(TopicSquareP result) {
                // On a failed check or an error reply the view only ends its loading state, and
                // the old topics and pageState stay as they were.
                if (!checkResult(result, true) || !result.isErrorNone()) {
                    view.requestDataFinish();
                    return;
                }
                pageState = result;
                // Clearing before adding makes every load a full replacement, and a null topics
                // field leaves the list empty.
                topics.clear();
                if (result.getTopics() != null) topics.addAll(result.getTopics());
                view.onDataLoaded(topics.isEmpty());
            }
        });
    }

    public void openTopic(int position) {
        getRouter().openTopicSquareDetail(topics.get(position));
    }
}
