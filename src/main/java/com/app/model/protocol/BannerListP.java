/*
 * The banner list starts as an empty ArrayList, so a fresh instance never returns null. setBanners
 * can still store null.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.Banner;

import java.util.ArrayList;
import java.util.List;

public class BannerListP extends BaseProtocol {
    private List<Banner> banners = new ArrayList<>();

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }
}
