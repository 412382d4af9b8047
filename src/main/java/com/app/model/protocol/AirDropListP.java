/*
 * A server answer for the air-drop screen. Besides BaseProtocol's error fields, it carries a rule
 * page address, a progress value, a level icon address, a detonated flag, and two lists of
 * AirDropUser and AirDrop beans. Each field has a plain getter and setter with no checks.
 */
package com.app.model.protocol;

public class AirDropListP extends BaseProtocol {

    private String rule_url;
    /**
     * No range is enforced, so any int that is set, negatives included, is returned as given.
     */
    private int progress_bar;
    private String level_icon_url;
    private boolean detonated;
    /**
     * Both lists start null until set, so callers must check for null before iterating.
     */
    private java.util.List<com.app.model.protocol.bean.AirDropUser> users;
    private java.util.List<com.app.model.protocol.bean.AirDrop> rewards;

    public String getRule_url() {
        return rule_url;
    }

    public void setRule_url(String rule_url) {
        this.rule_url = rule_url;
    }

    public int getProgress_bar() {
        return progress_bar;
    }

    public void setProgress_bar(int progress_bar) {
        this.progress_bar = progress_bar;
    }

    public String getLevel_icon_url() {
        return level_icon_url;
    }

    public void setLevel_icon_url(String level_icon_url) {
        this.level_icon_url = level_icon_url;
    }

    public boolean isDetonated() {
        return detonated;
    }

    public void setDetonated(boolean detonated) {
        this.detonated = detonated;
    }

    public java.util.List<com.app.model.protocol.bean.AirDropUser> getUsers() {
        return users;
    }

    public void setUsers(java.util.List<com.app.model.protocol.bean.AirDropUser> users) {
        this.users = users;
    }

    public java.util.List<com.app.model.protocol.bean.AirDrop> getRewards() {
        return rewards;
    }

    public void setRewards(java.util.List<com.app.model.protocol.bean.AirDrop> rewards) {
        this.rewards = rewards;
    }
}
