/* Stand-in for the app's server (not to be had here): answers from the in-memory ServerData. */
package server;

import app.api.AppApi;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.bean.Banner;

import java.util.ArrayList;
import java.util.List;

public class ServerAppApi implements AppApi {
    @Override
    public void getBanners(String key, RequestDataCallback<BannerListP> callback) {
        List<Banner> banners = ServerData.get().banners.get(key);
        BannerListP answer = new BannerListP();
        answer.setBanners(banners == null ? new ArrayList<Banner>() : new ArrayList<>(banners));
        ServerData.answer(callback, answer);
    }
}
