/*
 * Starts screens by giving an Intent the target class and at most one argument under PARAM. It
 * launches from the current Activity, for a result when the request code is 0 or more. With no
 * screen up, it launches from the app context as a new task. Links go through openUrl, which first
 * offers them to listeners and then routes profile links, web addresses and app page paths. Most
 * popup and screen hooks are empty here and return fixed defaults, so their effect comes only from
 * an overriding router. Shared state is a queue of deferred work, a cache of objects for screens
 * and the auth-mode flag.
 */
package navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.app.model.RuntimeData;
import com.app.model.form.Form;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoomBaseP;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

import app.api.ApiFactory;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;
import param.DynamicParams;
import previewmodel.PreviewParam;
import route.RouteCallback;

/**
 * The app's router: opens screens and shows the app-wide popups. Every screen gets its extra under
 * the one key {@link #PARAM}; BaseActivity.getParam()/getParamStr() read it back.
 */
public class BaseRouter {
    public static final String PARAM = "param";

    /** Work waiting for the current popup to close; the popups run the next one when they close. */
    public final ArrayDeque<Runnable> pendingQueue = new ArrayDeque<>();

    /** Objects handed to a screen outside its Intent, by key. */
    private final Map<String, Object> navCache = new HashMap<>();

    private boolean authMode;

    /** Checks server answers for the router; it has no view of its own. */
    protected final BasePresenter presenter = new BasePresenter() {
        @Override
        public BaseView getView() {
            // Returns null, so this presenter has no screen of its own to update while it checks
            // answers.
            return null;
        }
    };

    public void showToast(String message) {
        // A null or empty message shows nothing.
        if (TextUtils.isEmpty(message)) return;
        // Uses the app context, so the toast can show even when no screen is current.
        Toast.makeText(RuntimeData.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public Map<String, Object> getNavCache() {
        return navCache;
    }

    /** The reviewers' skin: the router opens the Auth twin of a screen while it is set. */
    public boolean isAuthMode() {
        return authMode;
    }

    public void setAuthMode(boolean authMode) {
        this.authMode = authMode;
    }

    public void openActivity(Class<? extends Activity> cls) {
        // -1 means a plain start with no result expected; every opener here that takes no request
        // code passes it.
        startActivity(new Intent(), cls, -1);
    }

    public void openActivityWithString(Class<? extends Activity> cls, String value) {
        // The value goes under PARAM whatever its type: a String here, a Serializable or boolean
        // in the openers below.
        startActivity(new Intent().putExtra(PARAM, value), cls, -1);
    }

    public void openActivityWithStringForResult(Class<? extends Activity> cls, String value, int requestCode) {
        startActivity(new Intent().putExtra(PARAM, value), cls, requestCode);
    }

    public void openActivityWithParam(Class<? extends Activity> cls, Serializable param) {
        startActivity(new Intent().putExtra(PARAM, param), cls, -1);
    }

    public void openActivityForResultWithParam(Class<? extends Activity> cls, Serializable param, int requestCode) {
        startActivity(new Intent().putExtra(PARAM, param), cls, requestCode);
    }

    public void openActivityForRequest(Class<? extends Activity> cls, int requestCode) {
        startActivity(new Intent(), cls, requestCode);
    }

    public void openActivityWithFlags(Class<? extends Activity> cls, int flags) {
        startActivity(new Intent().addFlags(flags), cls, -1);
    }

    public void openActivityWithBoolean(Class<? extends Activity> cls, boolean value) {
        startActivity(new Intent().putExtra(PARAM, value), cls, -1);
    }

    public void openActivityWithUrl(Class<? extends Activity> cls, String url) {
        // The url becomes the Intent's data, not a PARAM extra. startActivity then sets the class,
        // so cls receives the link rather than any app the system would pick.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), cls, -1);
    }

    /** Opens a web page in the app's web screen (AppRouter names it). */
    public void openWebPage(String url) {
    }

    /** Opens the page in the device's browser. */
    public void openWebUrl(String url) {
        if (TextUtils.isEmpty(url)) return;
        // No class is set, so the system chooses an app that can view the link; -1 asks for no
        // result.
        startIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), -1);
    }

