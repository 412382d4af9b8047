/*
 * Holds the server's settings for the profile page. The three lists start empty, so an object
 * built without them still returns lists rather than null; only the background address has a
 * setter.
 */
package personpage;

import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.TabMenu;

import java.util.ArrayList;
import java.util.List;

/** The "me" page's settings from the server: its background, its two menus and its banners. */
public class PersonConfig extends BaseProtocol {
    private String self_bg_url;
    /**
     * PersonPresenter.getMenus serves this list to the upper grid and menus to the lower one.
     */
    private List<TabMenu> top_menus = new ArrayList<>();
    private List<TabMenu> menus = new ArrayList<>();
    private List<Banner> banners = new ArrayList<>();

    public String getSelf_bg_url() { return self_bg_url; }

    public void setSelf_bg_url(String self_bg_url) { this.self_bg_url = self_bg_url; }

    public List<TabMenu> getTop_menus() { return top_menus; }

    public List<TabMenu> getMenus() { return menus; }

    public List<Banner> getBanners() { return banners; }
}
