package com.app.model.protocol;

import com.app.model.protocol.bean.User;

import java.util.List;

/** One page of users; a request whose users are null asks for the first page. */
public class UserListP extends BaseProtocol {
    private List<User> users;
    private int current_page;
    private int total_page;

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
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

    public boolean isFirstPage() {
        return current_page <= 1;
    }

    public boolean isLastPaged() {
        return current_page >= total_page;
    }
}
