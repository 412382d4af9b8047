/*
 * Holds one feed post: its author as a User, its text, comment and like counts, the viewer's like
 * flag and an optional video. The counts are strings, while comment_length is an int. isVideo uses
 * the video form to decide between a video row and any other row.
 */
package com.app.model.protocol.bean;

public class Dynamic extends com.app.model.protocol.BaseProtocol {

    private String id;
    private User user;
    private String content;
    private String comment_num;
    private String like_num;
    private boolean is_like;
    private int comment_length;
    /**
     * Null for posts without video. isVideo also needs the form's url to be set, so a form with a
     * null url still counts as not video.
     */
    private com.app.model.form.VideoForm video;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public User getUser() { return user; }

    public void setUser(User user) { this.user = user; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getComment_num() { return comment_num; }

    public void setComment_num(String comment_num) { this.comment_num = comment_num; }

    public String getLike_num() { return like_num; }

    public void setLike_num(String like_num) { this.like_num = like_num; }

    public boolean isIs_like() { return is_like; }

    public void setIs_like(boolean is_like) { this.is_like = is_like; }

    public int getComment_length() { return comment_length; }

    public void setComment_length(int comment_length) { this.comment_length = comment_length; }

    /** A post with a video form is a video row. */
    public boolean isVideo() { return video != null && video.url != null; }

    public com.app.model.form.VideoForm getVideoForm() { return video; }

    public void setVideoForm(com.app.model.form.VideoForm video) { this.video = video; }
}
