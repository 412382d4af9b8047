/*
 * Navigation and popup hub for the app. Each open method starts one screen through helpers
 * inherited from BaseRouter, and each show method builds a dialog on the activity RuntimeData
 * reports as current at that moment, returning quietly when there is none. Some dialogs are kept
 * in public fields so that repeat calls can be refused or the old dialog closed, and
 * releaseDialogs drops the ones no longer showing. Live-room, voice-room and family-entry paths
 * check MicController and CallManager first, and may leave a room and delay navigation with a
 * Handler. isAuthMode chooses between paired activity variants, and network-backed flows act only
 * inside their callbacks.
 */
package app.router;

import listener.NormalClickListener;

import mic.MicController;

import permission.Permission;
import permission.PermissionCallback;
import permission.PermissionManager;

import share.LinkDialog;
import share.PosterDialog;
import share.ShareDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.app.activity.BaseActivity;
import com.app.activity.CoreActivity;
import com.app.activity.SimpleCoreActivity;
import com.app.dialog.ConfirmDialog;
import com.app.dialog.ThrowBallDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.Form;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AgoraDialog;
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
import com.app.model.protocol.bean.VoiceRoomPrepare;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;
import com.faceunity.app.activity.BeautyOptionsSettingActivity;
import com.module.chatlist.ChatListDialog;
import com.module.voiceroom.dialog.manage.VoiceRoomManageActivityDialog;
import com.module.voiceroom.dialog.rank.VoiceRoomRankActivityDialog;
import com.module.voiceroom.dialog.setting.setbackground.VoiceRoomSetBackGroundActivityDialog;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.kiwi.dialog.LikeDynamicRemindDialog;
import com.bravatro.kiwi.dialog.RechargeDialog;
import com.bravatro.kiwi.dialog.WebRechargeDialog;
import com.bravatro.kiwi.view.TopTipView;

import app.api.ApiFactory;
import app.api.ApiHost;
import app.base.mvp.BaseView;
import app.common.image.BasePresenter;
import app.gift.dialog.AccountCancelDialog;
import app.gift.dialog.FamilyDialog;
import app.gift.dialog.FirstRechargeDialog;
import app.gift.dialog.InterActionDialog;
import app.gift.dialog.JoinFamilyLimitDialog;
import app.gift.dialog.LoveTreeDialog;
import app.gift.dialog.TipDialog;

import call.CallManager;

import family.EnteredFamily;

import live.state.ActivityHolder;

import navigation.BaseRouter;

import param.DynamicParams;
import previewmodel.PreviewParam;

import route.RouteCallback;

import teenagers.TeenagersPwdDialog;

import executor.AppExecutors;

import callback.OnConfirmListener;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.assemble.activity.BlackListActivityRabbit;
import k.i.w.i.m.assemble.activity.ChatActivityRabbit;
import k.i.w.i.m.assemble.activity.CommondWordsActivityRabbit;
import k.i.w.i.m.assemble.activity.CreateDynamicActivityRabbit;
import k.i.w.i.m.assemble.activity.CreateDynamicActivityRabbitAuth;
import k.i.w.i.m.assemble.activity.DearFriendActivityRabbit;
import k.i.w.i.m.assemble.activity.EditInfoActivityRabbit;
import k.i.w.i.m.assemble.activity.EditInfoActivityRabbitAuth;
import k.i.w.i.m.assemble.activity.GeneralSettingActivity;
import k.i.w.i.m.assemble.activity.GiftWallActivity;
import k.i.w.i.m.assemble.activity.GuardActivityRabbit;
import k.i.w.i.m.assemble.activity.InputPhoneLoginActivity;
import k.i.w.i.m.assemble.activity.KiwiAboutMeActivity;
import k.i.w.i.m.assemble.activity.KiwiAccountSettingActivity;
import k.i.w.i.m.assemble.activity.KiwiAliRealNameAuthActivity;
import k.i.w.i.m.assemble.activity.KiwiAnchorEvaluateActivity;
import k.i.w.i.m.assemble.activity.KiwiAudioTagActivity;
import k.i.w.i.m.assemble.activity.KiwiBindMobileActivity;
import k.i.w.i.m.assemble.activity.KiwiChatMenuActivity;
import k.i.w.i.m.assemble.activity.KiwiCoverVideoActivity;
import k.i.w.i.m.assemble.activity.KiwiCreateFamilyActivity;
import k.i.w.i.m.assemble.activity.KiwiCreateLantaRenActivity;
import k.i.w.i.m.assemble.activity.KiwiDynamicDetailActivity;
import k.i.w.i.m.assemble.activity.KiwiDynamicNotifyActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyApplyActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyBlackActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyChatActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyDetailActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyJoinConditionActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyListPageActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyMembersActivity;
import k.i.w.i.m.assemble.activity.KiwiFamilyUpdateActivity;
import k.i.w.i.m.assemble.activity.KiwiFeeSettingActivity;
import k.i.w.i.m.assemble.activity.KiwiFeedBackActivity;
import k.i.w.i.m.assemble.activity.KiwiFinishLiveActivity;
import k.i.w.i.m.assemble.activity.KiwiFinishSeeLiveActivity;
import k.i.w.i.m.assemble.activity.KiwiFullScreenPlayActivity;
import k.i.w.i.m.assemble.activity.KiwiGoddessSettingActivity;
import k.i.w.i.m.assemble.activity.KiwiGroupChatActivity;
import k.i.w.i.m.assemble.activity.KiwiGroupChatListActivity;
import k.i.w.i.m.assemble.activity.KiwiGroupMembersActivity;
import k.i.w.i.m.assemble.activity.KiwiLiveRoomSearchActivity;
import k.i.w.i.m.assemble.activity.KiwiLivingCameraActivity;
import k.i.w.i.m.assemble.activity.KiwiLivingCertifActivity;
import k.i.w.i.m.assemble.activity.KiwiLivingCertifResultActivity;
import k.i.w.i.m.assemble.activity.KiwiLoginActivity;
import k.i.w.i.m.assemble.activity.KiwiManagementFamilyActivity;
import k.i.w.i.m.assemble.activity.KiwiMonologueActivity;
import k.i.w.i.m.assemble.activity.KiwiMyAlbumActivity;
import k.i.w.i.m.assemble.activity.KiwiMySettingActivity;
import k.i.w.i.m.assemble.activity.KiwiNetworkReportActivity;
import k.i.w.i.m.assemble.activity.KiwiNickNameActivity;
import k.i.w.i.m.assemble.activity.KiwiNobleSettingActivity;
import k.i.w.i.m.assemble.activity.KiwiNotificationSettingActivity;
import k.i.w.i.m.assemble.activity.KiwiOccupationActivity;
import k.i.w.i.m.assemble.activity.KiwiPerfectInformationActivity;
import k.i.w.i.m.assemble.activity.KiwiPermissionSettingActivity;
import k.i.w.i.m.assemble.activity.KiwiPhoneLoginActivity;
import k.i.w.i.m.assemble.activity.KiwiPicturePreviewActivity;
import k.i.w.i.m.assemble.activity.KiwiPrivacySettingActivity;
import k.i.w.i.m.assemble.activity.KiwiRealNameAuthenticationActivity;
import k.i.w.i.m.assemble.activity.KiwiRedpacketRainActivity;
import k.i.w.i.m.assemble.activity.KiwiReportActivity;
import k.i.w.i.m.assemble.activity.KiwiSayHelloActivity;
import k.i.w.i.m.assemble.activity.KiwiSeeLiveActivity;
import k.i.w.i.m.assemble.activity.KiwiSpeedDatingActivity;
import k.i.w.i.m.assemble.activity.KiwiStartLiveActivity;
import k.i.w.i.m.assemble.activity.KiwiTagActivity;
import k.i.w.i.m.assemble.activity.KiwiTeenagersActivity;
import k.i.w.i.m.assemble.activity.KiwiTeenagersPasswordActivity;
import k.i.w.i.m.assemble.activity.KiwiTeenagersStatusActivity;
import k.i.w.i.m.assemble.activity.KiwiTopicSquareDetailsActivity;
import k.i.w.i.m.assemble.activity.KiwiUserGuardActivity;
import k.i.w.i.m.assemble.activity.KiwiLantaRenActivity;
import k.i.w.i.m.assemble.activity.KiwiLantaRenFinishActivity;
import k.i.w.i.m.assemble.activity.KiwiWatcherTabActivity;
import k.i.w.i.m.assemble.activity.KiwiWebActivity;
import k.i.w.i.m.assemble.activity.MedalTabActivityRabbit;
import k.i.w.i.m.assemble.activity.MineDynamicActivityRabbit;
import k.i.w.i.m.assemble.activity.MyAuthActivity;
import k.i.w.i.m.assemble.activity.P2pVideoActivityRabbit;
import k.i.w.i.m.assemble.activity.QuickReplyActivityRabbit;
import k.i.w.i.m.assemble.activity.RabbitUserDetailAuActivity;
import k.i.w.i.m.assemble.activity.RankForFamilyActivity;
import k.i.w.i.m.assemble.activity.RelationshipActivityRabbit;
import k.i.w.i.m.assemble.activity.SystemChatActivityRabbit;
import k.i.w.i.m.assemble.activity.TopicSquareListActivityRabbit;
import k.i.w.i.m.assemble.activity.UserDetailActivityRabbit;
import k.i.w.i.m.assemble.activity.UserDynamicActivity;
import k.i.w.i.m.assemble.activity.UserTransitionActivityRabbit;
import k.i.w.i.m.assemble.activity.VideoGoddessActivityRabbit;
import k.i.w.i.m.assemble.auth.AboutUsActivityAuth;
import k.i.w.i.m.assemble.auth.ChatActivityRabbitAuth;
import k.i.w.i.m.assemble.auth.DynamicDetailActivityAuth;
import k.i.w.i.m.assemble.auth.DynamicNotifyActivityAuth;
import k.i.w.i.m.assemble.auth.MineDynamicActivityAuth;
import k.i.w.i.m.assemble.auth.MyAuthActivityAuth;
import k.i.w.i.m.assemble.auth.MySettingActivityAuth;
import k.i.w.i.m.assemble.auth.SystemChatActivityRabbitAuth;
import k.i.w.i.m.assemble.auth.UserDynamicActivityAuth;
import k.i.w.i.m.permissionmannager.PermissionManagerActivityRabbit;
import k.i.w.i.m.upgrade_remind.MedalNobleLightUpRemindDialog;
import k.i.w.i.share.select.ShareSelectActivity;

