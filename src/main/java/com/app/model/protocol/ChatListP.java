/*
 * Extending PageP adds the paging fields and isLastPaged to the ChatListDM rows, which stay null
 * until set.
 */
package com.app.model.protocol;

import com.app.model.dao.bean.ChatListDM;
import java.util.List;

/** A page of the chat list. */
public class ChatListP extends PageP {
    private List<ChatListDM> chats;

    public List<ChatListDM> getChats() {
        return chats;
    }

    public void setChats(List<ChatListDM> chats) {
        this.chats = chats;
    }
}
