/*
 * Holds one TopicSquare and a page of its Dynamic feeds. Its paging fields are its own, not
 * PageP's: current_page and total_page start at 1, and the entry count starts at 0.
 */
package com.app.model.protocol;

public class TopicSquareDetailP extends BaseProtocol {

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
     * With the defaults, page 1 of 1, this reads true. Page 1 of 4 reads false, and page 4 of 4
     * reads true.
     */
    public boolean isLastPaged() { return current_page >= total_page; }

    /**
     * topic stays null until set and does not depend on whether feeds is set.
     */
    private com.app.model.protocol.bean.TopicSquare topic;
    private java.util.List<com.app.model.protocol.bean.Dynamic> feeds;

    public com.app.model.protocol.bean.TopicSquare getTopic() { return topic; }

    public void setTopic(com.app.model.protocol.bean.TopicSquare topic) { this.topic = topic; }

    public java.util.List<com.app.model.protocol.bean.Dynamic> getFeeds() { return feeds; }

    public void setFeeds(java.util.List<com.app.model.protocol.bean.Dynamic> feeds) { this.feeds = feeds; }
}
