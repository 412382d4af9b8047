/*
 * Both lists start unset, so either may be null. An answer that fills only topics leaves tabs
 * null, and an answer that fills only tabs leaves topics null.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Topic;
import com.app.model.protocol.bean.TopicTab;
import java.util.List;

/** A page of chat topics, or the topic categories. */
public class TopicListP extends PageP {
    private List<Topic> topics;
    /**
     * Returned as stored, with no copying, so callers share this list.
     */
    private List<TopicTab> tabs;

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
}
