package com.app.model.protocol;

import com.app.model.protocol.bean.User;

import java.util.List;

/** The feed header's love stories: a title, an icon, a page address and the couples shown. */
public class LoveStoryListP extends BaseProtocol {
    private String title;
    private String icon;
    private String client_url;
    private List<User> love_stories;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getIcon() { return icon; }

    public String getClient_url() { return client_url; }

    public void setClient_url(String client_url) { this.client_url = client_url; }

    public List<User> getLove_stories() { return love_stories; }

    public void setLove_stories(List<User> love_stories) { this.love_stories = love_stories; }
}
