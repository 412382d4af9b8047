/*
 * Each setting is a plain field with a getter and setter, and none is checked or derived here. The
 * booleans default to false, and the strings and the menu list stay null until set. An answer that
 * sets only some fields leaves the rest at these defaults.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.TabMenu;
import java.util.List;

/** The home page's settings from the server: background, rank page, birthday, throw-ball notice, top menus. */
public class ClientConfigP extends BaseProtocol {
    private String home_bg_url;
    private String rank_client_url;
    private boolean is_birthday;
    /**
     * This is plain notice text, stored and returned without any parsing.
     */
    private String throw_ball_notice;
    /**
     * No logic is attached to this flag. It reads false until setRed_packet_task_done(true) is
     * called.
     */
    private boolean red_packet_task_done;
    private List<TabMenu> top_menus;

    public String getHome_bg_url() {
        return home_bg_url;
    }

    public void setHome_bg_url(String home_bg_url) {
        this.home_bg_url = home_bg_url;
    }

    public String getRank_client_url() {
        return rank_client_url;
    }

    public void setRank_client_url(String rank_client_url) {
        this.rank_client_url = rank_client_url;
    }

    /**
     * The getter repeats "is" because its name is built from the field is_birthday.
     */
    public boolean isIs_birthday() {
        return is_birthday;
    }

    public void setIs_birthday(boolean is_birthday) {
        this.is_birthday = is_birthday;
    }

    public String getThrow_ball_notice() {
        return throw_ball_notice;
    }

    public void setThrow_ball_notice(String throw_ball_notice) {
        this.throw_ball_notice = throw_ball_notice;
    }

    public boolean isRed_packet_task_done() {
        return red_packet_task_done;
    }

    public void setRed_packet_task_done(boolean red_packet_task_done) {
        this.red_packet_task_done = red_packet_task_done;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list also show in this
     * object.
     */
    public List<TabMenu> getTop_menus() {
        return top_menus;
    }

    public void setTop_menus(List<TabMenu> top_menus) {
        this.top_menus = top_menus;
    }
}
