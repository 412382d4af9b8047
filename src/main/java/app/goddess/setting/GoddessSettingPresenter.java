/*
 * Presenter for the goddess settings screen: it requests the menu list, price options, price
 * changes, the do-not-disturb flag, the current user and a plugin update check, and forwards each
 * response to the view. The menu list is cached in menus, and MenuAdapter reads it through
 * getMenus and getMenu to size and bind its rows. Each callback acts only when checkCallbackData
 * accepts the response.
 */
package app.goddess.setting;

import android.text.TextUtils;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;

import app.api.ApiFactory;
import app.api.AppApi;
import app.api.UserApi;
import app.base.mvp.BaseView;
import app.common.image.ViewPresenter;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GoddessSettingPresenter extends ViewPresenter {

    public GoddessSettingView view;

    public UserApi userApi;

    public List<TabMenu> menus;

    public AppApi appApi;

    public GoddessSettingPresenter(GoddessSettingView view) {
        this.view = view;
        userApi = ApiFactory.getUserApi();
        appApi = ApiFactory.getGiftApi();
        menus = new ArrayList<>();
    }

    /**
     * 获取动态设置列表
     */
    public void loadMenus() {
        // An error code of 0 means success. A successful but empty list leaves the cached menus
        // and the view unchanged, while an error shows its reason as a toast.
        appApi.getAppMenus("video_goddess_setting", new RequestDataCallback<AppMenusP>() {
            @Override
            public void dataCallback(AppMenusP object) {
                if (checkCallbackData(object, true)) {
                    if (object.getError() == 0) {
                        if (!object.getApp_menus().isEmpty()) {
                            // Each successful load replaces the list, so a reload shows each
                            // row once.
                            menus.clear();
                            menus.addAll(object.getApp_menus());
                            view.showMenus(object.getApp_menus());
                        }
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }


    /**
     * 获取价格选项
     */
    public void loadPriceOptions() {
        userApi.loadUserOption("video_dating_price", new RequestDataCallback<UserOptionP>() {

            @Override
            public void dataCallback(UserOptionP userOptionP) {
                if (checkCallbackData(userOptionP, true)) {
                    if (userOptionP.isSuccess()) {
                        view.showPriceOptions(userOptionP.getPrice_options());
                    } else {
                        view.showToast(userOptionP.getError_reason());
                    }
                }
            }
        });
    }


    /**
     * 打开动态设置
     */
    public void openMenu(TabMenu menu) {
        // Menus with an empty URL do nothing when opened.
        if (!TextUtils.isEmpty(menu.getUrl())) {
            getAppController().loadRealPersonAuth(menu.getUrl());
        }
    }

    /**
     * Request table reused by updatePrice and created on its first call.
     */
    public Hashtable<String, String> priceParams;

    /**
     * 修改价格设置
     */
    public void updatePrice(final String key, UserOptionP.Price price) {
        // Clearing keeps only the current key in the request; a price of 30 is sent as the string
        // "30".
        if (priceParams == null) {
            priceParams = new Hashtable<>();
        } else {
            priceParams.clear();
        }
        priceParams.put(key, price.getPrice() + "");
        userApi.loadUserByParams(priceParams, new RequestDataCallback<User>() {

            @Override
            public void dataCallback(User user) {
                if (checkCallbackData(user, true)) {
                    // The view hears of the change only on success, but the response reason is
                    // shown as a toast in both cases.
                    if (user.isSuccess()) {
                        view.onPriceUpdated(key, user);
                    }
                    view.showToast(user.getError_reason());
                }
            }
        });
    }

    public List<TabMenu> getMenus() {
        return menus;
    }


    /**
     * 设置勿扰模式
     */
    public void setDisturb(boolean status) {
        userApi.setUserFlag(status, new RequestDataCallback<User>(this) {
            @Override
            public void dataCallback(User user) {
                // On success both the shared runtime user and the view get the new status. Any
                // other outcome, including a rejected response, shows status 2.
                if (checkCallbackData(user, true) && user.isSuccess()) {

                    BaseRuntimeData.getInstance().getUser()
                            .setDisturb_status(user.getDisturb_status());

                    view.showDisturbStatus(user.getDisturb_status());
                    view.showToast(user.getError_reason());
                    return;
                }
                view.showDisturbStatus(2);
            }
        });
    }

    /**
     * One instance that registerUserListener passes to loadCurrentUser; it calls the base callback
     * before updating the view.
     */
    public RequestDataCallback<User> userCallback = new RequestDataCallback<User>(false,false) {
        @Override
        public void dataCallback(User responseUser) {
            super.dataCallback(responseUser);
            if (checkCallbackData(responseUser, true)) {
                view.updateUser(responseUser);
            }
        }
    };

    public void registerUserListener() {
        ApiFactory.getUserApi().loadCurrentUser(userCallback);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Returns null for a position past the end of the cached list, and MenuAdapter then leaves
     * that row unbound.
     */
    public TabMenu getMenu(int position) {
        if (menus == null || menus.size() <= position) {
            return null;
        }
        return menus.get(position);
    }

    public void checkPluginUpdate() {
        // Any non-empty reason in the response is shown through the app controller, whether or not
        // it reports an error.
        userApi.loadPluginUpdate("", new RequestDataCallback<PluginUpdateP>(this) {
            @Override
            public void dataCallback(PluginUpdateP object) {
                super.dataCallback(object);
                if (checkCallbackData(object, true)) {
                    if (!TextUtils.isEmpty(object.getError_reason())) {
                        getAppController().showToast(object.getError_reason());
                    }
                }
            }
        });
    }
}
