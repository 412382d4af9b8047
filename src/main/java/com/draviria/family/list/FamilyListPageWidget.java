/*
 * Builds a family page: a header that shows either the user's own family or a no-family panel, an
 * activity banner slider, and a tabbed pager of recommendation fragments under pull-to-refresh.
 * getPresenter lazily creates the presenter and image loader. onCreateContent binds the views,
 * addViewAction wires clicks and listeners, and onAfterCreate starts the banner and tab-list
 * requests. onResume and refresh ask for the user's own family again. The presenter answers
 * through the FamilyListView callbacks (showFamily, showNoFamily, showFamilyList, showBanners,
 * onSignInSuccess). A refresh is handed to the current tab's fragment, and the spinner is closed
 * by that fragment's callback or by requestDataFinish.
 */
package com.draviria.family.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.util.NotchHelper;

import com.app.activity.BaseWidget;
import com.app.dialog.SearchDialog;
import com.app.model.protocol.FamilyListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.TagInfo;
import com.app.svga.AutoSvgaImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.views.FrameAvatarView;
import com.app.views.LevelView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.DiscoverySliderView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.draviria.family.R;
import com.draviria.family.recommend.FamilyRecommendFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import cache.DataCache;
import app.common.image.BasePresenter;
import app.common.image.ImageLoader;

import k.i.w.i.m.yuanfen.OffsetChangedListener;

import listener.OnNormalClickListener;

import org.greenrobot.eventbus.EventBus;

import familylist.FamilyListPresenter;
import familylist.FamilyListView;
import familylist.RefreshFinishListener;

import adapter.TabPagerAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

public class FamilyListPageWidget extends BaseWidget implements FamilyListView {

    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    /**
     * Created at most once, by showFamilyList; while it is null, both later tab-list deliveries
     * and pull-to-refresh are accepted or ignored based on it.
     */
    public TabPagerAdapter tabPagerAdapter;
    public SearchDialog searchDialog;
    /**
     * Holds the fragment of the tab that was refreshed most recently.
     */
    public FamilyRecommendFragment recommendFragment;
    public FamilyListPresenter familyPresenter;
    public ImageView lantaRenStatusImage;
    public SliderLayout bannerSlider;
    public SliderLayout activitySlider;
    public ImageLoader imageLoader;

    public TextView familyName;
    public TextView familyAnnouncement;
    public TextView personNumber;
    public TextView vitalityNumber;
    public View familyTitleTop;
    public View noFamilyTitleTop;
    public AppBarLayout appBar;
    /**
     * Its alpha is switched between 0 and 1 by the app bar listener set up in addViewAction.
     */
    public View backgroundView;
    /**
     * Shown alone when the family has no tag row; otherwise secondLevelView inside the tag row
     * carries the level.
     */
    public LevelView levelView;
    public LevelView secondLevelView;
    public AutoSvgaImageView svgaTag;
    public FrameAvatarView familyAvatar;

    public FamilyListPageWidget(Context context) {
        super(context);
    }

