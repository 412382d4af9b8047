/*
 * Holds only the menus list of TabMenu entries, null until set, beside the base error fields.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

/** The chat list's menu. */
public class MenuListP extends BaseProtocol {
    private List<TabMenu> menus;

    public List<TabMenu> getMenus() {
        return menus;
    }

    public void setMenus(List<TabMenu> menus) {
        this.menus = menus;
    }
}
