/*
 * Connects the home tab's view to server calls made through ApiFactory. Each load method answers
 * asynchronously and, only on a successful result, stores what came back in a field and tells
 * YuanFenView to redraw. Two methods fetch the client config and share one field, which the
 * throw-ball notice and the red-packet flag read; both fall back to null or false until a config
 * arrives. matchType holds the running match, and clickMenu uses it to decide whether a tap asks
 * to stop that match or opens the menu. Match starts and stops reach the host as CustomBus events
 * through view.customBus, and per-user guide flags are kept in SPManager.
 */
package mvp;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;
import com.app.model.protocol.TelevisionListP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.SpeedDating;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.Televisions;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;
import presenter.TelevisionPresenter;

/**
 * The home tab's logic: its tabs, top menus and settings from the server, the TV news, the speed
 * match and the thrown ball (their state goes to the page as CustomBus codes 8, 6 and 20), and
 * which guides were shown.
 */
public class YuanFenPresenter extends BasePresenter {
    /** Whether a home tab is on screen. */
    public static boolean fragmentVisible;

    private final YuanFenView view;
    /**
     * Null until a client-config request succeeds. loadTopMenus and loadHomeConfig both overwrite
     * it, so the later successful answer is the one kept.
     */
    private ClientConfigP clientConfigP;
    private TelevisionListP televisionData;
    /**
     * Cleared and refilled in place rather than replaced, so a holder of the list from
     * getTelevisions sees the new cards.
     */
    private final List<Televisions> televisions = new ArrayList<>();
    /**
     * Compared with "video", "audio" and "throw_ball". It is set by throwBall on success or by
     * setMatchType.
     */
    private String matchType;

