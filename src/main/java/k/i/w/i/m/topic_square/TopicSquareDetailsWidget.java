/*
 * Shows one topic's detail page: a collapsing header with the topic's image, name, description,
 * participant count and background, above a paged list of posts with like and accost animations
 * and a per-post action sheet. onCreateContent reads the TopicSquare passed as the widget
 * parameter and finishes when it is missing; otherwise it binds views, the adapter and an EventBus
 * subscription. onAfterCreate then loads the first page by topic id. Refresh and load-more
 * gestures call the presenter again with the same id. Results return through showTopic,
 * onListChanged and requestDataFinish. onDestroy releases the EventBus registration and the
 * adapter.
 */
package k.i.w.i.m.topic_square;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.NotchHelper;
import app.model.option.OptionItem;
import topicpush.TopicPushRequest;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenTextView;
import com.ansen.shape.AnsenView;
import com.app.activity.BaseWidget;
import com.app.dialog.ActionSheetDialog;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TopicSquare;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.common.image.BasePresenter;
import app.common.image.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import topicdetail.TopicSquareDetailAdapter;
import topicdetail.TopicSquareDetailsPresenter;
import topicdetail.TopicSquareDetailsView;

import svgacallback.SvgaAnimCallback;

import listener.OnNormalClickListener;

public class TopicSquareDetailsWidget extends BaseWidget implements TopicSquareDetailsView {
    public ConstraintLayout enterSquareLayout;
    public AnsenView topicBgView;
    public View titleTopLayout;
    public ImageLoader imageLoader;

    public TextView pushTopicView;
    public ImageView titleBackView;
    public TextView titleNameView;
    public View titleLayout;
    public ImageView secondBackView;
    public TopicSquare topic;
    public TopicSquareDetailsPresenter presenter;
    public TopicSquareDetailAdapter adapter;
    public RecyclerView recyclerView;
    public AppBarLayout appBarLayout;
    public ImageView avatarView;
    public TextView contentView;
    public TextView personNumView;
    public AnsenImageView bgImageView;

    public TopicSquareDetailsWidget(Context context) {
        super(context);
    }

