/*
 * Shows one dynamic post on a detail page, with its comments and likes in two tabbed list
 * fragments and a chat input for commenting or replying. onCreateContent finds the views and calls
 * initViews, which reads the dynamic id from the page parameter and passes it to the presenter and
 * to both lists. The presenter reports back through the DynamicDetailView callbacks, and the lists
 * report clicks and counts through CommentListener. Reply state is kept in replyTarget and
 * replyPosition, which the menus, the input callback and the comment success and delete handlers
 * read and reset. After a comment is sent or deleted, an EventBus integer 18 tells the widget to
 * refresh the detail adapter.
 */
package k.i.w.i.m.dynamicdetail;

import app.model.option.OptionItem;

import util.ClickGuard;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import clipboard.ClipboardHelper;

import com.ansen.chatinput.ChatInput2;
import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.ActionSheetDialog;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicComment;
import com.app.svga.SVGAImageView;
import com.app.util.DisplayHelper;
import com.app.views.CustomGridLayoutManager;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import k.i.w.i.m.dynamiclist.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pager.FragmentTitlePagerAdapter;

import detail.DynamicDetailAdapter;
import detail.DynamicDetailView;
import detail.DynamicDetailPresenter;

public class DynamicDetailWidgetRabbit extends BaseWidget implements DynamicDetailView, DynamicDetailListRabbit.CommentListener {

    public RecyclerView recyclerView;
    public DynamicDetailAdapter adapter;
    public DynamicDetailPresenter presenter;

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentTitlePagerAdapter pagerAdapter;
    public AppBarLayout appBarLayout;

    public DynamicDetailListRabbit commentList;
    public DynamicDetailListRabbit likeList;

    /**
     * Read from the page parameter in initViews and passed to the presenter and to both list
     * fragments, so all three load the same dynamic.
     */
    public String dynamicId;
    /**
     * Adapter position of the comment whose menu was last opened by onCommentClick. The delete
     * menu item passes it to deleteComment, and onCommentDeleted puts it back to -1.
     */
    public int replyPosition = -1;
    /**
     * The comment being replied to, or null for a top-level comment. onSend reads it to decide
     * whether the new comment is a reply.
     */
    public DynamicComment replyTarget;

    public ChatInput2 chatInput;
    /**
     * Copied from the page parameter. When true, onAfterCreate opens the input after a delay.
     */
    public boolean showSoftInputOnStart = false;

    public DynamicDetailWidgetRabbit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DynamicDetailWidgetRabbit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicDetailWidgetRabbit(Context context) {
        super(context);
    }

    /**
     * Creates the presenter on first call and returns that same instance after that. initViews and
     * every callback use the field directly, so it must be set before onCreateContent runs.
     */
    @Override
    public DynamicDetailPresenter getPresenter() {
        if (presenter == null) {
            presenter = new DynamicDetailPresenter(this);
        }
        return presenter;
    }

