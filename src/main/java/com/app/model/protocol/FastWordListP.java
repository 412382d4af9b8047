/*
 * A page of FastWord entries. PageP supplies the current page, the total pages and isLastPaged,
 * and the list stays null until set.
 */
package com.app.model.protocol;

public class FastWordListP extends PageP {

    private java.util.List<com.app.model.protocol.bean.FastWord> fast_words;

    public java.util.List<com.app.model.protocol.bean.FastWord> getFast_words() {
        return fast_words;
    }

    public void setFast_words(java.util.List<com.app.model.protocol.bean.FastWord> fast_words) {
        this.fast_words = fast_words;
    }
}
