/*
 * Drives the app's AppRouter, obtained from ApiHost, against Robolectric screens and checks what
 * each router call starts or shows. Started intents are popped from the application shadow and
 * compared by class name and by the extra stored under BaseRouter.PARAM. setUp installs a
 * signed-in user with id 7 before every test, which matters for rules that compare against the
 * current user. The other tests cover recharge routing by type, red-packet filtering by the
 * current screen, the chat top tip, the account-cancel sheet backed by ServerData, and the poster
 * and share dialogs.
 */
package app.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.app.activity.BaseActivity;
import com.app.dialog.ConfirmDialog;
import com.app.model.RuntimeData;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.kiwi.dialog.RechargeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.api.ApiHost;
import app.gift.dialog.AccountCancelDialog;
import k.i.w.i.m.assemble.R;
import k.i.w.i.m.assemble.activity.*;
import k.i.w.i.m.assemble.auth.SystemChatActivityRabbitAuth;
import navigation.BaseRouter;
import server.ServerData;
import share.PosterDialog;
import share.ShareDialog;
import z.y.c.television.fuck.TelevisionsActivity;

@RunWith(RobolectricTestRunner.class)
public class AppRouterTest {
    private AppRouter router;

    @Before
    public void setUp() {
        // The cast gives access to the router's package-visible fields such as webRechargeDialog
        // and topTipView, which the tests read and reset.
        router = (AppRouter) ApiHost.getInstance().getRouter();
        User me = new User();
        // Id 7 becomes the signed-in user, so opening a chat with id 7 later starts nothing.
        me.setId(7);
        RuntimeData.getInstance().setUser(me);
    }

