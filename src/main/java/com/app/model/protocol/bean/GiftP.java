/*
 * Describes one gift panel tab and its three lists. Each is* check compares type with one of the
 * six constants, putting the constant first so a null type makes all of them false. The gifts,
 * props and designations lists start empty, so reading one before any set returns an empty list,
 * though a setter may replace it with null.
 */
package com.app.model.protocol.bean;

import java.util.ArrayList;
import java.util.List;

/** One tab of the gift panel: its kind, title and the gifts, props or designations it lists. */
public class GiftP {
    public static final String TYPE_NORMAL = "normal";
    public static final String TYPE_VIP = "vip";
    public static final String TYPE_NOBLE = "noble";
    public static final String TYPE_BAG = "bag";
    public static final String TYPE_MORE = "more";
    public static final String TYPE_DESIGNATION = "designation";

    private String type;
    private String title;
    private String client_url;
    /**
     * The getters return these lists themselves, not copies, so adding to a returned list changes
     * the tab.
     */
    private List<Gift> gifts = new ArrayList<>();
    private List<Gift> props = new ArrayList<>();
    private List<Gift> designations = new ArrayList<>();

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isNormal() {
        return TYPE_NORMAL.equals(type);
    }

    public boolean isVipGifts() {
        return TYPE_VIP.equals(type);
    }

    public boolean isNoble() {
        return TYPE_NOBLE.equals(type);
    }

    /**
     * At most one is* check can be true for a given type; an unknown type such as "x" makes all
     * six false.
     */
    public boolean isBag() {
        return TYPE_BAG.equals(type);
    }

    public boolean isMore() {
        return TYPE_MORE.equals(type);
    }

    public boolean isDesignation() {
        return TYPE_DESIGNATION.equals(type);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public void setGifts(List<Gift> gifts) {
        this.gifts = gifts;
    }

    public List<Gift> getProps() {
        return props;
    }

    public void setProps(List<Gift> props) {
        this.props = props;
    }

    public List<Gift> getDesignations() {
        return designations;
    }

    public void setDesignations(List<Gift> designations) {
        this.designations = designations;
    }
}
