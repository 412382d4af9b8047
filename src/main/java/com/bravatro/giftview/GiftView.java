/*
 * A slide-up gift panel for chat and live rooms. init inflates the layout, wires the shared click
 * listeners and creates a GiftPresenter, which loads user info, gift tabs and recipient lists and
 * reports back through the LiveRoomView methods below. setCoinBalance builds one grid page per
 * gift tab, and selectTab then tracks the current tab, the default gift and which send controls
 * show. The give button sends in one of three ways (normal gift, bag item or designation), chosen
 * by the current tab, with recipients chosen by optionType. Selection state is split between
 * fields here (selectedGift, selectedNumber, currentPage) and the presenter's selected users and
 * select-all flag. Most methods rely on fields that init assigns, and release drops them again.
 */
package com.bravatro.giftview;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ansen.shape.AnsenImageView;
import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.dialog.GiftDialog;
import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.Designation;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GiftP;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.SelectNumber;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserItem;
import com.app.svga.SVGAImageView;
import com.app.svga.SVGAParser;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.HtmlTextView;
import com.app.views.NoScrollViewPager;
import com.scwang.smart.refresh.horizontal.SmartRefreshHorizontal;
import com.y.c.m.giftview.R;

import java.util.List;

import app.common.image.ImageLoader;

import app.base.mvp.LiveRoomView;
import app.base.mvp.ViewHelper;

import app.chat.input.GridPagerAdapter;

import app.api.ApiFactory;

import giftpresenter.GiftPresenter;

import listener.OnNormalClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import numberselect.NumberSelectDialog;

/**
 * Implements LiveRoomView so the presenter can push balances, send results, user pages, progress
 * and toasts back into this panel.
 */
public class GiftView extends LinearLayout implements LiveRoomView {
    public View rootView = null;
    public ImageLoader imageLoader;

    public RelativeLayout typeLayout;
    public NoScrollViewPager giftPager;
    public TextView giveButton;
    public View nobleBanner;
    public TextView redeemButton;
    public TextView diamondText;
    public AnsenTextView numberText;
    public AnsenImageView selectAllButton;
    public RecyclerView userList;
    public SmartRefreshHorizontal refreshLayout;
    public HtmlTextView bottomLeftTip;
    public ImageView namingIcon;
    public HtmlTextView namingTitle;
    public ImageView namingTag;
    public HtmlTextView namingNickname;

    /**
     * The grid cell whose SVGA preview was last recorded, with its position; playGiftAnimation
     * uses this pair to stop that preview when a different cell is picked.
     */
    public GiftAdapter.ViewHolder lastAnimHolder = null;
    public int lastAnimIndex = 0;
    /**
     * Holds one GridView per gift tab in tab order, so the tab index, the pager page and the index
     * into presenter.getGiftTabs() all refer to the same tab.
     */
    public GridPagerAdapter pagerAdapter;

    /**
     * Mode string compared in refreshSendMode, isNotBatch, isBatchChat and both send methods; it
     * decides whether gifts go to one target, to selected chat users or to selected group members.
     */
    public String optionType;
    public GiftPresenter presenter;

    /**
     * Gift picked in the grid. It is null until a gift is clicked or selectDefaultGift finds one
     * the server marks as preselected, and every selectTab call sets it back to null.
     */
    public Gift selectedGift;
    /**
     * Count sent with the selected gift. resetNumber sets it back to 1 whenever a gift is picked,
     * and numberSelectListener sets it from the number dialog.
     */
    public int selectedNumber = 1;
    public GiftUserAdapter
            userAdapter;

    public GiftDialog giftDialog;

    public SVGAParser svgaParser;

    public DesignationDialog designationDialog;

    /**
     * Set once setCoinBalance has built the tabs; from then on refreshSendMode only updates the
     * recipient area and no longer requests user info and the gift list.
     */
    public boolean dataLoaded = false;
    /**
     * Source tag passed to the presenter when loading the gift list and when sending a normal
     * gift; set through setFr.
     */
    public String fromSource = "";
    public GiftViewCallback callback;

    /**
     * Hooks for the host. onShow and onDismiss follow the panel appearing and hiding, and after a
     * send result showGift calls onGiftSent with the presenter's selected user ids, then
     * onGiftUpdated.
     */
    public interface GiftViewCallback {
        void onDismiss();

        void onShow();

        void onGiftSent(Gift gift, String userId);

        void onGiftUpdated(Gift gift);
    }

    /**
     * The constructors only build the LinearLayout itself; nothing is inflated and no presenter
     * exists until init runs.
     */
    public GiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftView(Context context) {
        super(context);
    }

    /**
     * Runs after the exit animation started in dismissView; the callback hears onDismiss before
     * the view becomes GONE.
     */
    private void hideView() {
        if (callback != null) {
            callback.onDismiss();
        }
        setVisibility(GONE);
    }

    public String getOptionType() {
        return optionType;
    }

    /**
     * Inflates the layout into this view, creates the presenter for the given user id and looks up
     * every child view the other methods use. A non-empty optionType is stored both here and on
     * the presenter. With showGift true, loading starts at once through refreshSendMode; otherwise
     * nothing is requested until refreshSendMode or reloadGiftData is called.
     */
    public void init(Context context, int userId, String optionType, boolean showGift) {
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_gift_view_new, this, true);

