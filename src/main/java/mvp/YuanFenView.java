package mvp;

import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import app.base.mvp.BaseView;

/** The home tab as its presenter sees it. */
public interface YuanFenView extends BaseView {

    void onUserListLoaded(UserListP userListP);

    int getCurrentFragmentIndex();

    void reInitFragments(List<TabMenu> tabMenus);

    /** The user confirmed switching the speed match to this mode. */
    void onSpeedSwitch(String tag);

    void refreshTvNews();

    void onMenuClick(TabMenu tabMenu);

    void scheduleHomeGuide();

    /** The loaded config's birthday cake and the profile guide bar. */
    void updateGuideLines();

    void onTopMenusLoaded(List<TabMenu> tabMenus);

    /** Asks to confirm stopping a match; title is the tag the answer carries. */
    void showConfirmDialog(String tag, String message);

    /** A message for the whole app (the host screen's event bus). */
    void customBus(Object object);
}