    public YuanFenPresenter(YuanFenView view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public User getUser() {
        return ApiFactory.getUserApi().getCurrentUser();
    }

    public ClientConfigP getClientConfigP() {
        return clientConfigP;
    }

    public void loadUserList() {
        ApiFactory.getUserApi().loadUserList(new UserListP(), new RequestDataCallback<UserListP>() {
            @Override
            public void dataCallback(UserListP obj) {
                // The view hears that the request ended even when it failed; on failure it gets
                // null instead of the list.
                view.requestDataFinish();
                view.onUserListLoaded(checkResult(obj, true) && obj.isErrorNone() ? obj : null);
            }
        });
    }

    public void loadTopMenus() {
        ApiFactory.getGiftApi().loadClientConfig(new RequestDataCallback<ClientConfigP>() {
            @Override
            public void dataCallback(ClientConfigP obj) {
                if (checkResult(obj, false) && obj.isErrorNone()) {
                    clientConfigP = obj;
                    // A missing menu list becomes an empty one, so the view never gets null here.
                    // A failed request tells the view nothing.
                    view.onTopMenusLoaded(obj.getTop_menus() == null ? new ArrayList<TabMenu>() : obj.getTop_menus());
                }
            }
        });
    }

    /** The settings; once they are in, the guides may show. */
    public void loadHomeConfig() {
        ApiFactory.getGiftApi().loadClientConfig(new RequestDataCallback<ClientConfigP>() {
            @Override
            public void dataCallback(ClientConfigP obj) {
                if (checkResult(obj, false) && obj.isErrorNone()) {
                    clientConfigP = obj;
                    // Both run after clientConfigP is stored, so they can read the new config
                    // through getClientConfigP.
                    view.updateGuideLines();
                    view.scheduleHomeGuide();
                }
            }
        });
    }

    /** The locked TV-wall cards on top, shown one by one in the ticker. */
    public void loadTelevisions() {
        ApiFactory.getGiftApi().loadTelevisions(TelevisionPresenter.TOP, null, new RequestDataCallback<TelevisionListP>() {
            @Override
            public void dataCallback(TelevisionListP obj) {
                // An empty or failed answer keeps the previous cards and does not refresh the
                // ticker.
                if (checkResult(obj, false) && obj.isErrorNone() && obj.getTelevisions() != null
                        && !obj.getTelevisions().isEmpty()) {
                    televisionData = obj;
                    televisions.clear();
                    televisions.addAll(obj.getTelevisions());
                    view.refreshTvNews();
                }
            }
        });
    }

    public Object getTelevisionData() {
        return televisionData;
    }

    public List<Televisions> getTelevisions() {
        return televisions;
    }

    public Televisions getTelevision(int position) {
        // Out-of-range positions give null. For example, with 3 cards, position 3 or -1 returns
        // null.
        return position >= 0 && position < televisions.size() ? televisions.get(position) : null;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public String getThrowBallNotice() {
        // Null until a config has loaded.
        return clientConfigP == null ? null : clientConfigP.getThrow_ball_notice();
    }

    /** A top menu tapped: the running match's menu asks to stop it, any other is opened. */
    public void clickMenu(TabMenu menu) {
        // TextUtils.equals is false when matchType is null, so with no match running every tap
        // opens the menu. A tap on another mode's menu also opens it, for example fast-video while
        // "audio" runs.
        if (menu.isFastVideo() && TextUtils.equals(matchType, "video")) {
            view.showConfirmDialog("close_video_speed", "确定结束视频速配吗？");
        } else if (menu.isFastAudio() && TextUtils.equals(matchType, "audio")) {
            view.showConfirmDialog("close_voice_speed", "确定结束语音速配吗？");
        } else if (TopMenuAdapter.isThrowBall(menu) && TextUtils.equals(matchType, "throw_ball")) {
            view.showConfirmDialog("close_throw_ball", "确定结束扔球吗？");
        } else {
            view.onMenuClick(menu);
        }
    }

    public void startSpeed(final String mode) {
        ApiFactory.getCallApi().getSpeedDating(mode, new RequestDataCallback<SpeedDating>() {
            @Override
            public void dataCallback(SpeedDating obj) {
                // Only a non-null answer posts code 8 with the mode. This answer is not passed
                // through checkResult.
                if (obj != null) {
                    view.customBus(new CustomBus(8, mode, null));
                }
            }
        });
    }

    /** Stops the running match, then the page starts the new mode. */
    public void switchSpeed(String mode) {
        // The old mode is stopped before the view switches; an empty or null matchType skips the
        // stop.
        if (!TextUtils.isEmpty(matchType)) {
            stopSpeed(matchType);
        }
        view.onSpeedSwitch(mode);
    }

    public void stopSpeed(String mode) {
        // The stop request has no callback, so its answer is never read. Code 21 is posted at once
        // without waiting for it.
        ApiFactory.getCallApi().getSpeedDatingStatus(mode, "stop", null);
        view.customBus(new CustomBus(21, mode, null));
    }

    public void throwBall() {
        // getUser() must return a user here; its id is sent as a string.
        ApiFactory.getCallApi().loadThrowBallInfo(String.valueOf(getUser().getId()),
                new RequestDataCallback<ThrowBallDialogInfo>() {
                    @Override
                    public void dataCallback(ThrowBallDialogInfo obj) {
                        if (checkResult(obj, true) && obj.isErrorNone()) {
                            // Set before posting, so the code-20 event carries "throw_ball" as its
                            // mode.
                            matchType = "throw_ball";
                            getRouter().showThrowBallDialog(obj);
                            view.customBus(new CustomBus(20, matchType, null));
                        }
                    }
                });
    }

    public void stopThrowBall(String type) {
        getRouter().dismissThrowBallDialog();
        view.customBus(new CustomBus(6, type, null));
    }

    private String today() {
        // Eight digits, year then month then day. Locale.US keeps them ASCII digits under any
        // device locale, so the stored keys stay stable.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public boolean isBirthdayGuideShown() {
        // The key joins the user id, a fixed tag and today's date, for example user 42 gets
        // "42birthday_guide" plus the eight digits. The flag therefore reads false again each new
        // day and is kept apart per user.
        return SPManager.getInstance().getBoolean(getUser().getId() + "birthday_guide" + today(), false);
    }

    public void saveBirthdayGuideShown() {
        SPManager.getInstance().putBoolean(getUser().getId() + "birthday_guide" + today(), true);
    }

    public boolean isHomeGuideShown() {
        // This key has no date, so once set the home guide stays marked for this user until
        // setHomeGuideShown(false).
        return SPManager.getInstance().getBoolean(getUser().getId() + "home_guide", false);
    }

    public void setHomeGuideShown(boolean shown) {
        SPManager.getInstance().putBoolean(getUser().getId() + "home_guide", shown);
    }

    public boolean isRedPacketTaskDone() {
        // False until a config has loaded.
        return clientConfigP != null && clientConfigP.isRed_packet_task_done();
    }
}
