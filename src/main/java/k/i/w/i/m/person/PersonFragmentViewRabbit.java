/*
 * Fragment for the signed-in user's own profile page: PersonPresenter pushes user, sign-in and
 * banner data into it through the PersonView callbacks, and it fills the views with that data.
 * onCreateContent inflates the layout, binds the views and registers on EventBus, and
 * onAfterCreate then attaches the list adapters. onFirstLoad creates the presenter and starts the
 * user, sign-in and banner refreshes, which onResume and becoming visible start again. showUser
 * fans out into the tag layout, nickname, counters and background. A single click listener routes
 * taps by view to the presenter's router, and the new-fans tip travels as an integer event that
 * this fragment posts and also receives.
 */
package k.i.w.i.m.person;

import personpage.PersonMenuAdapter;
import personpage.PersonPresenter;
import personpage.PersonView;
import personpage.SignInAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.NotchHelper;

import com.ansen.shape.AnsenRelativeLayout;
import com.ansen.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.SignInListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.RealPersonInfo;
import com.app.model.protocol.bean.SignIn;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.TaskGuide;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.FrameAvatarView;
import com.app.views.HtmlTextView;
import com.app.views.WGridLayoutManager;
import com.app.views.WLinearLayoutManager;
import com.bravatro.kiwi.view.UidTagView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.gift.dialog.SignInDialog;

import helper.ViewStyleHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import listener.OnNormalClickListener;

import htmltext.HtmlTextBuilder;

import app.common.image.BasePresenter;
import app.common.image.ImageLoader;

public class PersonFragmentViewRabbit extends BaseFragment implements PersonView {

    /**
     * Created lazily by getPresenter, which onFirstLoad calls before the first refresh.
     */
    public PersonPresenter presenter;
    /**
     * Created together with the presenter in getPresenter, with the default circle avatar as its
     * image argument.
     */
    public ImageLoader imageLoader;

    public FrameAvatarView avatar;            // 头像
    public RecyclerView menuList;           // 菜单列表
    public RecyclerView topMenuList;           // 顶部菜单列表
    public ImageView redPacket;             // 任务红包
    public PersonMenuAdapter menuAdapter;            // 菜单列表适配器
    public PersonMenuAdapter topMenuAdapter;         // 顶部菜单列表适配器
    public HtmlTextView topTip;               // 顶部提示
    public AnsenTextView signInButton;         // 签到按钮

    public ImageView personBg;                // 背景
    public TextView nicknameView;            // 昵称
    public ImageView nobleIcon;              // 贵族图标
    public ImageView avatarInReview;         // 头像审核中

    public LinearLayout settingLayout;
    public AutoSvgaImageView tagSvga;              // 个性标签
    public SVGAImageView nameGuideSvga;
    public SVGAImageView realPersonSvga;            // 真人认证标签
    public Flow topFlow;                // 顶部标识容器
    public Flow bottomFlow;                // 底部标识容器

    public RecyclerView signInList;            // 签到列表
    public SignInAdapter signInAdapter;

    public AnsenRelativeLayout infoLayout;          // 个人信息区域
    public Banner banner;
    /**
     * Stays null until showBanners first gets a non-empty list; later lists only update its data.
     */
    public personbanner.BannerAdapter bannerAdapter;// banner适配器

    /**
     * Last user passed to showUser; the open-VIP click reads its noble URL from this field, not
     * from the presenter.
     */
    public User user;

    /**
     * Acts only while the banner view still exists (onDestroy nulls it) and the clicked bean has a
     * redirect URL; the position argument is not used.
     */
    private void onBannerClick(com.app.model.protocol.bean.Banner banner, int i) {
        if (null != this.banner && null != banner && !TextUtils.isEmpty(banner.getRedirect_url())) {
            presenter.getRouter().openUrl(banner.getRedirect_url());
        }
    }

    /**
     * This fragment is itself registered on EventBus, so the 37 or 38 it posts comes back to
     * onEventMainThread, which shows or hides the fans tip.
     */
    public final void postFansTipEvent(boolean show) {
        if (show) {
            EventBus.getDefault().post(37);
        } else {
            EventBus.getDefault().post(38);
        }
    }

