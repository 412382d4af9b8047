package com.app.model.protocol;

/** The answer to a chat message sent in a voice room; -1 diamonds means no balance change. */
public class BarrageMessage extends BaseProtocol {
    private String content;
    private int diamond_amount;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDiamond_amount() {
        return diamond_amount;
    }

    public void setDiamond_amount(int diamond_amount) {
        this.diamond_amount = diamond_amount;
    }
}
