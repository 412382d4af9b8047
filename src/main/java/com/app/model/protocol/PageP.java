package com.app.model.protocol;

/** A server answer that is one page of a list: which page it holds, and how many there are. */
public class PageP extends BaseProtocol {
    private int current_page;
    private int total_page;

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

    /** Whether the page held is the last one (the server counts pages from 1). */
    public boolean isLastPaged() {
        return current_page >= total_page;
    }
}
