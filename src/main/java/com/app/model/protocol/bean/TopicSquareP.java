/*
 * Holds one page of topic-square results together with the current page, total pages and entry
 * count. isLastPaged tells the caller when to stop requesting more pages.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class TopicSquareP extends BaseProtocol {

    /**
     * Both page counters start at 1, so a response with no page data already counts as the last
     * page.
     */
    private int current_page = 1;
    private int total_page = 1;
    private int total_entries;

    public int getCurrent_page() { return current_page; }

    public void setCurrent_page(int current_page) { this.current_page = current_page; }

    public int getTotal_page() { return total_page; }

    public void setTotal_page(int total_page) { this.total_page = total_page; }

    public int getTotal_entries() { return total_entries; }

    public void setTotal_entries(int total_entries) { this.total_entries = total_entries; }

    /**
     * Compares with >=, so overshoot still ends paging: page 2 of 3 gives false, 3 of 3 or 4 of 3
     * gives true.
     */
    public boolean isLastPaged() { return current_page >= total_page; }

    /**
     * Null until set, so an empty response leaves no list to iterate.
     */
    private java.util.List<TopicSquare> topics;

    public java.util.List<TopicSquare> getTopics() { return topics; }

    public void setTopics(java.util.List<TopicSquare> topics) { this.topics = topics; }
}
