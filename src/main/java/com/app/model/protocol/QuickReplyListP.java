/*
 * PageP supplies the paging state and isLastPaged. quick_replies holds the page's QuickReply
 * entries and stays null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.QuickReply;
import java.util.List;

/** A page of quick voice replies. */
public class QuickReplyListP extends PageP {
    private List<QuickReply> quick_replies;

    public List<QuickReply> getQuick_replies() {
        return quick_replies;
    }

    public void setQuick_replies(List<QuickReply> quick_replies) {
        this.quick_replies = quick_replies;
    }
}
