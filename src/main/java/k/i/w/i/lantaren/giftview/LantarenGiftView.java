/*
 * Builds the bottom-sheet gift panel of a live or family chat room and acts as the LiveRoomView
 * that a GiftPresenter reports back to. initView must run first: it inflates the layout, creates
 * the presenter and wires every listener. refreshData asks the presenter for user info and the
 * gift list, and setCoinBalance then builds one grid page and one tab header per gift tab. Tabs,
 * the selected gift, the send count and the recipients are all kept here or in the presenter. The
 * give button sends the selected gift either to one target id or to the chosen seat users, and
 * showGift applies the result. release tears the view down, and after it nearly every entry point
 * returns early because presenter is null.
 */
package k.i.w.i.lantaren.giftview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.SelectNumber;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserItem;
import com.app.svga.SVGAImageView;
import com.app.svga.SVGAParser;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.HtmlTextView;
import com.app.views.NoScrollViewPager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.api.ApiFactory;

import app.common.image.ImageLoader;

import giftpresenter.GiftPresenter;

import listener.OnNormalClickListener;

import app.base.mvp.DesignationHelper;
import app.base.mvp.LiveRoomView;
import app.base.mvp.ViewHelper;

import numberselect.NumberSelectDialog;

import app.chat.input.GridPagerAdapter;

import com.bravatro.giftview.GiftAdapter;

/**
 * 礼物界面类
 */
public class LantarenGiftView extends LinearLayout implements LiveRoomView {

    /**
     * 回调
     */
    public interface GiftViewCallback {
        /**
         * Called by hideAfterExit once the 200 ms exit delay started in closeView has passed, just
         * before the panel becomes GONE.
         */
        void onDismiss();

        /**
         * 礼物发送成功回调
         */
        void onGiftSent(Gift gift, String optionId);
    }

    /**
     * Shows the diamond balance, updated through setDiamonds from the user info, showUserItem,
     * setCoinBalance and showGift.
     */
    public TextView myDiamondText;
    public TextView giveButton;
    public NoScrollViewPager viewPager;
    public RelativeLayout typesLayout;
    public ImageView namingIcon;
    public HtmlTextView namingTitle;
    public ImageView namingTag;
    public HtmlTextView namingNickname;
    public View nobleBanner;
    /**
     * Holds the current giftCount as text; clicking it opens the number dialog, and it is made
     * INVISIBLE on bag tabs.
     */
    public AnsenTextView numberText; // 右下两张按钮左侧选择数量
    public TextView redeemedButton;
    /**
     * Created in initView and set to null in release; most methods return early when it is null.
     */
    public GiftPresenter presenter;
    public ImageLoader imageLoader;
    /**
     * Kept so that closeView can dismiss a number dialog that is still open.
     */
    public GiftDialog giftDialog;
    /**
     * The gift that the give button sends; selectTab clears it, and onGiftSelected or
     * restoreSelectedGift set it again.
     */
    public Gift selectedGift;
    /**
     * Number of items per send; resetGiftCount puts it back to 1 and the number dialog overwrites
     * it.
     */
    public int giftCount = 1;
    /**
     * Holds one GridView per gift tab in tab order, so getGridView(i) returns the grid of tab i.
     */
    public GridPagerAdapter pagerAdapter;
    public LinearLayout userContainer;
    public AnsenImageView selectAllIcon;
    /**
     * Listens for clicks with clickListener, but no branch there matches it, so a click on it does
     * nothing.
     */
    public HtmlTextView bottomLeftTip;
    public View rootView = null;
    public GiftViewCallback callback;
    /**
     * lastPosition and lastHolder mark the grid cell whose SVGA animation was last started, so
     * setupGiftAnimation can put that cell back to its static icon when another gift is picked.
     */
    public int lastPosition = 0;
    public GiftAdapter.ViewHolder lastHolder = null;
    /**
     * Set only in setCoinBalance; once it is true, refreshData updates the recipient area but
     * sends no new requests.
     */
    public boolean dataLoaded = false;   // 是否已获取过数据
    /**
     * Passed to presenter.loadGiftList and presenter.sendGift; set through setFr.
     */
    public String frCode = "";
    public SVGAParser svgaParser;        // spga动画解析器
    /**
     * Compared against the familychat_ and groupchat_ option strings in refreshData and
     * isBatchMode. initView passes its own optionType argument to the presenter but does not
     * assign this field; only setOptionType does.
     */
    public String optionType;

