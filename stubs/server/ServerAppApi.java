/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import android.text.TextUtils;

import app.api.AppApi;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AppMenusP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.TelevisionListP;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.Televisions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class ServerAppApi implements AppApi {
    public static final int PAGE_SIZE = 10;

    @Override
    public void getAppMenus(String key, RequestDataCallback<AppMenusP> callback) {
        AppMenusP result = new AppMenusP();
        List<TabMenu> menus = ServerData.get().appMenus.get(key);
        result.setApp_menus(menus == null ? new ArrayList<>() : new ArrayList<>(menus));
        ServerData.answer(callback, result);
    }

    @Override
    public void loadTelevisions(String type, TelevisionListP page, RequestDataCallback<TelevisionListP> callback) {
        List<Televisions> all = ServerData.get().televisions.get(type);
        if (all == null) {
            all = Collections.emptyList();
        }
        int current = page == null ? 1 : page.getCurrent_page() + 1;
        int from = Math.min((current - 1) * PAGE_SIZE, all.size());
        TelevisionListP result = new TelevisionListP();
        result.setTelevisions(new ArrayList<>(all.subList(from, Math.min(from + PAGE_SIZE, all.size()))));
        result.setCurrent_page(current);
        result.setTotal_page(Math.max(1, (all.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        ServerData.answer(callback, result);
    }

    @Override
    public void reportTelevisionCountdown(String id, RequestDataCallback<BaseProtocol> callback) {
        BaseProtocol result = new BaseProtocol();
        List<Televisions> top = ServerData.get().televisions.get(ServerData.TV_TOP);
        boolean found = false;
        if (top != null) {
            for (Iterator<Televisions> it = top.iterator(); it.hasNext(); ) {
                if (String.valueOf(it.next().getId()).equals(id)) {
                    it.remove();
                    found = true;
                }
            }
        }
        if (!found) {
            result.setError(ServerData.ERROR_NOT_FOUND);
            result.setError_reason("no such card");
        }
        ServerData.answer(callback, result);
    }

    @Override
    public void shareTelevision(String content, String image, RequestDataCallback<BaseProtocol> callback) {
        BaseProtocol result = new BaseProtocol();
        if (TextUtils.isEmpty(image)) {
            result.setError(ServerData.ERROR_BAD_REQUEST);
            result.setError_reason("no picture to share");
        } else {
            ServerData.get().sharedTelevisions.add(new String[]{content, image});
        }
        ServerData.answer(callback, result);
    }
}
