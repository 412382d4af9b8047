/*
 * Tabs start as an empty list and the balance starts at zero, so a fresh instance reads as having
 * no tabs and no diamonds. setTabs can still store null.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.GiftP;

import java.util.ArrayList;
import java.util.List;

/** The gift panel's data: its tabs, the sender's balance and the panel's links (its config). */
public class GiftListP extends BaseProtocol {
    private List<GiftP> tabs = new ArrayList<>();
    private int diamond_amount;
    /**
     * This page address stays null until set, and its form is never checked.
     */
    private String noble_recharge_url;

    public List<GiftP> getTabs() {
        return tabs;
    }

    public void setTabs(List<GiftP> tabs) {
        this.tabs = tabs;
    }

    public int getDiamond_amount() {
        return diamond_amount;
    }

    public void setDiamond_amount(int diamond_amount) {
        this.diamond_amount = diamond_amount;
    }

    public String getNoble_recharge_url() {
        return noble_recharge_url;
    }

    public void setNoble_recharge_url(String noble_recharge_url) {
        this.noble_recharge_url = noble_recharge_url;
    }
}
