/*
 * Builds the home tab screen. It has a pull-to-refresh header, a top menu row, an auto-scrolling
 * TV news strip, a profile-completion banner and a pager of child list fragments built from server
 * tab menus. YuanFenPresenter loads the data and calls back through the YuanFenView methods. This
 * fragment turns clicks into presenter calls for speed matching, ball throwing and routing. Views
 * are looked up in onCreateContent, and onAfterCreate, addViewAction and every callback read those
 * fields. EventBus events and dialog callbacks update the presenter's match type and the top menu
 * filter, while countdown timers kept in TV item view tags drive the news scrolling.
 */
package k.i.w.i.m.yuanfen;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import filter.FilterDialog;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.api.ApiFactory;
import app.api.ApiHost;
import app.common.image.BasePresenter;
import app.common.image.ImageLoader;
import config.GuideConfig;
import app.guide.GuideAnchorLayer;

import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.activity.CoreActivity;
import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.GuideProfileInfo;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.Televisions;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.SpaceItemDecorationK;
import com.app.views.guideview.GuideBuilder;
import com.app.views.guideview.GuideView;
import com.app.views.guideview.HighlightShape;
import com.cody.view.SpanTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bravatro.kiwi.dialog.BirthdayDialog;
import com.youth.banner.Banner;

import mvp.FilterDialogCallback;
import mvp.TopMenuAdapter;
import mvp.YuanFenPresenter;
import mvp.YuanFenView;

import java.util.List;

import k.i.w.i.m.nearby.NearbyFragment;
import k.i.w.i.m.night.NightFragmentRabbit;
import k.i.w.i.m.jaldevel.JaldeVelFragmentRabbit;
import k.i.w.i.m.recommend.RecommendFragmentRabbit;
import k.i.w.i.m.yuanfen.tvnews.TvScrollViewRabbit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import adapter.BaseViewHolder;
import adapter.TabPagerAdapter;

import permission.Permission;
import permission.PermissionCallback;
import permission.PermissionManager;

import listener.NormalClickListener.CallStatus;

import television.TvNewsAdapter;

import listener.OnNormalClickListener;

import util.ViewLayoutHelper;

import executor.AppExecutors;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 缘分的Fragment
 */
public class YuanFenTabFragmentRabbit extends BaseFragment implements YuanFenView, OnRefreshListener {

    public SmartRefreshLayout refreshLayout;
    public YuanFenPresenter presenter;
    public TabPagerAdapter pagerAdapter;
    public SlidingTabLayout slidingTabLayout;
    public ViewPager viewPager;
    public NearbyFragment nearbyFragment;
    public RecommendFragmentRabbit recommendFragment;
    public JaldeVelFragmentRabbit jaldeVelFragment;
    public SVGAImageView redPacketGuide;
    /**
     * Holds the server tab list only after reInitFragments accepted a non-empty list; while null,
     * onRefresh falls back to the individually kept child fragments.
     */
    public List<TabMenu> tabMenus;
    public Banner banner;
    public ImageLoader imageLoader;
    public ImageView topBg;
    public View backgroundView;
    /**
     * Gate for onFinishRefresh: true means the next finish should also post an immediate
     * finishRefresh(0); onRefresh sets it back to true.
     */
    public boolean firstRefresh = true;
    public AppBarLayout appBarLayout;
    public ConstraintLayout guideLinesLayout;
    public SpanTextView profileTitle;
    public TextView perfectText;
    public TopMenuAdapter topMenuAdapter;
    public RecyclerView topMenuList;
    public RelativeLayout slidingTabContainer;
    /**
     * True until refreshTvNews has run once; the first call binds the adapter data and starts
     * scrolling, later calls only resume a stopped strip.
     */
    public boolean needsDataLoad = true;
    public ImageView nightChatBg;
    public SVGAImageView nightChatSvga;
    /**
     * Set by the page listener when a NightFragmentRabbit page is selected; refreshProfileGuide
     * reads it to pick the night colour and title.
     */
    public boolean nightMode = false;
    public ImageView cakeIcon;
    /**
     * Makes a null user list fall back to the default tabs at most once.
     */
    public boolean hasTriedEmptyLoad = false;
    public TvScrollViewRabbit tvNewsView = null;
    public TvScrollViewRabbit.SmoothScrollLayoutManager tvLayoutManager = null;
    public TvNewsAdapter tvNewsAdapter = null;

