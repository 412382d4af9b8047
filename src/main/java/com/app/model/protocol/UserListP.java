package com.app.model.protocol;

public class UserListP extends BaseProtocol {
    private java.util.List<com.app.model.protocol.bean.User> users = new java.util.ArrayList<>();
    private int current_page = 1;
    private int total_page = 1;

    public java.util.List<com.app.model.protocol.bean.User> getUsers() {
        return users;
    }

    public void setUsers(java.util.List<com.app.model.protocol.bean.User> users) {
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

    public boolean isLastPage() {
        return current_page >= total_page;
    }
}
