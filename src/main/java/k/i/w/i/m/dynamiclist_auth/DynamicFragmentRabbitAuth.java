/*
 * Shows a paged feed of posts in a pull-to-refresh list, with the presenter loading and holding
 * the items while this fragment reacts through view callbacks. Refresh and load-more go to the
 * presenter with dynamicUrl, and onDataChanged closes the refresh layout and tells the adapter
 * which rows changed. Video posts play one at a time in the inherited videoView, which playVideo
 * detaches and re-adds inside the chosen row's prepare view. autoPlayVisibleVideo picks that row
 * when scrolling goes idle, after a full reload, or when the fragment becomes visible, and
 * currentVideoPosition keeps it from restarting the same row. showMoreMenu records currentDynamic
 * so menuClickListener can act on that post, and an EventBus subscription reloads the feed on
 * event 18.
 */
package k.i.w.i.m.dynamiclist_auth;

import app.api.ApiHost;
import app.common.image.BasePresenter;
import app.common.image.ImageLoader;
import app.model.option.OptionItem;

import app.dispatch.Dispatcher;
import app.dispatch.DynamicAdapter;
import app.dispatch.DynamicPresenter;
import app.dispatch.DynamicListView;
import listener.DynamicCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.activity.SimpleCoreActivity;
import com.app.dialog.OptionDialog;
import com.app.model.protocol.DynamicListP;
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
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.bravatro.kiwi.view.RecyclerViewVideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import outline.RoundOutlineProvider;

import holder.BaseViewHolder;

import svgacallback.SvgaAnimCallback;

/**
 * 兔子动态列表Fragment
 */
public class DynamicFragmentRabbitAuth extends RecyclerViewVideoFragment implements DynamicListView, DynamicCallback {
    
    /**
     * onCreateContent overwrites this from the "dynamic_type_key" argument whenever arguments
     * exist, and a Bundle returns null for a missing key.
     */
    public String  dynamicUrl = "/api/feeds";//动态地址
    /**
     * Read from the fragment params in onCreateContent. When set, its URL is given to the
     * presenter before first load and visible refresh, and its selected flag decides whether
     * cached tab data is shown.
     */
    public TabMenu tabMenu;//tab
    /**
     * Created lazily by getPresenter. initRecyclerView hands the adapter whatever this field holds
     * at that moment.
     */
    public DynamicPresenter           listPresenter;
    public SmartRefreshLayout refreshLayout;//刷新控件
    public DynamicAdapter     listAdapter;
    
    /**
     * Set in onCreateContent only while still null and only when the parent fragment is a
     * BaseFragment.
     */
    public BaseFragment parentBaseFragment;
    /**
     * The post the more-menu was opened for. showMoreMenu sets it and menuClickListener reads it
     * when an option is tapped.
     */
    public Dynamic currentDynamic;
    /**
     * The row that currently hosts the video view. playVideo replaces it, and onCompletion and
     * onFragmentVisibleChange toggle its iv_video image.
     */
    public BaseViewHolder videoHolder;//播放控件指向的ViewHodler
    
    /**
     * Matches the value strings that showMoreMenu builds to presenter actions on currentDynamic. A
     * value that matches no branch, such as "cancle", does nothing.
     */
    public OptionDialog.OnItemClickListener menuClickListener = new OptionDialog.OnItemClickListener() {
        @Override
        public void onItemClick(int position, OptionItem item) {
            if (TextUtils.equals(item.getValue(), "report")) {//举报
                listPresenter.report(currentDynamic.getId(), currentDynamic.getUser().getId() + "");
            } else if (TextUtils.equals(item.getValue(), "change_black")) {//加入黑名单
                listPresenter.changeBlack(currentDynamic.getUser());
            } else if (TextUtils.equals(item.getValue(), "change_follow")) {//关注
                listPresenter.changeFollow(currentDynamic.getUser());
            } else if (TextUtils.equals(item.getValue(), "look_person_info")) {//个人信息
                listPresenter.getRouter().openUserDetailById(currentDynamic.getUser().getId());
            }
        }
    };
    

    /**
     * Passes the TabMenu through setParams, and onCreateContent reads it back with getParams.
     */
    public static DynamicFragmentRabbitAuth newInstance(TabMenu p) {
        DynamicFragmentRabbitAuth fragment = new DynamicFragmentRabbitAuth();
        fragment.setParams(p);
        return fragment;
    }
    
