/*
 * Holds one topic category with a name, a string category id and an int flag marking the
 * first-shown tab.
 */
package com.app.model.protocol.bean;

/** A category of chat topics; is_select 1 marks the one shown first. */
public class TopicTab {
    private String name;
    private String category_id;
    /**
     * An int rather than a boolean; only the value 1 is given a meaning, and an unset value reads
     * as 0.
     */
    private int is_select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public int getIs_select() {
        return is_select;
    }

    public void setIs_select(int is_select) {
        this.is_select = is_select;
    }
}
