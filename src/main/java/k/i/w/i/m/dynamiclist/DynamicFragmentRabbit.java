/*
 * Shows a paged, pull-to-refresh feed of posts in a RecyclerView whose first row is a header
 * holding an auto-scrolling story strip and a topics strip. DynamicPresenter holds the post list,
 * header data and network calls, and calls back through the DynamicListView methods so the
 * fragment can redraw its adapters, play animations or open the more-options menu. The header is
 * adapter position 0, so presenter index i is shown at layout position i+1 throughout. When
 * scrolling stops or the list is reset, autoPlayVideo picks a visible video row and playVideoAt
 * moves the one shared videoView into it, tracked by currentHolder and playingPosition. EventBus
 * registration in onCreateContent is undone in onDestroy.
 */
package k.i.w.i.m.dynamiclist;

import app.model.option.OptionItem;

import app.dispatch.DynamicListView;

import listener.DynamicCallback;

import adapter.TopicsAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.activity.SimpleCoreActivity;
import com.app.dialog.OptionMenuDialog;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.LoveStoryListP;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TabMenu;
import com.app.player.PrepareView;
import com.app.player.ikj.IjkVideoView;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.CustomGridLayoutManager;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.bravatro.kiwi.view.AutoPollRecyclerView;
import com.bravatro.kiwi.view.RecyclerViewVideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import outline.RoundOutlineProvider;

import holder.BaseViewHolder;

import listener.OnNormalClickListener;

import app.common.image.ImageLoader;
import app.common.image.BasePresenter;

import app.api.ApiHost;

import app.dispatch.Dispatcher;

import app.dispatch.DynamicPresenter;

import app.dispatch.DynamicAdapter;

import adapter.HeaderAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import svgacallback.SvgaAnimCallback;

/**
 * Listens for refresh and load-more requests and, through DynamicCallback and DynamicListView, for
 * presenter results; video fields such as recyclerView, videoView, playingPosition and
 * onScrollListener come from RecyclerViewVideoFragment.
 */
public class DynamicFragmentRabbit extends RecyclerViewVideoFragment implements DynamicListView, DynamicCallback {
    public SmartRefreshLayout refreshLayout;
    public DynamicAdapter dynamicAdapter;
    /**
     * Feed path passed to every refresh and loadMore call; onCreateContent overwrites it from the
     * "dynamic_type_key" argument.
     */
    public String dynamicUrl = "/api/feeds";
    public ImageLoader imageLoader;
    public BaseFragment parentFragment;
    public TabMenu tabMenu;
    public View headerView;
    public AutoPollRecyclerView headerRecycler;
    public HeaderAdapter headerAdapter;
    public TopicsAdapter topicsAdapter;
    public TextView titleView;
    public ImageView titleIcon;
    /**
     * Row holder now hosting the shared video view; set only inside the runnable posted by
     * playVideoAt.
     */
    public BaseViewHolder currentHolder;
    public RecyclerView topicsRecycler;
    public DynamicPresenter presenter;
    /**
     * Post whose more-options menu is open; set by showMoreMenu and read when an option is picked.
     */
    public Dynamic currentDynamic;
    /**
     * Routes a picked menu option by its value string; the "cancle" item matches no branch, so
     * picking it triggers no presenter call.
     */
    public OptionMenuDialog.OnOptionClickListener actionListener = new OptionMenuDialog.OnOptionClickListener() {
        @Override
        public void onOptionClick(int position, OptionItem item) {
            if (TextUtils.equals(item.getValue(), "report")) {
                presenter.report(currentDynamic.getId(), currentDynamic.getUser().getId() + "");
            } else if (TextUtils.equals(item.getValue(), "change_black")) {
                presenter.changeBlack(currentDynamic.getUser());
            } else if (TextUtils.equals(item.getValue(), "change_follow")) {
                presenter.changeFollow(currentDynamic.getUser());
            } else if (TextUtils.equals(item.getValue(), "look_person_info")) {
                presenter.getRouter().openUserDetailById(currentDynamic.getUser().getId());
            }
        }
    };

