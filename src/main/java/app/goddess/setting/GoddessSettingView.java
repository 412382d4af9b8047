/*
 * Callbacks through which GoddessSettingPresenter pushes menu rows, price options, price updates,
 * user data and the do-not-disturb status to the settings screen.
 */
package app.goddess.setting;

import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import java.util.List;

import app.base.mvp.BaseView;

/**
 * 女神设置界面
 */
public interface GoddessSettingView extends BaseView {

    /**
     * 显示价格选项
     */
    void showPriceOptions(List<UserOptionP.Price> priceOptions);

    /**
     * 价格更新成功
     */
    void onPriceUpdated(String key, User user);

    /**
     * 显示设置列表
     */
    void showMenus(List<TabMenu> appMenus);

    /**
     * 显示当前状态
     */
    void updateUser(User user);

    /**
     * Receives the server status, or 2 when setting it is not confirmed.
     */
    void showDisturbStatus(int disturbStatus);
}