    /**
     * Puts the feed path in the argument bundle under "dynamic_type_key", and onCreateContent
     * copies it into dynamicUrl.
     */
    public static DynamicFragmentRabbitAuth newInstanceByType(String type) {
        DynamicFragmentRabbitAuth fragment = new DynamicFragmentRabbitAuth();
        Bundle bundle = new Bundle();
        bundle.putString("dynamic_type_key", type);
        fragment.setArguments(bundle);
        return fragment;
    }
    
    /**
     * Plays the greeting animation on the row at this adapter position. Rows that are not laid out
     * are skipped, because findViewByPosition returns null for them.
     */
    @Override
    public void showAccostAnimation(boolean isGreet, int position) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) return;
        
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView == null) return;
        final SVGAImageView svgImageView = itemView.findViewById(R.id.svga_accost);
        final AnsenTextView svgaContainer = itemView.findViewById(R.id.iv_svga_container);
        if (svgaContainer == null) {
            MLog.d("pluto", "svgaContainer==null");
        } else {
            // The container is deselected until the animation ends. The animation plays once.
            svgaContainer.setSelected(false);
            svgImageView.setCallback(new SvgaAnimCallback() {
                @Override
                public void onFinished() {
                    svgaContainer.setSelected(true);
                }
                @Override
                public void onPause() {
                }
                
                @Override
                public void onRepeat() {
                }
                
                @Override
                public void onStep(int frame, double percentage) {
                
                }
            });
            svgImageView.setLoops(1);
            svgImageView.playAsset("svag_dynamic_accost.svga");
        }
    }
    
    /**
     * Closes the refresh and load-more state first, using the presenter's last-page flag, then
     * toggles the empty view. A position of -1 or -2 rebinds every row, and any other value
     * rebinds only that row.
     */
    @Override
    public void onDataChanged(boolean isEmpty, int position) {
        requestDataFinish(listPresenter.getListP().isLastPaged());
        setVisibility(R.id.rl_empty, isEmpty);
        if(listAdapter==null)return;
        if (position == -1 || position == -2) {
            listAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyItemChanged(position);
        }
        
        // Example: after a reload with -2, currentVideoPosition becomes -1 after 50 ms, so
        // autoPlayVisibleVideo plays the visible video even if it sits at the old position. The
        // delay lets the rebound rows lay out first.
        if (position == -2) {
            if (recyclerView != null) {
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentVideoPosition = -1;
                        autoPlayVisibleVideo(recyclerView);
                    }
                }, 50);
            }
        }
    }
    
    /**
     * Builds four options whose labels follow the user's current follow and blacklist state. The
     * value strings are what menuClickListener compares, so the two must change together.
     */
    @Override
    public void showMoreMenu(Dynamic item) {
        currentDynamic = item;
        List<OptionItem> options = new ArrayList<OptionItem>();
        options.add(new OptionItem(getString(currentDynamic.getUser().isFollowing() ? R.string.cancel_follow : R.string.follow), "change_follow", -1));
        options.add(new OptionItem(getString(R.string.report), "report", -1));
        options.add(new OptionItem(getString(item.getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black", -1));
        options.add(new OptionItem(getString(R.string.cancel), "cancle", -1));
        OptionDialog dialog = new OptionDialog(getActivity(), options);
        dialog.setOnItemClickListener(menuClickListener);
        dialog.show();
    }
    
    /**
     * Copies the like count from the presenter's item at this position into the row, then plays
     * the like animation once. Rows that are not laid out are skipped.
     */
    @Override
    public void showLikeAnimation(boolean is_like, int position) {
        if (recyclerView == null) return;
        
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        
        if (itemView != null) {
            final SVGAImageView svgImageView = itemView.findViewById(R.id.svga_like);
            final AnsenImageView iv_like = itemView.findViewById(R.id.iv_like);
            final AnsenTextView tv_like = itemView.findViewById(R.id.tv_like);
            tv_like.setText(listPresenter.getDynamic(position).getLike_num());
            iv_like.setSelected(false);
            // The like icon stays hidden until the animation ends, then shows as selected. The
            // count is taken from the presenter item first.
            iv_like.setVisibility(View.INVISIBLE);
            svgImageView.setCallback(new SvgaAnimCallback() {
                @Override
                public void onFinished() {
                    iv_like.setVisibility(View.VISIBLE);
                    iv_like.setSelected(true);
                }
                
                @Override
                public void onPause() {
                
                }
                
                @Override
                public void onRepeat() {
                
                }
                
                @Override
                public void onStep(int frame, double percentage) {
                
                }
            });
            svgImageView.setLoops(1);
            svgImageView.playAsset("svag_dynamic_like.svga");
        }
    }
    
    /**
     * Returns early unless the item is a video whose row is laid out and carries a BaseViewHolder
     * as its view tag. The swap is posted to the RecyclerView's message queue, so it runs after
     * the caller returns.
     */
    public final void playVideo(RecyclerView recyclerView, final Dynamic item, final int position) {
        MLog.d("pluto", "开始播放:" + position);
        if (item == null || !item.isVideo()) return;
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView == null) return;
        final BaseViewHolder holder = (BaseViewHolder) itemView.getTag();
        if (holder == null) return;
        
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Stops current playback before the view moves, then shows the previous row's
                // thumb view again.
                releaseVideo();
                if (videoHolder != null) {
                    PrepareView mPrepareView = (PrepareView) videoHolder.getView(R.id.prepare_view);
                    if (mPrepareView != null) {
                        mPrepareView.getThumbView().setVisibility(View.VISIBLE);
                    }
                }
                
                // The new row becomes the owner. Its iv_video image is hidden and its thumb view
                // shown.
                videoHolder = holder;//当前VideoHolder;
                if (videoHolder != null) {
                    videoHolder.setVisibility(R.id.iv_video, View.GONE);
                    PrepareView mPrepareView = (PrepareView) videoHolder.getView(R.id.prepare_view);
                    mPrepareView.getThumbView().setVisibility(View.VISIBLE);
                }
                
                videoView.setUrl(item.getVideoForm().url);
                PrepareView mPrepareView = holder.getView(R.id.prepare_view);
                mPrepareView.setClipToOutline(true);
                videoController.addControlComponent(mPrepareView, true);
                // The video view must leave its old parent before addView, because Android throws
                // when adding a view that still has a parent.
                removeFromParent(videoView);
                mPrepareView.addView(videoView, 0);
                VideoViewManager.instance().add(videoView, "list");
                ViewGroup player_container = holder.getView(R.id.player_container);
                // Gives the container a 5 dp rounded outline, and the prepare view above clips to
                // its own outline.
                player_container.setOutlineProvider(new RoundOutlineProvider(DisplayHelper.dp2px(5)));
                videoView.addToContainer(player_container, false);
                
                videoView.setStateChangedCallback(new IjkVideoView.StateChangedCallback() {
                    @Override
                    public void onPlayerStateChanged(IjkVideoView video, int playerState) {
                    }
                    
                    @Override
                    public void onPlayModeChanged(IjkVideoView video, int playMode) {
                    
                    }
                    
                    @Override
                    public void onCompletion() {
                        // Reads the holder current when playback ends, not the one captured when
                        // the call was made.
                        ImageView view = (ImageView) videoHolder.getView(R.id.iv_video);
                        view.setVisibility(View.VISIBLE);
                    }
                });
                MLog.d("pluto", "111 开始播放:" + position);
                videoView.start();
                // Set only inside the posted runnable after start. This is the value
                // autoPlayVisibleVideo compares to avoid replaying a row.
                currentVideoPosition = position;
            }
        });
    }
    
    /**
     * Makes this fragment the refresh and load-more listener and adds the inherited scroll
     * listener to the list.
     */
    @Override
    public void addViewAction() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        recyclerView.addOnScrollListener(onScrollListener);
    }
    
    /**
     * Creates the presenter on the first call and returns that same instance afterwards.
     */
    @Override
    public BasePresenter getPresenter() {
        if (listPresenter == null) {
            listPresenter = new DynamicPresenter(this);
        }
        return listPresenter;
    }

    /**
     * Sets up a one-column grid list. With the item animator removed, notifyItemChanged rebinds a
     * row without a change animation. The adapter shares listPresenter as it stands when this
     * runs.
     */
    @Override
    public void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 1));
        listAdapter =  new DynamicAdapter(this.getContext(),listPresenter);
        recyclerView.setAdapter(listAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, 0));
    }

    /**
     * Applies a returned like state only for request code 25 with result code 200. Example:
     * ADAPTER_POSITION 3, LIKE_NUM "12" and IS_LIKE true mark item 3 liked with count "12" and
     * rebind row 3. Positions with no item are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        MLog.d("vega", "onActivityResult");
        if (25 == requestCode && resultCode == 200) {//重置点赞状态和数量
            if (intent.getExtras() != null) {
                int position = intent.getExtras().getInt("ADAPTER_POSITION");
                String likeNum = intent.getExtras().getString("LIKE_NUM");
                boolean is_like = intent.getExtras().getBoolean("IS_LIKE");
                if (listPresenter.getDynamic(position) == null) return;
                listPresenter.getDynamic(position).setIs_like(is_like);
                listPresenter.getDynamic(position).setLike_num(likeNum);

                if (listAdapter != null) {
                    listAdapter.notifyItemChanged(position);
                }
            }
        }
    }
    
    /**
     * Sets the layout and turns ads off before the base onCreateContent runs, and reads
     * refreshLayout from rootView only after it. The EventBus registration here is undone in
     * onDestroy.
     */
    @Override  public void onCreateContent(Bundle savedInstanceState) {
        if(parentBaseFragment==null&& (getParentFragment() instanceof BaseFragment)) {
            parentBaseFragment = (BaseFragment) getParentFragment();
        }
        tabMenu = getParams(TabMenu.class);
        setContentView(R.layout.fragment_dynamic_auth);
        setShowAd(false);
        super.onCreateContent(savedInstanceState);
        // With no arguments the path falls back to "/api/feeds".
        dynamicUrl = getArguments() == null ? "/api/feeds" : getArguments().getString("dynamic_type_key");
        refreshLayout=rootView.findViewById(R.id.refreshLayout);
        EventBus.getDefault().register(this);
        new ImageLoader();
    }
    
    /**
     * Releases the adapter and the video, then unregisters from EventBus to pair with
     * onCreateContent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (listAdapter != null) {
            listAdapter.release();
        }
        releaseVideo();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Receives every Integer posted on EventBus. Only 18 reloads the presenter's list and rebinds
     * all rows, and only while the adapter exists.
     */
    @Subscribe
    public void onEventMainThread(Integer event) {
        if (event.intValue() == 18 && listAdapter != null) {
            listPresenter.reloadDynamics();
            listAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Ensures the presenter exists and, when there is a tab, sets its URL first. Cached
     * "dynamictab" data is shown only when this tab is selected and the cache is non-null.
     * Otherwise the first page is requested from dynamicUrl.
     */
    @Override
    public void onFirstLoad() {
        className="DynamicFragment";
        super.onFirstLoad();
        getPresenter();
        DynamicListP tabCachedData = null;
        if(tabMenu!=null) {
            listPresenter.setUrl(tabMenu.getUrl());
            if(tabMenu.isIs_select()){//如果是选中状态；那么读一下取缓存
                tabCachedData = (DynamicListP) ApiHost.getInstance().getCache("dynamictab",true);
            }
        }
        if (tabCachedData != null) {
            listPresenter.showCache(tabCachedData);
        } else {
            listPresenter.refresh(dynamicUrl);
        }
    }
    
    /**
     * Makes the same cache-or-refresh choice as onFirstLoad but never creates the presenter, so
     * listPresenter must already exist.
     */
    public void loadTabData() {
        DynamicListP tabCachedData = null;
        if(tabMenu!=null) {
            listPresenter.setUrl(tabMenu.getUrl());
            if(tabMenu.isIs_select()){//如果是选中状态；那么读一下取缓存
                tabCachedData = (DynamicListP) ApiHost.getInstance().getCache("dynamictab",true);
            }
        }
        if (tabCachedData != null) {
            listPresenter.showCache(tabCachedData);
        } else {
            listPresenter.refresh(dynamicUrl);
        }
    }
    
    /**
     * Hiding always stops playback. Becoming visible while the presenter needs a refresh scrolls a
     * non-empty list to the top and reloads. Otherwise hiding pauses a playing adapter, and
     * showing restores the iv_video state, resumes auto-play and notifies the presenter.
     */
    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(!isVisible){
            stopPlayback();
        }
        if (listPresenter != null && listPresenter.isNeedRefresh() && isVisible) {//已经做过初始化
            if (recyclerView != null && listAdapter != null && listPresenter.getDynamics().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            if(tabMenu!=null){
                if(!TextUtils.isEmpty(tabMenu.getUrl())){
                    listPresenter.setUrl(tabMenu.getUrl());
                }
            }
            listPresenter.refresh(dynamicUrl);
        }else {
            if (listAdapter != null && !isVisible && listAdapter.isPlaying()) {
                listAdapter.pause();
            } else {
                if (isVisible) {
                    // Example: currentVideoPosition 3 hides the row's iv_video, while 0 or -1
                    // shows it.
                    if (videoHolder != null && currentVideoPosition > 0) {
                        videoHolder.setVisibility(R.id.iv_video, View.GONE);
                    }else if(videoHolder != null ){
                        videoHolder.setVisibility(R.id.iv_video, View.VISIBLE);
                    }
                    autoPlayVisibleVideo(recyclerView);
                    if(listPresenter!=null){
                        listPresenter.onViewResume();
                    }
                }
            }
        }
    }
    
    /**
     * Requests the next page from the same path. onDataChanged later closes the footer through
     * requestDataFinish.
     */
    @Override
    public void onLoadMore(RefreshLayout event) {
        listPresenter.loadMore(dynamicUrl);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (listAdapter != null) listAdapter.pause();
    }
    
    /**
     * Reloads the first page from dynamicUrl.
     */
    @Override
    public void onRefresh(RefreshLayout event) {
        listPresenter.refresh(dynamicUrl);
    }
    
    /**
     * Registers this fragment with the host activity for activity results.
     */
    @Override
    public void onRegisterActivityResult(SimpleCoreActivity activity) {
        activity.registerActivityResult(this);
    }
    
    /**
     * Notifies the presenter that the view resumed, as onFragmentVisibleChange also does when
     * shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        listPresenter.onViewResume();
    }
    
    /**
     * Chooses which video to play from the rows visible once scrolling stops.
     */
    @Override
    public void onScrollIdle() {
        super.onScrollIdle();
        autoPlayVisibleVideo(recyclerView);
    }
    
    /**
     * Ends the refresh header with no delay. The footer is marked as having no more data when the
     * last page is loaded, and otherwise just closes.
     */
    @Override
    public void requestDataFinish(boolean isLastPaged) {
        super.requestDataFinish();
        if(refreshLayout!=null){
            refreshLayout.finishRefresh(0);
            if(isLastPaged) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }else {
                refreshLayout.finishLoadMore();
            }
        }
    }
    
    /**
     * 滑动自动播放
     */
    public final void autoPlayVisibleVideo(RecyclerView recyclerView) {
        // Walks the visible rows from top to bottom and stops at the first video found. At each
        // row it checks the next row first when that row is fully visible. Example: rows 2 to 5
        // visible and 3 to 5 fully visible; at i=2 a video at row 3 wins over one at row 2.
        // Nothing restarts if the chosen row is already currentVideoPosition.
        if (recyclerView == null) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) return;
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        
        int firstVisibleItemComple = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastVisibleItemComple = layoutManager.findLastCompletelyVisibleItemPosition();
        
        // This list has no header, so row i shows presenter item i. Example: rows 2 to 4 on screen
        // read items 2 to 4.
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            Dynamic item = listPresenter.getDynamic(i);
            Dynamic itemNext = null;
            // The next row counts only if it lies between the first fully visible row and both the
            // last visible and last fully visible rows.
            if ((i + 1) >= firstVisibleItemComple && (i + 1) <= lastVisibleItem && (i + 1) <= lastVisibleItemComple) {
                itemNext = listPresenter.getDynamic(i + 1);
            }
            if (itemNext != null && itemNext.isVideo()) {
                if (currentVideoPosition != (i + 1)) {
                    playVideo(recyclerView, itemNext, i + 1);
                }
                return;
            }
            if (item != null && item.isVideo()) {
                if (currentVideoPosition != i) {
                    playVideo(recyclerView, item, i);
                }
                return;
            }
        }
    }
    
    /**
     * Closes only the refresh header and leaves the load-more state as it is.
     */
    public void finishRefreshing() {
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }
    
    /**
     * Passes this fragment and the list to the static Dispatcher.dispatch.
     */
    @Override
    public void dispatchList(List list) {
        Dispatcher.dispatch(this, list);
    }
    
}