    /** Asks the server to delete the account; once it is gone the user is signed out. */
    public void cancelAccount(String userId) {
        ApiFactory.getUserApi().cancelAccount(userId, new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol result) {
                // A result that fails the check ends here with no toast. One that passes but
                // carries an error shows its reason.
                if (!presenter.checkResult(result, false)) return;
                if (result.isErrorNone()) {
                    // The stored user is cleared before logout runs.
                    RuntimeData.getInstance().setUser(null);
                    logout();
                } else {
                    showToast(result.getError_reason());
                }
            }
        });
    }

    private void startActivity(Intent intent, Class<? extends Activity> cls, int requestCode) {
        // setClass makes the Intent explicit for cls using the app context; the launch itself
        // happens in startIntent.
        intent.setClass(RuntimeData.getInstance().getContext(), cls);
        startIntent(intent, requestCode);
    }

    /** From the current screen (for a result when requestCode >= 0), else from the app as a new task. */
    private void startIntent(Intent intent, int requestCode) {
        Activity current = RuntimeData.getInstance().getCurrentActivity();
        if (current != null) {
            // Any request code of 0 or more, including 0, asks for a result.
            if (requestCode >= 0) {
                current.startActivityForResult(intent, requestCode);
            } else {
                current.startActivity(intent);
            }
            return;
        }
        // No screen is up, so the request code is dropped: only an Activity can receive a result.
        Context context = RuntimeData.getInstance().getContext();
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The methods from here to lantaRenFinish do nothing or return a fixed value (false, or true
     * for canShowGift). Calls such as YuanFenPresenter's showThrowBallDialog take effect only
     * through a router that overrides them.
     */
    public void showAccountCancel(User user) {
    }

    public boolean isInMainActivity() {
        return false;
    }

    public void releaseDialogs() {
    }

    public void dismissThrowBallDialog() {
    }

    public void showThrowBallDialog(ThrowBallDialogInfo info) {
    }

    public void showInterAction(InterAction interAction) {
    }

    public void showFamilyDialog(Family family) {
    }

    public void showRecharge(Recharge recharge) {
    }

    public void showTip(TipPopup tip) {
    }

    public void showTipPopup(TipPopup tip) {
    }

    public void showPosterOrLink(String type) {
    }

    public void showShareDialog(ShareParam shareParam) {
    }

    public void showFinishLive(String roomId, boolean followed) {
    }

    public void enterLiveRoom(LiveRoomP lp) {
    }

    public void joinLantaRen(Family family) {
    }

    public void joinLantaRenById(int roomId) {
    }

    public void joinLantaRenById(int roomId, String redPacketId) {
    }

    public void logout() {
    }

    public void checkAgoraDialog() {
    }

    public void reportUser(int userId) {
    }

    public void openMonologue(String wish) {
    }

    public void openUserDetail(UserForm form) {
    }

    public void openReport(UserForm form) {
    }

    public void gotoPhoneLogin(String wish) {
    }

    public void openTag() {
    }

    public void openMyAuth() {
    }

    public void openPhoneLoginInput() {
    }

    public void openLivingCamera() {
    }

    public void openEditInfo() {
    }

    public void openEditInfo(User user) {
    }

    public void openPerfectInfo() {
    }

    public void openAccountSetting() {
    }

    public void openRankForFamily() {
    }

    public void openLiveRoomSearch() {
    }

    public void openCommonWords() {
    }

    public void openPermissionManager() {
    }

    public void openPermissionSetting() {
    }

    public void openBeautySetting() {
    }

    public void openGeneralSetting() {
    }

    public void openPrivacySetting() {
    }

    public void openFeeSetting() {
    }

    public void openNotificationSetting() {
    }

    public void openNetworkReport() {
    }

    public void openRealNameAuth(String authType) {
    }

    public void openBindMobile() {
    }

    public void openAboutMe() {
    }

    public void openLivingCertif() {
    }

    public void openLivingCertifResult(RealPersonAuth auth) {
    }

    public void feedback() {
    }

    public void openSayHello() {
    }

    public void openTeenagersStatus() {
    }

    public void openTeenagersPassword(Form form) {
    }

    public void openDynamicNotify() {
    }

    public void openDynamicDetail(UserForm form) {
    }

    public void openDynamicDetailById(String dynamicId) {
    }

    public void openUserDynamic(DynamicParams params) {
    }

    public void openMineDynamic() {
    }

    public void openTopicSquareList() {
    }

    public void openMyAlbum() {
    }

    public void openPicturePreview(PreviewParam params) {
    }

    public void openAudioTag() {
    }

    public void openCoverVideo() {
    }

    public void openFullScreenPlay(VideoForm form) {
    }

    public void openMedalTab(UserForm form) {
    }

    public void openMySetting() {
    }

    public void openTelevisions() {
    }

    public void openVideoGoddess() {
    }

    public void openGoddessSetting() {
    }

    public void openRelationship(String userId) {
    }

    public void openDearFriend() {
    }

    public void openP2pVideo() {
    }

    public void openUserTransition() {
    }

    public void openGiftWall(User user) {
    }

    public void openShareSelect(ShareParam param) {
    }

    public void openAnchorEvaluate(String userId) {
    }

    public void openNickName(UserOptionP option, String nickname) {
    }

    public void enterFamilyById(Family family) {
    }

    public void openLantaRenManage(User user) {
    }

    public void openLantaRenRank(VoiceRoomBaseP vb) {
    }

    public void showSetBackground(FamilyVoiceRoomP ft) {
    }

    public void showWishManage() {
    }

    public void openUserGuard(int userId) {
    }

    public void openGuard() {
    }

    public void openNobleSetting() {
    }

    public void openBlackList() {
    }

    public void openWatcherTab() {
    }

    public void openSpeedDating(String queueId) {
    }

    public void openOccupation() {
    }

    public void startLive(Room room) {
    }

    public void showTeenagersPwdDialog(String title) {
    }

    public void openTeenagers() {
    }

    public void openFamilyMembers(Family family) {
    }

    public void openFamilyManagement(Family family) {
    }

    public void openCreateFamily() {
    }

    public void openFamilyDetail(String familyId) {
    }

    public void openFamilyListPage(String type) {
    }

    public void openFamilyJoinCondition(Family family) {
    }

    public void openFamilyBlack(String familyId) {
    }

    public void openFamilyUpdate(Family family, int requestCode) {
    }

    public void openCreateDynamic(UserForm form) {
    }

    public void openCreateDynamicEmpty() {
    }

    public void openQuickReply(String userId) {
    }

    public void openFamilyApply(String familyId) {
    }

    public void openGroupChat(GroupChat groupChat) {
    }

    public void openGroupMembers(GroupChat groupChat) {
    }

    public void openPhoneLogin() {
    }

    public void createLantaRen(String roomId) {
    }

    public boolean isCalling() {
        return false;
    }

    public void showChatTip(Notify notify) {
    }

    public boolean canShowGift(Gift gift) {
        return true;
    }

    public boolean showChatList() {
        return false;
    }

    public void showMedalUpgrade(MedalWS medalWS) {
    }

    public void showLikeDynamicRemind() {
    }

    public boolean isRedPacketAllowed(RedPacket redPacket) {
        return false;
    }

    public boolean openSplash(String preUserId, String param, RouteCallback callback) {
        return false;
    }

    public void openMain(String juidParam) {
    }

    public void openRedpacketRain(InterAction action) {
    }

    public void openGroupChatList() {
    }

    public void openChatMenu(User user) {
    }

    public void openTopicSquareDetail(TopicSquare project) {
    }

    public void openChat(UserForm form) {
    }

    public void openChatById(int userId) {
    }

    public void openUserDetailById(int userId) {
    }

    public void enterFamilyById(int fid, String redPacketId) {
    }

    public void lantaRenFinish(String lantaRenId) {
    }

    /** Whether the user is in a call (the app controller's busy state). */
    public boolean isBusy() {
        // False in this class, since isCalling returns false unless it is overridden.
        return isCalling();
    }

    /**
     * Opens a link: it is first offered to the presenters that listen (ViewPresenter.addListener); one that takes it
     * ends there. A user's profile (app://users/profile?user_id=N) opens that user's page; a web address opens in the
     * web screen, and so does one of the app's own pages (url://m/path) at the app's web address plus its path; other
     * links open nothing here.
     */
    public void openUrl(String url) {
        // Null or empty links are ignored. A listener that takes the link ends the routing here,
        // before any parsing.
        if (TextUtils.isEmpty(url) || app.common.image.ViewPresenter.postEvent(url)) return;
        Uri uri = Uri.parse(url);
        if ("app".equals(uri.getScheme()) && "users".equals(uri.getHost()) && "/profile".equals(uri.getPath())) {
            openUserDetailById(Integer.parseInt(uri.getQueryParameter("user_id")));
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            openWebPage(url);
        } else if (url.startsWith("url://m/")) {
            openWebPage(RuntimeData.getInstance().getAppConfig().webUrl + url.substring("url://m".length()));
        }
    }

    /** The app's link handler: the router itself, which opens links through openUrl. */
    public BaseRouter getUrlHandler() {
        return this;
    }

    public void handleUrl(String url) {
        // Same routing as openUrl, listeners included.
        openUrl(url);
    }

    /** Opens the link of a real-person (or other settings) menu. */
    public void loadRealPersonAuth(String url) {
        openUrl(url);
    }

    /** A screen's action (the teen-mode password actions): the password screen handles it. */
    public void handleAction(Form action) {
        // Does nothing unless openTeenagersPassword is overridden.
        openTeenagersPassword(action);
    }

    /** The router of the app controller (BasePresenter.getAppController() is the router itself). */
    public BaseRouter getRouter() {
        // Returns this object, so calls made through it reach any overriding subclass.
        return this;
    }
}
