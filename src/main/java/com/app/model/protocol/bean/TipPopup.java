package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/** A popup the server asks the app to show; its style picks the dialog. */
public class TipPopup extends BaseProtocol {
    private String style;
    private String title;
    private String content;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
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
