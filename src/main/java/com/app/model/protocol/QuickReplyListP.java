package com.app.model.protocol;

import com.app.model.protocol.bean.QuickReply;
import java.util.List;

/** A page of quick voice replies. */
public class QuickReplyListP extends BaseProtocol {
    private List<QuickReply> quick_replies;
    private int current_page;
    private int total_page;

    public List<QuickReply> getQuick_replies() {
        return quick_replies;
    }

    public void setQuick_replies(List<QuickReply> quick_replies) {
        this.quick_replies = quick_replies;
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
