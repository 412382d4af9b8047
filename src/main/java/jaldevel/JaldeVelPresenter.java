/*
 * loadData and loadNextPage both send the held UserListP, as paging state, with apiUrl to
 * loadUserList, and userListCallback merges each answer into the banner list. Setting the held
 * page's banners to null in loadData marks a fresh load, so the next merge clears the old rows
 * before appending. A repeated page is dropped, and the empty view is toggled after every merge.
 * setApiUrl must be called first, or loads are only logged and skipped.
 */
package jaldevel;

import android.os.Handler;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.Banner;
import com.app.util.MLog;

import app.api.ApiFactory;
import app.api.RoomApi;
import app.common.image.ViewPresenter;
import app.base.mvp.BaseView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a single banner list that grows across pages; the adapter reads row count and rows from it
 * through getBanners.
 */
public class JaldeVelPresenter extends ViewPresenter {

    private JaldeVelView view;

    private RoomApi model;
    private List<Banner> banners;
    private UserListP userList;

    /**
     * Empty by default, so both loads stop at the isEmpty check until setApiUrl gives a value.
     */
    private String apiUrl = "";

    public JaldeVelPresenter(JaldeVelView view) {
        this.view = view;

        banners = new ArrayList<>();
        userList = new UserListP();

        this.model = ApiFactory.getRoomApi();
        ApiFactory.getUserApi();
    }

    public List<Banner> getBanners() {
        return banners;
    }

    /**
     * Same merge as the network callback but without the repeated-page check: rows are cleared
     * only when the held page has no banner list, then the new page's banners are appended.
     */
    public void updateUserList(UserListP data) {
        if (data == null) {
            return;
        }

        updateExpiredAt(data.getExpired_at());

        if (userList.getBanners() == null) {
            banners.clear();
        }

        userList = data;

        if (data.getBanners() != null) {
            banners.addAll(data.getBanners());
        }

        view.setEmptyVisible(banners.isEmpty());
    }

    public UserListP getUserList() {
        return userList;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public void setApiUrl(String api) {
        this.apiUrl = api;
    }

    /**
     * Taps on missing rows or on banners with an empty redirect URL open nothing.
     */
    public void onBannerClick(int position) {
        Banner banner = getBanner(position);
        if (banner == null) {
            return;
        }

        if (TextUtils.isEmpty(banner.getRedirect_url())) {
            return;
        }

        getRouter().openUrl(banner.getRedirect_url());
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Marks a fresh load; the callback sees the null list and clears the accumulated banners
        // before adding page one.
        userList.setBanners(null);

        if (TextUtils.isEmpty(apiUrl)) {
            MLog.d("JaldeVelPresenterKiwi", "apiUrl==null");
            return;
        }

        model.loadUserList(apiUrl, userList, userListCallback);
    }

    /**
     * Ends the loading state after 200 ms instead of at once, on a Handler bound to the calling
     * thread's looper.
     */
    public void finishLoadingDelayed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestDataFinish();
            }
        }, 200);
    }

    public void loadNextPage() {
        // On the last page no request is sent; only the delayed finish runs.
        if (userList.isLastPaged()) {
            finishLoadingDelayed();
            return;
        }

        if (TextUtils.isEmpty(apiUrl)) {
            MLog.d("JaldeVelPresenterKiwi", "apiUrl==null");
            return;
        }

        model.loadUserList(apiUrl, userList, userListCallback);
    }

    public Banner getBanner(int position) {
        if (banners != null && position >= 0 && position < banners.size()) {
            return banners.get(position);
        }

        return null;
    }

    private RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(
            false, true) {
        @Override
        public void dataCallback(UserListP result) {
            // Called before any check, so loading ends even when the answer is rejected or carries
            // an error.
            view.requestDataFinish();
            if (checkResponse(result, true)) {
                if (result.getError() == 0) {
                    if (userList.getBanners() == null) {
                        banners.clear();
                    }

                    // A result whose current page equals the one already held is ignored; for
                    // example, page 2 arriving twice adds its rows once. After loadData the held
                    // list is null, so page one is always taken.
                    if (!(userList.getBanners() != null
                            && userList.getCurrent_page() == result.getCurrent_page())) { // 没有重复加载
                        userList = result;
                        if (result.getBanners() != null) {
                            banners.addAll(result.getBanners());
                        }

                        view.setEmptyVisible(banners.isEmpty());
                    }
                } else {
                    // A nonzero error code shows the server's reason as a toast and leaves the
                    // rows unchanged.
                    view.showToast(result.getError_reason());
                }
            }
        }
    };
}