    /**
     * If the page parameter is not a UserForm, or is null, or reading it throws, the page finishes
     * before any list or adapter is set up. finish also calls presenter.syncDynamic, so the
     * presenter must already exist at that point.
     */
    public void initViews() {
        UserForm userForm = null;
        try {
            userForm = (UserForm) getParam();
        } catch (Exception e) {
            finish();
            return;
        } catch (Throwable e) {
            finish();
            return;
        }
        if (userForm == null) {
            finish();
            return;
        }
        dynamicId = userForm.dynamicid;
        showSoftInputOnStart = userForm.isNeedStartShowSofterInput;
        presenter.setDynamicId(dynamicId);
        presenter.loadDynamic();
        recyclerView = ((RecyclerView) findViewById(R.id.recyclerview));
        // With no item animator, notifyItemChanged in refreshItem redraws the row without the
        // default cross-fade.
        recyclerView.setItemAnimator(null);
        // One span, so the detail rows are laid out as a single column.
        recyclerView.setLayoutManager(new CustomGridLayoutManager(getContext(), 1));
        adapter = new DynamicDetailAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        // Both fragments are created only when null, so a second initViews call reuses the same
        // list fragments. Type 1 is the comment list and type 2 is the like list, which matches
        // the type test in onCountChanged.
        if (commentList == null) {
            commentList = new DynamicDetailListRabbit();
            commentList.setup(1, dynamicId, this);
        }
        if (likeList == null) {
            likeList = new DynamicDetailListRabbit();
            likeList.setup(2, dynamicId, this);
        }
        pagerAdapter = new FragmentTitlePagerAdapter(mActivity.getSupportFragmentManager());
        pagerAdapter.addFragment(commentList, "\u8bc4\u8bba");
        pagerAdapter.addFragment(likeList, "\u70b9\u8d5e");
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both tab pages alive, so each list can receive setDynamic and refresh
        // calls while its tab is not shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Order matters here. The layout is loaded first so that findViewById works, and viewPager and
     * tabLayout are found before initViews, which uses them. EventBus registration comes before
     * initViews so that no integer event posted after setup is missed.
     */
    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_dynamic_detail_kiwi);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        chatInput = findViewById(R.id.chat_input);
        appBarLayout = findViewById(R.id.app_bar);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        EventBus.getDefault().register(this);
        initViews();
        // The presenter decides whether the comment tip banner is shown. Closing it through the
        // tip icon calls closeCommentTip.
        boolean showTip = presenter.isShowCommentTip();
        setVisibility(R.id.rl_dynamic_comment_tip, showTip);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Moves to the comments tab and calls onPageSelected(0) directly so the tab strip shows
        // the first tab as selected.
        viewPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);
        if (chatInput != null && showSoftInputOnStart) {
            // The 500 ms delay gives the page time to lay out before the input opens.
            postDelayed(this::focusInputOnStart, 500L);
        }
    }

    private void focusInputOnStart() {
        chatInput.showInput();
    }

    /**
     * Goes back to the comments tab and collapses the app bar. If appBarLayout was never found,
     * nothing happens.
     */
    private void resetTabs() {
        if (appBarLayout != null) {
            viewPager.setCurrentItem(0, true);
            tabLayout.onPageSelected(0);
            appBarLayout.setExpanded(false);
        }
    }

    /**
     * Syncs the dynamic through the presenter before the page closes. closePage finishes the
     * activity directly and skips this step.
     */
    @Override
    public void finish() {
        presenter.syncDynamic();
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreateContent, so this widget no longer receives
        // integer events after it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Pull to refresh reloads the dynamic and both lists. The spinner stops when requestDataFinish
     * calls finishRefresh.
     */
    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        presenter.loadDynamic();
        if (commentList != null) {
            commentList.refresh();
        }
        if (likeList != null) {
            likeList.refresh();
        }
    }

    @Override
    public void refreshItem(boolean isRemove, int item) {
        if (adapter == null) {
            return;
        }
        if (item == -1 || item == -2) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(item);
        }
        if (presenter.getDynamic().getComment_length() > 0) {
            chatInput.setMaxEms(presenter.getDynamic().getComment_length());
        }
        if (presenter.getCurrentUser().getId() != presenter.getDynamic().getUser().getId()) {
            setVisibility(R.id.view_top_right, View.VISIBLE);
            setVisibility(R.id.iv_top_right, View.VISIBLE);
        }
    }

    @Override
    public void updateDynamic(Dynamic dynamic) {
        if (likeList != null) {
            likeList.setDynamic(dynamic);
        }
        if (commentList != null) {
            commentList.setDynamic(dynamic);
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * One listener is shared by the top-bar views and the tip icon, and it branches on the clicked
     * view id.
     */
    private void onTopbarClick(View v) {
        if (v.getId() == R.id.view_top_right) {
            showTopMenu();
        } else if (v.getId() == R.id.view_top_left) {
            finish();
        } else if (v.getId() == R.id.iv_dynamic_comment_tip) {
            setVisibility(R.id.rl_dynamic_comment_tip, View.GONE);
            presenter.closeCommentTip();
        }
    }

    public void showTopMenu() {
        List<OptionItem> items = new ArrayList<>();
        // The follow and blacklist labels switch on the author's current isFollowing and
        // isBlacking state. Each item's value string is what menuListener uses to route the click.
        items.add(new OptionItem(getString(presenter.getDynamic().getUser().isFollowing() ? R.string.cancel_follow : R.string.follow), "change_follow", -1));
        items.add(new OptionItem(getString(R.string.report), "report", -1));
        items.add(new OptionItem(getString(presenter.getDynamic().getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black", -1));
        items.add(new OptionItem(getString(R.string.cancel), "cancle", -1));
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items);
        dialog.setListener(menuListener);
        dialog.show();
    }

    /**
     * Shared by all three menus. It runs the matching presenter action for each value string.
     * Delete uses replyPosition, which the comment list set through onCommentClick, as the row to
     * remove. A value with no match, such as the cancel item, does nothing.
     */
    public ActionSheetDialog.ActionSheetListener menuListener = new ActionSheetDialog.ActionSheetListener() {
        @Override
        public void onItemClick(int position, OptionItem item) {
            if (TextUtils.equals(item.getValue(), "report")) {
                presenter.reportDynamic();
            } else if (TextUtils.equals(item.getValue(), "change_black")) {
                presenter.changeBlack(presenter.getDynamic().getUser());
            } else if (TextUtils.equals(item.getValue(), "change_follow")) {
                presenter.changeFollow(presenter.getDynamic().getUser());
            } else if (TextUtils.equals(item.getValue(), "look_person_info")) {
                presenter.getRouter().openUserDetailById(presenter.getDynamic().getUser().getId());
            } else if (TextUtils.equals(item.getValue(), "dynamic_reply")) {
                Object data = item.getData();
                DynamicComment dynamicComment = (DynamicComment) data;
                openReply(dynamicComment);
            } else if (TextUtils.equals(item.getValue(), "dynamic_delete")) {
                Object data = item.getData();
                DynamicComment dynamicComment = (DynamicComment) data;
                presenter.deleteComment(dynamicComment.getId(), replyPosition);
            } else if (TextUtils.equals(item.getValue(), "dynamic_comment_report")) {
                Object data = item.getData();
                DynamicComment dynamicComment = (DynamicComment) data;
                presenter.reportComment(dynamicComment);
            } else if (TextUtils.equals(item.getValue(), "dynamic_report")) {
                presenter.reportDynamic();
            } else if (TextUtils.equals(item.getValue(), "dynamic_copy")) {
                showToast("\u590d\u5236\u6210\u529f");
                ClipboardHelper.copy(presenter.getDynamic().getContent());
            }
        }
    };

    /**
     * The widget receives its own posts of 18 from onCommentSuccess and onCommentDeleted. Any other
     * integer is ignored. Before the adapter exists, nothing happens.
     */
    @Subscribe
    public void onEventMainThread(Integer integer) {
        switch (integer) {
            case 18:
                if (adapter == null) {
                    return;
                }
                // The presenter updates its data first, so the full adapter redraw that follows
                // reads the new comment state.
                presenter.onCommentChanged();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void showDynamicMenu(String action) {
        List<OptionItem> items = new ArrayList<>();
        items.add(new OptionItem(getString(R.string.copy), "dynamic_copy", -1));
        if (presenter.getDynamic().getUser().getId() != presenter.getCurrentUser().getId()) {
            items.add(new OptionItem(getString(R.string.report), "dynamic_report", -1));
        }
        items.add(new OptionItem(getString(R.string.cancel), "cancle", -1));
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items);
        dialog.setListener(menuListener);
        dialog.show();
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.syncDynamic();
        if (likeList != null) {
            likeList.updateCommentCount();
        }
    }

    @Override
    public void refreshAll() {
        if (likeList != null) {
            likeList.refreshAll();
        }
    }

    @Override
    public void onCommentClick(DynamicComment comment, int position) {
        this.replyPosition = position;
        showCommentMenu(comment);
    }

    @Override
    public void onCommentSelect(DynamicComment comment, int position) {
        if (comment.getUser_id() == presenter.getCurrentUser().getId()) {
            openReply(null);
            return;
        }
        openReply(comment);
    }

    @Override
    public void onCommentInputOpen(int position) {
        openReply(null);
    }

    @Override
    public void onCommentSuccess(DynamicComment comment) {
        chatInput.setContent("");
        chatInput.setHint("\u6709\u7231\u7684\u8bc4\u8bba\uff0c\u8bf4\u70b9\u597d\u542c\u7684!");
        chatInput.hideInput();
        resetInputDelayed();
        replyTarget = null;
        if (commentList != null) {
            commentList.addComment(comment);
        }
        EventBus.getDefault().post(18);
    }

    @Override
    public void onCommentDeleted(int position) {
        if (commentList != null) {
            commentList.removeComment(position);
        }
        replyTarget = null;
        replyPosition = -1;
        chatInput.setHint("\u6709\u7231\u7684\u8bc4\u8bba\uff0c\u8bf4\u70b9\u597d\u542c\u7684!");
        EventBus.getDefault().post(18);
    }

    @Override
    public void onCountChanged(int count, int type) {
        TextView textView;
        String tabName;
        if (type == 1) {
            textView = tabLayout.getTitleView(0);
            tabName = "\u8bc4\u8bba";
        } else {
            textView = tabLayout.getTitleView(1);
            tabName = "\u70b9\u8d5e";
        }
        // Example: with a two-character tab name and a count of 5, the text is the name followed
        // by "(5)". The span covers indices 2 to 5, so only "(5)" is drawn at 12sp.
        SpannableString spannableString = new SpannableString(tabName + "(" + count + ")");
        int textSize = DisplayHelper.sp2Px(12.0F);
        spannableString.setSpan(new AbsoluteSizeSpan(textSize), tabName.length(), spannableString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * If the viewer is the dynamic's author and the comment is someone else's, the menu offers
     * reply and delete. If the viewer wrote the comment, it offers only delete. Otherwise it
     * offers reply and report. Every item carries the comment so menuListener can read it back
     * with getData.
     */
    public void showCommentMenu(DynamicComment comment) {
        List<OptionItem> items = new ArrayList<>();
        if (presenter.getDynamic() != null && presenter.getDynamic().getUser().getId() == presenter.getCurrentUser().getId()
                && presenter.getCurrentUser().getId() != comment.getUser_id()) {
            items.add(new OptionItem(getString(R.string.dynamic_reply), "dynamic_reply", -1, comment));
            items.add(new OptionItem(getString(R.string.delete), "dynamic_delete", -1, comment));
        } else if (comment.getUser_id() == presenter.getCurrentUser().getId()) {
            items.add(new OptionItem(getString(R.string.delete), "dynamic_delete", -1, comment));
        } else {
            items.add(new OptionItem(getString(R.string.dynamic_reply), "dynamic_reply", -1, comment));
            items.add(new OptionItem(getString(R.string.report), "dynamic_comment_report", -1, comment));
        }
        items.add(new OptionItem(getString(R.string.cancel), "cancle", -1, comment));
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items);
        dialog.setListener(menuListener);
        dialog.show();
    }

    /**
     * When chatInput.isShowing() is true, this only calls hideInput and returns, leaving replyTarget and the
     * hint unchanged. A null comment means a top-level comment rather than a reply.
     */
    public void openReply(DynamicComment comment) {
        if (chatInput != null && chatInput.isShowing()) {
            chatInput.hideInput();
            return;
        }
        this.replyTarget = comment;
        if (chatInput != null) {
            chatInput.setContent("");
        }
        // The input opens 300 ms later. The hint is set straight away, to reply at the comment's
        // nickname or to the default text.
        postDelayed(this::focusInput, 300L);
        if (comment != null) {
            chatInput.setHint("\u56de\u590d@" + comment.getNickname());
        } else {

            chatInput.setHint("\u6709\u7231\u7684\u8bc4\u8bba\uff0c\u8bf4\u70b9\u597d\u542c\u7684!");
        }
    }

    private void focusInput() {
        chatInput.showInput();
    }

    /**
     * Called after a comment is sent successfully.
     */
    public void resetInputDelayed() {
        // 延迟300ms后重置appBarLayout折叠状态
        postDelayed(this::resetTabs, 300L);
    }

    @Override
    public void playLikeAnim(boolean isShow, int position) {
        // The count text is taken from the presenter's item at the same position, so adapter
        // positions and presenter item indexes must line up.
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // findViewByPosition returns null for rows that are not laid out, so an off-screen
            // position plays nothing. The like icon is hidden while the animation runs and is
            // shown again, selected, from the onFinished callback.
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                SVGAImageView svgaLike = view.findViewById(R.id.svga_like);
                AnsenImageView ivLike = view.findViewById(R.id.iv_like);
                AnsenTextView txtLikeCount = view.findViewById(R.id.tv_like);
                txtLikeCount.setText(presenter.getItem(position).getLike_num());
                ivLike.setSelected(false);
                ivLike.setVisibility(View.INVISIBLE);
                svgaLike.setCallback(new svgacallback.SvgaAnimCallback() {
                    @Override
                    public void onFinished() {
                        ivLike.setVisibility(View.VISIBLE);
                        ivLike.setSelected(true);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percent) {

                    }

                    @Override
                    public void onPause() {

                    }
                });
                // A single loop plays the animation once, so onFinished runs once per call.
                svgaLike.setLoops(1);
                svgaLike.playAsset("svag_dynamic_like.svga");
            }
        }
    }

    /**
     * Works like playLikeAnim, except that the container stays visible. It is deselected while the
     * animation plays and selected again in onFinished.
     */
    @Override
    public void playAccostAnim(boolean isShow, int position) {
        // Unlike playLikeAnim, this also checks for a null layout manager before looking up the
        // row.
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View view = layoutManager.findViewByPosition(position);
            if (view != null) {
                SVGAImageView svgaAccost = view.findViewById(R.id.svga_accost);
                AnsenTextView ivSvgaContainer = view.findViewById(R.id.iv_svga_container);
                ivSvgaContainer.setSelected(false);
                svgaAccost.setCallback(new svgacallback.SvgaAnimCallback() {
                    @Override
                    public void onFinished() {
                        ivSvgaContainer.setSelected(true);
                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int frame, double percent) {

                    }

                    @Override
                    public void onPause() {

                    }
                });
                // One loop plays the accost animation once, so onFinished runs once for each call.
                svgaAccost.setLoops(1);
                svgaAccost.playAsset("svag_dynamic_accost.svga");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // When hideOnTouchOutside returns true the event is consumed. If it throws, the event falls through
            // to the default dispatch.
            if (chatInput != null && chatInput.hideOnTouchOutside(ev)) {
                return true;
            }
        } catch (Exception e) {
        }
        return super.dispatchTouchEvent(ev);
    }

    public View.OnClickListener clickListener = this::onTopbarClick;

    public ChatInput2.Callback inputCallback = new ChatInput2.Callback() {
        @Override
        public void onHide() {
            // The default hint comes back on every hide, even when a non-empty draft keeps
            // replyTarget set.
            chatInput.setHint("\u6709\u7231\u7684\u8bc4\u8bba\uff0c\u8bf4\u70b9\u597d\u542c\u7684!");
            // replyTarget is cleared only when isInputEmpty is true. Otherwise the reply target survives
            // this callback.
            if (chatInput.isInputEmpty()) {
                replyTarget = null;
            }
        }

        @Override
        public void onSend(int type, String text, String extra) {
            // Sends that arrive too close together are dropped by ClickGuard, so a double tap
            // sends only one comment.
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (replyTarget != null) {
                // A reply sends the target comment's user id and comment id as strings. A
                // top-level comment sends empty strings for both.
                presenter.sendComment(String.valueOf(replyTarget.getUser_id()),
                        String.valueOf(replyTarget.getId()), text);
            } else {
                presenter.sendComment("", "", text);
            }
            chatInput.hideInput();
        }
    };

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
        smartRefreshLayout.setOnRefreshListener(this);
        chatInput.setCallback(inputCallback);
        chatInput.setHint("\u6709\u7231\u7684\u8bc4\u8bba\uff0c\u8bf4\u70b9\u597d\u542c\u7684!");
        chatInput.setShowBottom(false);
        chatInput.setShowVoiceBtn(false);
        chatInput.setBtnText("\u8bc4\u8bba");
        setViewOnClick(R.id.iv_dynamic_comment_tip, clickListener);
    }
}