        presenter = new GiftPresenter(this);
        presenter.setUserId(userId);
        imageLoader = new ImageLoader();
        // An empty optionType leaves the field unchanged, so a value given earlier through
        // setOptionType is kept.
        if (!TextUtils.isEmpty(optionType)) {
            presenter.setOptionType(optionType);
            this.optionType = optionType;
        }
        nobleBanner = findViewById(R.id.rl_noble_banner);
        typeLayout = findViewById(R.id.rl_types);
        namingIcon = findViewById(R.id.iv_naming_icon);
        namingTitle = findViewById(R.id.tv_naming_title);
        namingTag = findViewById(R.id.iv_naming_tag);
        namingNickname = findViewById(R.id.tv_naming_nickname);
        numberText = rootView.findViewById(R.id.tv_number);
        diamondText = rootView.findViewById(R.id.tv_my_diamond_number);
        bottomLeftTip = rootView.findViewById(R.id.tv_bottom_left_tip);
        bottomLeftTip.setOnClickListener(clickListener);

        nobleBanner.setOnClickListener(clickListener);

        selectAllButton = findViewById(R.id.iv_select_all);
        selectAllButton.setOnClickListener(clickListener);

        selectAllButton.setSelected(false);
        // Full voice rooms use a microphone variant of the select-all icon; resetAllSelect and the
        // select-all click branch make the same choice.
        if (TextUtils.equals(presenter.getRoomType(), "full_voice_room")) {
            selectAllButton.setImageResource(R.mipmap.icon_gift_all_select_mic);
        } else {
            selectAllButton.setImageResource(R.mipmap.icon_gift_all_select);
        }