    /**
     * Single click handler shared by the top menu items and the header icons; it branches on the
     * clicked view's id, and menu items carry their TabMenu in the view tag.
     */
    public OnNormalClickListener clickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.rl_top_menu) {
                Object object = view.getTag();
                if (object instanceof TabMenu) {
                    TabMenu tabMenu = (TabMenu) object;
                    onMenuClick(tabMenu);
                }
            } else if (view.getId() == R.id.svga_redpacket_guide) {
                // The key includes the user id, so each account records separately when it last
                // opened the red packet guide.
                SPManager.getInstance().putLong(
                        "last_show_redpacket_guide_time" + presenter.getUser().getId(), System.currentTimeMillis());
                presenter.getRouter().openUrl("url://m/tasks?refresh=1");

            } else if (view.getId() == R.id.iv_enter_throw_ball) {
                startThrowBall();

            } else if (view.getId() == R.id.iv_filtrate) {
                new FilterDialog(getContext(), filterDialogCallback).show();

            } else if (view.getId() == R.id.iv_cake) {
                if (getContext() == null)
                    return;
                BirthdayDialog birthdayDialog = new BirthdayDialog(getContext());
                birthdayDialog.show();

            } else if (view.getId() == R.id.iv_rank_diamond) {
                // The rank page URL comes from the client config, so the click does nothing until
                // that config has loaded.
                if (presenter.getClientConfigP() != null) {
                    presenter.getAppController().getRouter().openUrl(presenter.getClientConfigP().getRank_client_url());
                }
            }
        }
    };


    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        tvNewsView.setItemAnimator(null);
        tvLayoutManager = new TvScrollViewRabbit.SmoothScrollLayoutManager(getContext());
        tvNewsView.setLayoutManager(tvLayoutManager);
        tvNewsAdapter = new TvNewsAdapter(presenter);
        tvNewsView.setNestedScrollingEnabled(false);
        tvNewsView.setCallBack(tvScrollCallback);
        tvNewsView.setAdapter(tvNewsAdapter);

        // The filter icon starts visible for male users before any pager page is selected, which
        // assumes the first page is the recommend list.
        updateFilterVisibility(true);
    }

    //速配弹窗回调
    public com.app.dialog.TipDialog.Callback speedDialogCallback = new com.app.dialog.TipDialog.Callback() {

        @Override
        public void onConfirm(String tag) {
            presenter.switchSpeed(tag);
        }

        @Override
        public void onCancel(String tag, String extand) {

        }
    };

    //关闭速配弹窗回调
    public com.app.dialog.TipDialog.Callback closeDialogCallback = new com.app.dialog.TipDialog.Callback() {

        @Override
        public void onConfirm(String tag) {
            // Branches on the tag given to showConfirmDialog; an unknown tag does nothing.
            if (TextUtils.equals(tag, "close_throw_ball")) {
                //结束扔球
                presenter.stopThrowBall(presenter.getMatchType());
            } else if (TextUtils.equals(tag, "close_video_speed")) {
                //结束视频速配
                presenter.stopSpeed("video");
            } else if (TextUtils.equals(tag, "close_voice_speed")) {
                //语音结束速配
                presenter.stopSpeed("audio");
            }
        }

        @Override
        public void onCancel(String tag, String extand) {
        }

        @Override
        public void onClose(String extand) {

        }
    };

    /**
     * Called by the TV news list as it moves between items; a selected item gets a countdown that
     * advances the strip, and a released item has its animation and countdown stopped.
     */
    public TvScrollViewRabbit.ScrollCallback tvScrollCallback = new TvScrollViewRabbit.ScrollCallback() {

        @Override
        public void onItemSelected(RecyclerView recyclerView, int position) {
            // Bounds check against the presenter's list, because the selected position can be
            // outside the data that the adapter currently holds.
            if (position < 0 || position >= presenter.getTelevisions().size()) {
                return;
            }
            final Televisions info = presenter.getTelevision(position);
            View tvCurrentView = null;
            try {
                tvCurrentView = tvLayoutManager.findViewByPosition(position);
            } catch (Exception e) {
            }
            if (tvCurrentView == null) {
                return;
            }
            // The holder cast assumes TvNewsAdapter uses BaseViewHolder, so holder.getView can
            // fetch the buttons inside the item.
            final BaseViewHolder holder = (BaseViewHolder) tvNewsView.getChildViewHolder(tvCurrentView);
            if (info == null) {
                return;
            }
            final AnsenTextView goTvButton = holder.getView(R.id.tv_go_tv);
            final AnsenTextView lockButton = holder.getView(R.id.tv_lock);//锁屏按钮
            final View lockLayout = holder.getView(R.id.ll_lock);//锁屏按钮父布局
            final SVGAImageView newsSvga = holder.getView(R.id.iv_news_svga);
            loadTvBackground(newsSvga, info);
            // Recycled item views can still carry a timer from an earlier selection; cancelling it
            // keeps two timers from scrolling the list twice.
            CountDownTimer countDownTimer = (CountDownTimer) tvCurrentView.getTag(R.id.yuanfen_tv_counter);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            //添加一个倒计时器
            countDownTimer = new CountDownTimer(info.getSeconds() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (lockButton != null) {
                        // Shows whole seconds rounded up: 4500 ms left gives 4500/1000+1 = 5, so
                        // the label counts 5, 4, 3, 2, 1 and never shows 0.
                        lockButton.setText(String.format("锁屏中%ds", millisUntilFinished / 1000 + 1));
                    }
                }

                @Override
                public void onFinish() {
                    cancel();
                    // On the last item the strip stops instead of scrolling, and the lock row is
                    // swapped for the go button; refreshTvNews can restart it later through
                    // scrollToNext when isStoped is true.
                    if (position == presenter.getTelevisions().size() - 1) {
                        tvNewsView.setStoped(true);
                        if (lockLayout != null && goTvButton != null) {
                            if (lockLayout.getVisibility() == View.VISIBLE) {
                                lockLayout.setVisibility(View.INVISIBLE);
                                goTvButton.setVisibility(View.VISIBLE);
                            }
                        }
                        return;
                    } else {
                        tvNewsView.scrollToNext();
                    }
                }
            }.start();
            // Stored on the view so that onItemReleased and onDestroy can find and cancel it.
            tvCurrentView.setTag(R.id.yuanfen_tv_counter, countDownTimer);
        }

        @Override
        public void onItemReleased(RecyclerView recyclerView, int lastPosition) {
            if (lastPosition < 0 || lastPosition >= presenter.getTelevisions().size()) {
                return;
            }
            // A released item that is already off screen has no view, and its timer is then left
            // to run.
            View tvCurrentView = tvLayoutManager.findViewByPosition(lastPosition);
            if (tvCurrentView == null) {
                return;
            }

            final SVGAImageView newsSvga = tvCurrentView.findViewById(R.id.iv_news_svga);
            if (newsSvga != null) {
                newsSvga.stopAnimation(true);
                newsSvga.setImageDrawable(null);
            }
            CountDownTimer countDownTimer = (CountDownTimer) tvCurrentView.getTag(R.id.yuanfen_tv_counter);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    };

    /**
     * The filter dialog's callback is a separate class that holds this fragment; onFilterChanged
     * is its entry point here.
     */
    public com.app.dialog.TipDialog.Callback filterDialogCallback = new FilterDialogCallback(this);

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout must be set before super.onCreateContent and before any findViewById below.
        setContentView(R.layout.fragment_nearby_tab_rabbit);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        // Registered here and unregistered in onDestroy, so the @Subscribe handlers run only for
        // the view's lifetime.
        EventBus.getDefault().register(this);
        redPacketGuide = findViewById(R.id.svga_redpacket_guide);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        tvNewsView = findViewById(R.id.tv_news_view);
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        banner = findViewById(R.id.banner);
        topBg = findViewById(R.id.iv_top_bg);
        nightChatBg = findViewById(R.id.night_chat_bg);
        nightChatSvga = findViewById(R.id.svga_night_chat_bg);
        slidingTabContainer = findViewById(R.id.rl_sliding_tab);
        backgroundView = findViewById(R.id.view_bg);
        cakeIcon = findViewById(R.id.iv_cake);
        ImageView rankDiamond = findViewById(R.id.iv_rank_diamond);
        guideLinesLayout = findViewById(R.id.cl_guide_lines);
        profileTitle = findViewById(R.id.tv_profile_title);
        perfectText = findViewById(R.id.tv_perfect);
        appBarLayout = findViewById(R.id.app_bar);
        viewPager = findViewById(R.id.viewpager);
        // Keeps two pages on each side alive, so the child lists are not rebuilt when the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(2);
        topMenuList = findViewById(R.id.rv_top_menus);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        topMenuList.setLayoutManager(linearLayoutManager);
        // A negative horizontal spacing of -6 dp makes neighbouring top menu items overlap
        // slightly.
        topMenuList.addItemDecoration(new SpaceItemDecorationK(DisplayHelper.dp2px(-6), 0, 0));

        setNeedStatistical(false);
    }

    /**
     * Restyles the header when the pager page changes: a night chat page gets a dark, animated
     * background and light tab colours, any other page gets a white background and gradient
     * indicator.
     */
    private class MyViewPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Looks the page up by index in the adapter's fragment list, so the pager and that
            // list must hold the same order.
            Fragment fragment = pagerAdapter.getFragments().get(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) topMenuList.getLayoutParams();
            int darkTabTextColor = Color.parseColor("#333333");
            int unSelectNightTextColor = Color.parseColor("#777777");
            int tabBgColor = Color.parseColor("#f7f7f7");
            int textTabColor = Color.parseColor("#FFFFFF");
            int transPic = getResources().getColor(R.color.picture_color_transparent);
            int startColor = getResources().getColor(R.color.main_button_bg_start);
            int endColor = getResources().getColor(R.color.main_button_bg_end);
            // Night styling: the indicator and tab text both use fixed light colours, the tab
            // strip and container are transparent, and the night background animation plays.
            if (fragment instanceof NightFragmentRabbit) {
                nightMode = true;
                lp.setMargins(DisplayHelper.dp2px(10), 10, 0, DisplayHelper.dp2px(10));
                applyTabColors(tabBgColor, tabBgColor, textTabColor, textTabColor, transPic, transPic);
                setVisibility(nightChatBg, View.VISIBLE);
                setVisibility(nightChatSvga, View.VISIBLE);
                backgroundView.setBackgroundColor(Color.parseColor("#793560"));  // 夜色聊天背景
                if (nightChatSvga != null) {
                    nightChatSvga.playAsset("yuanfen_night_chat_bg.svga");
                }
            } else {
                nightMode = false;
                setVisibility(nightChatBg, View.GONE);
                backgroundView.setBackgroundColor(Color.parseColor("#ffffff"));  // 非夜色聊天背景
                if (nightChatSvga != null) {
                    nightChatSvga.stopAnimation(true);
                    nightChatSvga.setImageDrawable(null);
                    setVisibility(nightChatSvga, View.GONE);
                }
                // The large bottom margin is only set when a home background image exists,
                // matching onTopMenusLoaded; otherwise the previous margin is kept.
                if (presenter.getClientConfigP() != null && !TextUtils.isEmpty(presenter.getClientConfigP().getHome_bg_url())) {
                    lp.setMargins(DisplayHelper.dp2px(10), 0, 0, DisplayHelper.dp2px(50));
                }
                applyTabColors(startColor, endColor, darkTabTextColor, unSelectNightTextColor, textTabColor, textTabColor);
            }
            // Runs after nightMode has been set above, so the profile banner picks the colours of
            // the new page.
            refreshProfileGuide();
            updateFilterVisibility(fragment instanceof RecommendFragmentRabbit);
            topMenuList.setLayoutParams(lp);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * 更新筛选按钮显示（仅推荐页+男性显示）
     */
    public final void updateFilterVisibility(boolean isRecommendFragment) {
        // Both conditions must hold: a female user or any page other than recommend hides the
        // filter icon.
        if (presenter.getUser().isMan() && isRecommendFragment) {
            setVisibility(R.id.iv_filtrate, View.VISIBLE);
        } else {
            setVisibility(R.id.iv_filtrate, View.GONE);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazily creates the presenter, so repeated calls return the same instance.
        if (presenter == null) {
            presenter = new YuanFenPresenter(this);
        }
        // The image loader used later by onTopMenusLoaded is created here, so getPresenter must
        // run before top menus arrive.
        imageLoader = new ImageLoader(-1);
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the banner and drops the reference so later null checks skip it.
        if (banner != null) {
            banner.destroy();
            banner = null;
        }
        // The TV news item's countdown is kept in its view's tag; it must not scroll the list after this.
        for (int i = 0; tvNewsView != null && i < tvNewsView.getChildCount(); i++) {
            CountDownTimer countDownTimer = (CountDownTimer) tvNewsView.getChildAt(i).getTag(R.id.yuanfen_tv_counter);
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addViewAction() {
        setViewClickListener(R.id.svga_redpacket_guide, clickListener);
        refreshLayout.setOnRefreshListener(this);
        setViewClickListener(R.id.iv_enter_throw_ball, clickListener);
        setViewClickListener(R.id.iv_cake, clickListener);
        setViewClickListener(R.id.iv_filtrate, clickListener);
        setViewClickListener(R.id.iv_rank_diamond, clickListener);
        // Grows the profile guide bar from 0 to 33 dp as the header collapses and shows the solid
        // background only when fully collapsed.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            public ViewGroup.LayoutParams layoutParams;

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                if (state == AppBarStateChangeListener.State.EXPANDED) {
                    //展开状态
                    backgroundView.setAlpha(0);
                    if (guideLinesLayout != null) {
                        layoutParams = guideLinesLayout.getLayoutParams();
                        layoutParams.height = DisplayHelper.dp2px(0);
                        guideLinesLayout.setLayoutParams(layoutParams);
                    }
                } else if (state == AppBarStateChangeListener.State.COLLAPSED) {
                    //折叠状态
                    backgroundView.setAlpha(1);
                    if (guideLinesLayout != null) {
                        layoutParams = guideLinesLayout.getLayoutParams();
                        layoutParams.height = DisplayHelper.dp2px(33);
                        guideLinesLayout.setLayoutParams(layoutParams);
                    }
                } else {
                    //中间状态
                    backgroundView.setAlpha(0);
                    if (guideLinesLayout != null) {
                        layoutParams = guideLinesLayout.getLayoutParams();
                        // Height scales with the scroll: offset -50 over a range of 100 gives
                        // 33*50/100 = 16 in integer math, so the bar is dp2px(16) tall halfway.
                        layoutParams.height = DisplayHelper.dp2px(33 * Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange());
                        guideLinesLayout.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Setting this again lets onFinishRefresh post finishRefresh(0) once after this refresh ends.
        firstRefresh = true;
        // Without server tabs the default pager is used: tab 0 refreshes the recommend list if it
        // exists, otherwise the nearby list, and the JaldeVel list only when neither was created.
        if (tabMenus == null) {
            if (slidingTabLayout.getCurrentTab() == 0) {
                if (recommendFragment != null) {
                    if (recommendFragment.isAdded()) {
                        recommendFragment.refreshData();
                    }
                    return;
                }
            }
            if (nearbyFragment != null) {
                if (nearbyFragment.isAdded()) {
                    nearbyFragment.refreshData();
                }
                return;
            }
            if (jaldeVelFragment != null) {
                if (jaldeVelFragment.isAdded()) {
                    jaldeVelFragment.refreshData();
                }
            }
            return;
        } else {
            // Server tabs are matched by style and the fragment stored on the tab is cast to the
            // matching class; a style with no branch refreshes nothing, and any exception, such as
            // a bad cast or index, is swallowed.
            try {
                int currentTab = slidingTabLayout.getCurrentTab();
                TabMenu tab = tabMenus.get(currentTab);
                if ("recommend".equals(tab.getStyle())) {
                    RecommendFragmentRabbit fragment = (RecommendFragmentRabbit) tab.getFragment();
                    if (fragment.isAdded()) {
                        fragment.refreshData();
                    }
                } else if ("near".equals(tab.getStyle())) {
                    NearbyFragment fragment = (NearbyFragment) tab.getFragment();
                    if (fragment.isAdded()) {
                        fragment.refreshData();
                    }
                } else if ("night_chat".equals(tab.getStyle())) {
                    NightFragmentRabbit fragment = (NightFragmentRabbit) tab.getFragment();
                    if (fragment.isAdded()) {
                        fragment.refreshData();
                    }
                } else if ("arthury".equals(tab.getStyle())) {
                    JaldeVelFragmentRabbit fragment = (JaldeVelFragmentRabbit) tab.getFragment();
                    if (fragment.isAdded()) {
                        fragment.refreshData();
                    }
                }

            } catch (Exception ignored) {
            }
        }

    }

    @Override
    public void customBus(Object object) {
        // Only CustomBus objects are passed on, and only to a hosting activity that is a
        // BaseActivity.
        if (object instanceof CustomBus) {
            CustomBus bus = (CustomBus) object;
            if (getActivity() != null)
                ((BaseActivity) getActivity()).customBus(bus);
        }
    }

    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /** Both strings are ignored, and only the refresh is finished. */
    public void onFilterChanged(String tag, String extra) {
        finishRefresh();
    }

    @Override
    public void onUserListLoaded(UserListP userListP) {
        // A null list builds the default tabs once; later null results are ignored.
        if (userListP == null) {
            if (!hasTriedEmptyLoad) {
                initTabs(null);
                hasTriedEmptyLoad = true;
            }
            return;
        }
        // The loaded list is cached under "yuanfen" before the tabs are built from it.
        ApiHost.getInstance().putCache("yuanfen", userListP);
        // initTabs returns early once a pager adapter exists, so tabs from a later load are not
        // applied here.
        initTabs(userListP.getTabs());
    }

    @Override
    public int getCurrentFragmentIndex() {
        // Returns 0 before the tab layout is found.
        if (slidingTabLayout != null) {
            return slidingTabLayout.getCurrentTab();
        }
        return 0;
    }

    @Override
    public void onFinishRefresh() {
        super.onFinishRefresh();
        // Only the first finish after a refresh posts the extra call; posting defers
        // finishRefresh(0) until the current message ends, so the header closes with no animation
        // delay.
        if (refreshLayout != null && firstRefresh) {
            firstRefresh = false;
            refreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.finishRefresh(0);
                }
            });
        }
    }

    @Override
    public void onFirstLoad() {
        className = "YuanFenTabFragment";
        presenter.loadUserList();
        presenter.loadTopMenus();
        presenter.loadHomeConfig();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            refreshProfileGuide();
            // A static flag on the presenter class, so it is shared by every YuanFenPresenter in
            // the process.
            YuanFenPresenter.fragmentVisible = true;
            if (presenter.getTelevisionData() == null) {
                presenter.loadTelevisions();
            }
            MLog.d("YuanFenVisible", "onFragmentVisibleChange " + isVisible);
            if (pagerAdapter != null) {
                if (isVisible) {
                    for (Fragment fragment : pagerAdapter.getFragments()) {
                        if (fragment instanceof BaseFragment && fragment.isAdded()) {
                            ((BaseFragment) fragment).onFragmentVisibleChange(isVisible);
                        }
                    }
                }
            }
            fetchIfNoAdapterItems();
        }else {
            YuanFenPresenter.fragmentVisible = false;
            MLog.d("YuanFenVisible", "onFragmentVisibleChange " + isVisible);
        }
    }

    /**
     * Syncs the birthday cake icon with the client config and fills the profile-completion bar
     * from the user's guide info; empty fields keep whatever the views showed before.
     */
    public final void refreshProfileGuide() {
        MLog.d("YuanFenConfig", "presenter.getClientConfigP() != null : " + (presenter.getClientConfigP() != null));
        if (presenter.getClientConfigP() != null) {
            MLog.d("YuanFenConfig", "presenter.getClientConfigP().isIs_birthday() : " + presenter.getClientConfigP().isIs_birthday());
        }
        // The cake shows only when the config has loaded and marks today as the user's birthday.
        setVisibility(R.id.iv_cake, presenter.getClientConfigP() != null && presenter.getClientConfigP().isIs_birthday());

        MLog.d("YuanFenGuide", "initManUserPerfect");
        GuideProfileInfo guideProfileInfo = presenter.getUser()
                .getGuide_complete_profile_info_v1();
        // With no guide info on the user the whole bar is hidden, which also hides it after its
        // button has been clicked.
        if (guideProfileInfo == null) {
            MLog.d("YuanFenGuide", "guideProfileInfo == null");
            setVisibility(guideLinesLayout, View.GONE);
            return;
        } else {
            MLog.d("YuanFenGuide", "guideProfileInfo != null");
        }
        setVisibility(guideLinesLayout, View.VISIBLE);
        // Night mode reads the night colour and title fields and day mode reads the plain ones;
        // the colour string goes to Color.parseColor as it stands.
        if (!TextUtils.isEmpty(nightMode ? guideProfileInfo.getNight_bg_color() : guideProfileInfo.getBg_color())) {
            guideLinesLayout.setBackgroundColor(Color.parseColor(nightMode ? guideProfileInfo
                    .getNight_bg_color() : guideProfileInfo.getBg_color()));
        }
        if (!TextUtils.isEmpty(nightMode ? guideProfileInfo.getNight_title() : guideProfileInfo.getTitle())) {
            profileTitle.setHtmlText(nightMode ? guideProfileInfo.getNight_title() : guideProfileInfo.getTitle());
        }
        if (!TextUtils.isEmpty(guideProfileInfo.getButton_content())) {
            perfectText.setText(guideProfileInfo
                    .getButton_content());
        }
        // The click handler is only attached when a URL exists; a bar without one keeps any
        // handler set before.
        if (!TextUtils.isEmpty(guideProfileInfo.getClick_url())) {
            perfectText
                    .setOnClickListener(new OnNormalClickListener() {

                        @Override
                        public void onNormalClick(View v) {
                            // Clearing the guide info on the user first means the next
                            // refreshProfileGuide hides the bar, and the server is told of the
                            // close before the page opens.
                            presenter.getUser()
                                    .setGuide_complete_profile_info_v1(null);
                            ApiFactory.getGiftApi().reportAction("close_guide_complete_profile");
                            presenter.getAppController().getRouter().openUrl(
                                    guideProfileInfo.getClick_url());
                        }
                    });
        }
    }

    public void updateGuideLines() {
        refreshProfileGuide();
    }

    @Override
    public void onResume() {
        // On each resume the red packet icon is redrawn, TV data is loaded if still missing, and
        // the profile banner is refreshed.
        super.onResume();
        updateRedPacketIcon();
        if (presenter.getTelevisionData() == null) {
            presenter.loadTelevisions();
        }
        refreshProfileGuide();
    }

    @Override
    public void reInitFragments(List<TabMenu> tabMenus) {
        if (tabMenus == null || pagerAdapter == null) {
            return;
        }
        int size = tabMenus.size();
        if (size == 0) {
            return;
        }
        this.tabMenus = tabMenus;
        for (TabMenu tab : tabMenus) {
            Fragment fragment = null;
            if ("night_chat".equals(tab.getStyle())) {
                // An existing fragment for the tab is reused, so a refresh keeps page state; only
                // a newly created fragment replaces the recommend, nearby or JaldeVel field.
                fragment = pagerAdapter.findFragment(tab);
                if (fragment == null) {
                    fragment = NightFragmentRabbit.newInstance(tab);
                }
                tab.setFragment(fragment);
            } else if ("recommend".equals(tab.getStyle())) {
                fragment = pagerAdapter.findFragment(tab);
                if (fragment == null) {
                    recommendFragment = RecommendFragmentRabbit.newInstance(tab);
                    fragment = recommendFragment;
                }
                tab.setFragment(fragment);
            } else if ("near".equals(tab.getStyle())) {
                fragment = pagerAdapter.findFragment(tab);
                if (fragment == null) {
                    nearbyFragment = NearbyFragment.newInstance(tab);
                    fragment = nearbyFragment;
                }
                tab.setFragment(fragment);
            } else if ("arthury".equals(tab.getStyle())) {
                fragment = pagerAdapter.findFragment(tab);
                if (fragment == null) {
                    jaldeVelFragment = JaldeVelFragmentRabbit.newInstance(tab);
                    fragment = jaldeVelFragment;
                }
                tab.setFragment(fragment);
            }

        }
        // Tabs with styles not matched above get no fragment set before the adapter receives them.
        pagerAdapter.setTabMenus(tabMenus);
    }

    @Override
    public void onSpeedSwitch(String tag) {
        switchSpeedMode(tag);
    }

    /**
     * 切换速配（仅视频、语音）
     */
    public final void switchSpeedMode(String mode) {
        // Only "video" and "audio" start speed matching; any other mode is ignored.
        if (TextUtils.equals(mode, "video") || TextUtils.equals(mode, "audio")) {
            presenter.startSpeed(mode);
        }
    }

    @Override
    public void refreshTvNews() {
        setVisibility(tvNewsView, View.VISIBLE);
        if (needsDataLoad) {
            tvNewsAdapter.notifyDataSetChanged();
            tvNewsView.startScroll();
            needsDataLoad = false;
        } else {
            if (tvNewsView.isStoped())
                tvNewsView.scrollToNext();
        }
    }

    @Override
    public void onMenuClick(TabMenu tabMenu) {
        // Fast video and audio menus need permission first, a URL starting with the throw ball
        // dialog scheme starts a throw, and any other URL goes to the router.
        if (tabMenu.isFastVideo()) {
            checkPermissionAndSwitch("video");
        } else if (tabMenu.isFastAudio()) {
            checkPermissionAndSwitch("audio");
        } else if (tabMenu.getUrl().startsWith("app://dialogs/throw_ball")) {
            startThrowBall();
        } else {
            presenter.getRouter().openUrl(tabMenu.getUrl());
        }
    }

    /**
     * 延迟检查并显示首页引导
     */
    @Override
    public void scheduleHomeGuide() {

        // Waits 3000 ms on the main thread, then goes on only if the guide switch allows it and
        // the current activity has the same simple class name as the configured main activity.
        AppExecutors.getInstance().mainThread().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
                GuideConfig guideSwitch =
                        (GuideConfig) ApiHost.getInstance().getCache("home_guide", false);
                //如果后台显示引导开关，并且指定了不展示引导，那么跳过展示
                if (guideSwitch != null && !guideSwitch.isEnabled()) {
                    return;
                }
                if (currentActivity != null && TextUtils.equals(RuntimeData
                        .getInstance().getAppConfig().mainActivity.getSimpleName(), currentActivity.getClass().getSimpleName())) {
                    checkGuideCondition();
                }

            }
        }, 3000);
    }

    /**
     * Shows the birthday guide instead of the home guide when today is the user's birthday and
     * that guide has not been shown yet; without client config neither guide appears.
     */
    public final synchronized void checkGuideCondition() {
        boolean birthdayGuideCondition = false;
        ClientConfigP configP = presenter.getClientConfigP();
        if (configP != null) {
            if (configP.isIs_birthday()) {//今天是自己的生日
                if (!presenter.isBirthdayGuideShown()) {//今日尚未显示生日guide
                    birthdayGuideCondition = true;
                }
            }

            if (birthdayGuideCondition) {
                showBirthdayGuide();
            } else {
                showHomeGuide();
            }
        }
    }

    /**
     * Skips when the cached switch disables guides or the presenter already recorded it as shown;
     * the check is repeated because this can be called without scheduleHomeGuide.
     */
    public final void showHomeGuide() {
        GuideConfig guideSwitch =
                (GuideConfig) ApiHost.getInstance().getCache("home_guide", false);
        //如果后台显示引导开关，并且指定了不展示引导，那么跳过展示
        if (guideSwitch != null && !guideSwitch.isEnabled()) {
            return;
        }
        if (presenter.isHomeGuideShown())
            return;

        // Waits for tvNewsView to be laid out so the highlight uses its real size and position.
        ViewLayoutHelper.runAfterLayout(tvNewsView, new Runnable() {
            @Override
            public void run() {

                if (getCurrentActivity() == null) {
                    return;
                }
                GuideBuilder builder = new GuideBuilder(getCurrentActivity());
                builder.addTarget(tvNewsView, new GuideAnchorLayer(R.layout.guide_television, R.id.iv_television_guide));
                builder.setCornerRadius(15);
                builder.setShape(HighlightShape.Rectangle).enableAutoNext();
                builder.showOnLayout();
                // Marked as shown only after the guide is built, so a missing activity leaves it
                // pending for a later call.
                presenter.setHomeGuideShown(true);

            }
        });
    }

    public final void showBirthdayGuide() {
        ViewLayoutHelper.runAfterLayout(cakeIcon, new Runnable() {
            @Override
            public void run() {
                if (getCurrentActivity() == null) {
                    return;
                }
                GuideBuilder builder = new GuideBuilder(getCurrentActivity());
                builder.addTarget(cakeIcon, new GuideAnchorLayer(R.layout.guide_birthday, R.id.iv_point));
                // The birthday guide has no highlight; on dismiss it records that it was shown and
                // posts the Integer 55, which this class's Integer handler does not act on.
                builder.setShape(HighlightShape.NOLIGHT).setOnDismissListener(new GuideView.OnDismissListener() {
                    @Override
                    public void dismiss() {
                        presenter.saveBirthdayGuideShown();
                        EventBus.getDefault().post(55);
                    }
                }).enableAutoNext();
                builder.showOnLayout();
            }
        });
    }

    public final void startThrowBall() {
        // Nothing starts while a call is in progress.
        if (CallStatus.getInstance().isBusy())
            return;
        // The notice flag is kept per user id; the first tap with a non-empty notice only shows
        // the notice, and later taps throw.
        boolean show = SPManager.getInstance().getBoolean(presenter.getUser()
                .getId() + "throw_ball_notice", false);
        if (!show && !TextUtils.isEmpty(presenter.getThrowBallNotice())) {
            com.app.dialog.TipDialog dialog = new com.app.dialog.TipDialog(getContext()
                    , "\u73a9\u6cd5\u8bf4\u660e"
                    , presenter.getThrowBallNotice()
                    , "\u6211\u77e5\u9053\u4e86", "", new com.app.dialog.TipDialog.Callback() {
                @Override
                public void onConfirm(String s) {

                }

                // The seen flag is saved in onCancel, not in onConfirm.
                @Override
                public void onCancel(String s, String extand) {
                    SPManager.getInstance().putBoolean(presenter.getUser()
                            .getId() + "throw_ball_notice", true);
                }
            });

            dialog.setContentGravity(Gravity.LEFT);
            dialog.show();
        } else {
            presenter.throwBall();
        }
    }

    /**
     * Builds the pager once: if the fragment is not yet added it retries every 100 ms, and once an
     * adapter exists later calls return at once.
     */
    public synchronized void initTabs(final List<TabMenu> tabMenus) {
        if (!isAdded()) {
            AppExecutors.getInstance().mainThread().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initTabs(tabMenus);
                }
            }, 100);
            return;
        }
        if (pagerAdapter != null) {
            return;
        }
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        pagerAdapter.bind(viewPager, slidingTabLayout);
        viewPager.addOnPageChangeListener(new MyViewPagerChangeListener());
        // A non-empty server list goes through reInitFragments; a null or empty one gives the
        // default recommend and nearby pages, in that order, so onRefresh can treat tab 0 as
        // recommend.
        if (tabMenus != null && tabMenus.size() > 0) {
            reInitFragments(tabMenus);
        } else {
            recommendFragment = new RecommendFragmentRabbit();
            pagerAdapter.addFragment(recommendFragment, "推荐");
            nearbyFragment = new NearbyFragment();
            pagerAdapter.addFragment(nearbyFragment, getString(R.string.nearby_person));//附近
            pagerAdapter.refreshTabs();
        }
    }

    @Override
    public void onTopMenusLoaded(List<TabMenu> tabMenus) {
        // Replaces the adapter on each load, which also drops any filter set on the old one.
        topMenuAdapter = new TopMenuAdapter(tabMenus, presenter);
        topMenuList.setAdapter(topMenuAdapter);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) topMenuList.getLayoutParams();
        // With a home background image the menu row gets a 50 dp bottom margin, otherwise 10 dp.
        if (presenter.getClientConfigP() != null && !TextUtils.isEmpty(presenter.getClientConfigP().getHome_bg_url())) {
            imageLoader.displayImage(presenter.getClientConfigP().getHome_bg_url(), topBg);
            lp.setMargins(0, 0, 0, DisplayHelper.dp2px(50));
        } else {
            lp.setMargins(0, 0, 0, DisplayHelper.dp2px(10));
        }
        topMenuList.setLayoutParams(lp);
    }

    @Override
    public void showConfirmDialog(String tag, String message) {
        // The tag chooses which speed or throw session closeDialogCallback stops on confirm.
        CoreActivity activity = getCurrentActivity();
        if (activity == null) {
            return;
        }

        com.app.dialog.TipDialog dialog = new com.app.dialog.TipDialog(
                activity, message, tag, closeDialogCallback);
        dialog.setCancelText("\u53d6\u6d88");
        dialog.setCancelTextColor(getResources().getColor(R.color.other_color));
        dialog.setConfirmText("\u786e\u5b9a");
        dialog.setConfirmTextColor(0xFF5F55FF);
        dialog.setCancelVisibility(View.VISIBLE);
        dialog.show();
    }

    /**
     * 检查权限并且切换速配模式
     */
    public final void checkPermissionAndSwitch(final String mode) {
        if (CallStatus.getInstance().isBusy())
            return;

        // The mode argument is the speed mode, "video" or "audio". The request uses code 1.
        // A denial does nothing.
        PermissionManager.getInstance().requestPermission(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                // Example: current mode "audio" and requested "video" asks for confirmation first;
                // an empty current mode or the same mode switches at once.
                String currentMode = presenter.getMatchType();
                boolean hasSwitchedMode = !TextUtils.isEmpty(currentMode);
                boolean isSameMode = TextUtils.equals(mode, currentMode);

                if (hasSwitchedMode && !isSameMode) {
                    //当前速配模式不为空 并且 当前请求的速配权限和当前速配模式权限不相同，弹窗提示
                    String confirmTitle;
                    if (TextUtils.equals(currentMode, "audio"))
                        confirmTitle = "\u786e\u5b9a\u505c\u6b62\u8bed\u97f3\u901f\u914d\u5e76\u8fdb\u5165\u89c6\u9891\u901f\u914d\u5417\uff1f";
                    else if (TextUtils.equals(currentMode, "video"))
                        confirmTitle = "\u786e\u5b9a\u505c\u6b62\u89c6\u9891\u901f\u914d\u5e76\u8fdb\u5165\u8bed\u97f3\u901f\u914d\u5417\uff1f";
                    else
                        confirmTitle = "";
                    if (getActivity() == null) {
                        return;
                    }
                    // The requested mode is the dialog tag, so speedDialogCallback passes it to
                    // presenter.switchSpeed on confirm.
                    com.app.dialog.TipDialog dialog =
                            new com.app.dialog.TipDialog(
                                    getActivity(), confirmTitle, mode, speedDialogCallback);
                    dialog.setCancelText("\u53d6\u6d88");
                    dialog.setCancelTextColor(getResources().getColor(R.color.other_color));
                    dialog.setConfirmText("\u786e\u5b9a");
                    dialog.setConfirmTextColor(0xFF5F55FF);
                    dialog.setCancelVisibility(View.VISIBLE);
                    dialog.show();
                } else {
                    //当前速配模式为空/或者两个速配权限一样，直接切换速配
                    switchSpeedMode(mode);
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<Permission> perms) {
            }

            @Override
            public void onForceDenied(int requestCode) {
            }
        });
    }

    /**
     * 清空扔球操作
     */
    public final void clearThrowBallState() {
        // Resets the match type and clears the top menu filter so no menu item stays marked as
        // active.
        presenter.setMatchType(null);
        if (topMenuAdapter != null) {
            topMenuAdapter.setFilter("");
            topMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the top menu item that matches the given filter; before the menus load this does
     * nothing.
     */
    public final void setTopMenuFilter(String filter) {
        if (topMenuAdapter != null) {
            topMenuAdapter.setFilter(filter);
            topMenuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Plays the item's SVGA background from its URL; a missing view, item or URL leaves the view
     * untouched.
     */
    public void loadTvBackground(final SVGAImageView svgaView, Televisions info) {
        if (svgaView == null) {
            return;
        }
        if (info == null || TextUtils.isEmpty(info.getBg_url())) {
            return;
        }
        svgaView.setImageDrawable(null);
        svgaView.playUrl(info.getBg_url(), new CustomerCallback() {
            @Override
            public void customerCallback(int type) {
                // A callback type of -1 leaves the view hidden; any other value shows it.
                if (type != -1) {
                    svgaView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(CustomBus bus) {
        if (bus == null) {
            return;
        }
        if (bus.what == 8) {
            presenter.setMatchType(bus.getContent());
            setTopMenuFilter(bus.getContent());
        } else if (bus.what == 6) {
            //结束扔球
            presenter.setMatchType(bus.getContent());
            clearThrowBallState();
        } else if (bus.what == 20) {
            //扔球配对
            setTopMenuFilter("throw_ball_matchin");
        } else if (bus.what == 21) {
            clearThrowBallState();
        }

    }

    @Subscribe
    public void onEventMainThread(Integer msg) {
        if (msg == 8) {
            setTopMenuFilter(presenter.getMatchType());
        } else if (msg == 6) {
            //结束扔球
            presenter.setMatchType(null);
            clearThrowBallState();
        } else if (msg == 20) {
            //扔球配对
            setTopMenuFilter("throw_ball_matchin");
        } else if (msg == 21) {
            clearThrowBallState();
        }
    }


    public final void fetchIfNoAdapterItems() {
        // Refetches menus only when an adapter exists but is empty; with no adapter yet, the first
        // load is still pending.
        if (topMenuAdapter != null && topMenuAdapter.getItemCount() < 1) {
            presenter.loadTopMenus();
        }
    }

    /**
     * Arguments in order: indicator gradient start and end, selected and unselected tab text
     * colour, tab strip background, container background.
     */
    public final void applyTabColors(int startColor, int endColor, int titleColor,
                                int normalTitleColor, int tabBgColor, int containerBgColor) {
        slidingTabLayout.setmIndicatorStartColor(startColor);
        slidingTabLayout.setmIndicatorEndColor(endColor);
        slidingTabLayout.setTextSelectColor(titleColor);
        slidingTabLayout.setTextUnselectColor(normalTitleColor);
        slidingTabLayout.setBackgroundColor(tabBgColor);
        slidingTabContainer.setBackgroundColor(containerBgColor);
    }

    public void updateRedPacketIcon() {
        ViewGroup.LayoutParams layoutParams = redPacketGuide.getLayoutParams();
        // An unfinished red packet task plays the animated 22x24 dp guide, and a finished one
        // shows the static 19x23 dp icon.
        if (!presenter.isRedPacketTaskDone()) {
            layoutParams.width = DisplayHelper.dp2px(22);
            layoutParams.height = DisplayHelper.dp2px(24);
            redPacketGuide.playAsset("svga_redpacket_guide.svga");
        } else {
            layoutParams.width = DisplayHelper.dp2px(19);
            layoutParams.height = DisplayHelper.dp2px(23);
            redPacketGuide.pauseAnimation();
            redPacketGuide.setImageResource(R.mipmap.icon_yuanfen_tab_redpacket_kiwi);
            redPacketGuide.setVisibility(View.VISIBLE);
        }
        redPacketGuide.setLayoutParams(layoutParams);
    }

}