    public TopicSquareDetailsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicSquareDetailsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // All four clickable views share one listener that branches on the view id.
        setViewOnClick(titleBackView, clickListener);
        setViewOnClick(enterSquareLayout, clickListener);
        setViewOnClick(secondBackView, clickListener);
        setViewOnClick(pushTopicView, clickListener);
    }

    /**
     * Holds the post chosen by the last showActionSheet call; dialogListener acts on it.
     */
    public Dynamic dynamic;
    public final OnNormalClickListener clickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            // Both back arrows, the header one and the one in the collapsing title bar, just close
            // the page.
            if (id == R.id.iv_title_back || id == R.id.iv_second_back) {
                finish();
            } else if (id == R.id.cl_enter_square) {
                // 进入广场
                presenter.getRouter().openTopicSquareList();
                // Opens the full square list and finishes this page, so it is not left underneath.
                finish();
            } else if (id == R.id.push_the_topic) {
                // The request carries the current topic's id and name.
                TopicPushRequest pushRequest = new TopicPushRequest();
                pushRequest.setId(topic.getId());
                pushRequest.setName(topic.getName());
                presenter.pushTopic(pushRequest);
            }
        }
    };

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new TopicSquareDetailsPresenter(this);
        }
        // The image loader is created together with the presenter, so showTopic depends on
        // getPresenter having run first.
        if (imageLoader == null) {
            imageLoader = new ImageLoader(-1);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Covers the case where onCreateContent found no topic and already called finish.
        if (topic == null) {
            return;
        }
        scheduleDelayedInit();
        presenter.loadFirstPage(topic.getId());
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_topic_square_kiwi);
        try {
            // A parameter of another type throws ClassCastException here; it is caught and leaves
            // topic null, so the next check closes the page.
            topic = (TopicSquare) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (topic == null) {
            finish();
            return;
        }
        smartRefreshLayout = findViewById(R.id.topic_refresh_layout);
        smartRefreshLayout.setEnableLoadMore(true);
        titleTopLayout = findViewById(R.id.rl_title_top);
        bgImageView = findViewById(R.id.iv_topic_bg);
        topicBgView = findViewById(R.id.view_topic_bg);
        titleLayout = findViewById(R.id.rl_title);
        titleBackView = findViewById(R.id.iv_title_back);
        secondBackView = findViewById(R.id.iv_second_back);
        avatarView = findViewById(R.id.iv_avatar);
        titleNameView = findViewById(R.id.tv_title_name);
        personNumView = findViewById(R.id.title_person_num);
        enterSquareLayout = findViewById(R.id.cl_enter_square);
        contentView = findViewById(R.id.tv_topic_content);
        pushTopicView = findViewById(R.id.push_the_topic);
        appBarLayout = findViewById(R.id.app_bar);
        // offsetListener fades the compact title bar in as the header collapses.
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter captures whatever presenter is held at this moment, so getPresenter needs to
        // have run before onCreateContent.
        adapter = new TopicSquareDetailAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        // The spacing is 1dp, converted to pixels with Util.dip2px.
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f), 0, 0));
        // Paired with the unregister call in onDestroy; Integer events posted on the bus arrive in
        // onEventMainThread.
        EventBus.getDefault().register(this);

        NotchHelper.getInstance().applyTopMargin(getActivity(), titleTopLayout);
    }

    public void scheduleDelayedInit() {
        // postDelayed takes milliseconds, so onDelayedInit runs about 300 ms later on the UI
        // thread, after loadFirstPage has already been called.
        postDelayed(this::onDelayedInit, 300);
    }

    private void onDelayedInit() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            // The adapter is released only if onCreateContent got far enough to create it.
            adapter.release();
        }
    }

    @Subscribe
    public void onEventMainThread(Integer code) {
        // Only code 18 is handled, and only once the adapter exists; the presenter is told before
        // the rows are rebound. With EventBus's default thread mode this runs on whichever thread
        // posted the event, whatever the method's name says.
        if (code == 18 && adapter != null) {
            presenter.onDynamicChanged();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout event) {
        super.onLoadMore(event);
        // Each load-more asks the presenter for more posts of the same topic id.
        presenter.loadMore(topic.getId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playback in the list when the page leaves the foreground.
        if (adapter != null && adapter.isPlaying()) {
            adapter.stopPlaying();
        }
    }

    @Override
    public void onRefresh(RefreshLayout event) {
        super.onRefresh(event);
        // Pull-to-refresh starts over from the first page of this topic.
        presenter.loadFirstPage(topic.getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.resume();
        }
    }

    @Override
    public void showTopic(TopicSquare topic) {
        if (null == topic) {
            return;
        }

        // Each field is set only when the topic supplies a non-empty value, so an empty value
        // keeps whatever the view already shows.
        if (!TextUtils.isEmpty(topic.getImage())) {
            imageLoader.load(topic.getImage(), avatarView);
        }
        if (!TextUtils.isEmpty(topic.getName())) {
            // The name fills both the header title and the nickname view that fades in with the
            // compact title bar.
            titleNameView.setText(topic.getName());
            ((TextView) findViewById(R.id.tv_nick_name)).setText(topic.getName());
        }

        if (!TextUtils.isEmpty(topic.getDescribe())) {
            contentView.setText(topic.getDescribe());
        }
        // The join button's visibility follows the topic's is_show_join_talk flag.
        setVisibility(pushTopicView, topic.isIs_show_join_talk());

        if (!TextUtils.isEmpty(topic.getUser_amount())) {
            // The user_amount string is inserted unchanged in place of %s.
            personNumView.setText(String.format("参与人数%s人", topic.getUser_amount()));
        }
        // Background priority: first a background image; then a start/end colour gradient on
        // topicBgView, with the image view hidden; then bg_url as a last fallback. With none of
        // these, the background is left as it is.
        if (null != bgImageView && !TextUtils.isEmpty(topic.getBg_image())) {
            imageLoader.load(topic.getBg_image(), bgImageView);
        } else if (null != topicBgView && !TextUtils.isEmpty(topic.getStart_bg_color()) && !TextUtils.isEmpty(topic.getEnd_bg_color())) {
            topicBgView.setStartColor(Color.parseColor(topic.getStart_bg_color()));
            topicBgView.setEndColor(Color.parseColor(topic.getEnd_bg_color()));
            topicBgView.resetBackground();
            bgImageView.setVisibility(View.GONE);
        } else if (null != bgImageView && !TextUtils.isEmpty(topic.getBg_url()))
            imageLoader.load(topic.getBg_url(), bgImageView);

    }

    @Override
    public void requestDataFinish(boolean isLastPage) {
        // Calls the base no-argument version, then finishes both the refresh header and the
        // load-more footer.
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            if (isLastPage) {
                // On the last page the footer switches to its no-more-data state, so further
                // load-more is not offered.
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    // 重置滚动位置，并隐藏顶部标题栏
    public void resetScrollPosition() {
        // Does nothing when the list is empty or when the app bar's behavior is not an
        // AppBarLayout.Behavior.
        int size = presenter.getDataList().size();
        if (recyclerView != null && size > 0) {
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
                recyclerView.scrollToPosition(0);
                // The compact title bar is hidden as well, since the full header is showing again.
                if (titleLayout != null && titleLayout.getVisibility() == View.VISIBLE)
                    titleLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Scrolls to the top and expands the header before autoRefresh starts the refresh
        // animation and load.
        if (smartRefreshLayout != null) {
            resetScrollPosition();
            smartRefreshLayout.autoRefresh();
        }

    }

    @Override
    public void onListChanged(boolean isEmpty, int position) {
        // The page-info last-page flag decides whether load-more stays available.
        requestDataFinish(presenter.getPageInfo().isLastPaged());
        setVisibility(R.id.rl_empty, isEmpty);


        if (adapter == null) {
            return;
        }
        // Positions -1 and -2 rebind every row; any other value rebinds just that row.
        if (position == -1 || position == -2) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }

    }

    public final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // Alpha is the collapsed fraction: with a total scroll range of 600 and an offset of
            // -450 it is 0.75.
            float alpha = Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();
            // The bar appears only once the header has collapsed by more than 305 pixels. In the
            // 600 example it therefore starts at an alpha of about 0.51 rather than fading in from
            // zero.
            if (verticalOffset < -305) {
                setVisibility(titleLayout, View.VISIBLE);
                titleLayout.setAlpha(alpha);
                findViewById(R.id.tv_nick_name).setAlpha(alpha);
                findViewById(R.id.iv_second_back).setAlpha(alpha);
            } else {
                setVisibility(titleLayout, View.GONE);
            }
        }
    };

    @Override
    public void showActionSheet(Dynamic dynamic) {
        this.dynamic = dynamic;
        List<OptionItem> items = new ArrayList<>();
        // The labels reflect the author's current follow and block state, so the same entry
        // toggles either way.
        items.add(new OptionItem(getString(dynamic.getUser().isFollowing() ? R.string.cancel_follow : R.string.follow), "change_follow", -1));
        items.add(new OptionItem(getString(R.string.report), "report", -1));
        items.add(new OptionItem(getString(dynamic.getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black", -1));
        // The cancel entry's value matches no branch in dialogListener, so choosing it makes no
        // presenter call.
        items.add(new OptionItem(getString(R.string.cancel), "cancle", -1));
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(getActivity(), items);
        actionSheetDialog.setListener(dialogListener);
        actionSheetDialog.show();
    }

    public ActionSheetDialog.ActionSheetListener dialogListener = new ActionSheetDialog.ActionSheetListener() {
        @Override
        public void onItemClick(int position, OptionItem item) {
            if (TextUtils.equals(item.getValue(), "report")) {
                // Passes the post id and the author id converted to a string.
                presenter.reportDynamic(dynamic.getId(), "" + dynamic.getUser().getId());
            } else if (TextUtils.equals(item.getValue(), "change_black")) {
                presenter.toggleBlack(dynamic.getUser());
            } else if (TextUtils.equals(item.getValue(), "change_follow")) {
                presenter.toggleFollow(dynamic.getUser());
            } else if (TextUtils.equals(item.getValue(), "look_person_info")) {
                presenter.getRouter().openUserDetailById(dynamic.getUser().getId());
            }
        }
    };

    @Override
    public void playLikeAnim(boolean isMine, final int position) {
        if (recyclerView != null) {
            // Only a row currently laid out on screen can animate; for an off-screen position the
            // view is null and nothing happens.
            View view = recyclerView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                SVGAImageView svgaImageView = view.findViewById(R.id.svga_like);
                final AnsenImageView ansenImageView = view.findViewById(R.id.iv_like);

                AnsenTextView ansenTextView = view.findViewById(R.id.tv_like);
                Dynamic dynamic = presenter.getDynamicItem(position);
                // The like count comes from the presenter's copy of the post and is set before the
                // animation starts.
                ansenTextView.setText(dynamic.getLike_num());
                ansenImageView.setSelected(false);
                // The like icon stays hidden until the animation finishes, then appears selected.
                ansenImageView.setVisibility(View.INVISIBLE);
                SvgaAnimCallback callback = new SvgaAnimCallback() {
                    @Override
                    public void onFinished() {
                        ansenImageView.setVisibility(View.VISIBLE);
                        ansenImageView.setSelected(true);
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int i, double v) {
                    }

                    @Override
                    public void onPause() {
                    }
                };
                svgaImageView.setCallback(callback);
                // A single loop, so onFinished fires once and leaves the icon visible and
                // selected.
                svgaImageView.setLoops(1);
                svgaImageView.playAsset("svag_dynamic_like.svga");
            }
        }
    }

    @Override
    public void playAccostAnim(boolean isMine, final int position) {
        if (recyclerView != null) {
            // Unlike playLikeAnim, this also returns when no layout manager is set.
            if (recyclerView.getLayoutManager() == null)
                return;
            View view = recyclerView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                SVGAImageView svgaImageView = view.findViewById(R.id.svga_accost);
                final AnsenTextView svgaButton = view.findViewById(R.id.iv_svga_container);
                // Rows without the container view are skipped, with a debug log.
                if (svgaButton == null) {
                    MLog.d("jdoe", "svgaContainer==null");
                    return;
                }
                // Deselected while the animation plays, then selected again in onFinished.
                svgaButton.setSelected(false);
                SvgaAnimCallback callback = new SvgaAnimCallback() {
                    @Override
                    public void onFinished() {
                        svgaButton.setSelected(true);
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onStep(int i, double v) {
                    }

                    @Override
                    public void onPause() {
                    }
                };
                svgaImageView.setCallback(callback);
                svgaImageView.setLoops(1);
                svgaImageView.playAsset("svag_dynamic_accost.svga");
            }
        }
    }
}
