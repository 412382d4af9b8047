package com.app.model.protocol;

import com.app.model.dao.bean.ChatListDM;
import java.util.List;

/** A page of the chat list. */
public class ChatListP extends BaseProtocol {
    private List<ChatListDM> chats;
    private int current_page;
    private int total_page;

    public List<ChatListDM> getChats() {
        return chats;
    }

    public void setChats(List<ChatListDM> chats) {
        this.chats = chats;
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