    /**
     * The type string becomes the feed path, since onCreateContent reads this key back into
     * dynamicUrl.
     */
    public static DynamicFragmentRabbit newInstanceWithType(String type) {
        DynamicFragmentRabbit fragment = new DynamicFragmentRabbit();
        Bundle bundle = new Bundle();
        bundle.putString("dynamic_type_key", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * The menu is read back with getParams(TabMenu.class) in onCreateContent and supplies the
     * tab's URL and cache flag.
     */
    public static DynamicFragmentRabbit newInstanceWithMenu(TabMenu menu) {
        DynamicFragmentRabbit fragment = new DynamicFragmentRabbit();
        fragment.setParams(menu);
        return fragment;
    }

    @Override
    public void showAccostAnimation(boolean success, int position) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            //首条为header, 列表位置需加1
            View itemView = recyclerView.getLayoutManager().findViewByPosition(position + 1);
            if (itemView != null) {
                SVGAImageView svgaAccost = itemView.findViewById(R.id.svga_accost);
                final AnsenTextView svgaContainer = itemView.findViewById(R.id.iv_svga_container);
                if (svgaContainer == null) {
                    MLog.d("ansen", "svgaContainer==null");
                    return;
                }
                // The container is deselected while the one-loop accost animation plays and
                // selected again only in onFinished.
                svgaContainer.setSelected(false);
                svgaAccost.setCallback(new SvgaAnimCallback() {
                    @Override
                    public void onFinished() {
                        svgaContainer.setSelected(true);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onPause() {

                    }
                });
                svgaAccost.setLoops(1);
                svgaAccost.playAsset("svag_dynamic_accost.svga");
            }
        }
    }

    @Override
    public void showLoveStories() {
        if (presenter.getLoveStoryCount() == 0) {
            setVisibility(R.id.auto_recyclerview, View.GONE);
            setVisibility(R.id.ll_title, View.GONE);
        } else {
            setVisibility(R.id.auto_recyclerview, View.VISIBLE);
            setVisibility(R.id.ll_title, View.VISIBLE);
            if (headerAdapter != null) {
                headerAdapter.notifyDataSetChanged();
                if (presenter.getLoveStoryCount() > 3) {
                    headerRecycler.start();
                } else {
                    headerRecycler.stop();
                }
            }
            // Title and icon come from the presenter's story list, which is read only when the
            // count is non-zero.
            LoveStoryListP loveStoryListP = presenter.getLoveStoryListP();
            setText(titleView, loveStoryListP.getTitle());
            imageLoader.displayImage(loveStoryListP.getIcon(), titleIcon);
        }
    }

    @Override
    public void showMoreMenu(Dynamic dynamic) {
        currentDynamic = dynamic;
        List<OptionItem> items = new ArrayList<>();
        items.add(new OptionItem(getString(dynamic.getUser().isFollowing() ? R.string.cancel_follow : R.string.follow),
                "change_follow", -1));
        items.add(new OptionItem(getString(R.string.report), "report", -1));
        items.add(new OptionItem(getString(dynamic.getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black),
                "change_black", -1));
        items.add(new OptionItem(getString(R.string.cancel), "cancle", -1));
        OptionMenuDialog dialog = new OptionMenuDialog(getActivity(), items);
        dialog.setOnOptionClickListener(actionListener);
        dialog.show();
    }

    @Override
    public void showLikeAnimation(boolean success, int position) {
        if (recyclerView != null) {
            View itemView = recyclerView.getLayoutManager().findViewByPosition(position + 1);
            if (itemView != null) {
                SVGAImageView svgaLike = itemView.findViewById(R.id.svga_like);
                final AnsenImageView ivLike = itemView.findViewById(R.id.iv_like);
                ((AnsenTextView) itemView.findViewById(R.id.tv_like)).setText(presenter.getDynamic(position).getLike_num());
                ivLike.setSelected(false);
                // The static icon is hidden while the animation plays and comes back selected when
                // it finishes.
                ivLike.setVisibility(View.INVISIBLE);
                svgaLike.setCallback(new SvgaAnimCallback() {
                    @Override
                    public void onFinished() {
                        ivLike.setVisibility(View.VISIBLE);
                        ivLike.setSelected(true);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percentage) {

                    }

                    @Override
                    public void onPause() {

                    }
                });
                svgaLike.setLoops(1);
                svgaLike.playAsset("svag_dynamic_like.svga");
            }
        }
    }

    public void finishRefresh() {
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }

    /**
     * Uses the cached "dynamictab" list only when the tab is marked selected and a cache entry
     * exists; otherwise it refreshes the feed and the header, whereas with a cache the header is
     * not reloaded here.
     */
    public void loadTabData() {
        DynamicListP dynamicListP = null;
        if (tabMenu != null) {
            presenter.setUrl(tabMenu.getUrl());
            if (tabMenu.isIs_select()) { //是否需要读取首页缓存
                Object cacheObject = ApiHost.getInstance().getCache("dynamictab", true);
                if (cacheObject != null) {
                    dynamicListP = (DynamicListP) cacheObject;
                }
            }
        }
        if (dynamicListP != null) {
            presenter.showCache(dynamicListP);
        } else {
            presenter.refresh(dynamicUrl);
            presenter.loadHeaderData();
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        if (parentFragment == null && getParentFragment() instanceof BaseFragment) {
            parentFragment = (BaseFragment) getParentFragment();
        }
        tabMenu = getParams(TabMenu.class);
        setContentView(R.layout.fragment_dynamic_kiwi);
        setShowAd(false);
        super.onCreateContent(savedInstanceState);
        // Without arguments the default feed path is kept; with arguments the stored type is used.
        dynamicUrl = getArguments() == null ? "/api/feeds" : getArguments().getString("dynamic_type_key");
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Registered here so onEventMainThread receives events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        imageLoader = new ImageLoader();
    }

    @Override
    public void onFirstLoad() {
        className = "DynamicFragment";
        super.onFirstLoad();
        DynamicListP dynamicListP = null;
        getPresenter();
        if (tabMenu != null) {
            presenter.setUrl(tabMenu.getUrl());
            if (tabMenu.isIs_select()) { //是否需要读取首页缓存
                Object cacheObject = ApiHost.getInstance().getCache("dynamictab", true);
                if (cacheObject != null) {
                    dynamicListP = (DynamicListP) cacheObject;
                }
            }
        }

        // Header data is loaded on both branches, unlike loadTabData, which loads it only when no
        // cache is used.
        presenter.loadHeaderData();
        if (dynamicListP != null) {
            // Records which URL the cached list came from, or an empty string when there is no tab
            // menu.
            presenter.setCacheUrl((tabMenu != null) ? tabMenu.getUrl() : "");
            presenter.showCache(dynamicListP);
        } else {
            presenter.refresh(dynamicUrl);
        }
    }

    @Override
    public void addViewAction() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        MLog.d("zyc", "onActivityResult");
        // Handles only request code 25 with result code 200 and extras, copying the like state and
        // count back into the post at ADAPTER_POSITION.
        if (25 == requestCode
                && resultCode == 200
                && result.getExtras() != null) {
            int adapterPosition = result.getExtras().getInt("ADAPTER_POSITION");
            String like_num = result.getExtras().getString("LIKE_NUM");
            boolean is_like = result.getExtras().getBoolean("IS_LIKE");
            // Stops if the presenter has no post at that position.
            if (presenter.getDynamic(adapterPosition) == null) return;
            presenter.getDynamic(adapterPosition).setIs_like(is_like);
            presenter.getDynamic(adapterPosition).setLike_num(like_num);
            if (dynamicAdapter != null) {
                dynamicAdapter.notifyItemChanged(adapterPosition);
            }
        }
    }


    @Override
    public void onRefresh(RefreshLayout event) {
        presenter.refresh(dynamicUrl);
    }

    @Override
    public void onLoadMore(RefreshLayout event) {
        presenter.loadMore(dynamicUrl);
    }

    @Override
    public void onRegisterActivityResult(SimpleCoreActivity activity) {
        activity.registerActivityResult(this);
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (!isVisible) {
            pauseVideo();
        }

        // When the presenter asks for a refresh on becoming visible, the list jumps to the top if
        // it has posts, takes the tab's URL if one is set, and reloads posts and header.
        if (presenter != null && presenter.isNeedRefresh() && isVisible) {
            if (recyclerView != null && dynamicAdapter != null && presenter.getDynamics().size() > 0)
                recyclerView.scrollToPosition(0);
            if (tabMenu != null && !TextUtils.isEmpty(tabMenu.getUrl()))
                presenter.setUrl(tabMenu.getUrl());

            presenter.refresh(dynamicUrl);
            presenter.loadHeaderData();
        } else {
            // On hide without a pending refresh, adapter playback is paused only if something is
            // playing.
            if (dynamicAdapter != null && !isVisible && dynamicAdapter.isPlaying()) {
                dynamicAdapter.pause();
            } else if (isVisible) {
                // playingPosition above 0 means a post row (not the header) owns the video, so
                // that row's cover image stays hidden; otherwise it is shown before autoplay picks
                // a row.
                if (currentHolder != null && playingPosition > 0) {
                    currentHolder.setVisibility(R.id.iv_video, View.GONE);
                } else if (currentHolder != null) currentHolder.setVisibility(R.id.iv_video, View.VISIBLE);
                autoPlayVideo(recyclerView);
                if (presenter != null) presenter.onViewResume();
            }
        }

    }

    @Override
    public void requestDataFinish(boolean reachLastPage) {
        super.requestDataFinish();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(0);
            if (reachLastPage) refreshLayout.finishLoadMoreWithNoMoreData();
            else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onDataChanged(boolean isEmpty, int position) {
        requestDataFinish(presenter.getListP().isLastPaged());
        setVisibility(R.id.rl_empty, isEmpty);
        if (dynamicAdapter == null) return;
        if (position == -1 || position == -2) {
            dynamicAdapter.notifyDataSetChanged();
        } else {
            dynamicAdapter.notifyItemChanged(position);
        }
        // For -2, playingPosition is reset to -1 so autoPlayVideo does not skip a row because it
        // looks as if it is still playing; the check runs 50 ms later on the view's queue.
        if (position == -2) {
            if (recyclerView != null)
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playingPosition = -1;
                        autoPlayVideo(recyclerView);
                    }
                }, 50);
        }

    }

    @Override
    public void dispatchList(List result) {
        Dispatcher.dispatch(this, result);
    }

    @Override
    public void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 1));
        dynamicAdapter = new DynamicAdapter(getContext(), presenter);
        recyclerView.setAdapter(dynamicAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, 0));
        initHeaderView();
    }

    public final void initHeaderView() {
        // The header is added to the SwipeRecyclerView as position 0, which is the source of every
        // +1 offset between presenter index and layout position.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tab_header_kiwi, recyclerView, false);
        ((SwipeRecyclerView) recyclerView).addHeaderView(headerView);
        titleIcon = headerView.findViewById(R.id.iv_title);
        titleView = headerView.findViewById(R.id.tv_title);
        headerRecycler = headerView.findViewById(R.id.auto_recyclerview);
        headerRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Both header adapters share the fragment's presenter, so showLoveStories and
        // onTopicsLoaded only need to notify them.
        headerAdapter = new HeaderAdapter(presenter);
        headerRecycler.setAdapter(headerAdapter);
        setViewClickListener(headerView.findViewById(R.id.tv_more), new OnNormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The "more" link opens the story list's client URL only when that URL is
                // non-empty.
                if (!TextUtils.isEmpty(presenter.getLoveStoryListP().getClient_url())) {
                    presenter.openUrl(presenter.getLoveStoryListP().getClient_url());
                }
            }
        });

        ImageView ivTitle = headerView.findViewById(R.id.iv_topics_title);
        topicsRecycler = headerView.findViewById(R.id.topics_recyclerview);
        topicsRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        topicsAdapter = new TopicsAdapter(presenter);
        topicsRecycler.setAdapter(topicsAdapter);
        setViewClickListener(headerView.findViewById(R.id.tv_topics_more), new OnNormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                presenter.getRouter().openTopicSquareList();
            }
        });
    }

    @Override
    public void onTopicsLoaded(boolean isEmpty) {
        if (isEmpty) {
            setVisibility(R.id.ll_topics_title, View.GONE);
            setVisibility(R.id.topics_recyclerview, View.GONE);
        } else {
            setVisibility(R.id.ll_topics_title, View.VISIBLE);
            setVisibility(R.id.topics_recyclerview, View.VISIBLE);
            topicsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) presenter = new DynamicPresenter(this);
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dynamicAdapter != null) dynamicAdapter.release();
        releaseVideoView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer eventCode) {
        // Only event code 18 is handled: the posts are read again before every row is redrawn.
        if (eventCode.intValue() == 18) {
            if (dynamicAdapter != null) {
                presenter.reloadDynamics();
                dynamicAdapter.notifyDataSetChanged();
            }

        }

    }

    @Override
    public void onScrollIdle() {
        super.onScrollIdle();
        autoPlayVideo(recyclerView);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dynamicAdapter != null) dynamicAdapter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onViewResume();
    }

    /**
     * Scans visible layout positions, skipping header position 0, and plays the first suitable
     * video. For position i, the top post is presenter item i-1 (the row itself) and the bottom
     * post is item i (row i+1), used only if row i+1 is fully visible. Example: visible 0..3,
     * fully visible 1..2; at i=1 row 2 qualifies, so a video in presenter item 1 plays at position
     * 2, else a video in item 0 plays at position 1.
     */
    public final void autoPlayVideo(RecyclerView recyclerView) {
        if (recyclerView == null) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        //当前显示范围
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();
        int firstCompletelyItem = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyItem = layoutManager.findLastCompletelyVisibleItemPosition();
        for (int index = firstItem; index <= lastItem; index++) {
            Dynamic topVideoDynamic = null;//顶部总视图
            Dynamic bottomVideoDynamic = null;//底部总视图
            if (index != 0) { //首条为header, 从第二条数据才开始
                topVideoDynamic = presenter.getDynamic(index - 1);
                //如果底部视图完全显示，直接查找
                if ((index + 1) >= firstCompletelyItem && (index + 1) <= lastItem && (index + 1) <= lastCompletelyItem)
                    bottomVideoDynamic = presenter.getDynamic(index);
                // A video in the bottom row ends the scan even if it is already playing, so no
                // later row can take over.
                if (bottomVideoDynamic != null && bottomVideoDynamic.isVideo()) {
                    if (playingPosition != (index + 1)) {
                        playVideoAt(recyclerView, bottomVideoDynamic, (index + 1));
                    }
                    return;
                } else if (topVideoDynamic != null && topVideoDynamic.isVideo() && playingPosition != index) {
                    playVideoAt(recyclerView, topVideoDynamic, index);
                    return;
                }
            }
        }
    }

    /**
     * Position is a layout position, header included; nothing happens unless that row is laid out
     * and its view tag is a BaseViewHolder.
     */
    public final void playVideoAt(RecyclerView recyclerView, final Dynamic video, final int position) {
        MLog.d("ansen", "开始播放:" + position);
        if (video != null && video.isVideo()) {
            //设置当前view
            View child = recyclerView.getLayoutManager().findViewByPosition(position);
            if (child == null) return;
            final BaseViewHolder holder = (BaseViewHolder) child.getTag();
            if (holder == null) return;

            // The move is posted, so playingPosition changes only when this runnable runs, not
            // when playVideoAt returns.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The shared view is released first, and the previous row gets its thumbnail
                    // back before currentHolder switches to the new row.
                    releaseVideoView();
                    if (currentHolder != null) {
                        PrepareView loadingProgress = (PrepareView) currentHolder.getView(R.id.prepare_view);
                        if (loadingProgress != null) loadingProgress.getThumbView().setVisibility(View.VISIBLE);
                    }
                    currentHolder = holder;
                    if (currentHolder != null) {
                        // The new row's cover image is hidden and its thumbnail shown until
                        // playback covers it.
                        currentHolder.setVisibility(R.id.iv_video, View.GONE);
                        PrepareView loadingProgress = (PrepareView) currentHolder.getView(R.id.prepare_view);
                        loadingProgress.getThumbView().setVisibility(View.VISIBLE);
                    }
                    videoView.setUrl(video.getVideoForm().url);
                    PrepareView loadingView = (PrepareView) currentHolder.getView(R.id.prepare_view);
                    loadingView.setClipToOutline(true);
                    videoController.addControlComponent(loadingView, true);
                    // The shared video view is detached from its old row first, because an Android
                    // view that already has a parent cannot be added to another.
                    removeFromParent(videoView);
                    loadingView.addView(videoView, 0);
                    VideoViewManager.instance().add(videoView, "list");
                    ViewGroup videoContainer = (ViewGroup) currentHolder.getView(R.id.player_container);
                    // Rounds the container's outline with a 5 dp radius, paired with
                    // setClipToOutline on the loading view above.
                    videoContainer.setOutlineProvider(new RoundOutlineProvider(DisplayHelper.dp2px(5)));
                    videoView.addToContainer(videoContainer, false);
                    videoView.setStateChangedCallback(new IjkVideoView.StateChangedCallback() {
                        @Override
                        public void onPlayStateChanged(IjkVideoView ijkVideoView, int state) {

                        }

                        @Override
                        public void onPlayerStateChanged(IjkVideoView ijkVideoView, int state) {

                        }

                        @Override
                        public void onCompletion() {
                            ((ImageView) (currentHolder.getView(R.id.iv_video))).setVisibility(View.VISIBLE);
                        }
                    });
                    MLog.d("ansen", "111 开始播放:" + position);
                    videoView.start();
                    // Stores the layout position, which autoPlayVideo compares against to avoid
                    // restarting the same row.
                    playingPosition = position;
                }
            });
        }
    }
}
