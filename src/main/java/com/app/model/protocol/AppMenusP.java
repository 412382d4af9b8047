/*
 * A server answer holding the app_menus list of TabMenu entries, which stays null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

public class AppMenusP extends BaseProtocol {
    private List<TabMenu> app_menus;

    public List<TabMenu> getApp_menus() {
        return app_menus;
    }

    public void setApp_menus(List<TabMenu> app_menus) {
        this.app_menus = app_menus;
    }
}