    /**
     * Connected to the pager in initView; tab headers move the pager with setCurrentItem, so every
     * page change goes through selectTab.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            selectTab(index);
        }
    };

    /**
     * Handles clicks for every control of the panel. Ignores them once the presenter is gone. The
     * give button is matched by id, while the recharge and number buttons are matched by
     * reference.
     */
    public OnNormalClickListener clickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (presenter == null) {
                return;
            }
            if (v.getId() == R.id.tv_give) {
                // Bag tabs send owned items through sendBagGift; every other tab sends purchasable
                // gifts through sendGift.
                if (selectedTab != null && selectedTab.isBag()) {
                    sendBagGift();
                } else {
                    sendGift();
                }
            } else if (v == redeemedButton) {
                ApiFactory.getSessionHost().setSource("", "recharge");
                ApiFactory.getSessionHost().openRecharge(presenter.getRechargeSource());
            } else if (v == numberText) {
                if (selectedGift == null) {
                    presenter.showToast(R.string.please_select_gift);
                    return;
                }
                // 更新状态为展开
                numberText.setSelected(true);
                // resetGiftCount runs before the dialog appears, so reopening it sets the count
                // back to 1 and passes the gift's max_num as the dialog's limit. For example, a
                // count of 10 shows as 1 again when the dialog opens.
                giftDialog = new GiftDialog(getContext(), presenter.getSelectNumbers(), resetGiftCount());
                giftDialog.setNumbers(presenter.getSelectNumbers());
                giftDialog.showAtView(giveButton);
                giftDialog.setOnSelectListener(numberSelectListener);
                giftDialog.setDismissListener(dialogDismissListener);
            } else if (v.getId() == R.id.view_line_top) {
                closeView();
            } else if (v.getId() == R.id.rl_noble_banner) {
                if (presenter.getGiftConfig() != null) {
                    presenter.getRouter().openUrl(presenter.getGiftConfig().getNoble_recharge_url());
                }
            } else if (v.getId() == R.id.iv_select_all) {
                // Flips the icon state and applies it to every seat; the presenter's selection is
                // rebuilt from scratch.
                boolean selectAll = !selectAllIcon.isSelected();
                selectAllIcon.setSelected(selectAll);
                applySelectAll(selectAll);
            }
        }
    };
    /**
     * The GiftP of the page now shown, and its index in presenter.getGiftTabs(); both are set in
     * selectTab.
     */
    public GiftP selectedTab = null;
    public int selectedTabIndex = 0;

    /**
     * 从弹窗选中回调
     */
    public NumberSelectDialog.OnSelectListener numberSelectListener = new NumberSelectDialog.OnSelectListener() {
        @Override
        public void onSelect(int id, SelectNumber number) {
            giftDialog.dismiss();
            // The chosen number replaces the count outright, so it is not added to the earlier
            // value.
            giftCount = number.getNum();
            setTextIfPresent(numberText, String.valueOf(giftCount));
        }
    };

    /**
     * 数量dialog消失
     */
    public GiftDialog.DismissListener dialogDismissListener = new GiftDialog.DismissListener() {
        @Override
        public void dismiss() {
            // 更新状态为收起
            numberText.setSelected(false);
        }
    };

    /**
     * Total seat views that prepareSeatViews creates: one host, one guest, then numbered seats 1
     * to maxSeats - 2.
     */
    public int maxSeats = 10;
    /**
     * Seat views keyed by seat number: -1 for the host, -2 for the guest, and 1 upward for the
     * other seats.
     */
    public Map<Integer, LantarenGiftUserView> userViewMap = new HashMap<>();

    /**
     * 点击用户的时候回调
     */
    public LantarenGiftUserView.SeatCallback seatSelectListener = new LantarenGiftUserView.SeatCallback() {
        @Override
        public void onSeatClick(SeatUser seatUser) {
            if (presenter == null || seatUser == null) {
                return;
            }
            // The seat's select flag decides whether the user is added to or removed from the
            // presenter's selection. The all-select icon then mirrors presenter.isSelectAll().
            if (seatUser.isSelect()) {
                // 如果点击的是选中某个用户
                presenter.addSelectedUser(seatUser);
            } else { // 点击的是取消选中某个用户
                presenter.removeSelectedUser(seatUser);
            }
            selectAllIcon.setSelected(presenter.isSelectAll());
        }
    };

    /**
     * 礼物item点击监听器
     */
    public GiftAdapter.GiftClickListener giftClickListener = new GiftAdapter.GiftClickListener() {
        @Override
        public void onGiftClick(int position, Gift gift, GiftAdapter.ViewHolder holder) {
            if (presenter == null) {
                return;
            }
            // 只保留一个礼物处于选中状态
            for (int i = 0; i < presenter.getGifts().size(); i++) {
                Gift other = presenter.getGift(i);
                if (null != other) {
                    other.setSelect(false);
                }
            }
            onGiftSelected(position, gift, holder);
        }
    };

    public LantarenGiftView(Context context) {
        super(context);
    }

    public LantarenGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before any other method, since every view reference and the presenter are set
     * here. With loadData false, nothing is requested until refreshData is called.
     */
    public void initView(Context context, int userId, String optionType, boolean loadData) {
        rootView = LayoutInflater.from(context).inflate(R.layout.lantaren_gift_view_new, this, true);
        presenter = new GiftPresenter(this);
        presenter.setUserId(userId); // 设置目标用户也即被送礼的用户
        imageLoader = new ImageLoader();
        if (!TextUtils.isEmpty(optionType)) {
            presenter.setOptionType(optionType);
        }
        nobleBanner = findViewById(R.id.rl_noble_banner);
        typesLayout = findViewById(R.id.rl_types);
        namingIcon = findViewById(R.id.iv_naming_icon);
        namingTitle = findViewById(R.id.tv_naming_title);
        namingTag = findViewById(R.id.iv_naming_tag);
        namingNickname = findViewById(R.id.tv_naming_nickname);
        // Some controls are looked up on rootView and others on this view; both work because the
        // layout is inflated into this view.
        numberText = rootView.findViewById(R.id.tv_number);
        myDiamondText = rootView.findViewById(R.id.tv_my_diamond_number);
        bottomLeftTip = rootView.findViewById(R.id.tv_bottom_left_tip);
        bottomLeftTip.setOnClickListener(clickListener);
        nobleBanner.setOnClickListener(clickListener);
        selectAllIcon = findViewById(R.id.iv_select_all);
        selectAllIcon.setOnClickListener(clickListener);
        selectAllIcon.setSelected(false);
        selectAllIcon.setImageResource(R.mipmap.icon_gift_all_select_mic);
        giveButton = rootView.findViewById(R.id.tv_give);
        giveButton.setOnClickListener(clickListener);
        redeemedButton = rootView.findViewById(R.id.tv_redeemed);
        redeemedButton.setOnClickListener(clickListener);
        numberText.setOnClickListener(clickListener);
        viewPager = rootView.findViewById(R.id.viewpager);
        // Swiping between pages is turned off, so pages change only when a tab header is clicked.
        viewPager.setNoScroll(true);
        viewPager.addOnPageChangeListener(pageChangeListener);
        rootView.findViewById(R.id.view_line_top).setOnClickListener(clickListener);
        userContainer = findViewById(R.id.ll_voice_room_users);
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        setViewVisibility(myDiamondText, VISIBLE);
        setViewVisibility(redeemedButton, VISIBLE);
        setViewVisibility(numberText, VISIBLE);
        if (loadData) {
            // The first refreshData call finds dataLoaded false and asks the presenter for user
            // info and gifts.
            refreshData();
        }
    }

    /**
     * 设置选择的用户或群组
     */
    public void setSelectIds(String ids) {
        if (presenter == null) {
            return;
        }
        presenter.setSelectIds(ids);
    }

    /**
     * 设置性别
     *
     * @param sex
     */
    public void setSex(String sex) {
        if (presenter != null) {
            presenter.setSex(sex);
        }
    }

    public void setSingleUser(User user) {
        if (presenter != null) {
            presenter.setSingleUser(user);
        }
    }

    public void setNickName(String nickName) {
        if (!TextUtils.isEmpty(nickName)) {
            setLeftBottomTip("送给 " + nickName);
        }
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public void setOptionId(String optionId) {
        if (presenter != null) {
            presenter.setOptionId(optionId);
        }
    }

    public void setUserId(int userId) {
        if (presenter != null) {
            presenter.setUserId(userId);
        }
    }

    /**
     * 刷新送礼对象，尚未获取过数据时请求数据
     */
    public void refreshData() {
        // Redraws the recipient area for the family option types every time it is called. Requests
        // go out only until setCoinBalance has marked the data as loaded.
        if (presenter == null) {
            return;
        }
        // familychat_personal shows the presenter's single user, familychat_batch shows the seat
        // list, and other types leave the recipient area as it is.
        if ("familychat_personal".equals(optionType)) {
            User currentHostUser = presenter.getSingleUser();
            showSingleUser(currentHostUser);
        } else if ("familychat_batch".equals(optionType)) {
            showFamilyBatchSeats();
        }

        if (dataLoaded) {
            return;
        }
        presenter.loadUserInfo();
        presenter.loadGiftList(frCode);
    }

    public void show() {
        if (presenter == null) {
            return;
        }
        // The bag contents change after each send, so opening the panel on the bag tab reloads the
        // user info and the gift list.
        if (selectedTab != null && selectedTab.isBag()) {
            refreshBagGifts();
        }
        User user = presenter.getCurrentUser();
        // presenter.getCurrentUser() is expected to be non-null here.
        if (user.getDiamond_info() != null) {
            setDiamonds(user.getDiamond_info().getAmount());
        }
        setVisibility(VISIBLE);
        // Becomes VISIBLE first so that the enter animation has something to draw.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bottom_dialog_enter);
        startAnimation(animation);
    }

    /**
     * Removes all children and stops any SVGA playback inside the pager before dropping its
     * adapter. It then releases the presenter and clears the listeners and helpers, so the view
     * cannot be used again without another initView.
     */
    public void release() {
        removeAllViews();
        if (viewPager != null) {
            stopSvgaAnimations(viewPager);
            viewPager.setAdapter(null);
            viewPager.removeAllViews();
            viewPager = null;
        }
        dialogDismissListener = null;
        numberSelectListener = null;
        giftClickListener = null;
        lastHolder = null;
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

    public final void setViewVisibility(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(GiftViewCallback callback) {
        this.callback = callback;
    }

    public final void setTextIfPresent(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    @Override
    public void showUserItem(UserItem userItem) {
        if (presenter == null) {
            return;
        }
        User user = presenter.getCurrentUser();
        if (user != null && user.getDiamond_info() != null) {
            // The amount is written back into the cached user as well, so a later show() shows the
            // new balance.
            user.getDiamond_info().setAmount(userItem.getAmount());
        }
        setDiamonds(userItem.getAmount());
    }

    @Override
    public void setCoinBalance(int coins) {
        if (presenter == null) {
            return;
        }
        // This is where loading finishes: the flag is set, the pages and tab headers are built
        // from presenter.getGiftTabs(), and the first tab is selected. selectTab(0) needs
        // pagerAdapter, so it must come after setupGiftPages.
        dataLoaded = true; // 标记数据已获取
        // 加载礼物数据
        setupGiftPages();
        selectTab(0); // 默认选中第一个标签
        setDiamonds(coins);
    }

    /**
     * 显示钻石余额
     *
     * @param coins
     */
    public void setDiamonds(int coins) {
        if (myDiamondText == null) {
            return;
        }
        myDiamondText.setText(String.valueOf(coins));
    }

    /**
     * 礼物选中回调
     */
    public void onGiftSelected(int position, Gift gift, GiftAdapter.ViewHolder holder) {
        if (presenter == null) {
            return;
        }
        // Red packet and luck draw items are not selected for sending; they close the panel and
        // open their own flows.
        if (gift.isRedPacket()) {
            closeView();
            ApiFactory.getSessionHost().openRedPacket(new RedPacket(RedPacket.ACTION_SEND, "live",
                    presenter.getRoomId()));
        } else if (gift.isLuckDraw()) {
            closeView();
            presenter.getRouter().openUrl(gift.getClick_url());
        } else {
            // For a normal gift, the gift is marked, every page is redrawn, the count goes back to
            // 1, its animation starts and its guide row is filled in.
            gift.setSelect(true);
            pagerAdapter.notifyPages();
            selectedGift = gift;
            resetGiftCount();
            setupGiftAnimation(position, gift, holder);
            showGiftGuide(gift);
        }
    }

    /**
     * 赠送指定礼物
     */
    public final void sendGift() {
        if (presenter == null) {
            return;
        }
        if (selectedGift == null) {
            presenter.showToast(R.string.please_select_gift);
            return;
        }
        // isBatchMode is true when optionType is not a batch type. In that case the gift goes to
        // the single target set on the presenter, with frCode. Otherwise at least one selected
        // user id is required.
        if (isBatchMode()) {
            presenter.sendGift(selectedGift, frCode, giftCount);
        } else {
            if (TextUtils.isEmpty(presenter.getSelectUserIds())) {
                presenter.showToast("请选择送礼物对象");
                return;
            }
            presenter.sendGifts("", presenter.getSelectUserIds(), selectedGift, giftCount);
        }
    }

    public boolean isBatchMode() {
        // True for any optionType other than groupchat_batch, groupmember_batch and
        // familychat_batch, including null. For example, familychat_personal gives true and
        // familychat_batch gives false.
        return !"groupchat_batch".equals(optionType) &&
                !"groupmember_batch".equals(optionType) &&
                !"familychat_batch".equals(optionType);
    }

    /**
     * 赠送背包中的礼物
     */
    public final void sendBagGift() {
        if (presenter == null) {
            return;
        }
        if (selectedGift == null) {
            presenter.showToast(R.string.please_select_gift);
            return;
        }
        if (isBatchMode()) {
            // The single target is passed as the presenter's numeric user id turned into a string;
            // batch sends pass the joined id string of the selected users.
            presenter.sendBagGift(selectedGift, giftCount, String.valueOf(presenter.getUserId()), "");
        } else {
            if (TextUtils.isEmpty(presenter.getSelectUserIds())) {
                presenter.showToast("请选择送礼物对象");
                return;
            }
            presenter.sendBagGift(selectedGift, giftCount, presenter.getSelectUserIds(), "");
        }
    }

    public void setLeftBottomTip(String nickName) {
        // Shows the single-user row with the avatar hidden, so only the text is seen.
        setViewVisibilityById(R.id.ll_more_user, GONE);
        setViewVisibilityById(R.id.ll_single, VISIBLE);
        setViewVisibilityById(R.id.iv_single_avatar, GONE);
        TextView nickNameView = findViewById(R.id.tv_single_nickname);
        nickNameView.setText(nickName);
    }

    public final void setViewVisibilityById(int id, int visibility) {
        View view = findViewById(id);
        if (null != view) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 往 SeatUser 的父控件添加 LantarenGiftUserView
     *
     * @param position
     * @param name
     */
    public final void addUserSeat(int position, String name) {
        // Each seat view starts hidden; updateSeat or showFamilyBatchSeats makes it visible once a
        // user sits there.
        LantarenGiftUserView userView = new LantarenGiftUserView(getContext());
        userView.setSeat(position, name);
        userView.setCallBack(seatSelectListener);
        userContainer.addView(userView);
        // 默认隐藏
        userView.setVisibility(GONE);
        // 保存引用
        userViewMap.put(position, userView);
    }

    /**
     * 选中标签页
     *
     * @param index 标签索引
     */
    public final void selectTab(int index) {
        // A tab change always drops the current gift and the guide row. restoreSelectedGift may
        // pick a gift again from the new tab's data.
        selectedGift = null;
        setViewVisibility(findViewById(R.id.ll_naming), GONE);
        setTabSelect(index);
        if (presenter == null) {
            return;
        }
        this.selectedTabIndex = index;
        // Relies on setupGiftPages having built one grid per tab, so index must be a valid tab
        // index for both the tab list and pagerAdapter.
        selectedTab = presenter.getGiftTabs().get(index);
        presenter.setCurrentTab(selectedTab);
        restoreSelectedGift();       // 恢复选中礼物样式状态
        GridView gridView = pagerAdapter.getGridView(index);
        GiftAdapter adapter = (GiftAdapter) gridView.getAdapter();
        adapter.notifyDataSetChanged();
        findViewById(R.id.rl_head).setVisibility(View.VISIBLE);
        // The noble banner shows only on a noble tab, and only when the gift config has a
        // non-empty recharge URL.
        if (this.presenter.getGiftConfig() != null && selectedTab.isNoble() && !TextUtils.isEmpty(this.presenter.getGiftConfig().getNoble_recharge_url())) {
            setViewVisibility(nobleBanner, VISIBLE);
        } else {
            setViewVisibility(nobleBanner, GONE);
        }
        if (selectedTab == null) {
            setViewVisibilityById(R.id.tv_empty, VISIBLE);
            setViewVisibilityById(R.id.tv_give, INVISIBLE);
        } else if (selectedTab.isBag()) {
            // The empty hint and the give button swap: when the tab has no items, the hint shows
            // and the button turns INVISIBLE so it still holds its place.
            if (selectedTab.getProps() == null || selectedTab.getProps().size() == 0) {
                setViewVisibilityById(R.id.tv_empty, VISIBLE);
                setViewVisibilityById(R.id.tv_give, INVISIBLE);
            } else {
                setViewVisibilityById(R.id.tv_empty, GONE);
                setViewVisibilityById(R.id.tv_give, VISIBLE);
            }
        } else {
            if (selectedTab.getGifts() == null || selectedTab.getGifts().size() == 0) {
                setViewVisibilityById(R.id.tv_empty, VISIBLE);
                setViewVisibilityById(R.id.tv_give, INVISIBLE);
            } else {
                setViewVisibilityById(R.id.tv_empty, GONE);
                setViewVisibilityById(R.id.tv_give, VISIBLE);
            }
        }
        // Bag items are sent without the number picker, so it is hidden on bag tabs.
        if (selectedTab != null && selectedTab.isBag()) {
            setViewVisibility(numberText, INVISIBLE);
        } else {
            setViewVisibility(numberText, VISIBLE);
        }
    }

    /**
     * 设置指定位置tab为选中状态 ,并周知全部tab cellTwo状态
     *
     * @param newIndex
     */
    private void setTabSelect(int newIndex) {
        // Updates each tab header and its title view together. If the target header is already
        // selected, the loop stops there: headers before it have been cleared and those after it
        // are left as they were.
        for (int index = 0; index < typesLayout.getChildCount(); index++) {
            View cellTwo = typesLayout.getChildAt(index);
            View titleView = cellTwo.findViewById(R.id.tv_two_type);
            if (index == newIndex) {
                if (cellTwo.isSelected()) {
                    return;
                }
                cellTwo.setSelected(true);
                titleView.setSelected(true);
            } else {
                cellTwo.setSelected(false);
                titleView.setSelected(false);
            }
        }
    }

    /**
     * 展示礼物引导信息
     *
     * @param gift
     */
    public final void showGiftGuide(Gift gift) {
        if (presenter == null) {
            return;
        }
        Gift.GuideInfo guideInfo = gift.getGuide_info();
        // Clears the old click handler first, so a gift without guide info does not keep the
        // previous gift's link.
        findViewById(R.id.ll_naming).setOnClickListener(null);

        if (guideInfo == null) {
            setViewVisibility(findViewById(R.id.ll_naming), GONE);
            return;
        }
        setViewVisibility(findViewById(R.id.ll_naming), VISIBLE);
        imageLoader.displayImage(gift.getImage_url(), namingIcon);
        namingTitle.setHtmlText(gift.getName());
        namingNickname.setHtmlText(guideInfo.getContent());
        if (!TextUtils.isEmpty(guideInfo.getImage_url())) {
            namingTag.setVisibility(VISIBLE);
            imageLoader.displayImage(guideInfo.getImage_url(), namingTag);
        } else {
            namingTag.setVisibility(GONE);
        }
        findViewById(R.id.ll_naming).setOnClickListener(new OnNormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                // The guide row opens its client URL only when one is set; otherwise a tap does
                // nothing.
                if (!TextUtils.isEmpty(guideInfo.getClient_url())) {
                    if (presenter == null) {
                        return;
                    }
                    presenter.getRouter().openUrl(guideInfo.getClient_url());
                }
            }
        });
    }

    /**
     * 恢复选中礼物状态
     */
    public void restoreSelectedGift() {
        if (presenter == null) {
            return;
        }
        // Resets every gift, then selects any gift whose server flag is_selected is set. If
        // several are flagged, the last one wins, and each match resets the count to 1.
        Iterator<Gift> itr = presenter.getGifts().iterator();
        while (itr.hasNext()) {
            Gift gift = itr.next();
            gift.setSelect(false);
            if (gift.isIs_selected()) {
                selectedGift = gift;
                gift.setSelect(true);
                resetGiftCount();
            }
        }
    }

    /**
     * 新礼物选中 重置赠送数量
     *
     * @return 选中礼物的最大赠送数量
     */
    public int resetGiftCount() {
        // Returns the selected gift's max_num, which the number dialog uses as its upper limit, so
        // selectedGift must already be set.
        giftCount = 1;
        numberText.setText("1");
        return selectedGift.getMax_num();
    }

    /**
     * 播放退出动画后关闭
     */
    public void closeView() {
        if (null != giftDialog) {
            giftDialog.dismiss();
        }
        // The 200 ms delay lets the exit animation play before hideAfterExit hides the panel and
        // tells the callback.
        startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.bottom_dialog_exit));
        postDelayed(() -> hideAfterExit(), 200);
    }

    /**
     * 加载数据完毕
     */
    @Override
    public void requestDataFinish() {
        hideProgress();
    }

    /**
     * 是否全部选中
     */
    public void setAll(boolean isAll) {
        presenter.setAll(isAll);
    }

    public void setFr(String fr) {
        frCode = fr;
    }

    /**
     * 设置座位用户
     */
    public void updateSeatUsers(Map<Integer, SeatUser> seatUsers) {
        if (seatUsers == null) {
            return;
        }
        // Gives the seat map to the presenter; the seat views are rebuilt from it the next time
        // showFamilyBatchSeats runs.
        presenter.setSeatUsers(seatUsers);
    }

    public void updateSeat(int seatNo, SeatUser seatUser) {
        // Only seats that already have a view in userViewMap are updated; other seat numbers are
        // ignored.
        LantarenGiftUserView userView = userViewMap.get(seatNo);
        if (userView == null) {
            return;
        }
        if (seatUser != null) {
            presenter.putSeatUser(seatNo, seatUser);
            userView.setVisibility(VISIBLE);
            userView.setSeatUser(seatUser);
        } else {
            // The old occupant is removed from the selection before the seat is set to null, so a
            // user who has left cannot still receive a gift.
            presenter.removeSelectedUser(presenter.getSeatUser(seatNo));
            presenter.putSeatUser(seatNo, seatUser);
            userView.setVisibility(GONE);
            userView.clearSeatUser();
        }
        selectAllIcon.setSelected(presenter.isSelectAll());
    }

    /**
     * 麦位上的送礼按钮：打开礼物面板，收礼人是该麦位上的用户
     */
    public void sendToSeat(int seatNo, SeatUser seatUser) {
        if (presenter == null || seatUser == null) {
            return;
        }
        // Builds a recipient User from the seat data. The option type and single user must be set
        // before refreshData, because refreshData reads them to show the single recipient.
        User user = new User();
        user.setId(seatUser.getUser_id());
        user.setNickname(seatUser.getNickname());
        user.setAvatar_url(seatUser.getAvatar_url());
        setOptionType("familychat_personal");
        setAll(false);
        setSingleUser(user);
        refreshData();
        show();
    }

    /**
     * 礼物真正发送成功回调
     */
    @Override
    public void showGift(Gift gift) {
        if (gift == null || presenter == null) {
            return;
        }
        // 设置最新钻石余额
        User user = presenter.getCurrentUser();
        // The gift result carries the new diamond balance, which replaces both the cached amount
        // and the shown one.
        if (user != null && user.getDiamond_info() != null) {
            user.getDiamond_info().setAmount(gift.getDiamond_amount());
        }
        this.setDiamonds(gift.getDiamond_amount());
        // 如果当前显示的是背包tab，则更新对应礼物的数量
        if (selectedTab != null && selectedTab.isBag()) {
            List<Gift> list = selectedTab.getProps();
            for (int i = 0; i < list.size(); i++) {
                Gift bagGift = list.get(i);
                if (bagGift != null) {
                    // Finds the sent bag item by id, copies the remaining count onto it and
                    // removes it when none are left. The loop stops at once, so the removal does
                    // not upset the iteration.
                    if (TextUtils.equals(bagGift.getId(), gift.getId())) {
                        bagGift.setNum(gift.getNum());
                        if (gift.getNum() == 0) {
                            list.remove(bagGift);
                        }
                        MLog.d("shizhe", "gift.getNum() " + gift.getNum());
                        gift.setBag(true);
                        bagGift.setBag(true);
                        break;
                    }
                }
            }
            // Redraws the bag grid so the new count, or the missing item, appears.
            GridView bagGridView = pagerAdapter.getGridView(selectedTabIndex);
            GiftAdapter giftGridAdapter = (GiftAdapter) bagGridView.getAdapter();
            giftGridAdapter.notifyDataSetChanged();
        }
        if (callback != null) {
            // The selected user ids string is passed as the callback's optionId.
            callback.onGiftSent(gift, presenter.getSelectUserIds());
        }
    }

    @Override
    public void netUnablePrompt() {
        ViewHelper.hideLoading(this);
    }

    /**
     * 设置送礼对象区域的显示
     *
     * @param enabled
     */
    @Override
    public void setGiftPanelEnabled(boolean enabled) {
        if (presenter == null) {
            return;
        }
        // When enabled, both recipient rows are hidden; when disabled, only the multi-user row is
        // shown and the single row keeps its state.
        if (enabled) {
            setViewVisibilityById(R.id.ll_more_user, GONE);
            setViewVisibilityById(R.id.ll_single, GONE);
        } else {
            setViewVisibilityById(R.id.ll_more_user, VISIBLE);
        }
    }

    public final void showSingleUser(User user) {
        if (user == null) {
            return;
        }
        setViewVisibilityById(R.id.ll_more_user, GONE);
        setViewVisibilityById(R.id.ll_single, VISIBLE);
        ImageView ivAvatar = findViewById(R.id.iv_single_avatar);
        TextView nickNameView = findViewById(R.id.tv_single_nickname);
        // Falls back to the default avatar from R.mipmap when the URL gives no image.
        imageLoader.loadWithDefault(user.getAvatar_url(), ivAvatar, R.mipmap.icon_default_avatar);
        nickNameView.setText(user.getNickname());
    }

    /**
     * 设置 Designation 信息
     */
    @Override
    public void onDesignationGranted(Designation designation) {
        DesignationHelper.showDesignation(this, designation);
    }

    /**
     * 动态生成横向类型Tab的容器
     *
     * @param index
     * @param giftP
     */
    public final void addTypeTab(int index, GiftP giftP) {
        // Adds one tab header inside rl_types. Each header gets a start margin of dp2px(69) times
        // its index: index 0 starts at the left, and index 2 starts at 2 × dp2px(69).
        RelativeLayout types = findViewById(R.id.rl_types);
        View cellTwo = LayoutInflater.from(getContext()).inflate(R.layout.lantaren_giftview_banner_type_item, null);
        AnsenTextView titleView = cellTwo.findViewById(R.id.tv_two_type);
        titleView.setText(giftP.getTitle());
        if (giftP.isNormal()) {
            titleView.setSelectDrawable(R.mipmap.icon_general_gift_select);
            titleView.setUnselectDrawable(R.mipmap.icon_general_gift_normal);
        } else if (giftP.isNoble()) {
            titleView.setSelectDrawable(R.mipmap.icon_vip_gift_select);
            titleView.setUnselectDrawable(R.mipmap.icon_vip_gift_normal);
        } else if (giftP.isBag()) {
            titleView.setSelectDrawable(R.mipmap.icon_packet_select);
            titleView.setUnselectDrawable(R.mipmap.icon_packet_normal);
        } else if (giftP.isMore()) {
            int drawable = R.mipmap.icon_giftview_more;
            titleView.setSelectDrawable(drawable);
            titleView.setUnselectDrawable(drawable);
        }
        titleView.resetBackground();
        // margin
        int margin = DisplayHelper.dp2px(69) * index;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(margin);
        cellTwo.setOnClickListener(new OnNormalClickListener() {
            @Override
            public void onNormalClick(View view) {
                // A tab with a client_url opens that URL instead of switching pages; other tabs
                // move the pager, which calls selectTab.
                GiftP current = presenter.getGiftTabs().get(index);
                if (current != null && !TextUtils.isEmpty(current.getClient_url())) {
                    presenter.getRouter().openUrl(current.getClient_url());
                } else {
                    viewPager.setCurrentItem(index);
                }
            }
        });
        cellTwo.setLayoutParams(params);
        types.addView(cellTwo);
    }

    /**
     * 初始化 UI
     */
    public final void setupGiftPages() {
        if (presenter == null) {
            return;
        }
        // Builds a header and a four-column grid for each tab. The array order matches the tab
        // order, which selectTab and showGift rely on when they call pagerAdapter.getGridView with
        // a tab index.
        List<GiftP> giftPs = presenter.getGiftTabs();
        GridView[] gridViews = new GridView[giftPs.size()];
        if (typesLayout != null) {
            // Old headers are removed first, since the pages may be rebuilt after a later load.
            typesLayout.removeAllViews();
        }
        for (int i = 0; i < giftPs.size(); i++) {
            GiftP giftP = giftPs.get(i);
            addTypeTab(i, giftP);
            GridView grid = new GridView(getContext());
            grid.setVerticalScrollBarEnabled(false);
            grid.setOverScrollMode(OVER_SCROLL_NEVER); // 去除顶部和底部的阴影
            grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
            List<Gift> gifts;
            // Bag tabs list the owned props, and all other tabs list the purchasable gifts.
            if (giftP.isBag()) {
                gifts = giftP.getProps();
            } else {
                gifts = giftP.getGifts();
            }
            GiftAdapter adapter = new GiftAdapter(getContext(), gifts, giftP.isVipGifts(),
                    presenter, giftP.isBag());
            adapter.setGiftClickListener(giftClickListener);
            grid.setAdapter(adapter);
            grid.setNumColumns(4);
            grid.setBackgroundColor(Color.TRANSPARENT);
            grid.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            gridViews[i] = grid;
        }
        pagerAdapter = new GridPagerAdapter(gridViews);
        viewPager.setAdapter(pagerAdapter);
        giveButton.setVisibility(VISIBLE);
    }

    public void refreshBagGifts() {
        if (presenter == null) {
            return;
        }
        // Sends the same two requests as the first load, whatever dataLoaded is.
        presenter.loadUserInfo();
        presenter.loadGiftList(frCode);
    }

    @Override
    public void setBannerVisible(boolean visible) {
        DesignationHelper.setDesignationVisible(this, visible);
    }

    /**
     * 显示进度条
     */
    @Override
    public void showProgress() {
        ViewHelper.showLoading(this);
    }

    /**
     * 无网络
     */
    @Override
    public void netUnable() {
        ViewHelper.showNetError(this);
    }

    @Override
    public void startRequestData() {
        ViewHelper.notifyDataRefresh(this);
    }

    /**
     * 显示文本Toast提示
     *
     * @param msg 提示文本
     */
    @Override
    public void showToast(String msg) {
        // The message is shown only when the current activity is a BaseActivity; otherwise it is
        // dropped.
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null &&  activity instanceof BaseActivity) {
            ((BaseActivity)activity).showToast(msg);
        }
    }

    /**
     * 显示文本Toast提示
     *
     * @param resId 提示资源id
     */
    @Override
    public void showToast(int resId) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null &&  activity instanceof BaseActivity) {
            ((BaseActivity)activity).showToast(getContext().getString(resId));
        }
    }


    /**
     * 请求数据失败
     *
     * @param msg
     */
    @Override
    public void requestDataFail(String msg) {
        ViewHelper.showTextToast(this, msg);
    }

    /**
     * 显示进度条
     *
     * @param layout
     * @param cancelable
     * @param canceledOnTouchOutside
     */
    @Override
    public void showProgress(int layout, boolean cancelable, boolean canceledOnTouchOutside) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null &&  activity instanceof BaseActivity) {
            ((BaseActivity)activity).showProgress(layout, cancelable, canceledOnTouchOutside);
        }
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideProgress() {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity != null &&  activity instanceof BaseActivity) {
            ((BaseActivity)activity).hideProgress();
        }
    }

    /**
     * 全选或取消全选座位用户
     *
     * @param selected
     */
    public final void applySelectAll(boolean selected) {
        // Clears the presenter's selection, then selects or clears every seat there, and finally
        // makes each seat view show the same state.
        presenter.clearSelectUsers();
        presenter.selectAllSeats(selected);
        if (userViewMap == null) {
            return;
        }
        for (Map.Entry<Integer, LantarenGiftUserView> entry : userViewMap.entrySet()) {
            LantarenGiftUserView userView = entry.getValue();
            if (userView != null) {
                userView.setSelectState(selected);
            }
        }
    }

    /**
     * 重置全选
     */
    public final void resetSelectAll() {
        selectAllIcon.setSelected(false);
        applySelectAll(false);
    }

    /**
     * 准备座位视图：主持 + 嘉宾 + 普通用户maxSeats-2，已创建过则全部隐藏
     */
    public final void prepareSeatViews() {
        // Seat views are created only once. On later calls they are just hidden, and
        // showFamilyBatchSeats shows the occupied ones again.
        if (userContainer != null && userContainer.getChildCount() > 0) {
            for (LantarenGiftUserView userView : userViewMap.values()) {
                userView.setVisibility(GONE);
            }
        } else {
            // Adds views in the order host, guest, then seats 1 to maxSeats - 2. With maxSeats 10
            // that gives ten views: -1, -2 and 1 to 8.
            addUserSeat(-1, "主持");
            addUserSeat(-2, "嘉宾");
            for (int i = 1; i <= maxSeats - 2; i++) {
                addUserSeat(i, i + "");
            }
        }
    }

    /**
     * 默认选择第一个可见的条目
     */
    public final void selectFirstVisibleUser() {
        if (userContainer != null && userContainer.getChildCount() >= 1) {
            // Walks the seats in the order they were added: host, guest, then numbered seats. The
            // first visible seat that has a presenter seat user is selected.
            for (int i = 0; i < userContainer.getChildCount(); i++) {
                // Every child is cast to LantarenGiftUserView, so userContainer must hold nothing
                // but seat views.
                LantarenGiftUserView userView = (LantarenGiftUserView) userContainer.getChildAt(i);
                if (userView != null && userView.getVisibility() == VISIBLE) {
                    SeatUser seatUser = presenter.getSeatUser(userView.seatNumber);
                    if (seatUser != null) {
                        userView.setSelectState(true);
                        presenter.addSelectedUser(seatUser);
                        selectAllIcon.setSelected(presenter.isSelectAll());
                        return;
                    }
                }
            }
        }
    }

    /**
     * 退出动画结束后再隐藏视图
     */
    private void hideAfterExit() {
        if (callback != null) {
            callback.onDismiss();
        }
        setVisibility(GONE);
    }

    /**
     * 显示批量送礼座位
     */
    public final void showFamilyBatchSeats() {
        // Starts with both rows hidden; the multi-user row comes back only if at least one seat
        // holds a user.
        setViewVisibilityById(R.id.ll_more_user, GONE);
        setViewVisibilityById(R.id.ll_single, GONE);
        if (presenter.getSeatUsers() == null || presenter.getSeatUsers().size() < 1) {
            setViewVisibilityById(R.id.ll_more_user, GONE);
            setViewVisibilityById(R.id.ll_single, GONE);
            return;
        }
        prepareSeatViews();
        for (Map.Entry<Integer, SeatUser> entry : presenter.getSeatUsers().entrySet()) {
            SeatUser user = entry.getValue();
            if (user != null) {
                // Views are found by the seat user's own number, not by the key in the presenter's
                // map.
                LantarenGiftUserView userView = userViewMap.get(user.getNumber());
                if (userView != null) {
                    userView.setVisibility(VISIBLE);
                    userView.setSeatUser(user);
                }
                setViewVisibilityById(R.id.ll_more_user, VISIBLE);
            }
        }
        // Clears every selection first, then selects the first visible seat, so a batch panel
        // opens with one recipient.
        resetSelectAll();
        selectFirstVisibleUser();
    }

    /**
     * 设置礼物动画
     *
     * @param position
     * @param gift
     * @param holder
     */
    public final void setupGiftAnimation(int position, Gift gift, GiftAdapter.ViewHolder holder) {
        // Cells are reset only for gifts that have a holder; the selection itself is already done
        // by the caller.
        if (holder == null) {
            return;
        }
        // 重置上一个动画
        if (lastHolder != null && lastPosition != position) {
            if (lastHolder.svgaView != null) {
                lastHolder.svgaView.setVisibility(GONE);
                lastHolder.iconView.setVisibility(VISIBLE);
                lastHolder.svgaView.clear();
            }
        }
        if (lastHolder == null) {
            lastPosition = position;
            lastHolder = holder;
        }
        // 加载新动画
        if (!TextUtils.isEmpty(gift.getAnimation_url())) {
            holder.svgaView.playUrl(gift.getAnimation_url(), new CustomerCallback() {

                @Override
                public void customerCallback(int state) {
                    // State 0 is treated as success: this cell becomes the one to reset next time,
                    // and its icon is hidden under the animation. Any other state hides the
                    // animation view and shows the icon.
                    if (state == 0) {
                        lastPosition = position;
                        lastHolder = holder;
                        holder.iconView.setVisibility(INVISIBLE);
                    } else {
                        MLog.d("shizhe", "GiftView parseCompletion onError gift.getAnimation_url()" + gift.getAnimation_url());
                        holder.svgaView.setVisibility(GONE);
                        holder.iconView.setVisibility(VISIBLE);
                    }
                }
            });
        } else {
            holder.svgaView.setVisibility(GONE);
            holder.iconView.setVisibility(VISIBLE);
        }
    }

    /**
     * Walks the tree depth-first and stops and clears each SVGAImageView it finds; release uses it
     * on the pager before dropping the pages.
     */
    public final void stopSvgaAnimations(View rootView) {
        if (rootView == null) {
            return;
        }
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            int count = group.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = group.getChildAt(i);
                stopSvgaAnimations(child);
            }
        } else if (rootView instanceof SVGAImageView) {
            SVGAImageView svgaImageView = (SVGAImageView) rootView;
            // 停止动画并清理
            svgaImageView.stopAnimation(true);
            svgaImageView.clear();
        }
    }
}
