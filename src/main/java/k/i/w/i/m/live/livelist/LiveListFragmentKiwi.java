/*
 * Shows one tab of live rooms as a two-column grid under a header holding a banner slider and an
 * empty-state text, with a second two-column grid for recommendations. The tab's TabMenu is stored
 * as params when the fragment is made, read back in onCreateContent, and its URL is given to the
 * presenter in onFirstLoad, which either applies a cached room-tabs response (selected tab only)
 * or refreshes. The presenter calls back showLiveRooms, showBanners and showRecommend.
 * Pull-to-refresh and load-more delegate to it, and visibility, pause and resume refresh, pause or
 * reload it. Both grids ask the presenter for each position's room so title rows span the full
 * width.
 */
package k.i.w.i.m.live.livelist;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import livelist.LiveListAdapter;
import livelist.LiveListHelper;
import livelist.LiveListView;
import livelist.LiveListPresenter;
import livelist.RecommendAdapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiHost;
import app.common.image.BasePresenter;

import com.app.activity.BaseFragment;
import com.app.activity.ScrollListenerFragment;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.TabMenu;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SpaceItemDecorationK;
import com.app.views.WGridLayoutManager;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.List;

import helper.ViewStyleHelper;

import k.i.w.i.m.live.R;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class LiveListFragmentKiwi extends

        ScrollListenerFragment implements LiveListView {
    public LiveListAdapter liveAdapter;
    public LiveListPresenter presenter;
    public RecommendAdapter adapter;
    public View headerView;
    public TextView emptyView;
    public SwipeRecyclerView listView;
    public TabMenu tabMenu;
    public BaseFragment parentFragment;
    public SliderLayout bannerSlider;
    public boolean resumed = false;

    /**
     * The tab is kept as fragment params and read back with getParams in onCreateContent.
     */
    public static LiveListFragmentKiwi newInstance(TabMenu tabMenu) {
        LiveListFragmentKiwi fragment = new LiveListFragmentKiwi();
        fragment.setParams(tabMenu);
        return fragment;
    }

    public void refreshData() {
        // The progress indicator is shown before the request starts; presenter must already exist.
        showProgress();
        presenter.refresh();
    }

    public void finishRefreshing() {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * With reLoadCurPage true and a refresh layout present, the layout runs its own refresh with
     * its animation; otherwise, or without a layout, the presenter refreshes directly.
     */
    public void refreshList(boolean reLoadCurPage) {
        if (reLoadCurPage && null != smartRefreshLayout) {
            smartRefreshLayout.autoRefresh();
        } else {
            presenter.refresh();
        }
    }

    public final void initRecommendList() {
        RecyclerView recommendList = findViewById(R.id.rv_recommend);
        recommendList.setHasFixedSize(true);
        adapter = new RecommendAdapter(getActivity(),presenter);
        recommendList.setAdapter(adapter);
        final GridLayoutManager layoutManager = new WGridLayoutManager(getActivity(), 2,
                GridLayoutManager.VERTICAL, false);
        // Title rows take both columns and other rooms one; a title at 0 followed by rooms at 1
        // and 2 gives a full-width row, then a row holding 1 and 2. A null room counts as a normal
        // cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Room room = presenter.getRecommendRoom(position);
                if (room != null && room.isTitle()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recommendList.setLayoutManager(layoutManager);

        // The spacing values are given in dp and converted to pixels, so gaps scale with screen
        // density.
        recommendList.addItemDecoration(new SpaceItemDecorationK(0, DisplayHelper.dp2px(2.5f), DisplayHelper.dp2px(2.5f)));

    }

    @Override
    public void showLiveRooms(List<Room> rooms) {
        // The empty text shows for a null list as well as an empty one.
        setVisibility(emptyView, rooms != null && !rooms.isEmpty() ? View.GONE : View.VISIBLE);
        // Passes whether the presenter's paging has reached its last page, so loading more can end
        // there.
        requestDataFinish(presenter.getPaging().isLastPaged());

        if (null != tabMenu) {
            // Tabs whose URL contains "follow" get their own empty image and text, and only these
            // redraw the recommendation grid here.
            if (tabMenu.getUrl().contains("follow")) {
                TextView textView = emptyView;
                ViewStyleHelper.setEmptyImage(textView, R.mipmap.icon_follow_live_empty);
                setText(emptyView,"\u4f60\u5173\u6ce8\u7684\u4e3b\u64ad\u8fd8\u672a\u5f00\u64ad\uff0c\u770b\u770b\u63a8\u8350\u5427\uff01");
                if(null != adapter){
                    adapter.notifyDataSetChanged();
                }
            } else {
                TextView textView = emptyView;
                ViewStyleHelper.setEmptyImage(textView, R.mipmap.icon_live_list_empty_kiwi);
                setText(emptyView,"\u6682\u65f6\u6ca1\u4eba\u76f4\u64ad");
            }
        }
        // The room grid is redrawn on every call, whatever the tab.
        if (null != liveAdapter) liveAdapter.notifyDataSetChanged();
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // The scroll listener is added after the base setup, once listView has been bound in
        // initListView.
        listView.addOnScrollListener(onScrollListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (null == presenter) {
            presenter = new LiveListPresenter(this);
        }
        return presenter;
    }

    public final void initListView() {
        listView = findViewById(R.id.recyclerview);
        // With no item animator, full-list redraws happen without change animations.
        listView.setItemAnimator(null);
        listView.setHasFixedSize(true);

        GridLayoutManager layoutManager = new WGridLayoutManager(getActivity(), 2,
                GridLayoutManager.VERTICAL, false);
        // Same span rule as the recommendation grid, but positions are looked up in the live room
        // list.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Room room = presenter.getLiveRoom(position);
                if (room != null && room.isTitle()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });

        listView.setLayoutManager(layoutManager);

        liveAdapter = new LiveListAdapter(getActivity(), presenter);
        listView.setAdapter(liveAdapter);

        // The header is inflated with the list as parent for its layout params but not attached;
        // addHeaderView places it above the rooms, so the empty text and banner scroll with the
        // list.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.header_fragment_banner_kiwi, listView, false);
        listView.addHeaderView(headerView);
        emptyView = headerView.findViewById(R.id.tv_empty);

        bannerSlider = headerView.findViewById(R.id.slider);
        // The slider stays hidden until showBanners receives at least one banner.
        bannerSlider.setVisibility(View.GONE);

        ViewGroup.LayoutParams layoutParams = bannerSlider.getLayoutParams();
        bannerSlider.setLayoutParams(layoutParams);
        initRecommendList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The parent is captured once, and only when it is a BaseFragment.
        if (null == parentFragment && getParentFragment() instanceof BaseFragment) {
            parentFragment = (BaseFragment) getParentFragment();
        }
        // tabMenu can be null here, and onFirstLoad and showLiveRooms check for that.
        tabMenu = getParams(TabMenu.class);
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_livelist_kiwi);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        initListView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != bannerSlider) {
            bannerSlider.stopAutoCycle();
        }
    }

    @Override
    public void onFirstLoad() {
        // className is set before the base first-load logic runs.
        className = "LiveListFragment";
        super.onFirstLoad();
        if (null == presenter) {
            getPresenter();
        }
        // The cache is read only for the selected tab: when tabMenu is null, the tab is not
        // selected or the "room_tabs" cache holds nothing, the list is fetched through refreshData
        // instead.
        LiveRoomP liveRoomP = null;
        if (null != tabMenu) {
            presenter.setUrl(tabMenu.getUrl());
            if (tabMenu.isIs_select()) {
                liveRoomP = (LiveRoomP) ApiHost.getInstance().getCache("room_tabs", true);
            }
        }
        if (liveRoomP != null) {
            presenter.applyCache(liveRoomP);
        } else {
            refreshData();
        }
    }


    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Only a ready presenter refreshes (once) on becoming visible. The list jumps to the top
        // when it already holds rooms. Becoming hidden pauses the presenter.
        if (presenter != null && presenter.isReady() && isVisible) {
            refreshData();
            if (null != listView && null != liveAdapter && presenter.getRooms().size() > 0) {
                listView.scrollToPosition(0);
            }
        } else if (!isVisible) {
            if (null != presenter) {
                presenter.pause();
            }
        }
    }

    /**
     * Load-more requests go straight to the presenter, which tracks the paging.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }


    @Override
    public void onPause() {
        super.onPause();
        // presenter is used without a null check, so it must have been created by now.
        presenter.pause();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull-to-refresh reloads through the presenter without showing the progress indicator
        // that refreshData shows.
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only sets resumed; on a later resume, a true "tab_live" flag makes the
        // presenter reload. A missing flag reads as null and skips the reload.
        Boolean tag = (Boolean) presenter.getNavigator().getCache("tab_live", false);
        if (null != tag && tag && resumed) {
            presenter.reload();
        }

        resumed = true;
    }

    @Override
    public void showBanners(List<Banner> infoBanners) {
        if (null == bannerSlider) return;
        // Old slides are removed first so repeated calls do not stack banners.
        bannerSlider.removeAllSliders();
        if (null != infoBanners && infoBanners.size() > 0) {
            bannerSlider.setVisibility(View.VISIBLE);
            for (int i = 0; i < infoBanners.size(); i++) {
                BaseSliderView sliderView = new DiscoverySliderView(getActivity());
                sliderView.setImageUrl(infoBanners.get(i).getImage_url()).setScaleType(ImageView.ScaleType.FIT_XY);
                //设置监听
                sliderView.setOnSliderClickListener(bannerClickListener);
                // Position and redirect URL are stored on each slide, because the click listener
                // reads them back from the slide.
                sliderView.setPosition(i);
                sliderView.setRedirectUrl(infoBanners.get(i).getRedirect_url());
                bannerSlider.addSlider(sliderView);
            }
        } else {
            bannerSlider.setVisibility(View.GONE);
        }
        // With exactly one banner, cycling stops and the indicator is hidden; two or more keep the
        // slider's own cycling, and an empty list never reaches this.
        if (infoBanners != null && infoBanners.size() == 1) {
            bannerSlider.stopAutoCycle();
            bannerSlider.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    public BaseSliderView.OnSliderClickListener bannerClickListener = new BaseSliderView.OnSliderClickListener() {
        @Override
        public void onSliderClick(BaseSliderView slider) {

            // Slides without a URL ignore clicks; adSliderClick gets the first chance, and a true
            // result stops the router from opening the URL.
            String url = slider.getRedirectUrl();
            if (!TextUtils.isEmpty(url)) {
                if (adSliderClick(slider)) return;
                presenter.getNavigator().getRouter().openUrl(url);
                // The clicked slide's position is logged after the URL is opened.
                MLog.i("morgan", "点击位置:" + slider.getPosition());
            }
        }
    };

    @Override
    public void showRecommend(List recommends) {
        // Recommendations are handed to LiveListHelper together with this view, which fills the
        // list from them.
        LiveListHelper.fillLiveList(this,recommends);
    }
}
