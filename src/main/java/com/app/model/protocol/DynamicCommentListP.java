package com.app.model.protocol;

import com.app.model.protocol.bean.DynamicComment;

import java.util.List;

/** One page of a post's comments (or of the users who liked it, as comment rows). */
public class DynamicCommentListP extends BaseProtocol {
    private int current_page = 1;
    private int total_page = 1;
    private int total_entries;
    private List<DynamicComment> comments;

    public int getCurrent_page() { return current_page; }

    public void setCurrent_page(int current_page) { this.current_page = current_page; }

    public void setTotal_page(int total_page) { this.total_page = total_page; }

    public void setTotal_entries(int total_entries) { this.total_entries = total_entries; }

    public boolean isLastPaged() { return current_page >= total_page; }

    /** The number of entries on the server. */
    public int getNum() { return total_entries; }

    public List<DynamicComment> getComments() { return comments; }

    public void setComments(List<DynamicComment> comments) { this.comments = comments; }
}
