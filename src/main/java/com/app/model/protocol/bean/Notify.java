/*
 * Holds one incoming-message notice with a sender, title, content, a list-visibility flag and a
 * style that picks one of two layouts. Callers cannot read the style directly and ask through the
 * two isNormalStyle checks instead.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/** A new-message notice shown as the chat top tip. */
public class Notify extends BaseProtocol {
    public static final String STYLE_NORMAL_ONE = "normal_one";
    public static final String STYLE_NORMAL_TWO = "normal_two";

    private boolean chat_list_show;
    private int sender_id;
    /**
     * Has a setter but no getter, so it is read only through isNormalStyleOne and
     * isNormalStyleTwo; a null or unknown style makes both false.
     */
    private String style;
    private String title;
    private String content;

    public boolean isChat_list_show() {
        return chat_list_show;
    }

    public void setChat_list_show(boolean chat_list_show) {
        this.chat_list_show = chat_list_show;
    }

    public int getSender_id() {
        return sender_id;
    }

    public void setSender_id(int sender_id) {
        this.sender_id = sender_id;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * The constant is the receiver of equals, so a null style returns false instead of throwing a
     * NullPointerException.
     */
    public boolean isNormalStyleOne() {
        return STYLE_NORMAL_ONE.equals(style);
    }

    public boolean isNormalStyleTwo() {
        return STYLE_NORMAL_TWO.equals(style);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
