package com.app.model.protocol;

import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;
import java.util.List;

/** A page of chat topics, or the topic categories. */
public class TopicListP extends BaseProtocol {
    private List<Topic> topics;
    private List<TopicTab> tabs;
    private int current_page;
    private int total_page;

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public List<TopicTab> getTabs() {
        return tabs;
    }

    public void setTabs(List<TopicTab> tabs) {
        this.tabs = tabs;
    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /** The last page has been served. */
    public boolean isLastPaged() {
        return current_page >= total_page;
    }
}
