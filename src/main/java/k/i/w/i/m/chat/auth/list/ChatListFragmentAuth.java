/*
 * Shows the user's conversations in a swipe-enabled RecyclerView with pull-to-refresh, while
 * ChatListPresenterAuth holds the rows and does the loading, deleting and menu work. Redraws go
 * through setRefreshing, which first sets the empty view and then notifies the adapter 100 ms
 * later. A redraw is started by a pull, by page start, or by EventBus integer 24 while the screen
 * is resumed. While it is hidden, that event only sets needRefresh, which onPageStart later
 * consumes. Tapping a row opens either a family chat through enterFamilyById or a one-to-one chat
 * through openChat. Each onResume also reports the notification and background permission state to
 * the presenter.
 */
package k.i.w.i.m.chat.auth.list;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import viewutil.ViewDelayUtil;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import chatdialog.ChatActionDialog;
import app.chatlist.view.ChatListAdapter;
import app.chatlist.view.ChatListView;
import app.common.image.BasePresenter;
import permission.Settings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.dialog.BaseDialog;
import com.app.dialog.DialogCallbackDefaults;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.dao.bean.ChatListDM.ExtInfo;
import com.app.model.form.UserForm;
import com.app.model.protocol.MenuListP;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.PurviewNotify;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.app.util.NotificationUtil;
import com.app.util.SPManager;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WLinearLayoutManager;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.bravatro.kiwi.view.WsTipView;

import java.util.List;