    public FamilyListPageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyListPageWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        // Both objects are created on first call only, so repeated calls return the same
        // presenter; showFamily needs imageLoader to exist.
        if (familyPresenter == null) {
            familyPresenter = new FamilyListPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(-1);
        }
        return familyPresenter;
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.iv_left_back, clickListener);
        setViewOnClick(R.id.iv_left_back_no_family, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
        setViewOnClick(R.id.cl_family_root, clickListener);
        setViewOnClick(R.id.iv_family_rank, clickListener);
        setViewOnClick(R.id.tv_sign_in, clickListener);
        // Uses smartRefreshLayout and appBar, which are assigned in onCreateContent, so that
        // method must have run first or these calls throw NullPointerException.
        smartRefreshLayout.setOnRefreshListener(this);
        appBar.addOnOffsetChangedListener(new OffsetChangedListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
                // The background is opaque only when fully collapsed; expanded and every
                // intermediate state leave it transparent.
                if (state == State.EXPANDED) {
//                    展开状态
                    backgroundView.setAlpha(0);
                } else if (state == State.COLLAPSED) {
//                    折叠状态
                    backgroundView.setAlpha(1);
                } else {
                    backgroundView.setAlpha(0);
                }
            }
        });
    }

    public OnNormalClickListener clickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Dispatches on view id; iv_search and tv_create_family are registered in
            // onAfterCreate, the rest in addViewAction, and ids without a branch are ignored.
            int id = v.getId();
            if (id == R.id.iv_left_back || id == R.id.iv_left_back_no_family) {
                finish();
            } else if (id == R.id.iv_search) {
                openSearch();
            } else if (id == R.id.cl_family_root) {
                // Opens the detail screen only when the presenter already holds a family, passing
                // its numeric id as a string.
                if (familyPresenter.getFamily() != null) {
                    familyPresenter.getNavigator().openFamilyDetail(String.valueOf(familyPresenter.getFamily().getId()));
                }
            } else if (id == R.id.tv_create_family) {
                familyPresenter.createFamily();
            } else if (id == R.id.iv_family_rank) {
                familyPresenter.getNavigator().openRankForFamily();
            } else if (id == R.id.tv_sign_in) {
                familyPresenter.signIn();
            }
        }
    };

    public final void openSearch() {
        // The dialog is created once and reused on later opens; typing is ignored and only a
        // submitted query reaches the presenter.
        if (searchDialog == null) {
            searchDialog = new SearchDialog(getContext(), new SearchDialog.SearchListener() {
                @Override
                public void onInput(String text) {
                }

                @Override
                public void onSearch(String s) {
                    familyPresenter.searchFamily(s);
                }
            });
        }
        searchDialog.show();
    }

    @Override
    public void onCreateContent() {
        // The layout must be inflated before any findViewById below, or every lookup returns null.
        loadLayout(R.layout.widget_family_list);
        bannerSlider = findViewById(R.id.slider_banner);
        activitySlider = findViewById(R.id.slider_activity);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);

        familyAvatar = findViewById(R.id.iv_family_avatar);
        ImageView familyBg = findViewById(R.id.iv_family_bg);
        levelView = findViewById(R.id.tv_family_level);
        secondLevelView = findViewById(R.id.tv_family_level1);
        lantaRenStatusImage = findViewById(R.id.iv_voice_room_status);
        familyName = findViewById(R.id.tv_family_name);
        familyAnnouncement = findViewById(R.id.tv_family_announcement);
        personNumber = findViewById(R.id.tv_person_number);
        vitalityNumber = findViewById(R.id.tv_vitality_number);
        svgaTag = findViewById(R.id.svga_tag);
        familyTitleTop = findViewById(R.id.family_title_top);
        noFamilyTitleTop = findViewById(R.id.no_family_title_top);
        appBar = findViewById(R.id.app_bar);
        backgroundView = findViewById(R.id.view_bg);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is enabled; the page never loads more on scroll.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        // Both title bars get the notch offset because either one may be visible, depending on
        // whether the user has a family.
        NotchHelper.getInstance().applyTopMargin(getActivity(), familyTitleTop);
        NotchHelper.getInstance().applyTopMargin(getActivity(), noFamilyTitleTop);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        findViewById(R.id.iv_search).setOnClickListener(clickListener);
        findViewById(R.id.tv_create_family).setOnClickListener(clickListener);
        setText(R.id.txt_top_center, "家族");
        // The key "family_activity" must match the check in showBanners, or the result is dropped.
        familyPresenter.loadBanners("family_activity");
        familyPresenter.loadFamilyList();
    }

    @Override
    public void onDestroy() {
        // Auto-cycling is stopped before the reference is dropped; with the sliders null,
        // setupBanners returns early for any banner result that arrives later.
        if (bannerSlider != null) {
            bannerSlider.stopAutoCycle();
            bannerSlider = null;
        }
        if (tabPagerAdapter != null) {
            // The adapter is released but the field keeps its value, so showFamilyList will not
            // rebuild tabs on this instance.
            tabPagerAdapter.release();
        }
        if (activitySlider != null) {
            activitySlider.stopAutoCycle();
            activitySlider = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the user's family each time the page comes back to the front, so the header is
        // filled again by showFamily or showNoFamily.
        familyPresenter.loadMyFamily();
    }

    @Override
    public void toCreateFamily() {
        familyPresenter.getNavigator().openCreateFamily();
    }

    @Override
    public void showNoFamily() {
//        没有家族
        setVisibility(R.id.item_top_family_info_layout, View.GONE);
        setVisibility(R.id.item_top_no_family_info_layout, View.VISIBLE);
    }

    @Override
    public void showFamily(Family family) {
        // A null family is treated exactly like showNoFamily.
        if (family == null) {
//            没有家族信息
            setVisibility(R.id.item_top_family_info_layout, View.GONE);
            setVisibility(R.id.item_top_no_family_info_layout, View.VISIBLE);
        } else {
            // The blurred background is replaced only when a URL is present; otherwise the image
            // already shown stays.
            if (!TextUtils.isEmpty(family.getBlur_avatar_url())) {
                displayImageWithCacheable(R.id.iv_family_bg, family.getBlur_avatar_url(), R.mipmap.icon_default_avatar);
            }
            // The sign-in button's selected state follows the family's sign-in flag, and
            // onSignInSuccess sets it later.
            setSelected(R.id.tv_sign_in, family.isSign_in());
            setVisibility(R.id.item_top_family_info_layout, View.VISIBLE);
            setVisibility(R.id.item_top_no_family_info_layout, View.GONE);
            //        有家族信息
            setText(familyName, family.getName());
            setText(familyAnnouncement, family.getDescriptions());
            setText(vitalityNumber, family.getActive_score_text());
            // The member count gets the suffix 人, e.g. 12 becomes "12人".
            setText(personNumber, String.valueOf(family.getUser_num()) + "人");
            familyAvatar.setAvatar(family.getAvatar_url(), R.mipmap.icon_default_avatar, family.getAvatar_frame_url(), false);
            TagInfo tag = family.getTag();
            // The tag row is shown when a tag exists or the voice room status is 1. Example: tag
            // null and status 0 shows the standalone levelView and hides ll_tags; tag present
            // shows ll_tags with the level in secondLevelView.
            if (tag != null || family.getVoice_room_status() == 1) {
                levelView.setVisibility(View.GONE);
                setVisibility(R.id.ll_tags, View.VISIBLE);
                secondLevelView.setLevel(family.getLevel_info());
            } else {
                levelView.setVisibility(View.VISIBLE);
                levelView.setLevel(family.getLevel_info());
                setVisibility(R.id.ll_tags, View.GONE);
            }
            // Hidden first so that a tag from a previously shown family does not remain when this
            // one has none.
            setVisibility(R.id.svga_tag, View.GONE);
            if (tag != null) {
                setVisibility(R.id.svga_tag, View.VISIBLE);
                if (tag.isSvga()) {
                    svgaTag.loadSvga(tag.getTag_url());
                } else {
                    // For a static image, the size parsed from the URL is taken as dp and
                    // converted to pixels; if no size is found, the current layout size is kept.
                    // The cast requires the tag view's parent to be a LinearLayout.
                    Size size = BaseUtil.getImageSizeByUrl(tag.getTag_url());
                    if (size != null) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) svgaTag.getLayoutParams();
                        layoutParams.width = DisplayHelper.dp2px(size.getWidth());
                        layoutParams.height = DisplayHelper.dp2px(size.getHeight());
                        svgaTag.setLayoutParams(layoutParams);
                    }
                    imageLoader.displayImage(tag.getTag_url(), svgaTag);
                }
            }
            // Status 1 shows the voice-room indicator; any other value hides it.
            if (family.getVoice_room_status() == 1) {
                setVisibility(R.id.iv_voice_room_status, View.VISIBLE);
                imageLoader.displayImageResource(R.mipmap.iocn_voice_room_status, lantaRenStatusImage);
            } else {
                setVisibility(R.id.iv_voice_room_status, View.GONE);
            }
        }
    }

    @Override
    public void showFamilyList(FamilyListP p) {
        // Only the first delivery builds the tabs. If mActivity is null nothing is built, and the
        // adapter stays null so a later call can still build them.
        if (tabPagerAdapter != null) return;
        if (null != mActivity) {
            // The whole response is stored under "family_list" in the shared cache before the tabs
            // are built.
            DataCache.getInstance().put("family_list", p);
            tabPagerAdapter = new TabPagerAdapter(mActivity.getSupportFragmentManager());
            tabPagerAdapter.attach(viewPager, tabLayout);
            if (p != null && p.getTabs() != null) {
                List<TabMenu> tabs = p.getTabs();
                for (TabMenu temp : p.getTabs()) {
                    // Reuses a fragment the adapter already holds for this tab, e.g. one restored
                    // by the fragment manager; otherwise a new FamilyRecommendFragment is made for
                    // it.
                    Fragment fragment = tabPagerAdapter.findFragment(temp);
                    if (fragment == null) {
                        fragment = FamilyRecommendFragment.newInstance(temp);
                    }
                    temp.setFragment(fragment);
                }
                tabPagerAdapter.setTabs(tabs);
            }
        }
    }

    @Override
    public void showBanners(List<Banner> banners, String key) {
        // Only the "family_activity" key is handled; a null or empty list hides the activity
        // slider.
        if (TextUtils.equals("family_activity", key)) {
            if (banners == null || banners.size() == 0) {
                setVisibility(R.id.slider_activity, View.GONE);
            } else {
                setVisibility(R.id.slider_activity, View.VISIBLE);
                setupBanners(banners, activitySlider);
            }
        }
    }

    /**
     * Given to the current tab's fragment on refresh; the fragment calls it when its own reload
     * ends, which closes the spinner.
     */
    public RefreshFinishListener fragmentRefreshListener = new RefreshFinishListener() {
        @Override
        public void onFinish() {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
        }
    };

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Before tabs exist the refresh does nothing here, and the spinner is left to
        // requestDataFinish.
        if (tabPagerAdapter == null) return;
        familyPresenter.loadMyFamily();
        // The cast assumes every tab fragment is a FamilyRecommendFragment, which showFamilyList
        // creates when the adapter has none. The callback is set again on each refresh because the
        // current tab may differ.
        recommendFragment = (FamilyRecommendFragment) tabPagerAdapter.getFragment(tabLayout.getCurrentTab());
        if (recommendFragment != null) {
            recommendFragment.setRefreshCallback(fragmentRefreshListener);
            recommendFragment.refresh();
        }
    }

    @Override
    public void onSignInSuccess(Family family) {
        // Marks the button as signed in without reloading the family, then posts the integer event
        // 19 to EventBus subscribers.
        setSelected(R.id.tv_sign_in, true);
        EventBus.getDefault().post(19);
    }

    public final void setupBanners(List<Banner> urls, SliderLayout sliderLayout) {
        if (sliderLayout == null) return;
        // Old slides are removed first so that repeated calls replace the banners instead of
        // adding duplicates.
        sliderLayout.removeAllSliders();
        if (urls != null && urls.size() > 0) {
            sliderLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < urls.size(); i++) {
                BaseSliderView textSliderView = new DiscoverySliderView(getActivity());
                // Each slide keeps its index and redirect URL, which bannerClickListener reads on
                // click.
                textSliderView.setImageUrl(urls.get(i).getImage_url()).setScaleType(ImageView.ScaleType.FIT_XY);
                textSliderView.setOnSliderClickListener(bannerClickListener);
                textSliderView.setPosition(i);
                textSliderView.setRedirectUrl(urls.get(i).getRedirect_url());
                sliderLayout.addSlider(textSliderView);
            }
        } else {
            sliderLayout.setVisibility(View.GONE);
        }
        // With exactly one banner, cycling stops and the page indicator is hidden; two or more
        // keep the slider's default cycling.
        if (urls != null && urls.size() == 1) {
            sliderLayout.stopAutoCycle();
            sliderLayout.setIndicatorVisibility(PagerIndicator.IndicatorVisibility.Invisible);
        }
    }

    public BaseSliderView.OnSliderClickListener bannerClickListener = new BaseSliderView.OnSliderClickListener() {
        @Override
        public void onSliderClick(BaseSliderView slider) {
            String url = slider.getRedirectUrl();
            // Slides without a redirect URL do nothing when tapped; otherwise the presenter's URL
            // handler opens the URL.
            if (!TextUtils.isEmpty(url)) {
                familyPresenter.getAppController().getUrlHandler().handleUrl(url);
            }
        }
    };

    @Override
    public void requestDataFinish() {
        // Closes the spinner whenever a presenter request finishes, so both this and
        // fragmentRefreshListener may end the same refresh.
        super.requestDataFinish();
        SmartRefreshLayout refreshLayout = this.smartRefreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
