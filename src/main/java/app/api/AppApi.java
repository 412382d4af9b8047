package app.api;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;

public interface AppApi {
    /** The banners shown under one key (a screen's place for banners). */
    void getBanners(String key, RequestDataCallback<BannerListP> callback);
}
