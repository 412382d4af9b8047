package com.app.model.protocol;

import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

/**
 * One page of families, and the paging state sent back with the next request: a request whose
 * families are null asks for the first page.
 */
public class FamilyListP extends PageP {
    private List<Family> families;
    private List<TabMenu> tabs;
    private long expired_at;
    private boolean is_show_rank;
    /** day, week or all: the period a rank request is for. */
    private String rank_type;

    public List<Family> getFamilies() {
        return families;
    }

    public void setFamilies(List<Family> families) {
        this.families = families;
    }

    public List<TabMenu> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabMenu> tabs) {
        this.tabs = tabs;
    }

    public long getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(long expired_at) {
        this.expired_at = expired_at;
    }

    public boolean isIs_show_rank() {
        return is_show_rank;
    }

    public void setIs_show_rank(boolean is_show_rank) {
        this.is_show_rank = is_show_rank;
    }

    public String getRank_type() {
        return rank_type;
    }

    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }
}
