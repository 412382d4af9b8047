/*
 * Holds one topic of a topic square with id, name, description, member count text and visual
 * fields. The image, background and colour fields and the join-talk flag have getters but no
 * setters here.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class TopicSquare extends BaseProtocol {

    private int id;
    private String name;
    private String image;
    private String describe;
    /**
     * Only readable here; false unless set during parsing.
     */
    private boolean is_show_join_talk;
    /**
     * The member count is display text, not a number, so it cannot be summed or compared here.
     */
    private String user_amount;
    private String bg_image;
    /**
     * Gradient start and end colours are kept as strings and are not parsed in this class.
     */
    private String start_bg_color;
    private String end_bg_color;
    private String bg_url;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getImage() { return image; }

    public String getDescribe() { return describe; }

    public void setDescribe(String describe) { this.describe = describe; }

    public boolean isIs_show_join_talk() { return is_show_join_talk; }

    public String getUser_amount() { return user_amount; }

    public void setUser_amount(String user_amount) { this.user_amount = user_amount; }

    public String getBg_image() { return bg_image; }

    public String getStart_bg_color() { return start_bg_color; }

    public String getEnd_bg_color() { return end_bg_color; }

    public String getBg_url() { return bg_url; }
}
