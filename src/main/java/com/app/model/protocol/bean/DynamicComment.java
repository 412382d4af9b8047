/*
 * Holds one comment on a feed post: its numeric id, the author's numeric id and nickname, the
 * text, and whom it replies to.
 */
package com.app.model.protocol.bean;

public class DynamicComment extends com.app.model.protocol.BaseProtocol {

    private int id;
    private int user_id;
    private String nickname;
    private String content;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public int getUser_id() { return user_id; }

    public void setUser_id(int user_id) { this.user_id = user_id; }

    public String getNickname() { return nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    /**
     * Kept as a string while user_id is an int, so comparing the two needs a conversion.
     */
    private String reply_user_id;

    public String getReply_user_id() { return reply_user_id; }

    public void setReply_user_id(String reply_user_id) { this.reply_user_id = reply_user_id; }
}
