package com.app.model.protocol;

public class FastWordListP extends BaseProtocol {

    private java.util.List<com.app.model.protocol.bean.FastWord> fast_words;
    private int current_page;
    private int total_page;

    public java.util.List<com.app.model.protocol.bean.FastWord> getFast_words() {
        return fast_words;
    }

    public void setFast_words(java.util.List<com.app.model.protocol.bean.FastWord> fast_words) {
        this.fast_words = fast_words;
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
