/*
 * Keeps the topic categories and the loaded topics of one category for a chat with a user, both
 * fetched through the chat API. setUserId should come first. loadTabs fills the tabs and then
 * loads page 1, and loadPage adds later pages. The adapter reads the topics through getTopicCount
 * and getTopic, and its taps come back through onTopicClick to the view.
 */
package chattopic;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.TopicListP;
import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.ViewPresenter;

/** The chat topics offered for a chat with a user: their categories, and the topics of the selected one. */
public class TopicPresenter extends ViewPresenter {
    private final TopicView view;
    private final List<TopicTab> tabs = new ArrayList<>();
    private final List<Topic> topics = new ArrayList<>();
    private String userId;
    private String categoryId;

    public TopicPresenter(TopicView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void selectCategory(String categoryId) {
        this.categoryId = categoryId;
    }

    public List<TopicTab> getTabs() {
        return tabs;
    }

    /** Loads the categories, shows them, then the first page of the selected (else the first) one. */
    public void loadTabs() {
        ApiFactory.getChatApi().loadTopicTabs(userId, new RequestDataCallback<TopicListP>() {
            @Override
            public void dataCallback(TopicListP result) {
                // A failed, erroneous or tab-less answer keeps the old tabs and loads no topics.
                // Unlike loadPage, it shows no toast.
                if (!checkCallbackData(result, true) || !result.isErrorNone() || result.getTabs() == null) return;
                tabs.clear();
                tabs.addAll(result.getTabs());
                view.showTabs(tabs);
                // A category already chosen with selectCategory is kept; only when none is set
                // does the first tab become the selected one.
                if (categoryId == null && !tabs.isEmpty()) categoryId = tabs.get(0).getCategory_id();
                loadPage(1);
            }
        });
    }

    public void loadPage(final int page) {
        ApiFactory.getChatApi().loadTopics(userId, categoryId, page, new RequestDataCallback<TopicListP>() {
            @Override
            public void dataCallback(TopicListP result) {
                if (!checkCallbackData(result, true)) return;
                if (!result.isErrorNone()) {
                    view.showToast(result.getError_reason());
                    return;
                }
                // Page 1 replaces the list and later pages append to it. For example, page 1 with
                // 20 topics and then page 2 with 20 gives 40. An error answer leaves the list as
                // it was.
                if (page == 1) topics.clear();
                if (result.getTopics() != null) topics.addAll(result.getTopics());
                view.onDataChanged(page == 1);
            }
        });
    }

    public int getTopicCount() {
        return topics.size();
    }

    public Topic getTopic(int position) {
        // Out-of-range positions, such as -1 from a row in flux, give null instead of throwing.
        return position >= 0 && position < topics.size() ? topics.get(position) : null;
    }

    public void onTopicClick(int position) {
        view.onTopicItemClick(position);
    }
}