import org.greenrobot.eventbus.EventBus;

import z.albert.wish_list_f.manage.WishManageDialog;
import z.y.c.television.fuck.TelevisionsActivity;

import java.util.List;

/**
 * 路由跳转类
 */
public class AppRouter extends BaseRouter {

    /**
     * Kept so that showThrowBallDialog can close the previous ball dialog before it opens another
     * one. dismissThrowBallDialog and releaseDialogs set it back to null.
     */
    public ThrowBallDialog throwBallDialog = null;
    /**
     * Written by AccountCancelTask when the sheet is built, and read by loginByUserId to close it
     * once the login answer arrives. Nothing in this class clears it afterwards.
     */
    public AccountCancelDialog accountDialog;
    /**
     * Holds only the generic TipDialog from the fallback branch of showTipPopup. The styled tip
     * dialogs are shown without keeping any reference.
     */
    public TipDialog tipDialog;
    /**
     * Lets showChatList return early while a chat list sheet is already visible instead of
     * stacking a second one.
     */
    public ChatListDialog chatListDialog;
    /**
     * Guards showWebRecharge so that a second web recharge request is dropped while one dialog is
     * still on screen.
     */
    public WebRechargeDialog webRechargeDialog;
    /**
     * The single top banner for incoming messages. showChatTip refuses to build a new one while
     * this one reports isShowing.
     */
    public TopTipView topTipView;

