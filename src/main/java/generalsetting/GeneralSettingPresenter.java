/*
 * Keeps the ordered list of settings menus, sends each user change to the server, and sets the
 * menu's final status from the reply. A change first sets the status locally and then sends a
 * single key and value through the shared params table. The reply either writes the server's value
 * back or resets the status to 1. applyStatus makes both of these final writes and tells the view
 * to redraw that position.
 */
package generalsetting;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.GeneralMenu;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.ViewPresenter;

public class GeneralSettingPresenter extends ViewPresenter {

    public List<GeneralMenu> menus;
    public SettingStatusListener view;
    /**
     * Every request reuses this one table and clears it before filling it, so it holds only the
     * latest key and value.
     */
    public Hashtable<String, String> params;

    public GeneralSettingPresenter(SettingStatusListener view) {
        this.view = view;
        menus = new ArrayList<>();
        params = new Hashtable<>();
    }


    @Override
    public BaseView getView() {
        return view;
    }

    public void addMenu(GeneralMenu menu) {
        menus.add(menu);
    }

    public int getMenuCount() {
        return menus.size();
    }

    public GeneralMenu getMenu(int position) {
        // A position before the start or at or past the end returns null, so callers check before use.
        if (position < 0 || position >= menus.size()) {
            return null;
        }
        return menus.get(position);
    }

    /**
     * Writes the status and then notifies the view; a position outside the list does neither.
     */
    public final void applyStatus(int position, int status) {
        if (getMenu(position) == null) {
            return;
        }
        getMenu(position).setStatus(status);
        view.onStatusChanged(position);
    }

    public void toggleSetting(int position, boolean isCheck) {
        GeneralMenu menu = getMenu(position);
        if (menu == null) {
            return;
        }
        // Example: checking a switch sets status 0 here, before the request, and the request then
        // sends the menu's key with the value "0".
        menu.setStatus(isCheck ? 0 : 1);
        params.clear();
        params.put(menu.getKey(), String.valueOf(menu.getStatus()));
        ApiFactory.getUserApi().loadUserByParams(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User o) {
                if (checkCallbackData(o, true)) {
                    // An error reason is shown whenever one is present, even when the reply also
                    // reports success.
                    if (!TextUtils.isEmpty(o.getError_reason())) {

                        view.showToast(o.getError_reason());
                    }

                    if (o.isSuccess()) {
                        // Only these four keys take the server's value. A successful reply for any
                        // other key keeps the status set locally and does not notify the view.
                        if (menu.getKey().equals("feed_notice_status")) {
                            applyStatus(position, o.getFeed_notice_status());
                        } else if (menu.getKey().equals("gift_svga_status")) {
                            applyStatus(position, o.getGift_svga_status());
                        } else if (menu.getKey().equals("mount_svga_status")) {
                            applyStatus(position, o.getMount_svga_status());
                        } else if (menu.getKey().equals("close_chat_matching")) {
                            applyStatus(position, o.getClose_chat_matching());
                        }
                        return;
                    }
                }
                // Reached when the reply fails the check or does not report success; status 1 is
                // the off state.
                applyStatus(position, 1); //失败重置
            }
        });
    }

    public void changeEffectType(int position, String type) {
        GeneralMenu menu = getMenu(position);
        if (menu == null) {
            return;
        }
        // Example: "vivid" gives status 0, and any other type, such as "dim", gives 1; the request
        // sends the type string itself.
        menu.setStatus(TextUtils.equals(type, "vivid") ? 0 : 1);
        params.clear();
        params.put("special_effects_type", type);
        ApiFactory.getUserApi().loadUserByParams(params, new RequestDataCallback<User>() {


            @Override
            public void dataCallback(User o) {
                if (checkCallbackData(o, true)) {
                    if (checkCallbackData(o, true)) {
                        if (!TextUtils.isEmpty(o.getError_reason())) {
                            view.showToast(o.getError_reason());
                        }
                        if (o.isSuccess()) {
                            // A vivid reply maps to 0 and anything else to 1, the same mapping
                            // used locally above.
                            applyStatus(position, !o.isVivid() ? 1 : 0);
                            return;
                        }
                    }
                }
                // Any failure falls back to status 1, which selects the "dim" mode button.
                applyStatus(position, 1); //失败重置
            }
        });
    }

}
