/*
 * Builds a detail screen for one Dynamic: a header list, a tab pager with a comment page and a
 * like page, and a chat input for writing comments or replies. onCreateContent finds the views,
 * registers with EventBus and calls initContent, which reads the UserForm parameter, hands the id
 * to the presenter, starts loading and builds the adapter and both pages. The presenter then calls
 * back into this widget (refreshItem, playLikeAnim, onCommentSuccess, onCommentDeleted and others)
 * to update the views. replyComment and replyPosition carry the chosen comment from a menu tap to
 * the later send or delete. Integer event 18 is posted after a comment is added or deleted, and
 * onEventMainThread refreshes the header list when it arrives.
 */
package k.i.w.i.m.dynamicdetailauth;

import app.model.option.OptionItem;

import detail.DynamicDetailView;
import detail.DynamicDetailAdapter;
import detail.DynamicDetailPresenter;

import util.ClickGuard;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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

import k.i.w.i.m.dynamiclist_auth.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pager.FragmentTitlePagerAdapter;

import svgacallback.SvgaAnimCallback;

import clipboard.ClipboardHelper;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class DynamicDetailWidgetRabbitAuth extends BaseWidget implements DynamicDetailView,
        DynamicDetailListRabbitAuth.CommentListener {
    /**
     * Header list, assigned only in initContent; it stays null until then, so the animation
     * methods check it first.
     */
    public RecyclerView recyclerView;
    public DynamicDetailListRabbitAuth commentList;
    public DynamicDetailListRabbitAuth likeList;
    public ChatInput2 chatInput;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentTitlePagerAdapter pagerAdapter;
    public String dynamicId;
    public AppBarLayout appBarLayout;
    public DynamicDetailAdapter adapter;
    /**
     * Comment the input is currently replying to; null means a top-level comment. replyTo sets it,
     * onSend reads it, and onCommentSuccess or onCommentDeleted clear it. onHide also clears it
     * when the input is empty.
     */
    public DynamicComment replyComment;
    public DynamicDetailPresenter presenter;
    /**
     * Position of the last clicked comment, or -1 for none; the delete menu action passes it to
     * the presenter.
     */
    public int replyPosition = -1;
    /**
     * Copied from the form in initContent; onAfterCreate opens the input 500 ms after creation
     * when it is true.
     */
    public boolean showInputOnStart = false;

    public DynamicDetailWidgetRabbitAuth(Context context) {
        super(context);
    }

    public DynamicDetailWidgetRabbitAuth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicDetailWidgetRabbitAuth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void playAccostAnim(boolean isLoading, int position) {
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            View v = recyclerView.getLayoutManager().findViewByPosition(position);
            if (v != null) {
                final SVGAImageView svgaImageView = v.findViewById(R.id.svga_accost);
                final AnsenTextView container = v.findViewById(R.id.iv_svga_container);
                container.setSelected(false);
                svgaImageView.setCallback(new SvgaAnimCallback() {
                    @Override
                    public void onFinished() {
                        container.setSelected(true);
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStep(int i, double v) {
                    }
                });
                // A single loop makes the animation end after one pass, so onFinished runs and
                // restores the selected state.
                svgaImageView.setLoops(1);
                svgaImageView.playAsset("svag_dynamic_accost.svga");
            }
        }
    }

    /**
     * 显示评论的更多菜单
     *
     * @param comment
     */
    public void showCommentMenu(DynamicComment comment) {
        // Picks menu entries by role. Author of the Dynamic viewing someone else's comment: reply
        // and delete. Own comment: delete only. Anyone else: reply and report. Example: author id
        // 5, current user 5, comment by user 7 gives reply, delete and cancel. If user 5 taps
        // their own comment, the first test fails on its last clause and the second gives delete
        // only. Each item carries the comment so moreMenuListener can read it back.
        List<OptionItem> items = new ArrayList<>();
        // 回复
        if (presenter.getDynamic() != null && presenter.getDynamic().getUser().getId() == presenter.getCurrentUser().getId() && presenter.getCurrentUser().getId() != comment.getUser_id()) {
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
        dialog.setListener(moreMenuListener);
        dialog.show();
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @Override
    public void onCommentClick(DynamicComment comment, int position) {
        // Stored before the menu opens, because a later delete choice uses this position.
        replyPosition = position;
        showCommentMenu(comment);
    }

    @Override
    public void onCommentInputOpen(int postion) {
        // The position argument is ignored; the input opens for a top-level comment.
        replyTo(null);
    }

    @Override
    public void onCountChanged(int pageNum, int type) {
        TextView textView;
        String title;
        if (type == 1) {
            title = "评论";
            textView = tabLayout.getTitleView(0);
        } else {
            textView = tabLayout.getTitleView(1);
            title = "点赞";
        }
        SpannableString spannableString = new SpannableString(title + "(" + pageNum + ")");
        spannableString.setSpan(new AbsoluteSizeSpan(DisplayHelper.sp2Px(12f)), title.length(), spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    @Override
    public void refreshItem(boolean isRefresh, int position) {
        if (adapter == null)
            return;
        if (position == -1 || position == -2) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
        if (presenter.getDynamic().getComment_length() > 0) {
            chatInput.setMaxEms(presenter.getDynamic().getComment_length());
        }
        if (presenter.getCurrentUser().getId() != presenter.getDynamic().getUser().getId()) {
            setVisibility(R.id.view_top_right, VISIBLE);
            setVisibility(R.id.iv_top_right, VISIBLE);
        }
    }

    @Override
    public void showDynamicMenu(String content) {
        // Copy is always offered and report only to non-authors; cancel comes last.
        List<OptionItem> items = new ArrayList<>();
        items.add(new OptionItem(getString(R.string.copy), "dynamic_copy", -1));
        if (presenter.getDynamic().getUser().getId() != presenter.getCurrentUser().getId()) {
            items.add(new OptionItem(getString(R.string.report), "dynamic_report", -1));
        }
        items.add(new OptionItem(getString(R.string.cancel), "cancle", -1));
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items);
        dialog.setListener(moreMenuListener);
        dialog.show();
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
    public void playLikeAnim(boolean isLoading, int position) {
        if (recyclerView != null) {
            View v = recyclerView.getLayoutManager().findViewByPosition(position);
            if (v != null) {
                final SVGAImageView svgaImageView = v.findViewById(R.id.svga_like);
                final AnsenImageView likeIcon = v.findViewById(R.id.iv_like);
                AnsenTextView likeText = v.findViewById(R.id.tv_like);
                likeText.setText(presenter.getItem(position).getLike_num());
                likeIcon.setSelected(false);
                likeIcon.setVisibility(INVISIBLE);
                svgaImageView.setCallback(new SvgaAnimCallback() {
                    @Override
                    public void onFinished() {
                        likeIcon.setVisibility(VISIBLE);
                        likeIcon.setSelected(true);
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStep(int i, double v) {
                    }
                });
                svgaImageView.setLoops(1);
                svgaImageView.playAsset("svag_dynamic_like.svga");
            }
        }
    }

    @Override
    public void onCommentDeleted(int position) {
        if (commentList != null) {
            commentList.removeComment(position);
        }
        replyComment = null;
        replyPosition = -1;
        chatInput.setHint("有爱的评论，说点好听的!");
        EventBus.getDefault().post(18);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.view_top_right, clickListener);
        smartRefreshLayout.setOnRefreshListener(this); // 刷新的监听
        chatInput.setCallback(chatInputListener);
        chatInput.setHint("有爱的评论，说点好听的!");
        chatInput.setShowBottom(false);
        chatInput.setShowVoiceBtn(false);
        chatInput.setBtnText("评论");
        setViewOnClick(R.id.iv_dynamic_comment_tip, clickListener);
    }

    @Override
    public void onCommentSuccess(DynamicComment comment) {
        chatInput.setContent("");
        chatInput.setHint("有爱的评论，说点好听的!");
        chatInput.hideInput();
        resetScrollDelayed();
        replyComment = null;
        if (commentList != null) {
            commentList.addComment(comment);
        }
        EventBus.getDefault().post(18);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (chatInput != null) {
            try {
                if (chatInput.hideOnTouchOutside(ev)) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        presenter.syncDynamic();
        super.finish();
    }

    /**
     * The page needs a UserForm parameter; a failed cast, any other throwable or a null form
     * finishes the page and returns before any view is set up. The presenter gets the id before
     * loadDynamic is called. Each tab page is created only once (type 1 for comments, type 2 for
     * likes), and then both are put into the pager in that order.
     */
    public void initContent() {
        UserForm form;
        try {
            form = (UserForm) getParam();
        } catch (Exception e) {
            finish();
            return;
        } catch (Throwable e) {
            finish();
            return;
        }
        if (form == null) {
            finish();
            return;
        }
        dynamicId = form.dynamicid;
        showInputOnStart = form.isNeedStartShowSofterInput;
        presenter.setDynamicId(dynamicId);
        presenter.loadDynamic();
        recyclerView = findViewById(R.id.recyclerview);
        // With no item animator, notifyItemChanged rebinds a row without the default change
        // animation.
        recyclerView.setItemAnimator(null);
        CustomGridLayoutManager linearLayoutManager = new CustomGridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DynamicDetailAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
        if (commentList == null) {
            commentList = new DynamicDetailListRabbitAuth();
            commentList.setup(1, dynamicId, this);
        }
        if (likeList == null) {
            likeList = new DynamicDetailListRabbitAuth();
            likeList.setup(2, dynamicId, this);
        }
        pagerAdapter = new FragmentTitlePagerAdapter(mActivity.getSupportFragmentManager());
        pagerAdapter.addFragment(commentList, "评论");
        pagerAdapter.addFragment(likeList, "点赞");
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages attached, so refresh and updateDynamic reach the one that
        // is not shown.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onCommentSelect(DynamicComment comment, int position) {
        // 评论@某人
        if (comment.getUser_id() == presenter.getCurrentUser().getId()) {
            replyTo(null);
            return;
        }
        replyTo(comment);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.syncDynamic();
        if (likeList!=null){
            likeList.updateCommentCount();
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        viewPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);
        if (chatInput != null) {
            if (showInputOnStart) {
                postDelayed(() -> {
                    showChatInputAfterCreate();
                }, 500l);
            }
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_dynamic_detail_auth);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        chatInput = findViewById(R.id.chat_input);
        appBarLayout = findViewById(R.id.app_bar);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        EventBus.getDefault().register(this);
        initContent();
        boolean showTip = presenter.isShowCommentTip();
        setVisibility(R.id.rl_dynamic_comment_tip, showTip);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(Integer counterId) {
        if (counterId == 18) {
            if (adapter != null) {
                presenter.onCommentChanged();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout event) {
        presenter.loadDynamic();
        if (commentList != null) {
            commentList.refresh();
        }
        if (likeList != null) {
            likeList.refresh();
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
     * The follow and black-list labels switch according to the author's current flags. The values
     * "change_follow", "report" and "change_black" are handled by moreMenuListener.
     */
    public void showDynamicMenu() {
        List<OptionItem> items = new ArrayList<>();
        items.add(new OptionItem(getString(presenter.getDynamic().getUser().isFollowing() ? R.string.cancel_follow : R.string.follow), "change_follow", -1));
        items.add(new OptionItem(getString(R.string.report), "report", -1));
        items.add(new OptionItem(getString(presenter.getDynamic().getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black", -1));
        items.add(new OptionItem(getString(R.string.cancel), "cancle", -1));
        ActionSheetDialog dialog = new ActionSheetDialog(getActivity(), items);
        dialog.setListener(moreMenuListener);
        dialog.show();
    }

    /**
     * Acts as a toggle: if the input is already showing, it is hidden and the reply target is left
     * unchanged. Otherwise the target is stored, the text cleared, the hint set, and the input
     * opened 300 ms later.
     */
    public void replyTo(DynamicComment comment) {
        if (chatInput != null && chatInput.isShowing()) {
            chatInput.hideInput();
            return;
        }
        replyComment = comment;
        if (chatInput != null) {
            chatInput.setContent("");
        }
        postDelayed(() -> {
            showChatInputDelayed();
        }, 300l);
        if (comment != null) {
            chatInput.setHint("回复@" + comment.getNickname() + "");
        } else {
            chatInput.setHint("有爱的评论，说点好听的!");
        }
    }

    @Override
    public void refreshAll() {
        if (likeList != null) {
            likeList.refreshAll();
        }
    }

    /**
     * Waits 300 ms, then switches to the first tab and collapses the app bar.
     */
    public void resetScrollDelayed() {
        postDelayed(() -> {
            resetScroll();
        }, 300l);
    }

    @Override
    public DynamicDetailPresenter getPresenter() {
        if (presenter == null) {
            presenter = new DynamicDetailPresenter(this);
        }
        return presenter;
    }

    /**
     * Shared by all three menus; it dispatches on the option's value string. "cancle" matches no
     * branch, so choosing it does nothing here.
     */
    public ActionSheetDialog.ActionSheetListener moreMenuListener = new ActionSheetDialog.ActionSheetListener() {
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
                DynamicComment comment = (DynamicComment) item.getData();
                replyTo(comment);
            } else if (TextUtils.equals(item.getValue(), "dynamic_delete")) {
                DynamicComment comment = (DynamicComment) item.getData();
                // Uses replyPosition stored by onCommentClick so the presenter knows which row to
                // remove.
                presenter.deleteComment(comment.getId(), replyPosition);
            } else if (TextUtils.equals(item.getValue(), "dynamic_comment_report")) {
                final DynamicComment comment = (DynamicComment) item.getData();
                presenter.reportComment(comment);
            } else if (TextUtils.equals(item.getValue(), "dynamic_report")) {
                presenter.reportDynamic();
            } else if (TextUtils.equals(item.getValue(), "dynamic_copy")) {
                showToast("复制成功");
                ClipboardHelper.copy(presenter.getDynamic().getContent());
            }
        }
    };
    /**
     * Sends every registered click to onViewClick.
     */
    public View.OnClickListener clickListener = (v) -> {
        onViewClick(v);
    };

    public ChatInput2.Callback chatInputListener = new ChatInput2.Callback() {

        @Override
        public void onSend(int type, String content, String context) {
            if (ClickGuard.isFastClick()) {
                return;
            }
            if (replyComment != null) {
                presenter.sendComment(String.valueOf(replyComment.getUser_id()), String.valueOf(replyComment.getId()), content);
            } else {
                presenter.sendComment("", "", content);
            }
            chatInput.hideInput();
        }

        @Override
        public void onHide() {
            chatInput.setHint("有爱的评论，说点好听的!");
            if (chatInput.isInputEmpty()) {
                replyComment = null;
            }
        }
    };

    /**
     * Top right opens the author menu, top left closes the page, and the tip button hides the tip
     * and tells the presenter.
     */
    private void onViewClick(View v) {
        if (v.getId() == R.id.view_top_right) {
            showDynamicMenu();
        } else if (v.getId() == R.id.view_top_left) {
            finish();
        } else if (v.getId() == R.id.iv_dynamic_comment_tip) {
            setVisibility(R.id.rl_dynamic_comment_tip, View.GONE);
            presenter.closeCommentTip();
        }
    }

    /**
     * Does nothing until the app bar has been found. Otherwise it selects the first tab and
     * collapses the app bar.
     */
    private void resetScroll() {
        if (appBarLayout != null) {
            viewPager.setCurrentItem(0, true);
            tabLayout.onPageSelected(0);
            appBarLayout.setExpanded(false);
        }
    }

    private void showChatInputDelayed() {
        chatInput.showInput();
    }

    private void showChatInputAfterCreate() {
        chatInput.showInput();
    }
}