import k.i.w.i.m.chat.auth.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatListFragmentAuth extends BaseFragment implements ChatListView, View.OnClickListener {

    public SwipeRecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public WsTipView wsTipView;
    public ChatListAdapter chatAdapter;
    public ChatListPresenterAuth presenter;
    /**
     * Set when a chat is opened or when event 24 arrives while hidden; onPageStart clears it and
     * redraws the list.
     */
    public boolean needRefresh = false;
    /**
     * Makes the first onResume skip the menu refresh; every later resume refreshes the menu.
     */
    public boolean firstResume = true;
    /**
     * Becomes true once one scroll step moves more than 50 px vertically, and is cleared when
     * scrolling goes idle.
     */
    public boolean scrolling;
    /**
     * Last item position already reported to the presenter; -1 before any report.
     */
    public int lastVisiblePosition = -1;
    /**
     * True only from a pull-to-refresh until the next requestDataFinish, so only a user pull
     * closes the refresh header.
     */
    public boolean refreshPending = false;

    @Override
    public void showLoading() {
        if (!Util.isActivityUseable(getActivity())) {
            return;
        }
    }

    @Override
    public void addViewAction() {
        // Load-more is disabled in onCreateContent, so only onRefresh fires unless that setting
        // changes.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshEvent) {
                MLog.i("ChatListFragment", "smartRefreshLayout onLoadMore");
                presenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshEvent) {
                MLog.i("ChatListFragment", "smartRefreshLayout onRefresh");
                // Set before loading so that requestDataFinish knows this load came from a pull
                // and must close the header.
                refreshPending = true;
                presenter.loadChatList();
                if (isAssistantEnabled()) {
                    presenter.refreshAssistant();
                }
            }
        });

        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Plays the header refresh, which leads to onRefresh above.
     * MailboxFragmentAuth.refreshChatList calls this, and the null check covers the case where
     * content was never created.
     */
    public void autoRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void showInteraction(InterAction interAction) {
    }

    @Override
    public void showOnlineMatching(OnlineMatching onlineMatching) {
    }

    @Override
    public void confirmDeleteChat(final ChatListDM chat) {
        if (getActivity() == null) {
            return;
        }
        // Confirming deletes the row through the presenter; cancelling does nothing.
        ChatActionDialog dialog = new ChatActionDialog(getContext(), chat,
                new BaseDialog.DialogCallback() {
                    @Override
                    public void onCancel(String event) {
                    }

                    @Override
                    public void onConfirm(String event, String data) {

                        presenter.deleteChat(chat);
                    }

                    @Override
                    public void onDismiss(String event) {
                        DialogCallbackDefaults.onDismiss(this, event);
                    }
                });
        dialog.show();
    }

    @Override
    public void openChat(ChatListDM chat) {
        if (chat == null) {
            return;
        }
        // Set before leaving so that the list is redrawn when this page starts again.
        needRefresh = true;
        if (chat.isFamily() || chat.isFamilyTourist()) {
            // Family rows are swapped for the shared family entry held by ChatListDM when one
            // exists, so the counts below are reset on that entry.
            if (chat.isFamily() && ChatListDM.getFamilyChatList() != null) {
                chat = ChatListDM.getFamilyChatList();
            } else if (chat.isFamilyTourist() && ChatListDM.getFamilyTourist() != null) {
                chat = ChatListDM.getFamilyTourist();
            }
            ExtInfo info = chat.getExtInfo();
            // The at-count is zeroed and written back into the ext JSON. The unread count is reset
            // when either count was positive.
            if (info.getAtCount() > 0) {
                chat.resetAtCount(0);
                chat.extInfoToJsonString();
            }
            if (info.getAtCount() > 0 || chat.getUnReadCount() > 0) {
                chat.resetUnReadCount();
            }
            Family family = new Family();
            // Both special family rows take the id from ext info. Other family rows use their user
            // id only when it is above 3, so user id 12 gives family id 12; otherwise no id is
            // set.
            if (chat.getUserId() == ChatListDM.USER_ID_FAMILY_CHAT || chat.getUserId() == ChatListDM.USER_ID_FAMILY_TOURIST) {
                family.setId(info.getFamily_id());
            } else if (chat.getUserId() > 3) {
                family.setId(chat.getUserId());
            }
            if (chat.getUserId() == ChatListDM.USER_ID_FAMILY_TOURIST) {
                family.setRole(4);
            }
            family.setAvatar_url(chat.getAvatar_url());
            presenter.getController().enterFamilyById(family);
        } else {
            UserForm user = new UserForm();
            user.setUserid(chat.getUserId());
            user.setAvatar_url(chat.getAvatar_url());
            user.setNickName(chat.getShowName());
            presenter.getController().openChat(user);
        }
    }

    @Override
    public void openChatWithoutReceipt(ChatListDM chat) {
        // Opens a chat with the secretly-see flag set and empty name fields; no unread counts are
        // reset here.
        UserForm user = new UserForm(chat.getUserId(), "", "");
        user.setAvatar_url(chat.getAvatar_url());
        user.setSecretlySee(true);
        presenter.getController().openChat(user);
    }

    @Override
    public void showMenu(MenuListP menu) {
    }

    @Override
    public void clearChats() {
        if (wsTipView != null) {
            // Only the tip view's state changes here; the adapter is left untouched.
            wsTipView.setState(WsTipView.STATE_CONNECTING, -1);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once on first call; later calls and the lifecycle methods share this instance.
        if (presenter == null) {
            presenter = new ChatListPresenterAuth(this);
        }
        return presenter;
    }

    @Override
    public void showPurviewNotify(PurviewNotify status) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onLoadFinished() {
        // The menu is refreshed only while the fragment is between onResume and onPause.
        if (visibleToUser) {
            presenter.refreshMenu();
            MLog.i("shizhe", "menu refreshMenu");
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // The header is closed only for pull refreshes, but the flag is cleared after every
        // finished request.
        if (smartRefreshLayout != null && refreshPending) {
            smartRefreshLayout.closeHeaderOrFooter();
            smartRefreshLayout.finishRefresh();
        }
        refreshPending = false;
    }

    @Override
    public void showUnreadCount(int count) {
        // Hides the tip view whatever the count is.
        LinearLayout view = wsTipView;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError() {
        if (wsTipView != null) {
            wsTipView.setState(WsTipView.STATE_NETWORK_ERROR, 0);
        }
    }

    @Override
    public void showBanners(List<Banner> banners) {
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the source defaults to MAIN. Otherwise the "from" value is passed as
        // is, which is null if that key is absent.
        if (bundle == null) {
            ChatListPresenterAuth.From from =
                    ChatListPresenterAuth.From.MAIN;
            presenter.setFrom(from);
        } else {
            ChatListPresenterAuth.From from =
                    (ChatListPresenterAuth.From) bundle.getSerializable("from");
            presenter.setFrom(from);
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The assistant layout is chosen before the base content setup runs; without the
        // assistant, no layout is set here.
        if (isAssistantEnabled()) {
            setContentView(R.layout.fragment_chat_list_auth);
        }
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        wsTipView = findViewById(R.id.view_ws_tip);

        smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Only pull-down refresh is enabled, with an 80-unit header.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setHeaderHeight(80);

        recyclerView = findViewById(R.id.recyclerview);

        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        layoutManager = new WLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1), 0, 0));
        // The adapter is given the presenter, which supplies the rows it shows.
        chatAdapter = new ChatListAdapter(getContext(), presenter);

        recyclerView.setAdapter(chatAdapter);
        chatAdapter.setShowFamily(isFamilyListEnabled());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer flag) {

        // Every flag other than 24 is ignored.
        if (24 == flag) {
            MLog.i("ChatListFragment",
                    "onEventMainThread flag=" + flag + " isPageStart=" + isPageStart + " needRefresh=" + needRefresh);
            if (!visibleToUser) {
                needRefresh = true;
            } else {
                setRefreshing(false);
            }

        }
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // The chat list is always loaded; the menu and the assistant are loaded only when the
        // assistant is enabled.
        presenter.loadChatList();
        if (isAssistantEnabled()) {
            presenter.refreshMenu();
            presenter.loadAssistant();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Makes sure the presenter exists before it is used, even if visibility changes before
            // creation.
            getPresenter();
            presenter.refreshMenu();
        }
    }

    public final boolean isFamilyListEnabled() {
        return presenter.isFamilyListEnabled();
    }

    public final boolean isAssistantEnabled() {
        return presenter.isAssistantEnabled();
    }

    @Override
    public synchronized void onPageStart() {
        super.onPageStart();
        MLog.i("chatlist", "onPageStart " + isPageStart + " " + presenter + " needRefresh:" + needRefresh);
        // Redraws when the base page-start flag is set or a refresh was deferred, and only once a
        // presenter exists.
        if ((isPageStart || needRefresh) && presenter != null) {
            needRefresh = false;
            setRefreshing(false);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The empty view is updated at once, while the adapter itself is refreshed later.
        setVisibility(R.id.ll_empty, isEmptyState());

        if (chatAdapter != null) {
            // Closes any open swipe menu first, then redraws 100 ms later. refreshAdapter needs
            // chatAdapter, so both steps are skipped until it exists.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.smoothCloseMenu();
                }
            });
            ViewDelayUtil.postDelayed(recyclerView, new Runnable() {
                @Override
                public void run() {
                    refreshAdapter();
                }
            }, 100);
        }
    }

    /**
     * The list is empty when it has no rows, or when every row is an enabled assistant or family
     * row. With both features on, [assistant, family] gives count 2 == 2, so it is empty. Three or
     * more rows are never empty, and a null row is never counted, so it makes the list non-empty.
     */
    public final boolean isEmptyState() {
        boolean showEmpty = true;
        int count = 0;
        if (presenter.getChatCount() > 0) {
            if (presenter.getChatCount() > 2) {
                return false;
            }
            for (int i = 0; i < presenter.getChatCount(); i++) {
                ChatListDM item = presenter.getChat(i);
                if (item != null) {
                    if ((isAssistantEnabled() && item.isAssistant()) ||
                            (isFamilyListEnabled() && (item.isFamily() || item.isFamilyTourist()))) {
                        count++;
                    }
                }
            }
            if (count != presenter.getChatCount()) {
                showEmpty = false;
            }
        }
        return showEmpty;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stays true until onPause; it gates the menu refresh and whether event 24 redraws now or
        // later.
        visibleToUser = true;
        updatePushStatus();
        if (!firstResume) {
            presenter.refreshMenu();
        }
        firstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleToUser = false;
    }

    public void updatePushStatus() {

        boolean isOpenSystemPush = getContext() != null && NotificationUtil.isNotifyEnabled(getContext());

        boolean isOpenBattery = true;
        // isOpenBattery follows the battery-optimization check directly: it is true when that
        // check returns true.
        if (!BaseUtil.isOpenBatteryOptimization(getContext())) {
            isOpenBattery = false;
        }
        boolean isBackPop = true;
        if (!Settings.isBackgroundPopAllowed(getContext())) {
            isBackPop = false;
        }
        // Read from stored preferences, defaulting to false when it was never saved.
        boolean settingBack = SPManager.getInstance().getBoolean("back_authority_setting", false);
        boolean setBack = true;
        if (!settingBack) {
            setBack = false;
        }

        // 推送、电池优化、后台弹出和后台设置全部开启时为 1
        int notifyFlag = 0;

        if (isOpenSystemPush && isOpenBattery && isBackPop && setBack) {
            notifyFlag = 1;
        }
        // The first value is 1 only when all four checks pass, and the second reflects system push
        // alone. With push on and battery off, this sends (0, 1).
        presenter.updateNotifyStatus(notifyFlag, isOpenSystemPush ? 1 : 0);

    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (Math.abs(dy) > 50 && !scrolling) {
                scrolling = true;
            }

            // The presenter hears only about changes of the last visible position, though -1
            // (nothing visible) is always reported. Negative dy means onScrollUp; zero or positive
            // dy means onScrollDown.
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
            if (lastVisibleItemPosition != -1 && lastVisibleItemPosition == lastVisiblePosition) {
            } else {
                lastVisiblePosition = lastVisibleItemPosition;
                if (dy < 0) {
                    presenter.onScrollUp(lastVisibleItemPosition);
                } else {
                    presenter.onScrollDown(lastVisibleItemPosition);
                }
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolling) {
                scrolling = false;
            }
        }
    };

    /**
     * Set by onResume and onPause.
     */
    public boolean visibleToUser = false;

    public final void refreshAdapter() {
        chatAdapter.notifyDataSetChanged();
    }
}