    /**
     * Returns true when the click is fully handled here: status 1 does nothing more, and status 0
     * shows the status text as a toast. Any other status, for example 2, returns false, so the
     * click handler goes on to open the verification URL.
     */
    public final boolean handleRealPersonResult(int realPersonStatus, String realPersonStatusMsg) {
        if (1 == realPersonStatus) {
            return true;
        } else if (0 == realPersonStatus) {
            showToast(realPersonStatusMsg);
            return true;
        }
        return false;
    }

    /**
     * Three cases: a verified user gets a static 42x16 dp badge, an unverified woman gets a 103x18
     * dp animated prompt, and an unverified man gets the view hidden and false returned. The view
     * is made visible first, so only the last case leaves it hidden.
     */
    public final boolean updateRealPersonSvga() {
        if(null==realPersonSvga){
            return false;
        }
                realPersonSvga.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = realPersonSvga.getLayoutParams();

        User self = presenter.getUser();
        if (self.isRealAuthPerson()) {
            // 已真人认证
            realPersonSvga.setImageResource(R.mipmap.icon_auth_person);
            layoutParams.width = DisplayHelper.dp2px(42);
            layoutParams.height = DisplayHelper.dp2px(16);
        } else if (!self.isMan()) {
            // 未认证的女性显示去认证入口
            realPersonSvga.setPadding(0,0,0,0);
            realPersonSvga.loadAsset("person_go_real_person.svga");
            layoutParams.width = DisplayHelper.dp2px(103);
            layoutParams.height = DisplayHelper.dp2px(18);
        } else {
            setVisibility(realPersonSvga, View.GONE);
            return false;
        }

        // Applying the changed params again is what makes the new width and height take effect.
        realPersonSvga.setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void showSignIn(SignInListP p) {
        if (null == p) {
            setVisibility(R.id.rl_sign_in, View.GONE);
            return;
        }

        setVisibility(R.id.rl_sign_in, View.VISIBLE);
        // Scrolls the list to the most recent signed day; with 5 consecutive days it scrolls to
        // index 4.
        signInList.scrollToPosition(p.getNum() - 1);

        HtmlTextBuilder html = new HtmlTextBuilder();
        topTip.setHtmlText(html.append("已连续签到   ", "#333333", DisplayHelper.dp2px(13))
                .append(p.getNum() + "", "#E91E63", DisplayHelper.dp2px(13))
                .append("天", "#E91E63", DisplayHelper.dp2px(13)).toString());

        // The button's text and selected state follow the presenter's signed-in flag, and
        // resetBackground redraws its shape background for the new state.
        if (presenter.isSignedIn()) {
            setText(R.id.tv_sign_in, "已签到");
            setSelected(R.id.tv_sign_in, true);
        } else {
            setText(R.id.tv_sign_in, "签到");
            setSelected(R.id.tv_sign_in, false);
        }
        signInButton.resetBackground();
        if (null != signInAdapter) {
            signInAdapter.notifyDataSetChanged();
        }
    }

    // 只有一个标识时放入顶部容器，多个时全部放入底部容器
    public final void updateUserTags(User self) {
        updateNickname(self);
        TagInfo tagInfo = self.getTag();
        int tagCount = (tagInfo != null) ? 1 : 0;
        // Matches the cases in which updateRealPersonSvga keeps the badge visible: verified, or
        // not a man.
        boolean haveRealPersonSvga = self.isRealAuthPerson() || !self.isMan();
        boolean haveNoble = !TextUtils.isEmpty(self.getNoble_icon_url());
        int count = tagCount;
        int[] referencedIds = new int[]{realPersonSvga.getId(), nobleIcon.getId(), tagSvga.getId()};
        if (haveNoble) {
            count += 1;
        }
        if (haveRealPersonSvga) {
            count += 1;
        }
        // Removing all three from the top flow first keeps a badge from staying there after the
        // user moves from one badge to several.
        topFlow.removeView(realPersonSvga);
        topFlow.removeView(nobleIcon);
        topFlow.removeView(tagSvga);
        if (count <= 1) {
            if (haveRealPersonSvga) {
                MLog.d("jdoe", "haveRealPersonSvga");

                topFlow.addView(realPersonSvga);
                bottomFlow.removeView(realPersonSvga);
            }
            if (haveNoble) {
                MLog.d("jdoe", "haveNoble");
                topFlow.addView(nobleIcon);
                bottomFlow.removeView(nobleIcon);
            }
            if (tagCount != 0) {
                MLog.d("jdoe", "haveTag");
                topFlow.addView(tagSvga);
                bottomFlow.removeView(tagSvga);
            }
        } else {
            MLog.d("jdoe", "count = " + count);
            // All three IDs are referenced even when one badge is absent; the update calls below
            // hide any badge that has no data.
            bottomFlow.setReferencedIds(referencedIds);
        }
        // The bottom flow is hidden once the single-badge branch has removed every reference from
        // it.
        setVisibility(bottomFlow, bottomFlow.getReferencedIds().length > 0);
        // The update calls run after the flow layout so that each badge's own visibility decides
        // the final state.
        updateNobleIcon(self);
        updateTagSvga(self.getTag());
        updateRealPersonSvga();
    }

    /**
     * A single listener for every clickable view on the page, bound in addViewAction.
     */
    public OnNormalClickListener clickListener = new OnNormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.tv_profile
                    || v.getId() == R.id.iv_avatar
                    || v.getId() == R.id.cl_info) {//个人资料
                // The profile opens through the presenter's login user, while the other branches
                // read presenter.getUser().
                presenter.getRouter().openUserDetailById(presenter.getLoginUser().getId());
            } else if (v.getId() == R.id.tv_follow || v.getId() == R.id.tv_follow_count) {//我的关注
                presenter.getRouter().openRelationship("follow_fragment");
            } else if (v.getId() == R.id.tv_fans || v.getId() == R.id.tv_fans_count) {//我的粉丝
                presenter.getRouter().openRelationship("fans_fragment");
            } else if (v.getId() == R.id.tv_friends || v.getId() == R.id.tv_friends_count) {//我的好友
                presenter.getRouter().openRelationship("friends_fragment");
            } else if (v.getId() == R.id.iv_redpacket) {//任务红包
                // When there is no task guide or it has no mine URL, the red packet opens the
                // user's detail page instead.
                TaskGuide guide = presenter.getUser().getTask_guide();
                if (null == guide || TextUtils.isEmpty(guide.getMine_client_url())) {
                    presenter.getRouter().openUserDetailById(presenter.getUser().getId());
                } else {
                    presenter.getRouter().openUrl(guide.getMine_client_url());
                }
            } else if (v == realPersonSvga) {//真人认证
                RealPersonInfo info = presenter.getUser().getReal_person_info();

                if (info == null) {
                    return;
                }
                if (handleRealPersonResult(info.getReal_person_status(), info.getReal_person_status_text())) {
                    return;
                }
                presenter.getRouter().openUrl(info.getClient_url());
            } else if (v.getId() == R.id.tv_nickname) {
                //点击昵称不做处理
            } else if (v.getId() == R.id.svga_name_guide) {//昵称引导入口
                presenter.getRouter().openNickName(null, presenter.getUser().getNickname());
            } else if (v.getId() == R.id.tv_open_vip) {//开通贵族
                // Reads the user field set by showUser, so this branch needs showUser to have run
                // at least once.
                if (!TextUtils.isEmpty(user.getNoble_client_url())) {
                    presenter.getRouter().openUrl(user.getNoble_client_url());
                }
            } else if (v.getId() == R.id.tv_sign_in) {// 签到
                presenter.signIn();
            } else if (v.getId() == R.id.ll_setting) {
                EventBus.getDefault().post(63);
            }
        }
    };

    @Override
    public void addViewAction() {
        setViewClickListener(avatar, clickListener);
        setViewClickListener(R.id.iv_redpacket, clickListener);

        setViewClickListener(R.id.tv_profile, clickListener);
        setViewClickListener(R.id.tv_follow, clickListener);
        setViewClickListener(R.id.tv_fans, clickListener);
        setViewClickListener(R.id.tv_sign_in, clickListener);

        setViewClickListener(R.id.tv_friends, clickListener);
        setViewClickListener(R.id.tv_friends_count, clickListener);
        setViewClickListener(R.id.tv_fans_count, clickListener);
        setViewClickListener(R.id.tv_follow_count, clickListener);
        setViewClickListener(R.id.cl_info, clickListener);
        setViewClickListener(realPersonSvga, clickListener);
        setViewClickListener(R.id.tv_nickname, clickListener);
        setViewClickListener(R.id.svga_name_guide, clickListener);
        setViewClickListener(R.id.tv_open_vip, clickListener);
        setViewClickListener(R.id.ll_setting, clickListener);
    }

    @Override
    public void customBus(Object event) {
        if (event instanceof CustomBus) {
            if (null != getActivity()) {
                ((BaseActivity) getActivity()).customBus((CustomBus) event);
            }
        }
    }

    /**
     * Returns true when the guide text is shown in place of the nickname, together with a 60x16 dp
     * animated prompt. Otherwise it hides the prompt and shows the real nickname, using the
     * server's colour when one is given and the title colour when it is not.
     */
    public final boolean updateNickname(User self) {
        if (!TextUtils.isEmpty(self.getNickname_guide())) {
            setText(nicknameView, self.getNickname_guide());
            nicknameView.setTextColor(getResources().getColor(R.color.title_color));

            nameGuideSvga.setVisibility(View.VISIBLE);
            nameGuideSvga.loadAsset("person_not_filled_nickname.svga");
            ViewGroup.LayoutParams layoutParams = nameGuideSvga.getLayoutParams();
            layoutParams.width = DisplayHelper.dp2px(60);
            layoutParams.height = DisplayHelper.dp2px(16);
            nameGuideSvga.setLayoutParams(layoutParams);
            return true;
        }
        nameGuideSvga.setVisibility(View.GONE);
        setText(nicknameView, self.getNickname());
        if (!TextUtils.isEmpty(self.getNickname_color())) {
            nicknameView.setTextColor(Color.parseColor(self.getNickname_color()));
        } else {
            nicknameView.setTextColor(getResources().getColor(R.color.title_color));
        }
        return false;
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new PersonPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImageLoader(R.mipmap.icon_circle_avatar_default);
        }
        return presenter;
    }

    @Override
    public void onSignInSuccess(SignIn signin) {
        // The dialog is shown on the app's current activity taken from BaseRuntimeData, and is
        // skipped when there is none.
        AppCompatActivity activity = BaseRuntimeData.getInstance().getCurrentActivity();
        if (activity != null) {
            new SignInDialog(activity, signin, null).show();
        }
        // Reloading the sign-in data makes showSignIn redraw the button as signed in and update
        // the day count.
        presenter.refreshSignIn();
    }

    /**
     * Shows and loads the noble icon when a URL exists, and hides it otherwise; returns whether it
     * is shown.
     */
    public final boolean updateNobleIcon(User self) {
        if (!TextUtils.isEmpty(self.getNoble_icon_url())) {
            nobleIcon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(self.getNoble_icon_url(), nobleIcon);
            return true;
        } else {
            nobleIcon.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // The second constructor argument tells apart the bottom menu (false) and the top menu
        // (true); both lists use 4-column grids.
        menuAdapter = new PersonMenuAdapter(presenter, false);
        // With no item animator, notifyDataSetChanged from showUser redraws the menus without
        // change animations.
        menuList.setItemAnimator(null);
        menuList.setHasFixedSize(true);
        menuList.setLayoutManager(new GridLayoutManager(getContext(), 4));
        menuList.setAdapter(menuAdapter);

        topMenuAdapter = new PersonMenuAdapter(presenter, true);
        topMenuList.setLayoutManager(new WGridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        topMenuList.setItemAnimator(null);
        topMenuList.setHasFixedSize(true);
        topMenuList.setAdapter(topMenuAdapter);

        // The sign-in days scroll horizontally; showSignIn scrolls this list to the current day.
        WLinearLayoutManager signLLM = new WLinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        signInList.setLayoutManager(signLLM);
        signInList.setAdapter(signInAdapter);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super.onCreateContent, and every findViewById below depends on
        // it.
        setContentView(R.layout.fragment_kiwi_person_kiwi);
        super.onCreateContent(savedInstanceState);
        setShowAd(false);
        // Registration is needed for onEventMainThread to get the fans-tip events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        avatar = findViewById(R.id.iv_avatar);
        personBg = findViewById(R.id.iv_persaon_bg);
        menuList = findViewById(R.id.rv_menus);
        topMenuList = findViewById(R.id.rv_top_menus);
        topTip = findViewById(R.id.tv_top_tip);
        signInButton = findViewById(R.id.tv_sign_in);
        redPacket = findViewById(R.id.iv_redpacket);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        nicknameView = findViewById(R.id.tv_nickname);
        nobleIcon = findViewById(R.id.iv_noble);
        tagSvga = findViewById(R.id.svga_tag);
        realPersonSvga = findViewById(R.id.svga_real_person);
        nameGuideSvga = findViewById(R.id.svga_name_guide);
        avatarInReview = findViewById(R.id.iv_avatar_in_review);
        topFlow = findViewById(R.id.f_container_top);
        bottomFlow = findViewById(R.id.f_container_bottom);
        signInList = findViewById(R.id.rv_sign_in);
        infoLayout = findViewById(R.id.rl_info);
        banner = findViewById(R.id.banner);
        // The adapter is built here but attached to the list only in onAfterCreate.
        signInAdapter = new SignInAdapter(presenter);
        settingLayout = findViewById(R.id.ll_setting);
        // Adds a top margin to the settings row through NotchHelper, adjusted for the screen
        // notch.
        NotchHelper.getInstance().applyTopMargin(getActivity(), settingLayout);
    }

    @Override
    public void onDestroy() {
        // The banner is destroyed and its field nulled, so later showBanners calls and banner
        // clicks return early.
        super.onDestroy();
        if (null != banner) {
            banner.destroy();
            banner = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer event) {
        if (event == 38) {
            setVisibility(R.id.tv_fans_tip, View.INVISIBLE);
        } else if (event == 37) {
            setVisibility(R.id.tv_fans_tip, View.VISIBLE);
        }
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        // getPresenter must run before the refresh calls below, because it creates the presenter
        // they use.
        getPresenter();
        showProgress();
        presenter.refreshUser();
        presenter.refreshSignIn();
        presenter.refreshBanners();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // The null check skips the refresh when the fragment becomes visible before onFirstLoad
        // has created the presenter.
        if (isVisible && null != presenter) {
            presenter.refreshUser();
            presenter.refreshSignIn();
            presenter.refreshBanners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshUser();
        presenter.refreshSignIn();
    }

    @Override
    public void showBanners(List<com.app.model.protocol.bean.Banner> beans) {
        // After onDestroy the banner is null, so late results are ignored.
        if (null == banner) return;

        if (beans != null && beans.size() >= 1) {
            banner.setVisibility(View.VISIBLE);
            if (null != bannerAdapter) {
                bannerAdapter.updateData(beans);
            } else {
                // The first non-empty list sets up the adapter, lifecycle observer, circle
                // indicator and click listener once; later lists reuse them.
                bannerAdapter = new personbanner.BannerAdapter(beans, "person");
                banner.setAdapter(bannerAdapter);
                banner.addBannerLifecycleObserver(getActivity())
                        .setIndicator(new CircleIndicator(getActivity()));
                bannerAdapter.setOnBannerListener((obj, position) -> PersonFragmentViewRabbit.this.onBannerClick(obj, position));
            }
        } else {
            // An empty or null list hides the banner but keeps its adapter.
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showUser(User user) {
        // Results that arrive when the user is null or the fragment is not added are dropped
        // before any view is touched.
        if (null == user) return;
        if (!isAdded()) return;
        this.user = user;
        // The open-VIP row shows only for users who are not noble.
        setVisibility(R.id.rl_open_vip, !user.isNoble());
        if (null != redPacket && null != user.getTask_guide()
                && !TextUtils.isEmpty(user.getTask_guide().getMine_icon_url())) {
            redPacket.setVisibility(View.VISIBLE);
        } else {
            redPacket.setVisibility(View.GONE);
        }
        //更新标签
        updateUserTags(user);
        // An avatar status of 0 shows the in-review overlay; any other status hides it.
        avatarInReview.setVisibility(user.getAvatar_status() == 0 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(user.getNoble_icon_url())) {
            nobleIcon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(user.getNoble_icon_url(), nobleIcon);
        } else {
            nobleIcon.setVisibility(View.GONE);
        }
        // Runs after updateUserTags has set the tag view's visibility, so the nameplate is loaded
        // into the same tag view.
        ViewStyleHelper.loadNameplate(tagSvga, user.getNameplate_url());
        if (null != user.getAvatar_frame_info()) {
            // When an avatar frame is present, the review overlay is lifted 7 dp from the bottom.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) avatarInReview.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, DisplayHelper.dp2px(7));
            avatarInReview.setLayoutParams(layoutParams);
        }
        // 加载自己的头像
        avatar.setAvatar(user.getAvatar_url(), BaseUtil.getDefaultAvatar(user.getSex()), user.getAvatar_frame_info(), false);

        UidTagView uidTagView = findViewById(R.id.uid_tag_view);
        uidTagView.setShowUid(true);
        uidTagView.setShowTag(true);
        uidTagView.bindUser(user);
        // 我的关注
        setText(R.id.tv_follow_count, user.getMy_follow_num());
        // 粉丝
        setText(R.id.tv_fans_count, user.getFollow_me_num());
        // 好友
        setText(R.id.tv_friends_count, user.getFriend_num());

        // Any positive count of new followers shows the fans tip through the EventBus round trip;
        // zero hides it.
        boolean haveNewFans = user.getNew_follow_me_num() > 0;
        // 有新粉丝时显示粉丝提示
        postFansTipEvent(haveNewFans);
        customBus(new CustomBus(39));
        if (null != menuAdapter) {
            menuAdapter.notifyDataSetChanged();
        }
        if (null != topMenuAdapter) {
            topMenuAdapter.notifyDataSetChanged();
        }
        // A configured self background URL is loaded into the background image; without one, the
        // info area gets a solid white background instead.
        if (null != presenter.getConfig() && !TextUtils.isEmpty(presenter.getConfig().getSelf_bg_url())) {
            imageLoader.displayImage(presenter.getConfig().getSelf_bg_url(), personBg);
            personBg.setVisibility(View.VISIBLE);
        } else {
            infoLayout.setSolidColor(0xffffffff);
            infoLayout.resetBackground();
        }
        // The menu and info blocks are made visible only once a user has been shown.
        setVisibility(R.id.rl_top_menus, View.VISIBLE);
        setVisibility(R.id.rl_menus, View.VISIBLE);
        setVisibility(R.id.rl_info, View.VISIBLE);
    }

    /**
     * Hides the tag view when there is no tag info and returns false. Otherwise it plays SVGA tags
     * through the SVGA loader and loads other tags as plain images.
     */
    public final boolean updateTagSvga(TagInfo info) {
        if (null == tagSvga || null == info) {
            setVisibility(tagSvga, View.GONE);
            return false;
        }
        setVisibility(tagSvga, View.VISIBLE);

        if (info.isSvga()) {
            tagSvga.loadSvga(info.getTag_url());
        } else {
            imageLoader.displayImage(info.getTag_url(), tagSvga);
        }
        return true;
    }
}