    /**
     * Building through setup makes the activity the resumed one, which the router uses as the
     * current screen for dialogs and started activities.
     */
    private static <T extends Activity> T show(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /**
     * Pops one intent off the application's queue of started activities, or null when none is
     * left; each assertOpened consumes exactly one, so the order of calls and checks must match.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertOpened(Class<?> cls, Object extra) {
        Intent intent = next();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Missing extras count as a null extra, so callers pass null for screens opened without a
        // parameter.
        Object actual = intent.getExtras() == null ? null : intent.getExtras().get(BaseRouter.PARAM);
        // UserForm is compared by userid alone, since the router builds its own instance and the
        // other fields are not checked.
        if (extra instanceof UserForm) {
            assertEquals(((UserForm) extra).userid, ((UserForm) actual).userid);
        } else {
            assertEquals(extra, actual);
        }
    }

    @Test
    public void openMethodsStartTheirScreenWithTheExtraUnderOneKey() {
        show(KiwiFeedBackActivity.class);
        router.openMonologue("wish");
        assertOpened(KiwiMonologueActivity.class, "wish");
        router.openUserDetailById(5);
        assertOpened(UserDetailActivityRabbit.class, new UserForm(5, "", ""));
        router.reportUser(9);
        assertOpened(KiwiReportActivity.class, new UserForm(9, "", ""));
        router.openRealNameAuth("normal_verify");
        assertOpened(KiwiRealNameAuthenticationActivity.class, "normal_verify");
        // Any type other than normal_verify is routed to the face-verify screen with the fixed
        // value ali_face_verify.
        router.openRealNameAuth("other");
        assertOpened(KiwiAliRealNameAuthActivity.class, "ali_face_verify");
        router.openTeenagers();
        assertOpened(KiwiTeenagersActivity.class, true);
        router.openUserGuard(42);
        // The numeric id reaches the guard screen as the string "42".
        assertOpened(KiwiUserGuardActivity.class, "42");
        router.showFinishLive("r1", true);
        assertOpened(KiwiFinishSeeLiveActivity.class, "r1");
        router.openChatById(9);
        assertOpened(ChatActivityRabbit.class, new UserForm(9, "", ""));
        // Chatting with yourself, id 7 from setUp, starts no screen.
        router.openChatById(7);
        assertNull(next());
        router.openTelevisions();
        assertOpened(TelevisionsActivity.class, null);
        router.openMain("juid");
        assertOpened(MainActivity.class, "juid");
        // In auth mode chats go to the system auth chat screen, and the id travels as a string.
        router.setAuthMode(true);
        router.openChatById(2);
        assertOpened(SystemChatActivityRabbitAuth.class, "2");
        router.logout();
        Intent login = next();
        assertEquals(KiwiLoginActivity.class.getName(), login.getComponent().getClassName());
        // Logout must clear the task so that no signed-in screen remains below the login screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        Family family = new Family();
        family.setId(3);
        router.openFamilyMembers(family);
        Intent intent = next();
        // Launching the member screen from the router's own intent checks that the Family extra
        // survives the trip and reads back through getParam.
        BaseActivity members = Robolectric.buildActivity(KiwiFamilyMembersActivity.class, intent).setup().get();
        assertEquals(3, ((Family) members.getParam()).getId());
        router.openFamilyDetail("f3");
        BaseActivity detail = Robolectric.buildActivity(KiwiFamilyDetailActivity.class, next()).setup().get();
        assertEquals("f3", detail.getParamStr());
    }

    @Test
    public void rechargePicksTheChannelByType() {
        Activity host = show(KiwiFeedBackActivity.class);
        Recharge web = new Recharge();
        web.setType(Recharge.TYPE_NORMAL_WEB);
        router.showRecharge(web);
        // The web recharge dialog is kept on the router, and a second showRecharge reuses that
        // same instance instead of building another.
        Dialog first = router.webRechargeDialog;
        assertTrue(first.isShowing());
        router.showRecharge(web);
        assertSame(first, router.webRechargeDialog);

        Recharge diamond = new Recharge();
        diamond.setType(Recharge.TYPE_ANDROID_DIAMOND);
        router.showRecharge(diamond);
        // The Android diamond type shows the in-app RechargeDialog instead.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);

        Recharge external = new Recharge();
        external.setType(Recharge.TYPE_WEB);
        external.setRecharge_url("https://pay.example/r");
        router.showRecharge(external);
        // An external TYPE_WEB recharge opens its URL with ACTION_VIEW, started from the host
        // activity rather than the application.
        Intent browse = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals("https://pay.example/r", browse.getDataString());

        Recharge unknown = new Recharge();
        unknown.setType("coin");
        router.showRecharge(unknown);
        // An unrecognised type such as "coin" starts no activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static RedPacket packet(String action, String from) {
        RedPacket p = new RedPacket();
        p.setAction(action);
        p.setFrom(from);
        return p;
    }

    @Test
    public void redPacketIsAllowedOnlyOnTheScreenOfItsSource() {
        // On the family chat screen, received packets pass only when they come from family, while
        // sent packets pass whatever their source, as the ACTION_SEND check with "group" shows.
        show(KiwiFamilyChatActivity.class);
        assertTrue(router.isRedPacketAllowed(packet("receive", "family")));
        assertFalse(router.isRedPacketAllowed(packet("receive", "group")));
        assertTrue(router.isRedPacketAllowed(packet(RedPacket.ACTION_SEND, "group")));
        assertFalse(router.isRedPacketAllowed(packet("receive", "other")));
        // On the start-live screen only packets received from live are allowed.
        show(KiwiStartLiveActivity.class);
        assertTrue(router.isRedPacketAllowed(packet("receive", "live")));
        assertFalse(router.isRedPacketAllowed(packet("receive", "chat")));
    }

    /**
     * Builds a chat notification from the given sender; chatListShow decides whether it may appear
     * as a top tip.
     */
    private static Notify notify(int sender, boolean chatListShow) {
        Notify n = new Notify();
        n.setSender_id(sender);
        n.setChat_list_show(chatListShow);
        n.setTitle("Ann");
        n.setContent("hi");
        return n;
    }

    @Test
    public void chatTopTipFollowsTheScreenRules() {
        show(KiwiSeeLiveActivity.class);
        router.showChatTip(notify(5, false));
        // On the watch-live screen a notify with chat_list_show false creates no tip, so
        // topTipView stays null.
        assertNull(router.topTipView);
        router.showChatTip(notify(5, true));
        assertTrue(router.topTipView.isShowing());
        // Releasing clears topTipView, which the null check on the chat screen relies on.
        router.releaseDialogs();

        show(ChatActivityRabbit.class);
        // With the current chat user stored as -5, a notify from sender 5 is suppressed, while one
        // from sender 6 still shows.
        com.app.model.dao.bean.ChatListDM.setCurrentChatUserId(-5);
        router.showChatTip(notify(5, true));
        assertNull(router.topTipView);
        router.showChatTip(notify(6, true));
        assertTrue(router.topTipView.isShowing());
        router.topTipView.hide();

        show(KiwiStartLiveActivity.class);
        // topTipView is cleared by hand so the null check proves the start-live screen itself
        // blocks the tip.
        router.topTipView = null;
        router.showChatTip(notify(6, true));
        assertNull(router.topTipView);
    }

    @Test
    public void accountCancelSheetRestoresOrDeletesTheAccount() {
        User user = new User();
        user.setId(11);
        user.setUser_id(11);
        // The user is put into the server map under "11" so that restoring can find it and
        // deleting can be observed.
        ServerData.get().users.put("11", user);
        show(KiwiLoginActivity.class);

        router.showAccountCancel(user);
        ShadowLooper.idleMainLooper();
        AccountCancelDialog sheet = (AccountCancelDialog) ShadowDialog.getLatestDialog();
        // Confirming restores the account: the user becomes current with id 11, the main screen
        // opens with an empty extra, and the sheet closes.
        sheet.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(11, RuntimeData.getInstance().getUser().getId());
        assertOpened(MainActivity.class, "");
        assertFalse(sheet.isShowing());

        show(KiwiFeedBackActivity.class);
        router.showAccountCancel(user);
        ShadowLooper.idleMainLooper();
        AccountCancelDialog second = (AccountCancelDialog) ShadowDialog.getLatestDialog();
        // Cancel does not delete at once; it opens a separate ConfirmDialog, and only confirming
        // that dialog removes the server user and returns to login.
        second.findViewById(R.id.tv_cancel).performClick();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertNotSame(second, confirm);
        confirm.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(ServerData.get().users.containsKey("11"));
        assertOpened(KiwiLoginActivity.class, null);
    }

    @Test
    public void posterAndShareDialogsShowOnTheCurrentScreen() {
        show(KiwiFeedBackActivity.class);
        router.showPosterOrLink("poster");
        // Dialogs may be posted to the main thread, so the looper is idled before the latest
        // dialog is read back.
        ShadowLooper.idleMainLooper();
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster instanceof PosterDialog && poster.isShowing());
        router.showShareDialog(new ShareParam());
        ShadowLooper.idleMainLooper();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
    }
}