    /**
     * Reached from AccountCancelListener.onCancel. It asks for confirmation before calling
     * cancelAccount, which is inherited from BaseRouter. Only a confirm listener is set here, so
     * the cancel button does whatever ConfirmDialog does by default.
     */
    public void showCancelAccountDialog(Activity activity, User user) {
        ConfirmDialog dialog = new ConfirmDialog(activity, "是否立即注销账号？");
        dialog.setConfirmText(activity.getString(R.string.confirm));
        dialog.setCancelText(activity.getString(R.string.cancel));
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void confirm(Dialog dialog) {
                // user is the method parameter captured by the anonymous listener. The id is sent
                // as a decimal string, so 1024 becomes "1024".
                cancelAccount(String.valueOf(user.getUser_id()));
            }
        });
        dialog.show();
    }

    /**
     * AccountCancelTask runs on the main thread. It stores the sheet it builds in
     * accountDialog, which loginByUserId later dismisses.
     */
    @Override
    public void showAccountCancel(User user) {
        // Returns before the sheet exists. If no activity is current when the task later runs,
        // nothing is shown and accountDialog keeps whatever value it had before.
        AppExecutors.getInstance().mainThread().execute(new AccountCancelTask(this, user));
    }

    /**
     * Loads the user for this id through the user API, then finishes the login inside the
     * callback. The error reason is shown as a toast and the account sheet is closed on every
     * non-null response.
     */
    public void loginByUserId(int userId) {
        ApiFactory.getUserApi().loadUserByKey(String.valueOf(userId), new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                // The activity is read when the response arrives, not when the request was made.
                // The login hand-off therefore goes to whichever screen is on top by then.
                CoreActivity activity = RuntimeData.getInstance().getCurrentCoreActivity();
                // With no current CoreActivity or a null user, the method returns before the
                // toast. accountDialog then stays open.
                if (activity == null || user == null) return;

                // onLoginSuccess is handed only to the three login activity types below. A
                // successful response on any other screen leads only to the toast and the
                // dismissal.
                if (user.isSuccess()) {
                    //登录成功后的数据处理
                    if (activity instanceof KiwiLoginActivity) {
                        ((KiwiLoginActivity) activity).onLoginSuccess(user);
                    } else if (activity instanceof KiwiPhoneLoginActivity) {
                        ((KiwiPhoneLoginActivity) activity).onLoginSuccess(user);
                    } else if (activity instanceof InputPhoneLoginActivity) {
                        ((InputPhoneLoginActivity) activity).onLoginSuccess(user);
                    }
                }

                // Runs for success and failure alike, after any onLoginSuccess hand-off.
                showToast(user.getError_reason());
                // Closes whichever sheet AccountCancelTask stored last, but leaves the field
                // pointing at it.
                if (accountDialog != null) {
                    accountDialog.dismiss();
                }
            }
        });
    }

    @Override
    public boolean isInMainActivity() {
        AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
        // A null current activity gives false, because instanceof is false for null.
        return (current instanceof MainActivity);
    }

    @Override
    public void releaseDialogs() {
        // The base class releases its own dialogs first, then the fields owned here are cleared.
        super.releaseDialogs();

        // A dialog still showing is kept, so the isShowing guards in showWebRecharge and
        // dismissThrowBallDialog keep working for it.
        if (webRechargeDialog != null && !webRechargeDialog.isShowing()) {
            webRechargeDialog = null;
        }
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog = null;
        }
        if (throwBallDialog != null && !throwBallDialog.isShowing()) {
            throwBallDialog = null;
        }
        // Unlike the dialogs, the banner is torn down whether or not it is visible: its child
        // views are removed and the reference is dropped.
        if (topTipView != null) {
            topTipView.removeAllViews();
            topTipView = null;
        }
    }

    @Override
    public void dismissThrowBallDialog() {
        // Only a visible dialog is dismissed and cleared. A hidden one stays referenced until
        // releaseDialogs or the next showThrowBallDialog replaces it.
        if (throwBallDialog != null && throwBallDialog.isShowing()) {
            throwBallDialog.dismiss();
            throwBallDialog = null;
        }
    }

    /**
     * Only a SimpleCoreActivity can host this dialog, and a null info does nothing. A new dialog
     * closes the earlier one before it replaces the stored reference.
     */
    @Override
    public void showThrowBallDialog(ThrowBallDialogInfo info) {
        AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
        // instanceof also rejects a null current activity, so a missing activity and a
        // non-SimpleCoreActivity screen are both ignored quietly.
        if (info != null && current instanceof SimpleCoreActivity) {
            // Called before the new dialog is built, so a visible earlier dialog is closed and
            // never left orphaned behind the new one.
            dismissThrowBallDialog();
            throwBallDialog = new ThrowBallDialog(current, info);
            throwBallDialog.show();
        }
    }

    @Override
    public void showInterAction(InterAction interAction) {
        AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
        // Only the activity is checked. interAction goes to the dialog as given.
        if (!Util.isActivityUseable(current)) return;
        InterActionDialog dialog = new InterActionDialog(current, interAction);
        dialog.show();
    }

    @Override
    public void showFamilyDialog(Family family) {
        AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
        // Either a null or an unusable current activity ends the call with no dialog and no log.
        if (current == null || !Util.isActivityUseable(current)) return;
        FamilyDialog dialog = new FamilyDialog(current, family);
        dialog.show();
    }

    @Override
    public void showRecharge(Recharge recharge) {
        // A null recharge is logged under the Recharge tag and ignored.
        if (recharge == null) {
            MLog.i("Recharge", "rechargeB is null");
            return;
        }
        MLog.i("Recharge", "rechargeB type " + recharge.getType());

        // The checks run in this order and the first match wins: normal web, then Android diamond,
        // then plain web URL. A recharge matching none of them is logged by type and then nothing
        // else happens.
        if (recharge.isRechargeNormalWeb()) {   //加载webDialog充值
            showWebRecharge(recharge);
        } else if (recharge.isRechargeAndroidDiamond()) {
            showAndroidDiamondRecharge(recharge);
        } else if (recharge.isRechargeWeb()) {
            // The statistical event is recorded before openWebUrl, an inherited helper, opens
            // recharge_url.
            RuntimeData.getInstance().addStatisticalEvent("recharge", "web");
            openWebUrl(recharge.getRecharge_url());
        }
    }

    /**
     * 展示安卓的充值通道
     */
    public final void showAndroidDiamondRecharge(Recharge recharge) {
        // Null guard here because this public method can also be called directly, not only from
        // showRecharge.
        if (recharge == null) return;
        AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(current)) {
            MLog.i("Recharge", "activity 不可用");
            return;
        }
        // A new RechargeDialog is built on every call; no reference is kept, so repeat calls can
        // stack dialogs.
        RechargeDialog dialog = new RechargeDialog(current);
        dialog.setRecharge(recharge);
        dialog.show();
    }

    public final void showWebRecharge(Recharge recharge) {
        AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(current)) {
            MLog.i("recharge", "activity 不可用");
            return;
        }

        // A second call while the web dialog is visible is logged and dropped, not queued. Once it
        // is hidden, the next call replaces the reference.
        if (webRechargeDialog != null && webRechargeDialog.isShowing()) {
            MLog.i("recharge", "webRechargeDialog 已经显示过了");
            return;
        }

        webRechargeDialog = new WebRechargeDialog(current);
        webRechargeDialog.setRecharge(recharge);
        // Hands over the pendingQueue inherited from BaseRouter, the same queue given to TipDialog
        // in showTipPopup.
        webRechargeDialog.setPendingQueue(pendingQueue);
        webRechargeDialog.show();
    }

    @Override
    public void showTip(TipPopup tip) {
        // Pure delegation, so both entry points share one dispatch.
        showTipPopup(tip);
    }

    @Override
    public void showTipPopup(TipPopup tip) {
        AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
        // The activity is checked before the tip, so either a missing activity or a null tip ends
        // the call silently.
        if (!Util.isActivityUseable(current)) return;

        if (tip == null) return;

        // Style strings are compared with the literal first, so a null style matches none of them.
        // Example: a style of null or "other" falls through to the generic TipDialog branch.
        if ("first_recharge".equals(tip.getStyle())) {
            FirstRechargeDialog dialog = new FirstRechargeDialog(current, tip);
            dialog.show();

        } else if ("block_login".equals(tip.getStyle())) {
            // This branch ignores the already checked current activity; showBlockLoginDialog looks
            // up its own through BaseRuntimeData.
            showBlockLoginDialog(tip.getTitle(), tip.getContent());

        } else if ("join_family_limit".equals(tip.getStyle())) {
            JoinFamilyLimitDialog dialog = new JoinFamilyLimitDialog(current, tip);
            dialog.show();

        } else if ("love_tree".equals(tip.getStyle())) {
            MLog.d("dev_log", "爱情树弹窗");
            LoveTreeDialog dialog = new LoveTreeDialog(current, tip);
            dialog.show();
        } else {
            // Only this branch overwrites tipDialog. An earlier TipDialog is not dismissed here,
            // just unreferenced.
            tipDialog = new TipDialog(current, tip);
            // The pending queue is attached before show, so the dialog has it from the moment it
            // appears.
            tipDialog.setQueue(pendingQueue);
            tipDialog.show();
        }
    }

    public void showBlockLoginDialog(String title, String content) {
        AppCompatActivity activity = BaseRuntimeData.getInstance().getCurrentActivity();
        // Returns without any message when no activity is current.
        if (activity == null) return;
        ConfirmDialog dialog = new ConfirmDialog(activity, title, content);
        // The listener does nothing itself; confirming only has whatever effect ConfirmDialog has
        // by default.
        dialog.setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void confirm(Dialog dialog) {
            }
        });
        dialog.show();
    }

    @Override
    public void showPosterOrLink(final String type) {
        // Posted to the main thread, so the current activity is read when the runnable runs and
        // the caller may be on any thread.
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
                if (!Util.isActivityUseable(current)) return;
                // Two independent checks with null-tolerant TextUtils.equals. Any type other than
                // "poster" or "link", including null, shows nothing.
                if (TextUtils.equals(type, "poster")) {
                    PosterDialog dialog = new PosterDialog(current, type);
                    dialog.show();
                }
                if (TextUtils.equals(type, "link")) {
                    LinkDialog dialog = new LinkDialog(current, type);
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void showShareDialog(ShareParam shareParam) {
        // Same main-thread posting as showPosterOrLink; the activity is read when the task runs.
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
                if (!Util.isActivityUseable(current)) return;

                // shareParam is the captured method parameter, passed to the dialog as given.
                ShareDialog dialog = new ShareDialog(current, shareParam);
                dialog.show();
            }
        });
    }

    @Override
    public void showFinishLive(String roomId, boolean followed) {
        // followed picks between two finish pages, and both receive the room id as a string extra.
        // Example: followed true opens KiwiFinishSeeLiveActivity.
        if (followed) {
            openActivityWithString(KiwiFinishSeeLiveActivity.class, roomId);
        } else {
            openActivityWithString(KiwiFinishLiveActivity.class, roomId);
        }
    }

    @Override
    public void enterLiveRoom(final LiveRoomP lp) {
        // With the mic controller open, the room is never entered directly here; this block always
        // returns.
        if (MicController.getInstance().isOpen()) {
            if (CallManager.getInstance().isInRoom()) {
                // The call room is left first, and the live room opens 300 ms later through the
                // Handler below.
                CallManager.getInstance().leaveRoom();

                // new Handler() binds to the calling thread's Looper, so this path needs a thread
                // that has one.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The room travels through the ApiHost cache under "live_rooms" rather
                        // than as an intent extra. KiwiSeeLiveActivity is expected to read it from
                        // there.
                        ApiHost.getInstance().putCache("live_rooms", lp);
                        openActivity(KiwiSeeLiveActivity.class);
                    }
                }, 300);

            } else {
                // When not in a call room, the room is parked in the nav cache and event 50 is
                // posted. No activity is opened here.
                getNavCache().put("audience_goto_live", lp);
                EventBus.getDefault().post(50);
            }
            return;
        }

        // When checkBusy(2) reports busy, entry stops here.
        if (NormalClickListener.getCallManager().checkBusy(2)) return;

        // Same cache key as the delayed path, so both routes hand the room over the same way.
        ApiHost.getInstance().putCache("live_rooms", lp);
        openActivity(KiwiSeeLiveActivity.class);
    }

    /**
     * In mode 2 a locked mic always ends the call here, whether or not the call manager is busy.
     * With an unlocked mic, any KiwiSeeLiveActivity is exited first. Then, 200 ms later, the join
     * is retried through joinLantaRenById. That retry rebuilds Family from the id alone with an
     * empty red-packet id.
     */
    @Override
    public void joinLantaRen(final Family family) {
        // In seat mode the method always returns inside this block and never reaches the
        // permission request.
        if (MicController.getInstance().getMode() == MicController.MODE_SEAT) {
            if (MicController.getInstance().isLocked()) {
                if (NormalClickListener.getCallManager().isBusy()) {
                    return;
                }
            } else {
                // With an unlocked mic, a KiwiSeeLiveActivity on top is told to leave its room
                // before the voice room is joined.
                BaseActivity activity = ActivityHolder.getInstance().getActivity();
                if (activity instanceof KiwiSeeLiveActivity) {
                    KiwiSeeLiveActivity sla = (KiwiSeeLiveActivity) activity;
                    sla.exitLiveRoom();
                }
                // new Handler() uses the calling thread's Looper; the delay gives the exit 200 ms
                // before the join is tried again.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The retry passes through joinLantaRen again and meets the same mode and
                        // lock checks afresh.
                        joinLantaRenById(family.getId());
                    }
                }, 200);
            }
            return;
        } else {
            // Outside seat mode, checkBusy(3) can block entry before any permission is asked.
            if (NormalClickListener.getCallManager().checkBusy(3)) return;
        }
        PermissionManager.getInstance().requestPermission(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {

                // Only in call mode, and only when no call room is active yet, is a call room
                // started before the voice room opens.
                if (MicController.getInstance().getMode() == MicController.MODE_CALL
                        && !CallManager.getInstance().isInRoom()) {
                    CallManager.getInstance().startRoom();
                }

                // Opens with the family object passed in, so its red-packet id reaches the
                // activity unchanged.
                openActivityWithParam(KiwiLantaRenActivity.class, family);
            }

            @Override
            public void onForceDenied(int requestCode) {
                // Forced denial only logs; no screen opens and no message is shown.
                MLog.i("family_chat", "进语音房 拒绝给视频通话权限");
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<Permission> permissions) {
                // Ordinary denial is treated like forced denial: log only.
                MLog.i("family_chat", "进语音房 拒绝给视频通话权限");
            }
        });
    }

    @Override
    public void joinLantaRenById(final int roomId) {
        // Delegates with an empty red-packet id.
        joinLantaRenById(roomId, "");
    }

    @Override
    public void joinLantaRenById(int roomId, String redPacketId) {
        // Builds a bare Family holding only the id and red-packet id, so every other field is left
        // at its default.
        Family family = new Family();
        family.setId(roomId);
        family.setRedPacketId(redPacketId);
        joinLantaRen(family);
    }

    @Override
    public void logout() {
        // Call state is torn down in this order (disconnect, release, reset of the
        // click-listener's call manager) before the login screen is opened.
        CallManager.getInstance().disconnect();
        CallManager.getInstance().release();
        NormalClickListener.getCallManager().reset();

        // NEW_TASK with CLEAR_TASK finishes the existing task, so the login screen is left as the
        // only activity.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        openActivityWithFlags(KiwiLoginActivity.class, flags);
    }

    @Override
    public void checkAgoraDialog() {
        AgoraDialog dialog = NormalClickListener.getCallManager().getAgoraDialog();
        // Each of these conditions stops the dialog: none stored, closed, cancelled, rejected, or
        // one already showing.
        if (dialog == null || dialog.isClose() || dialog.isCancel()
                || dialog.isReject() || NormalClickListener.getCallManager().isAgoraShowing()) {
            return;
        }
        NormalClickListener.getCallManager().showAgora(dialog);
    }

    @Override
    public void reportUser(int userId) {
        UserForm form = new UserForm();
        form.setUserid(userId);
        // Marks the form with the origin "report_user" before it goes through the same path as
        // openReport.
        form.setFrom("report_user");
        openReport(form);
    }

    @Override
    public void openMonologue(String wish) {
        // The wish string goes as the extra, and request code 16 identifies the result for the
        // caller.
        openActivityWithStringForResult(KiwiMonologueActivity.class, wish, 16);
    }

    @Override
    public void openUserDetail(UserForm form) {
        // Both variants use request code 29, so result handling does not depend on auth mode.
        if (isAuthMode()) {
            openActivityForResultWithParam(RabbitUserDetailAuActivity.class, form, 29);
        } else {
            openActivityForResultWithParam(UserDetailActivityRabbit.class, form, 29);
        }
    }

    @Override
    public void openReport(UserForm form) {
        // Request code 34 lets the caller recognise the report result.
        openActivityForResultWithParam(KiwiReportActivity.class, form, 34);
    }

    @Override
    public void gotoPhoneLogin(String wish) {
        openActivityWithString(KiwiPhoneLoginActivity.class, wish);
    }

    @Override
    public void openTag() {
        // Each openActivityForRequest call in this class uses its own fixed request code; here it
        // is 18.
        openActivityForRequest(KiwiTagActivity.class, 18);
    }

    @Override
    public void openMyAuth() {
        if (isAuthMode()) {
            openActivity(MyAuthActivityAuth.class);
        } else {
            openActivity(MyAuthActivity.class);
        }
    }

    @Override
    public void openPhoneLoginInput() {
        openActivity(InputPhoneLoginActivity.class);
    }

    @Override
    public void openLivingCamera() {
        // Started for a result with request code 21.
        openActivityForRequest(KiwiLivingCameraActivity.class, 21);
    }

    @Override
    public void openEditInfo() {
        if (isAuthMode()) {
            // The no-argument edit screen is started for a result with code 26, whereas the
            // overload taking a User below does not ask for a result.
            openActivityForRequest(EditInfoActivityRabbitAuth.class, 26);
        } else {
            openActivityForRequest(EditInfoActivityRabbit.class, 26);
        }
    }

    @Override
    public void openEditInfo(User user) {
        if (isAuthMode()) {
            // The User is passed as the parameter and no result is requested.
            openActivityWithParam(EditInfoActivityRabbitAuth.class, user);
        } else {
            openActivityWithParam(EditInfoActivityRabbit.class, user);
        }
    }

    @Override
    public void openPerfectInfo() {
        openActivity(KiwiPerfectInformationActivity.class);
    }

    @Override
    public void openAccountSetting() {
        openActivity(KiwiAccountSettingActivity.class);
    }

    @Override
    public void openRankForFamily() {
        openActivity(RankForFamilyActivity.class);
    }

    @Override
    public void openLiveRoomSearch() {
        openActivity(KiwiLiveRoomSearchActivity.class);
    }

    @Override
    public void openCommonWords() {
        // Started for a result with request code 28.
        openActivityForRequest(CommondWordsActivityRabbit.class, 28);
    }

    @Override
    public void openPermissionManager() {
        openActivity(PermissionManagerActivityRabbit.class);
    }

    @Override
    public void openPermissionSetting() {
        openActivity(KiwiPermissionSettingActivity.class);
    }

    @Override
    public void openBeautySetting() {
        // Blocked while a call is busy; returns quietly.
        if (NormalClickListener.getCallManager().isBusy()) {
            return;
        }
        openActivity(BeautyOptionsSettingActivity.class);
    }

    @Override
    public void openGeneralSetting() {
        openActivity(GeneralSettingActivity.class);
    }

    @Override
    public void openPrivacySetting() {
        openActivity(KiwiPrivacySettingActivity.class);
    }

    @Override
    public void openFeeSetting() {
        openActivity(KiwiFeeSettingActivity.class);
    }

    @Override
    public void openNotificationSetting() {
        openActivity(KiwiNotificationSettingActivity.class);
    }

    @Override
    public void openNetworkReport() {
        openActivity(KiwiNetworkReportActivity.class);
    }

    @Override
    public void openRealNameAuth(String authType) {
        // An empty authType is only logged; execution continues to the branch below.
        if (TextUtils.isEmpty(authType)) {
            MLog.i("realname_auth", "authType  为空");
        }
        // Only the exact value "normal_verify" opens the standard screen. Anything else, including
        // null or empty, opens the Ali screen with the fixed extra "ali_face_verify".
        if (TextUtils.equals(authType, "normal_verify")) {
            openActivityWithString(KiwiRealNameAuthenticationActivity.class, authType);
        } else {
            openActivityWithString(KiwiAliRealNameAuthActivity.class, "ali_face_verify");
        }
    }

    @Override
    public void openBindMobile() {
        openActivity(KiwiBindMobileActivity.class);
    }

    @Override
    public void openAboutMe() {
        if (isAuthMode()) {
            openActivity(AboutUsActivityAuth.class);
        } else {
            openActivity(KiwiAboutMeActivity.class);
        }
    }

    @Override
    public void openLivingCertif() {
        openActivity(KiwiLivingCertifActivity.class);
    }

    @Override
    public void openLivingCertifResult(RealPersonAuth auth) {
        openActivityWithParam(KiwiLivingCertifResultActivity.class, auth);
    }

    @Override
    public void feedback() {
        openActivity(KiwiFeedBackActivity.class);
    }

    @Override
    public void openSayHello() {
        openActivity(KiwiSayHelloActivity.class);
    }

    @Override
    public void openTeenagersStatus() {
        openActivity(KiwiTeenagersStatusActivity.class);
    }

    @Override
    public void openTeenagersPassword(Form form) {
        openActivityWithParam(KiwiTeenagersPasswordActivity.class, form);
    }

    @Override
    public void openDynamicNotify() {
        if (isAuthMode()) {
            openActivity(DynamicNotifyActivityAuth.class);
        } else {
            openActivity(KiwiDynamicNotifyActivity.class);
        }
    }

    @Override
    public void openDynamicDetail(UserForm form) {
        if (isAuthMode()) {
            openActivityWithParam(DynamicDetailActivityAuth.class, form);
        } else {
            openActivityWithParam(KiwiDynamicDetailActivity.class, form);
        }
    }

    @Override
    public void openDynamicDetailById(String dynamicId) {
        // Wraps the id in a UserForm with false as the second argument, then goes through
        // openDynamicDetail, so auth mode still picks the variant.
        openDynamicDetail(new UserForm(dynamicId, false));
    }

    @Override
    public void openUserDynamic(DynamicParams params) {
        if (isAuthMode()) {
            openActivityWithParam(UserDynamicActivityAuth.class, params);
        } else {
            openActivityWithParam(UserDynamicActivity.class, params);
        }
    }

    @Override
    public void openMineDynamic() {
        if (isAuthMode()) {
            openActivity(MineDynamicActivityAuth.class);
        } else {
            openActivity(MineDynamicActivityRabbit.class);
        }
    }

    @Override
    public void openTopicSquareList() {
        openActivity(TopicSquareListActivityRabbit.class);
    }

    @Override
    public void openMyAlbum() {
        // Started for a result with request code 27.
        openActivityForRequest(KiwiMyAlbumActivity.class, 27);
    }

    @Override
    public void openPicturePreview(PreviewParam params) {
        // The preview parameters go as the parameter, with request code 25 for the result.
        openActivityForResultWithParam(KiwiPicturePreviewActivity.class, params, 25);
    }

    @Override
    public void openAudioTag() {
        // Started for a result with request code 20.
        openActivityForRequest(KiwiAudioTagActivity.class, 20);
    }

    @Override
    public void openCoverVideo() {
        openActivity(KiwiCoverVideoActivity.class);
    }

    @Override
    public void openFullScreenPlay(VideoForm form) {
        // Full-screen playback is refused while a call is busy.
        if (NormalClickListener.getCallManager().isBusy()) {
            return;
        }
        openActivityWithParam(KiwiFullScreenPlayActivity.class, form);
    }

    @Override
    public void openMedalTab(UserForm form) {
        openActivityWithParam(MedalTabActivityRabbit.class, form);
    }

    @Override
    public void openMySetting() {
        if (isAuthMode()) {
            openActivity(MySettingActivityAuth.class);
        } else {
            openActivity(KiwiMySettingActivity.class);
        }
    }

    @Override
    public void openTelevisions() {
        openActivity(TelevisionsActivity.class);
    }

    @Override
    public void openWebPage(String url) {
        openActivityWithUrl(KiwiWebActivity.class, url);
    }

    @Override
    public void openVideoGoddess() {
        openActivity(VideoGoddessActivityRabbit.class);
    }

    @Override
    public void openGoddessSetting() {
        openActivity(KiwiGoddessSettingActivity.class);
    }

    @Override
    public void openRelationship(String userId) {
        openActivityWithString(RelationshipActivityRabbit.class, userId);
    }

    @Override
    public void openDearFriend() {
        openActivity(DearFriendActivityRabbit.class);
    }

    @Override
    public void openP2pVideo() {
        openActivity(P2pVideoActivityRabbit.class);
    }

    @Override
    public void openUserTransition() {
        openActivity(UserTransitionActivityRabbit.class);
    }

    @Override
    public void openGiftWall(User user) {
        openActivityWithParam(GiftWallActivity.class, user);
    }

    @Override
    public void openShareSelect(ShareParam param) {
        openActivityWithParam(ShareSelectActivity.class, param);
    }

    @Override
    public void openAnchorEvaluate(String userId) {
        openActivityWithString(KiwiAnchorEvaluateActivity.class, userId);
    }

    @Override
    public void openNickName(UserOptionP option, String nickname) {
        // A null option is replaced by a fresh UserOptionP. A non-null one is changed in place, so
        // the caller's object also gets the new nickname.
        if (option == null) {
            option = new UserOptionP();
        }
        option.setNickname(nickname);
        // Started for a result with request code 17.
        openActivityForResultWithParam(KiwiNickNameActivity.class, option, 17);
    }

    /**
     * If this family matches EnteredFamily.currentFamilyId, the join request is skipped and
     * the chat opens with the passed family, not with server data.
     */
    @Override
    public void enterFamilyById(Family family) {
        // Only the id is compared. Example: currentFamilyId 12 and family id 12 open the chat at
        // once with the caller's object.
        if (EnteredFamily.currentFamilyId == family.getId()) {
            openActivityWithParam(KiwiFamilyChatActivity.class, family);
            return;
        }

        // The red-packet id goes with the join request; for a Family built by enterFamilyById(int,
        // String) it is whatever string that caller passed.
        ApiFactory.getFamilyApi().joinFamily(String.valueOf(family.getId()), family.getRedPacketId(), new RequestDataCallback<Family>() {
            @Override
            public void dataCallback(Family fm) {
                // A null response shows a fixed failure toast and nothing else happens.
                if (fm == null) {
                    showToast("进入家族失败");
                    return;
                }
                if (fm.isErrorNone()) {
                    // The voice-room branch needs a voice_room, a positive id and
                    // isInsideLantaRen. Otherwise the chat opens directly.
                    if (fm.getVoice_room() != null && fm.getId() > 0 && fm.getVoice_room().isInsideLantaRen()) {
                        //在语音房间中
                        if (MicController.getInstance().getMode() == MicController.MODE_SEAT) {
                            // Seat mode ends inside this block in every case. A locked mic returns
                            // without opening anything, whether busy or not.
                            if (MicController.getInstance().isLocked()) {
                                if (NormalClickListener.getCallManager().isBusy()) {
                                    return;
                                }
                            } else {
                                // With an unlocked mic, a KiwiSeeLiveActivity on top leaves its
                                // room first.
                                BaseActivity activity = ActivityHolder.getInstance().getActivity();
                                if (activity instanceof KiwiSeeLiveActivity) {
                                    KiwiSeeLiveActivity sla = (KiwiSeeLiveActivity) activity;
                                    sla.exitLiveRoom();
                                }
                                // The Handler uses the thread the callback runs on, and the chat
                                // opens 200 ms later with the server's family.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        openActivityWithParam(KiwiFamilyChatActivity.class, fm);
                                    }
                                }, 200);
                            }
                            return;
                        } else {
                            // Outside seat mode, the call room is left and the family chat opens
                            // at once.
                            CallManager.getInstance().leaveRoom();
                            //退出语音房间后，进入家族聊天
                            openActivityWithParam(KiwiFamilyChatActivity.class, fm);
                        }
                    } else {
                        // Not inside a voice room: the chat opens directly with the server's copy
                        // of the family.
                        openActivityWithParam(KiwiFamilyChatActivity.class, fm);
                        return;
                    }
                } else if (fm.isGeneralError()) {
                    // General errors always show their reason first.
                    showToast(fm.getError_reason());
                    // Status 1 stops after the toast. Any other status removes the local chat-list
                    // entry for this family and posts event 24.
                    if (fm.getStatus() == 1) {
                        return;
                    } else {
                        // The tourist entry is checked first, and at most one of the two entries
                        // is deleted.
                        if (isInFamilyTourist(family.getId())) {
                            ChatListDM.deleteByUserId(ChatListDM.USER_ID_FAMILY_TOURIST);
                        } else if (isInFamilyChat(family.getId())) {
                            ChatListDM.deleteByUserId(ChatListDM.USER_ID_FAMILY_CHAT);
                        }
                        EventBus.getDefault().post(24);
                    }

                } else {
                    // Any other error result goes through the presenter inherited from BaseRouter,
                    // then its reason is shown.
                    presenter.checkResult(fm, false);
                    showToast(fm.getError_reason());
                }
            }
        });
    }

    public final boolean isInFamilyTourist(int familyId) {
        ChatListDM dm = ChatListDM.getFamilyTourist();
        // False when there is no tourist entry; otherwise true only when the family id stored in
        // its ext info matches.
        return (dm != null && dm.getExtInfo().getFamily_id() == familyId);
    }

    public final boolean isInFamilyChat(int familyId) {
        ChatListDM dm = ChatListDM.getFamilyChatList();
        // Same test as isInFamilyTourist but on the family chat entry.
        return (dm != null && dm.getExtInfo().getFamily_id() == familyId);
    }

    @Override
    public void openLantaRenManage(User user) {
        openActivityWithParam(VoiceRoomManageActivityDialog.class, user);
    }

    @Override
    public void openLantaRenRank(VoiceRoomBaseP vb) {
        openActivityWithParam(VoiceRoomRankActivityDialog.class, vb);
    }

    @Override
    public void showSetBackground(FamilyVoiceRoomP ft) {
        openActivityWithParam(VoiceRoomSetBackGroundActivityDialog.class, ft);
    }

    @Override
    public void showWishManage() {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        // No wish dialog without a usable activity.
        if (!Util.isActivityUseable(activity)) return;
        WishManageDialog dialog = new WishManageDialog(activity);
        // This dialog is opened through showDialog rather than show.
        dialog.showDialog();
    }

    @Override
    public void openUserGuard(int userId) {
        // The int id is turned into its decimal string form, for example 305 becomes "305".
        openActivityWithString(KiwiUserGuardActivity.class, userId + "");
    }

    @Override
    public void openGuard() {
        openActivity(GuardActivityRabbit.class);
    }

    @Override
    public void openNobleSetting() {
        openActivity(KiwiNobleSettingActivity.class);
    }

    @Override
    public void openBlackList() {
        openActivity(BlackListActivityRabbit.class);
    }

    @Override
    public void openWatcherTab() {
        openActivity(KiwiWatcherTabActivity.class);
    }

    @Override
    public void openSpeedDating(String queueId) {
        // Speed dating is refused while a call is busy.
        if (NormalClickListener.getCallManager().isBusy()) {
            return;
        }
        openActivityWithString(KiwiSpeedDatingActivity.class, queueId);
    }

    @Override
    public void openOccupation() {
        // Started for a result with request code 19.
        openActivityForRequest(KiwiOccupationActivity.class, 19);
    }

    @Override
    public void startLive(Room room) {
        openActivityWithParam(KiwiStartLiveActivity.class, room);
    }

    @Override
    public void showTeenagersPwdDialog(String title) {
        // The key is the current user's id followed by a fixed suffix, so each account has its own
        // stored password.
        String pwdKey = ApiFactory.getUserApi().getCurrentUser().getId() + "teenages_pwd_key";
        String pwd = SPManager.getInstance().getString(pwdKey);
        // The dialog appears only when no password is stored. With a password saved, the method
        // does nothing at all.
        if (TextUtils.isEmpty(pwd)) {
            CoreActivity activity = (CoreActivity) RuntimeData.getInstance().getCurrentActivity();
            // If the activity is unusable, the method returns before the dialog and before the
            // time is recorded.
            if (!Util.isActivityUseable(activity)) return;
            TeenagersPwdDialog dialog = new TeenagersPwdDialog(activity, title);
            dialog.show();

            //记录本次弹窗的时间
            SPManager.getInstance().putLong(RuntimeData.getInstance().getUserId() + "teenagers_time", System.currentTimeMillis());
        }
    }

    @Override
    public void openTeenagers() {
        // Opens the teenagers screen with the boolean extra true.
        openActivityWithBoolean(KiwiTeenagersActivity.class, true);
    }

    @Override
    public void openFamilyMembers(Family family) {
        openActivityWithParam(KiwiFamilyMembersActivity.class, family);
    }

    @Override
    public void openFamilyManagement(Family family) {
        openActivityWithParam(KiwiManagementFamilyActivity.class, family);
    }

    @Override
    public void openCreateFamily() {
        openActivity(KiwiCreateFamilyActivity.class);
    }

    @Override
    public void openFamilyDetail(String familyId) {
        openActivityWithString(KiwiFamilyDetailActivity.class, familyId);
    }

    @Override
    public void openFamilyListPage(String type) {
        openActivityWithString(KiwiFamilyListPageActivity.class, type);
    }

    @Override
    public void openFamilyJoinCondition(Family family) {
        openActivityWithParam(KiwiFamilyJoinConditionActivity.class, family);
    }

    @Override
    public void openFamilyBlack(String familyId) {
        openActivityWithString(KiwiFamilyBlackActivity.class, familyId);
    }

    @Override
    public void openFamilyUpdate(Family family, int requestCode) {
        // Unlike the fixed codes elsewhere, the caller chooses the request code here.
        openActivityForResultWithParam(KiwiFamilyUpdateActivity.class, family, requestCode);
    }

    @Override
    public void openCreateDynamic(UserForm form) {
        if (isAuthMode()) {
            openActivityWithParam(CreateDynamicActivityRabbitAuth.class, form);
        } else {
            // Only the non-auth path records the current time under the user id followed by
            // "create_dynamic_guide_time", before the screen opens.
            SPManager.getInstance().putLong(RuntimeData.getInstance().getUserId() + "create_dynamic_guide_time", System.currentTimeMillis());
            openActivityWithParam(CreateDynamicActivityRabbit.class, form);
        }
    }

    @Override
    public void openCreateDynamicEmpty() {
        // Passes a null form, so the screen opens with no preset data.
        openCreateDynamic(null);
    }

    @Override
    public void openQuickReply(String userId) {
        openActivityWithStringForResult(QuickReplyActivityRabbit.class, userId, 31);
    }

    @Override
    public void openFamilyApply(String familyId) {
        openActivityWithString(KiwiFamilyApplyActivity.class, familyId);
    }

    @Override
    public void openGroupChat(GroupChat groupChat) {
        // The group chat travels through the nav cache under "groupChat" rather than as an intent
        // extra.
        getNavCache().put("groupChat", groupChat);
        openActivity(KiwiGroupChatActivity.class);
    }

    @Override
    public void openGroupMembers(GroupChat groupChat) {
        openActivityWithParam(KiwiGroupMembersActivity.class, groupChat);
    }

    @Override
    public void openPhoneLogin() {
        openActivity(KiwiPhoneLoginActivity.class);
    }

    @Override
    public void createLantaRen(final String roomId) {
        // The voice room opens only after prepareLantaRen answers, and only with the prepared
        // data.
        ApiFactory.getGroupApi().prepareLantaRen(roomId, new RequestDataCallback<VoiceRoomPrepare>() {
            @Override
            public void dataCallback(VoiceRoomPrepare vrp) {
                // A throwaway presenter whose view is null, built only to reuse checkResult on the
                // response.
                BasePresenter presenter = new BasePresenter() {
                    @Override
                    public BaseView getView() {
                        return null;
                    }
                };

                // When checkResult rejects the response, the method stops without a toast of its
                // own.
                if (!presenter.checkResult(vrp, false)) {
                    return;
                }

                if (vrp.isSuccess()) {
                    // The prepared object is stamped with the requested room id before it is
                    // passed on.
                    vrp.setId(roomId);
                    openActivityWithParam(KiwiCreateLantaRenActivity.class, vrp);
                } else {
                    showToast(vrp.getError_reason());
                }
            }
        });
    }

    @Override
    public boolean isCalling() {
        // Reports the click-listener call manager's busy state, the same check that guards several
        // open methods.
        return NormalClickListener.getCallManager().isBusy();
    }

    @Override
    public void showChatTip(Notify notify) {
        // Nothing is shown while the app is in the background, before any other check.
        if (RuntimeData.getInstance().isBack()) {
            MLog.d("dev_log", "showChatTip 软件在后台");
            return;
        }

        // Only one banner at a time; a new message while one is visible is dropped, not queued.
        if (topTipView != null && topTipView.isShowing()) {
            MLog.d("dev_log", "showChatTip 正在显示中");
            return;
        }

        AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(current)) return;

        // On MainActivity with the chat tab selected, a notification without chat_list_show is
        // suppressed.
        if (!notify.isChat_list_show() && current instanceof MainActivity) {
            MainActivity activity = (MainActivity) current;
            if (activity.isChatTabSelected()) return;
        }

        // 在和当前人单聊的界面上，不显示顶部弹窗
        // 在和其他人单聊时，新消息来的时候，需要显示
        if (current instanceof ChatActivityRabbit || current instanceof ChatActivityRabbitAuth) {
            //在单人聊天界面
            if (!notify.isChat_list_show()) return;
            // The sender is compared with the absolute value of the current chat id. Example: a
            // current chat id of -42 and sender 42 suppress the banner.
            if (notify.getSender_id() == Math.abs(ChatListDM.getCurrentChatUserId())) {
                return;
            }
        } else if (!notify.isChat_list_show() && (current instanceof SystemChatActivityRabbit
                || current instanceof SystemChatActivityRabbitAuth)) {

            // System chat screens suppress notifications without chat_list_show.
            return;
        } else if (!notify.isChat_list_show() && current instanceof KiwiFamilyChatActivity) {
            // The family chat screen suppresses notifications without chat_list_show.
            return;

        } else if (!notify.isChat_list_show() && current instanceof KiwiGroupChatActivity) {
            // The group chat screen suppresses notifications without chat_list_show.
            return;

        } else if (current instanceof KiwiStartLiveActivity) {     //主播不需要
            // The host's start-live screen never gets a banner.
            return;

        } else if (current instanceof KiwiSeeLiveActivity) {
            // The viewer's live screen shows only notifications with chat_list_show.
            if (!notify.isChat_list_show()) return;

        } else if (MicController.getInstance().isFree() && !MicController.getInstance().isMicFree()) {  //检测麦位的锁
            // This mic check is reached only when none of the screen branches above matched.
            return;
        }

        // Replaces the field with a new banner; the two normal styles get one layout, every other
        // style gets the default chat layout.
        topTipView = new TopTipView(current);
        if (notify.isNormalStyleOne() || notify.isNormalStyleTwo()) {
            topTipView.inflate(R.layout.layout_chat_top_tip_normal_one, current);
        } else {
            topTipView.inflate(R.layout.layout_chat_top_tip, current);
        }
        // Binding happens after inflation, so the notification fills the chosen layout.
        topTipView.bind(notify);
    }

    @Override
    public synchronized boolean canShowGift(Gift gift) {
        // A null gift is allowed to show.
        if (gift == null) return true;

        AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();

        // In a voice room, any gift that is not a full voice-room gift is allowed here; all other
        // cases go to the base rule.
        if (current instanceof KiwiLantaRenActivity && !gift.isFullLantaRenGift()) {
            return true;
        }

        return super.canShowGift(gift);
    }

    @Override
    public boolean showChatList() {
        FragmentActivity current = RuntimeData.getInstance().getCurrentActivity();
        // Returns false only when no usable activity exists; every other path returns true.
        if (!Util.isActivityUseable(current)) return false;
        if (chatListDialog != null) {
            // A sheet still showing is reused. A stored sheet that is no longer showing is dropped
            // and a new one is created.
            if (chatListDialog.isDialogShowing()) {
                return true;
            } else {
                chatListDialog = null;
            }
        }
        chatListDialog = new ChatListDialog();
        // Shown through the support FragmentManager with the tag "chat_list_dialog".
        chatListDialog.show(current.getSupportFragmentManager(), "chat_list_dialog");
        return true;
    }

    @Override
    public void showMedalUpgrade(MedalWS medalWS) {
        AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(current)) return;
        // Without upgrade info, no dialog appears.
        if (medalWS.getUpgrade_info() == null) return;
        MedalNobleLightUpRemindDialog dialog = new MedalNobleLightUpRemindDialog(current);
        // The ActivityHolder's readiness and name are passed together with the upgrade info.
        dialog.setUpgradeInfo(medalWS.getUpgrade_info(), ActivityHolder.getInstance().isReady(), ActivityHolder.getInstance().getName());
        dialog.show();
    }

    @Override
    public void showLikeDynamicRemind() {
        // Women never see this reminder.
        if (BaseRuntimeData.getInstance().getUser().isWomen()) {
            return;
        }
        // The per-user flag defaults to true and is set to false before the activity check. An
        // unusable activity therefore uses up the one-time reminder without showing it.
        if (SPManager.getInstance().getUserIdBoolean("like_dynamic_remind", true)) {
            SPManager.getInstance().putUserIdBoolean("like_dynamic_remind", false);
            AppCompatActivity current = RuntimeData.getInstance().getCurrentActivity();
            if (!Util.isActivityUseable(current)) return;
            LikeDynamicRemindDialog dialog = new LikeDynamicRemindDialog(current);
            dialog.show();
        }
    }

    @Override
    public boolean isRedPacketAllowed(RedPacket redPacket) {
        AppCompatActivity curr = RuntimeData.getInstance().getCurrentActivity();
        // A red packet being sent is allowed on any screen.
        if (redPacket.isSendRedPacket()) {
            return true;
        }
        // Each source must match its own screen. Example: a family packet with a group chat on top
        // gives false.
        if (redPacket.isFromFamily()) {
            return curr instanceof KiwiFamilyChatActivity;

        } else if (redPacket.isFromGroup()) {
            return curr instanceof KiwiGroupChatActivity;

        } else if (redPacket.isFromLive()) {
            return (curr instanceof KiwiSeeLiveActivity || curr instanceof KiwiStartLiveActivity);

        } else if (redPacket.isFromChat()) {
            return (curr instanceof ChatActivityRabbit);

        } else if (redPacket.isFromLantaRen()) {
            return (curr instanceof KiwiLantaRenActivity);
        }

        // A packet matching no known source is refused.
        return false;
    }

    @Override
    public boolean openSplash(String preUserId, String param, RouteCallback callback) {
        // When the base class does not handle the splash, MainActivity opens; this method returns
        // true in every case.
        if (super.openSplash(preUserId, param, callback)) {
            return true;
        }
        openActivity(MainActivity.class);
        return true;
    }

    @Override
    public void openMain(String juidParam) {
        // The juid parameter goes to MainActivity as its string extra.
        openActivityWithString(MainActivity.class, juidParam);
    }

    @Override
    public void openRedpacketRain(InterAction action) {
        openActivityWithParam(KiwiRedpacketRainActivity.class, action);
    }

    @Override
    public void openGroupChatList() {
        openActivity(KiwiGroupChatListActivity.class);
    }

    @Override
    public void openChatMenu(User user) {
        openActivityWithParam(KiwiChatMenuActivity.class, user);
    }

    @Override
    public void openTopicSquareDetail(TopicSquare project) {
        openActivityWithParam(KiwiTopicSquareDetailsActivity.class, project);
    }

    @Override
    public void openChat(UserForm form) {
        // Opening a chat with oneself does nothing.
        if (form.userid == BaseRuntimeData.getInstance().getUser().getId()) {
            return;
        }
        // Ids 1, 2 and 5 go to the system chat with the id as a string; any other id opens a
        // normal chat. Example: 2 opens SystemChat with "2".
        int userid = form.userid;
        //1、2、5 进入系统聊天界面
        if (userid != 1 && userid != 2 && userid != 5) {
            if (isAuthMode()) {
                openActivityWithParam(ChatActivityRabbitAuth.class, form);
            } else {
                openActivityWithParam(ChatActivityRabbit.class, form);
            }
        } else if (isAuthMode()) {
            openActivityWithString(SystemChatActivityRabbitAuth.class, String.valueOf(form.userid));
        } else {
            openActivityWithString(SystemChatActivityRabbit.class, String.valueOf(form.userid));
        }
    }

    @Override
    public void openChatById(int userId) {
        // Builds a form with the id and two empty strings, so openChat runs its usual self-check
        // and id dispatch.
        UserForm form = new UserForm(userId, "", "");
        openChat(form);
    }

    @Override
    public void openUserDetailById(int userId) {
        // Same form shape as openChatById, sent through openUserDetail so the auth-mode variant
        // and request code 29 apply.
        UserForm form = new UserForm(userId, "", "");
        openUserDetail(form);
    }

    @Override
    public void enterFamilyById(int fid, String redPacketId) {
        // Wraps the id and red-packet id in a bare Family so the object-based enterFamilyById does
        // the work.
        Family fm = new Family();
        fm.setId(fid);
        fm.setRedPacketId(redPacketId);
        enterFamilyById(fm);
    }

    @Override
    public void lantaRenFinish(String lantaRenId) {
        // The room id goes to the finish screen as its string extra.
        openActivityWithString(KiwiLantaRenFinishActivity.class, lantaRenId);
    }

}
