package chattopic;

import com.app.model.protocol.bean.TopicTab;

import java.util.List;

import app.base.mvp.BaseView;

public interface TopicView extends BaseView {
    void onTopicItemClick(int position);

    void showTabs(List<TopicTab> tabs);

    /** The topics changed; isRefresh when a first page replaced them. */
    void onDataChanged(boolean isRefresh);
}