        userList = findViewById(R.id.recyclerview_users);
        // With no item animator, notifyItemChanged redraws a toggled recipient in place instead of
        // running a change animation.
        userList.setItemAnimator(null);
        userList.setHasFixedSize(true);
        userList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        refreshLayout = findViewById(R.id.refresh_layout);
        // Only load-more is used. Reaching the end of the horizontal user list asks the presenter
        // for the next page, and setBannerVisible later ends the loading state.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                presenter.loadMoreUsers();
            }
        });

        giveButton = rootView.findViewById(R.id.tv_give);
        giveButton.setOnClickListener(clickListener);
        redeemButton = rootView.findViewById(R.id.tv_redeemed);
        redeemButton.setOnClickListener(clickListener);
        numberText.setOnClickListener(clickListener);
        giftPager = rootView.findViewById(R.id.viewpager);
        // Swiping is turned off, so pages change only when a tab is clicked; pageListener then
        // runs selectTab for the new page.
        giftPager.setNoScroll(true);
        giftPager.addOnPageChangeListener(pageListener);
        rootView.findViewById(R.id.view_line_top).setOnClickListener(clickListener);
        // The parser is created only when absent, so a second init call reuses the existing one.
        if (svgaParser == null) svgaParser = new SVGAParser(getContext());
        setViewVisibility(diamondText, VISIBLE);
        setViewVisibility(redeemButton, VISIBLE);
        setViewVisibility(numberText, VISIBLE);

        if (showGift) {
            refreshSendMode();
        }
    }

    public final void setViewVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Shows the recipient area that matches optionType. Personal modes show the presenter's single
     * user, and batch chat modes clear select-all and load the user list. groupmember_batch shows
     * only the single-user row, and any other mode hides both areas. Until dataLoaded is set, each
     * call also requests user info and the gift list.
     */
    public void refreshSendMode() {
        if (presenter == null) {
            return;
        }
        if ("groupchat_personal".equals(optionType) || "familychat_personal".equals(optionType)) {
            showSingleUser(presenter.getSingleUser());
        } else if ("groupchat_batch".equals(optionType) || "familychat_batch".equals(optionType)) {
            setViewVisibilityById(R.id.ll_more_user, VISIBLE);
            setViewVisibilityById(R.id.ll_single, GONE);
            // Clearing select-all before loading stops a previous selection from carrying over
            // into the newly loaded user list.
            resetAllSelect();
            showMoreUsers();
        } else if ("groupmember_batch".equals(optionType)) {
            setViewVisibilityById(R.id.ll_more_user, GONE);
            setViewVisibilityById(R.id.ll_single, VISIBLE);
        } else {
            setViewVisibilityById(R.id.ll_more_user, GONE);
            setViewVisibilityById(R.id.ll_single, GONE);
        }

        if (dataLoaded) {
            return;
        }

        presenter.loadUserInfo();
        presenter.loadGiftList(fromSource);
    }

    public final void setViewVisibilityById(int viewId, int visibility) {
        View v = findViewById(viewId);
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    /**
     * Returns the select-all button to its unchecked look and clears the presenter's selected
     * users through setSelectAllState(false).
     */
    public final void resetAllSelect() {
        selectAllButton.setSelected(false);
        if (TextUtils.equals(presenter.getRoomType(), "full_voice_room")) {
            selectAllButton.setImageResource(R.mipmap.icon_gift_all_select_mic);
        } else {
            selectAllButton.setImageResource(R.mipmap.icon_gift_all_select);
        }
        setSelectAllState(false);
    }

    /**
     * Shows the multi-user row and asks the presenter for recipients; the list itself is filled
     * later in setGiftPanelEnabled(false).
     */
    public final void showMoreUsers() {
        setViewVisibilityById(R.id.ll_more_user, VISIBLE);
        setViewVisibilityById(R.id.ll_single, GONE);
        presenter.loadUsers();
    }

    /**
     * Presenter result carrying the user's balance; it is written into the cached current user as
     * well, so show can display it again without a request.
     */
    @Override
    public void showUserItem(UserItem user) {
        if (presenter == null) {
            return;
        }
        // Keeps the cached diamond amount on the current user in step with the shown one, so show
        // can display it again later.
        User u = presenter.getCurrentUser();
        if (u != null && u.getDiamond_info() != null) {
            u.getDiamond_info().setAmount(user.getAmount());
        }
        setDiamonds(user.getAmount());
    }

    /**
     * Called by the presenter once gift data is in. It marks data as loaded, rebuilds all tabs and
     * pages, selects the first tab and shows the total balance.
     */
    @Override
    public void setCoinBalance(int total) {
        if (presenter == null) {
            return;
        }
        dataLoaded = true;
        buildTabs();
        selectTab(0);
        setDiamonds(total);
    }

    /**
     * Rebuilds the tab strip and the pager from presenter.getGiftTabs(). Old tab views are removed
     * and a new pager adapter replaces the old one, so calling it again does not duplicate tabs.
     */
    public final void buildTabs() {
        if (presenter == null) {
            return;
        }
        List<GiftP> gifts = presenter.getGiftTabs();
        GridView[] gridViews = new GridView[gifts.size()];
        if (typeLayout != null) {
            typeLayout.removeAllViews();
        }
        for (int i = 0; i < gifts.size(); i++) {
            GiftP giftP = gifts.get(i);

            addTypeTab(i, giftP);

            //gridview
            GridView gridView = new GridView(getContext());
            gridView.setVerticalScrollBarEnabled(false);
            gridView.setOverScrollMode(OVER_SCROLL_NEVER);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // Bag tabs list props, designation tabs list designations, and every other tab lists
            // its gifts; the adapter also gets the bag and VIP flags for its cells.
            List<Gift> tabGifts = giftP.isBag() ? giftP.getProps() : giftP.isDesignation() ? giftP.getDesignations() : giftP.getGifts();
            GiftAdapter giftAdapter = new GiftAdapter(getContext(), tabGifts, giftP.isVipGifts(), presenter, giftP.isBag());
            giftAdapter.setGiftClickListener(giftSelectListener);
            gridView.setAdapter(giftAdapter);
            gridView.setNumColumns(4);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            // Each grid fills its pager page; all pages share giftSelectListener, so a click on
            // any tab's grid goes through the same selection path.
            gridView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            gridViews[i] = gridView;
        }

        this.pagerAdapter = new GridPagerAdapter(gridViews);
        giftPager.setAdapter(pagerAdapter);
        giveButton.setVisibility(VISIBLE);
    }

    /**
     * Tabs sit in a RelativeLayout with no positioning rules, so each is placed only by a start
     * margin of 69dp times its index; for index 2 that is dp2px(69) * 2.
     */
    public final void addTypeTab(final int index, GiftP giftp) {
        RelativeLayout layout = findViewById(R.id.rl_types);

        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.giftview_banner_type_item, null);
        AnsenTextView ansentextView = convertView.findViewById(R.id.tv_two_type);
        ansentextView.setText(giftp.getTitle());
        if (giftp.isNormal()) {
            ansentextView.setSelectDrawable(R.mipmap.icon_general_gift_select);
            ansentextView.setUnselectDrawable(R.mipmap.icon_general_gift_normal);
        } else if (giftp.isNoble()) {
            ansentextView.setSelectDrawable(R.mipmap.icon_vip_gift_select);
            ansentextView.setUnselectDrawable(R.mipmap.icon_vip_gift_normal);
        } else if (giftp.isBag()) {
            ansentextView.setSelectDrawable(R.mipmap.icon_packet_select);
            ansentextView.setUnselectDrawable(R.mipmap.icon_packet_normal);
        } else if (giftp.isMore()) {
            ansentextView.setSelectDrawable(R.mipmap.icon_giftview_more);
            ansentextView.setUnselectDrawable(R.mipmap.icon_giftview_more);
        } else if (giftp.isDesignation()) {
            ansentextView.setSelectDrawable(R.mipmap.icon_designation_select);
            ansentextView.setUnselectDrawable(R.mipmap.icon_designation_normal);
        }
        ansentextView.resetBackground();
        int margin = DisplayHelper.dp2px(69) * index;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMarginStart(margin);
        convertView.setOnClickListener(new OnNormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The tab is looked up again at click time. A tab with a client url opens that url
                // instead of switching page, and any other tab moves the pager, which leads to
                // selectTab.
                GiftP giftP = presenter.getGiftTabs().get(index);
                if (giftP != null && !TextUtils.isEmpty(giftP.getClient_url())) {
                    presenter.getRouter().openUrl(giftP.getClient_url());
                } else {
                    giftPager.setCurrentItem(index);
                }
            }
        });
        convertView.setLayoutParams(lp);
        layout.addView(convertView);
    }

    /**
     * One listener serves every clickable control in the panel and branches on the view or its id;
     * it does nothing once release has cleared the presenter.
     */
    public OnNormalClickListener clickListener = new OnNormalClickListener() {

        @Override
        public void onNormalClick(View view) {
            if (presenter == null) {
                MLog.i("发送礼物", " presetner is null");
                return;
            }
            if (view.getId() == R.id.tv_give) {
                // The give button sends according to the current tab: bag tabs use sendBagGift,
                // designation tabs use sendDesignationGift, and all other tabs use
                // sendGiftToTargets.
                if (currentPage != null && currentPage.isBag()) {
                    MLog.i("发送礼物", " isBag");
                    sendBagGift();
                } else if (currentPage != null && currentPage.isDesignation()) {
                    MLog.i("发送礼物", " isDesignation");
                    sendDesignationGift();
                } else {
                    MLog.i("发送礼物", " sendClick");
                    sendGiftToTargets();
                }
            } else if (view == redeemButton) {
                //兑换
                ApiFactory.getSessionHost().setSource("", "recharge");
                ApiFactory.getSessionHost().openRecharge(presenter.getRechargeSource());
            } else if (view == numberText) {
                // The number picker opens only once a gift is selected. resetNumber sets the count
                // back to 1, and its return value, the gift's max_num, goes to the dialog.
                // numberText stays in its selected look until dismissListener clears it.
                if (selectedGift == null) {
                    presenter.showToast(R.string.please_select_gift);
                } else {
                    numberText.setSelected(true);
                    giftDialog = new GiftDialog(getContext(), presenter.getSelectNumbers(), resetNumber());
                    giftDialog.setNumbers(presenter.getSelectNumbers());
                    giftDialog.showAtView(giveButton);
                    giftDialog.setOnSelectListener(numberSelectListener);
                    giftDialog.setDismissListener(dismissListener);
                }
            } else if (view.getId() == R.id.view_line_top) {
                //隐藏弹窗
                dismissView();
            } else if (view.getId() == R.id.tv_bottom_left_tip) {
                // Tapping the bottom-left tip reloads recipients only in the two batch chat modes;
                // in other modes the tap does nothing.
                if (isBatchChat()) {
                    presenter.loadUsers();
                }
            } else if (view.getId() == R.id.rl_noble_banner) {
                if (presenter.getGiftConfig() != null)
                    presenter.getRouter().openUrl(presenter.getGiftConfig().getNoble_recharge_url());
            } else if (view.getId() == R.id.iv_select_all) {
                // Toggles select-all. The checked state shows the cancel icon, and the unchecked
                // state goes back to the normal or microphone icon. setSelectAllState then pushes
                // the flag to the presenter and redraws the list.
                boolean select = !selectAllButton.isSelected();
                selectAllButton.setSelected(select);
                if (!select) {
                    if (TextUtils.equals(presenter.getRoomType(), "full_voice_room")) {
                        selectAllButton.setImageResource(R.mipmap.icon_gift_all_select_mic);
                    } else {
                        selectAllButton.setImageResource(R.mipmap.icon_gift_all_select);
                    }
                } else {
                    selectAllButton.setImageResource(R.mipmap.icon_gift_all_select_cancle);
                }
                setSelectAllState(select);
            }
        }
    };

    /**
     * After a designation is granted, the dialog created in onDesignationGranted reports the
     * user's choice here, and the presenter confirms it.
     */
    public DesignationDialog.DesignationListener designationListener = new DesignationDialog.DesignationListener() {
        @Override
        public void onDesignationSelected(Designation designation) {
            presenter.confirmDesignation(designation);
        }
    };

    /**
     * Handles a tap on a recipient. On a designation tab the adapter's selectUser applies the
     * pick, and the presenter's target id becomes this user's id. On other tabs only this row's
     * flag flips and the row is redrawn.
     */
    public GiftUserAdapter.UserSelectListener userSelectListener = new GiftUserAdapter.UserSelectListener() {

        @Override
        public void onUserSelect(int position, User user) {
            if (presenter == null) return;
            boolean isSelect = !user.isSelect();

            if (currentPage != null && currentPage.isDesignation()) {
                userAdapter.selectUser(user, isSelect);
                presenter.setUserId(user.getId());
            } else {
                user.setSelect(isSelect);
                userAdapter.notifyItemChanged(position, user);
            }

            // The presenter's selected set follows the user's flag after the toggle. If select-all
            // was on, setSelectAllState(false) then clears the presenter's selected users and
            // marks every user as unselected.
            if (user.isSelect()) {
                presenter.addSelectUser(user);
            } else {
                presenter.removeSelectUser(user);
            }
            if (presenter.isSelectAll()) {
                setSelectAllState(false);
                selectAllButton.setSelected(false);
            }
        }
    };

    /**
     * Clears the select flag on every gift the presenter holds before onGiftClicked marks the
     * clicked one, so at most one gift shows as selected.
     */
    public GiftAdapter.GiftClickListener giftSelectListener = new GiftAdapter.GiftClickListener() {
        @Override
        public void onGiftClick(int position, Gift gift, GiftAdapter.ViewHolder holder) {
            if (presenter == null) return;
            for (int i = 0; i < presenter.getGifts().size(); i++) {
                Gift g = presenter.getGift(i);
                if (g != null) {
                    g.setSelect(false);
                }
            }
            onGiftClicked(position, gift, holder);
        }
    };

    /**
     * Red packet and lucky-draw items close the panel and open their own flow instead of becoming
     * selected. Any other gift becomes selectedGift, all pages are redrawn, the count goes back to
     * 1, its preview plays and the guide row is updated.
     */
    public void onGiftClicked(int position, Gift gift, GiftAdapter.ViewHolder holder) {
        if (presenter == null) return;
        if (gift.isRedPacket()) {
            dismissView();
            ApiFactory.getSessionHost().openRedPacket(new RedPacket(RedPacket.ACTION_SEND, "live", presenter.getRoomId()));
        } else if (gift.isLuckDraw()) {
            dismissView();
            presenter.getRouter().openUrl(gift.getClick_url());
        } else {
            gift.setSelect(true);
            pagerAdapter.notifyPages();
            selectedGift = gift;
            resetNumber();
            playGiftAnimation(position, gift, holder);
            showGuideInfo(gift);
        }
    }

    /**
     * Plays the clicked cell's SVGA preview. If a different position was recorded before, that
     * cell's animation is hidden and cleared and its icon restored. The new cell is recorded at
     * once only when nothing was recorded yet; otherwise only after its animation loads with
     * result 0.
     */
    public final void playGiftAnimation(final int position, final Gift gift, final GiftAdapter.ViewHolder holder) {
        if (holder == null) {
            return;
        }

        if (lastAnimHolder != null && lastAnimIndex != position) {
            if (lastAnimHolder.svgaView != null) {
                lastAnimHolder.svgaView.setVisibility(GONE);
                lastAnimHolder.iconView.setVisibility(VISIBLE);
                lastAnimHolder.svgaView.clear();
            }
        }

        if (lastAnimHolder == null) {
            lastAnimIndex = position;
            lastAnimHolder = holder;
        }

        if (!TextUtils.isEmpty(gift.getAnimation_url())) {
            holder.svgaView.playUrl(gift.getAnimation_url(), new CustomerCallback() {
                @Override
                public void customerCallback(int result) {
                    // Result 0 counts as success: this cell becomes the recorded one and its
                    // static icon is hidden behind the animation. Any other result falls back to
                    // the icon.
                    if (result == 0) {
                        lastAnimIndex = position;
                        lastAnimHolder = holder;
                        holder.iconView.setVisibility(INVISIBLE);
                    } else {
                        MLog.d("jdoe", "GiftView parseCompletion onError gift.getAnimation_url()" + gift.getAnimation_url());
                        holder.svgaView.setVisibility(GONE);
                        holder.iconView.setVisibility(VISIBLE);
                    }
                }
            });
        } else {
            // Gifts without an animation url always show their static icon.
            holder.svgaView.setVisibility(GONE);
            holder.iconView.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears the pressed look of the number text once the number dialog closes.
     */
    public GiftDialog.DismissListener dismissListener = new GiftDialog.DismissListener() {
        @Override
        public void dismiss() {
            numberText.setSelected(false);
        }
    };

    /**
     * Closes the dialog, then stores the chosen count and shows it; a later gift pick sets it back
     * to 1.
     */
    public NumberSelectDialog.OnSelectListener numberSelectListener = new NumberSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(int index, SelectNumber number) {
            giftDialog.dismiss();
            selectedNumber = number.getNum();
            setTextSafely(numberText, String.valueOf(selectedNumber));
        }
    };

    public final void setTextSafely(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * Sends the selected gift from a normal tab. Non-batch modes send to the presenter's own
     * target. groupmember_batch sends to the selected member ids, or to "all" when select-all is
     * on. Other batch modes check all-mic first, then select-all, then the selected user ids. For
     * example, empty user ids with select-all on send sendGifts("all", "", gift, n).
     */
    public final void sendGiftToTargets() {
        if (presenter == null) return;
        if (selectedGift == null) {
            presenter.showToast(R.string.please_select_gift);
        } else {
            if (isNotBatch()) {
                presenter.sendGift(selectedGift, fromSource, selectedNumber);
            } else if ("groupmember_batch".equals(optionType)) {
                // Both batch branches stop with a toast when no ids are chosen and select-all is
                // off.
                if (TextUtils.isEmpty(presenter.getSelectMemberIds()) && !presenter.isSelectAll()) {
                    presenter.showToast("请选择送礼物对象");
                    return;
                }
                if (presenter.isSelectAll()) {
                    presenter.sendGifts("all", "", selectedGift, selectedNumber);
                } else {
                    presenter.sendGifts("", presenter.getSelectMemberIds(), selectedGift, selectedNumber);
                }
            } else {
                if (TextUtils.isEmpty(presenter.getSelectUserIds()) && !presenter.isSelectAll()) {
                    presenter.showToast("请选择送礼物对象");
                    return;
                }
                if (presenter.isAllMic()) {
                    presenter.sendGifts("all_mic", "", selectedGift, selectedNumber);
                } else if (presenter.isSelectAll()) {
                    presenter.sendGifts("all", "", selectedGift, selectedNumber);
                } else
                    presenter.sendGifts("", presenter.getSelectUserIds(), selectedGift, selectedNumber);
            }
        }
    }

    /**
     * Sending a designation needs a selected item and a presenter user id of at least 1; on
     * designation tabs userSelectListener sets that id. The chosen count is written onto the item
     * before it is sent.
     */
    public final void sendDesignationGift() {
        if (presenter == null) return;
        if (selectedGift == null) {
            presenter.showToast(R.string.please_select_designations);
        } else if (presenter.getUserId() < 1) {
            presenter.showToast("请选择送礼物对象");
        } else {
            selectedGift.setNum(selectedNumber);
            presenter.sendDesignation(selectedGift);
        }
    }

    /**
     * Follows the same recipient rules as sendGiftToTargets, but through sendBagGift: the third
     * argument carries target ids and the fourth the scope ("all", "all_mic" or empty). Non-batch
     * modes pass the presenter's user id as text.
     */
    public final void sendBagGift() {
        if (presenter == null) return;
        if (selectedGift == null) {
            presenter.showToast(R.string.please_select_gift);
        } else {
            if (isNotBatch()) {
                presenter.sendBagGift(selectedGift, selectedNumber, String.valueOf(presenter.getUserId()), "");
            } else if ("groupmember_batch".equals(optionType)) {
                if (TextUtils.isEmpty(presenter.getSelectMemberIds()) && !presenter.isSelectAll()) {
                    presenter.showToast("请选择送礼物对象");
                    return;
                }
                if (presenter.isSelectAll()) {
                    presenter.sendBagGift(selectedGift, selectedNumber, "", "all");
                } else {
                    presenter.sendBagGift(selectedGift, selectedNumber, presenter.getSelectMemberIds(), "");
                }
            } else {
                if (TextUtils.isEmpty(presenter.getSelectUserIds()) && !presenter.isSelectAll()) {
                    presenter.showToast("请选择送礼物对象");
                    return;
                }
                //mic 麦序
                if (presenter.isAllMic()) {
                    presenter.sendBagGift(selectedGift, selectedNumber, "", "all_mic");
                } else if (presenter.isSelectAll()) {
                    presenter.sendBagGift(selectedGift, selectedNumber, "", "all");
                } else
                    presenter.sendBagGift(selectedGift, selectedNumber, presenter.getSelectUserIds(), "");
            }
        }
    }

    /**
     * Sets the count back to 1 in the field and on screen, and returns the selected gift's
     * max_num. Its callers run it only after selectedGift has been set.
     */
    public int resetNumber() {
        selectedNumber = 1;
        numberText.setText("1");
        return selectedGift.getMax_num();
    }

    public void setSelectIds(String ids) {
        if (presenter == null) return;
        presenter.setSelectIds(ids);
    }

    public void setOptionId(String optionId) {
        if (presenter != null) {
            presenter.setOptionId(optionId);
        }
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    /**
     * Closes the number dialog if it is open, starts the exit animation and hides the view after
     * 200 ms, so the animation can run before the view goes GONE.
     */
    public void dismissView() {
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_dialog_exit));
        postDelayed(this::hideView, 200);
    }

    public void setFr(String fr) {
        this.fromSource = fr;
    }

    /**
     * Stores the target shown in personal modes; refreshSendMode displays it through
     * showSingleUser.
     */
    public void setSingleUser(User user) {
        if (presenter != null) presenter.setSingleUser(user);
    }

    @Deprecated
    public void setUserId(int userId) {
        if (presenter != null) presenter.setUserId(userId);
    }

    /**
     * An empty nickname is ignored; otherwise it shows in the single-user row without an avatar.
     */
    @Deprecated
    public void setNickName(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            setLeftBottomTip(nickName);
        }
    }

    /**
     * Switches to the single-user row, hides its avatar and shows the given text as the name.
     */
    public void setLeftBottomTip(String msg) {
        setViewVisibilityById(R.id.ll_more_user, GONE);
        setViewVisibilityById(R.id.ll_single, VISIBLE);
        setViewVisibilityById(R.id.iv_single_avatar, GONE);
        TextView textView = findViewById(R.id.tv_single_nickname);
        textView.setText(msg);
    }

    public void setFamilyId(String familyId) {
        presenter.setFamilyId(familyId);
    }

    public void setCallback(GiftViewCallback callback) {
        this.callback = callback;
    }

    /**
     * Walks all of the presenter's gifts, clearing each flag and selecting those the server marks
     * with is_selected. If several are marked, the last one ends up as selectedGift. Each match
     * also sets the count back to 1.
     */
    public void selectDefaultGift() {
        if (presenter == null) return;
        for (Gift gift : presenter.getGifts()) {
            gift.setSelect(false);
            if (gift.isIs_selected()) {
                selectedGift = gift;
                gift.setSelect(true);
                resetNumber();
            }
        }
    }

    /**
     * In full voice rooms the first listed user is preselected and added to the presenter's
     * selection; other room types start with no recipient.
     */
    public final void selectDefaultUser() {
        if (TextUtils.equals(presenter.getRoomType(), "full_voice_room")) {
            User user = presenter.getUser(0);
            if (user == null) return;
            user.setSelect(true);
            presenter.addSelectUser(user);
        }
    }

    /**
     * Switches the panel to a tab. It clears the selected gift and guide row, highlights the tab,
     * records currentTab and currentPage, tells the presenter, picks the default gift and redraws
     * that page. It then shows the empty hint instead of the give button when the tab has no items
     * of its kind, hides the number on bag tabs and hides select-all on designation tabs.
     */
    public final void selectTab(int position) {
        selectedGift = null;
        setViewVisibilityById(R.id.ll_naming, View.GONE);
        setTabSelect(position);

        // The tab highlight is applied before this guard, so it still happens when there are no
        // tabs.
        if (presenter == null || presenter.getGiftTabs().isEmpty()) {
            return;
        }

        this.currentTab = position;
        currentPage = presenter.getGiftTabs().get(position);

        presenter.setCurrentTab(currentPage);
        selectDefaultGift();
        ((GiftAdapter) pagerAdapter.getGridView(position).getAdapter()).notifyDataSetChanged();
        findViewById(R.id.rl_head).setVisibility(View.VISIBLE);
        if (presenter.getGiftConfig() != null && currentPage.isNoble() && !TextUtils.isEmpty(presenter.getGiftConfig().getNoble_recharge_url())) {
            setViewVisibility(nobleBanner, VISIBLE);
        } else {
            setViewVisibility(nobleBanner, GONE);
        }
        //根据标签判断是否有商品展示
        if (currentPage == null) {
            //没有数据，隐藏
            setViewVisibilityById(R.id.tv_empty, View.VISIBLE);
            setViewVisibilityById(R.id.tv_give, View.INVISIBLE);
        } else {
            // For example, a bag tab whose props list is null or empty shows tv_empty and makes
            // tv_give invisible, while the tab strip itself stays unchanged.
            if (currentPage.isBag() && (currentPage.getProps() == null || currentPage.getProps().size() == 0)) {
                setViewVisibilityById(R.id.tv_empty, View.VISIBLE);
                setViewVisibilityById(R.id.tv_give, View.INVISIBLE);
            } else if ((currentPage.isVipGifts() || currentPage.isNormal()) && (currentPage.getGifts() == null || currentPage.getGifts().size() == 0)) {
                setViewVisibilityById(R.id.tv_empty, View.VISIBLE);
                setViewVisibilityById(R.id.tv_give, View.INVISIBLE);
            } else if (currentPage.isDesignation() && (currentPage.getDesignations() == null || currentPage.getDesignations().size() == 0)) {
                setViewVisibilityById(R.id.tv_empty, View.VISIBLE);
                setViewVisibilityById(R.id.tv_give, View.INVISIBLE);
            } else {
                setViewVisibilityById(R.id.tv_empty, View.GONE);
                setViewVisibilityById(R.id.tv_give, View.VISIBLE);
            }
        }
        if (currentPage != null && currentPage.isBag()) {
            setViewVisibility(numberText, INVISIBLE);
        } else {
            setViewVisibility(numberText, VISIBLE);
        }
        //称号页不能全选
        if (currentPage != null && currentPage.isDesignation()) {
            // Designations go to one chosen user, so select-all is hidden and its flag and
            // selections are cleared.
            setViewVisibility(selectAllButton, GONE);
            presenter.setAll(false);
            setSelectAllState(false);
        } else {
            setViewVisibility(selectAllButton, VISIBLE);
        }
    }

    /**
     * Clears the presenter's selected users and then applies the flag. With checked true the
     * presenter marks all users selected, and with false none. The list is redrawn only if its
     * adapter already exists.
     */
    public final void setSelectAllState(boolean checked) {
        presenter.clearSelectUsers();
        presenter.setAll(checked);
        presenter.selectAllUsers(checked);
        if (userAdapter != null) {
            userAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives the selected look to the tab at index and to its text, and takes it from the others;
     * if that tab already looks selected, the method returns at once.
     */
    private void setTabSelect(int index) {
        for (int i = 0; i < typeLayout.getChildCount(); i++) {
            View v = typeLayout.getChildAt(i);
            View tView = v.findViewById(R.id.tv_two_type);
            if (i == index) {
                if (v.isSelected()) return;
                v.setSelected(true);
                tView.setSelected(true);
            } else {
                v.setSelected(false);
                tView.setSelected(false);
            }
        }
    }

    /**
     * currentTab and currentPage are kept by selectTab; showGift uses currentTab to find the grid
     * to redraw after a bag item changes.
     */
    public int currentTab = 0;
    public GiftP currentPage = null;
    /**
     * Page changes, all caused by tab clicks since swiping is off, reach selectTab here.
     */
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * A null user leaves the recipient area as it was; otherwise the single-user row shows the
     * avatar, or a default image, and the nickname.
     */
    public final void showSingleUser(User user) {
        if (user == null) return;
        setViewVisibilityById(R.id.ll_more_user, GONE);
        setViewVisibilityById(R.id.ll_single, VISIBLE);
        ImageView avatar = findViewById(R.id.iv_single_avatar);
        TextView nickname = findViewById(R.id.tv_single_nickname);
        imageLoader.loadWithDefault(user.getAvatar_url(), avatar, R.mipmap.icon_default_avatar);
        nickname.setText(user.getNickname());
    }

    /**
     * true hides both recipient areas. false shows the user list and creates its adapter over the
     * presenter's users on first use. On the first page of users it also picks a default
     * recipient, redraws the list and ends any load-more in progress through
     * setBannerVisible(false).
     */
    @Override
    public void setGiftPanelEnabled(boolean enabled) {
        if (presenter == null) return;
        if (enabled) {
            setViewVisibilityById(R.id.ll_more_user, GONE);
            setViewVisibilityById(R.id.ll_single, GONE);
        } else {
            setViewVisibilityById(R.id.ll_more_user, VISIBLE);
            if (userAdapter == null) {
                userAdapter =
                        new GiftUserAdapter(getContext(), presenter.getUsers());
                userAdapter.setUserSelectListener(userSelectListener);
                userList.setAdapter(userAdapter);
            }
            if (presenter.getUsersPage() != null && presenter.getUsersPage().isFirstPage()) {
                selectDefaultUser();
            }
            userAdapter.notifyDataSetChanged();
            setBannerVisible(false);
        }
    }

    public void setSex(String sex) {
        if (presenter != null) {
            presenter.setSex(sex);
        }
    }

    /**
     * groupmember_batch counts as batch here but is left out of isBatchChat, because its
     * recipients are group members rather than the chat user list.
     */
    public boolean isNotBatch() {
        return !"groupchat_batch".equals(optionType) && !"groupmember_batch".equals(optionType) && !"familychat_batch".equals(optionType);
    }

    public boolean isBatchChat() {
        return "groupchat_batch".equals(optionType) || "familychat_batch".equals(optionType);
    }

    /**
     * Bag contents can change between openings, so a bag tab reloads its data. The cached balance
     * is shown, then the enter animation runs and the callback hears onShow.
     */
    public void show() {
        if (presenter == null) return;
        if (currentPage != null && currentPage.isBag()) {
            reloadGiftData();
        }
        User u = presenter.getCurrentUser();
        if (u != null && u.getDiamond_info() != null)
            setDiamonds(u.getDiamond_info().getAmount());
        setVisibility(VISIBLE);
        this.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_dialog_enter));
        if (callback != null) {
            callback.onShow();
        }
    }

    /**
     * Requests user info and the gift list again; the replies rebuild all tabs through
     * setCoinBalance.
     */
    public void reloadGiftData() {
        if (presenter == null) return;
        presenter.loadUserInfo();
        presenter.loadGiftList(fromSource);
    }

    public void setAll(boolean select) {
        presenter.setAll(select);
    }

    /**
     * Does nothing when diamondText has not been found yet, such as before init.
     */
    public void setDiamonds(int amount) {
        if (diamondText == null) return;
        diamondText.setText(String.valueOf(amount));
    }

    /**
     * Handles a send result. The gift carries the new balance and, for bag items, the count left.
     * On a bag tab the matching prop takes the new count and is removed at 0; for example, a prop
     * that comes back with num 0 disappears from the grid once it is redrawn. Host callbacks and
     * closing an open designation dialog follow.
     */
    @Override
    public void showGift(Gift gift) {
        if (gift != null && presenter != null) {
            User u = presenter.getCurrentUser();
            if (u != null && u.getDiamond_info() != null)
                u.getDiamond_info().setAmount(gift.getDiamond_amount());
            setDiamonds(gift.getDiamond_amount());
            if (currentPage != null && currentPage.isBag()) {
                List<Gift> props = currentPage.getProps();
                for (int i = 0; i < props.size(); i++) {
                    Gift g = props.get(i);
                    if (g == null) continue;
                    if (TextUtils.equals(g.getId(), gift.getId())) {
                        g.setNum(gift.getNum());
                        if (gift.getNum() == 0) {
                            props.remove(g);
                        }
                        MLog.d("jdoe", "gift.getNum() " + gift.getNum());
                        gift.setBag(true);
                        g.setBag(true);
                        break;
                    }
                }
                ((GiftAdapter) pagerAdapter.getGridView(currentTab).getAdapter()).notifyDataSetChanged();
            }
            if (callback != null) {
                callback.onGiftSent(gift, presenter.getSelectUserIds());
                callback.onGiftUpdated(gift);
            }
            if (designationDialog != null && designationDialog.isShowing()) {
                designationDialog.dismiss();
            }
        }
    }

    /**
     * The designation dialog takes the presenter's current target id. The panel is set GONE
     * directly, without the exit animation or onDismiss.
     */
    @Override
    public void onDesignationGranted(Designation designation) {
        designation.setUserid(String.valueOf(presenter.getUserId()));
        designationDialog = new DesignationDialog(getContext(), designation, designationListener);
        designationDialog.show();
        GiftView.this.setVisibility(View.GONE);
    }

    /**
     * Used here only to end the load-more state of the recipient list after 300 ms.
     */
    @Override
    public void setBannerVisible(boolean isVisible) {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore(300);
        }
    }

    /**
     * Removes the guide row's click handler first, so a gift without guide info keeps no handler
     * from an earlier gift. With guide info, the row shows the gift icon, the name, the guide
     * content and an optional tag image, and a tap opens the guide's client url when it is not
     * empty.
     */
    public final void showGuideInfo(Gift gift) {
        if (presenter == null) return;
        final Gift.GuideInfo guideInfo = gift.getGuide_info();
        findViewById(R.id.ll_naming).setOnClickListener(null);
        if (guideInfo == null) {
            setViewVisibility(findViewById(R.id.ll_naming), GONE);
        } else {
            setViewVisibility(findViewById(R.id.ll_naming), VISIBLE);
            imageLoader.displayImage(gift.getImage_url(), namingIcon);
            namingTitle.setHtmlText(gift.getName());
            namingNickname.setHtmlText(guideInfo.getContent());
            if (!TextUtils.isEmpty(guideInfo.getImage_url())) {
                namingTag.setVisibility(View.VISIBLE);
                imageLoader.displayImage(guideInfo.getImage_url(), namingTag);
            } else {
                namingTag.setVisibility(View.GONE);
            }
            findViewById(R.id.ll_naming).setOnClickListener(new OnNormalClickListener() {
                @Override
                public void onNormalClick(View v) {
                    if (!TextUtils.isEmpty(guideInfo.getClient_url())) {
                        if (presenter == null) return;
                        presenter.getRouter().openUrl(guideInfo.getClient_url());
                    }
                }
            });
        }
    }

    /**
     * Tears the panel down. It removes child views, stops and clears SVGA views inside the pages
     * before dropping the pager adapter, then clears listeners, the presenter and loaders. After
     * this, methods guarded on presenter return at once.
     */
    public void release() {
        removeAllViews();
        if (giftPager != null) {
            recycleViews(giftPager);
            giftPager.setAdapter(null);
            giftPager.removeAllViews();
            giftPager = null;
        }

        dismissListener = null;
        numberSelectListener = null;
        giftSelectListener = null;
        lastAnimHolder = null;
        pagerAdapter = null;
        if (presenter != null) {
            presenter.release();
        }
        presenter = null;
        callback = null;

        imageLoader = null;
        rootView = null;
        svgaParser = null;
    }

    /**
     * Walks the view tree depth first. Only SVGAImageView leaves are stopped and cleared; other
     * views are left as they are.
     */
    public final void recycleViews(View v) {
        if (v == null) return;
        if (v instanceof ViewGroup) {
            ViewGroup vp = (ViewGroup) v;
            int childCount = vp.getChildCount();
            for (int i = 0; i < childCount; i++) {
                recycleViews(vp.getChildAt(i));
            }
        } else {
            if (v instanceof SVGAImageView) {
                SVGAImageView imageView = (SVGAImageView) v;
                imageView.stopAnimation(true);
                imageView.clear();
            }
        }
    }

    /**
     * The data-loading hooks from LiveRoomView go through ViewHelper with this view as the target.
     */
    @Override
    public void startRequestData() {
        ViewHelper.notifyDataRefresh(this);
    }

    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    @Override
    public void showProgress() {
        ViewHelper.showLoading(this);
    }

    /**
     * Progress and toasts are shown by the activity held in RuntimeData, and only when it is a
     * BaseActivity; otherwise nothing happens.
     */
    @Override
    public void showProgress(int resId, boolean cancel, boolean outside) {
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).showProgress(resId, cancel, outside);
        }
    }

    @Override
    public void hideProgress() {
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).hideProgress();
        }
    }

    @Override
    public void netUnable() {
        ViewHelper.showNetError(this);
    }

    @Override
    public void netUnablePrompt() {
        ViewHelper.hideLoading(this);
    }

    @Override
    public void requestDataFail(String message) {
        ViewHelper.showTextToast(this, message);
    }

    @Override
    public void showToast(String resString) {
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).showToast(resString);
        }
    }

    /**
     * The resource id becomes text through this view's context before it reaches the activity.
     */
    @Override
    public void showToast(int resStringId) {
        AppCompatActivity currentActivity = RuntimeData.getInstance().getCurrentActivity();
        if (currentActivity != null && currentActivity instanceof BaseActivity) {
            ((BaseActivity) currentActivity).showToast(getContext().getString(resStringId));
        }
    }
}
