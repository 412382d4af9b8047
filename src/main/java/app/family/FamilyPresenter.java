/*
 * Holds the family list for one tab, fetches its pages through FamilyApi and the tab's banners
 * through AppApi, and merges the two for the view. refresh() empties the families of the current
 * FamilyListP and requests again, and loadMore() asks for the next page with that same object.
 * Both send the response to familyCallback, which fills the shared families list. When a page
 * fills the list from empty and banners are already loaded, a banner-only Family is placed at
 * index 3. The tabMenu url decides which endpoint every request uses.
 */
package app.family;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BannerListP;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;

import app.api.ApiFactory;
import app.api.AppApi;
import app.api.FamilyApi;
import app.base.mvp.BaseView;
import app.common.image.ViewPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 家族业务逻辑类
 */
public class FamilyPresenter extends ViewPresenter {
    public FamilyTabView view;
    public FamilyApi protocolRequest;
    /**
     * Last page data received; it is passed back into each request as paging state, and a null
     * families list inside it marks the next response as a first page.
     */
    public FamilyListP familyList;
    /**
     * Shared list that the view reads through getFamilies and getFamilyAt; it grows across pages
     * and may hold one Family that carries only banners.
     */
    public List<Family> families;
    /**
     * Filled by loadBanners; a banner row is added only if this list is non-empty when a first
     * page arrives.
     */
    public List<Banner> banners;

    public AppApi bannerRequest;

    /**
     * When set with a non-empty url, requests go to loadFamilySettings with that url; otherwise
     * they go to loadFamilyRank.
     */
    public TabMenu tabMenu;

    public FamilyPresenter(FamilyTabView view) {
        protocolRequest = ApiFactory.getFamilyApi();
        bannerRequest = ApiFactory.getGiftApi();
        this.view = view;
        familyList = new FamilyListP();
        banners = new ArrayList<>();
        families = new ArrayList<>();
    }




    public void setTabMenu(TabMenu tabMenu) {
        this.tabMenu = tabMenu;
    }

    public RequestDataCallback<FamilyListP> familyCallback = new RequestDataCallback<FamilyListP>() {
        @Override
        public void dataCallback(FamilyListP familyListP) {
            super.dataCallback(familyListP);
            // Ends the loading state before the data is checked, so the indicator stops even for
            // an invalid or failed response.
            finishDataRequest();
            if (checkCallbackData(familyListP, false)) {
                if (familyListP.isSuccess()) {
                    boolean needAddBanner = false;
                    // A null families list on the previous page data (as set by refresh) means
                    // this response starts the list over, so old items are dropped and a banner
                    // may be inserted.
                    if (null != familyList && null == familyList.getFamilies()) {
                        needAddBanner = true;
                        families.clear();
                    }
                    // Stored before appending so that the next loadMore sends this page's paging
                    // state.
                    familyList = familyListP;
                    if (null != familyListP.getFamilies()) {
                        families.addAll(familyListP.getFamilies());
                    }
                    // Example: banners loaded and 5 families after a first page gives a banner
                    // item at index 3, so there are 6 items and the old fourth item moves to index
                    // 4; with only 3 families no banner is added.
                    if (banners.size() > 0 && families.size() > 3 && needAddBanner) {
                        Family family = new Family();
                        family.setBanners(banners);
                        families.add(3, family);
                    }
                    // The flag tells the view whether to show its empty state.
                    view.onFamiliesLoaded(families.isEmpty());
                } else {
                    // On a non-success response only the server's reason is shown; the list and
                    // paging state stay unchanged.
                    view.showToast(familyListP.getError_reason());
                }
            }
        }
    };

    /**
     * 获取指定position处的家族信息
     *
     * @param position 位置索引
     * @return 家族信息
     */
    public Family getFamilyAt(int position) {
        // Returns null for an index outside the list, for example -1 or families.size().
        if (null != families && position >= 0 && position < families.size()) {
            return families.get(position);
        }
        return null;
    }

    /**
     * 使用给定的家族列表数据填充列表
     *
     * @param familyListP 家族列表数据
     */
    public void updateFamilyList(FamilyListP familyListP) {
        if (familyListP == null) {
            return;
        }
        updateExpiredAt(familyListP.getExpired_at());
        // Here a null list in the new data clears the list; otherwise items are appended. A banner
        // is inserted at index 3 only when the list is filled from empty, as for a first page.
        if (familyListP.getFamilies() == null) {
            families.clear();
        }
        boolean needAddBanner = families.isEmpty();
        familyList = familyListP;
        if (familyListP.getFamilies() != null) {
            families.addAll(familyListP.getFamilies());
        }
        if (banners.size() > 0 && families.size() > 3 && needAddBanner) {
            Family family = new Family();
            family.setBanners(banners);
            families.add(3, family);
        }
        view.onFamiliesLoaded(families.isEmpty());
    }

    /**
     * 通知数据请求结束
     */
    public void finishDataRequest() {
        view.requestDataFinish();
    }

    /**
     * 获取家族列表
     *
     * @return 家族列表数据
     */
    public FamilyListP getFamilyList() {
        return familyList;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 是否展示争霸榜数据
     *
     * @return True 展示
     */
    public boolean isRankShown() {
        // False until page data exists or when the last response hides the rank.
        return null != familyList && familyList.isIs_show_rank();
    }

    /**
     * 获取家族信息列表
     *
     * @return 家族列表
     */
    public List<Family> getFamilies() {
        return families;
    }

    public void loadBanners() {
        // Requests the banners for "family"; this presenter is passed to the callback constructor.
        bannerRequest.getBanners("family", new RequestDataCallback<BannerListP>(this) {
            @Override
            public void dataCallback(BannerListP bannerPList) {
                // A response that fails the check or has a non-zero error code is ignored
                // completely, and the view is not notified.
                if (checkCallbackData(bannerPList, true) && bannerPList.getError() == 0) {
                    // The old banners are replaced only on success, but the view is told banners
                    // loaded whenever the error code is zero.
                    if (bannerPList.isSuccess()) {
                        banners.clear();
                        banners.addAll(bannerPList.getBanners());
                    }
                    view.onBannersLoaded();
                }
            }
        });
    }


    /**
     * 加载下一页家族数据
     */
    public void loadMore() {
        // This depends on familyList, which the constructor creates and each accepted response
        // replaces. On the last page, no request is made and only the loading state ends.
        if (familyList.isLastPaged()) {
            finishDataRequest();
        } else {
            if(null!=tabMenu&&!TextUtils.isEmpty(tabMenu.getUrl())) {
                protocolRequest.loadFamilySettings("",tabMenu.getUrl(), familyList, familyCallback);
            }else {
                protocolRequest.loadFamilyRank(familyList, familyCallback);
            }
        }
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        if(null!=familyList){
            // Clearing the families here makes familyCallback treat the reply as a first page, so
            // it clears the shared list and may insert the banner row.
            familyList.setFamilies(null);
        }
        view.showProgress();
        if(null!=tabMenu&&!TextUtils.isEmpty(tabMenu.getUrl())) {
            protocolRequest.loadFamilySettings("",tabMenu.getUrl(), familyList, familyCallback);
        }else {
            protocolRequest.loadFamilyRank(familyList, familyCallback);
        }
    }
}
