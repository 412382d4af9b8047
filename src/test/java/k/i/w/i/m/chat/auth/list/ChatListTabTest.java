/*
 * Robolectric tests for the chat tab of MainActivity, run against the ServerData chat list. They
 * cover listing chats, opening one-to-one and family chats through the router, and deleting on
 * long press and confirm. They also cover the empty view, paging, dropping a row whose family is
 * gone, and the router's chat-list dialog. setUp resets the chats and the assistant. Most tests
 * then seed chats and call openChatTab, which clicks the tab and advances the looper 200 ms so
 * delayed loads finish.
 */
package k.i.w.i.m.chat.auth.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.RuntimeData;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.User;
import com.bravatro.assemble.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.api.ApiHost;
import k.i.w.i.m.assemble.activity.ChatActivityRabbit;
import k.i.w.i.m.assemble.activity.KiwiFamilyChatActivity;
import k.i.w.i.m.chat.auth.R;
import navigation.BaseRouter;
import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class ChatListTabTest {
    private MainActivity activity;
    /**
     * Kept so the family test can pause and resume the same activity.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        User me = new User();
        me.setId(7);
        RuntimeData.getInstance().setUser(me);
        ServerData.get().chats.clear();
        // Reset together with the chats so that no state from an earlier test reaches this one.
        ServerData.get().assistant = null;
    }

    /**
     * Returns the root of the window rather than the refresh layout, so later lookups reach any
     * view of the chat fragment.
     */
    private View openChatTab() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.findViewById(k.i.w.i.m.assemble.R.id.tab_chat).performClick();
        // Advancing the clock by 200 ms also runs tasks posted with a delay up to that long; a
        // plain idle runs only tasks already due.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        return activity.findViewById(R.id.refreshLayout).getRootView();
    }

    @Test
    public void messageTabListsOpensAndDeletesChats() {
        // The first argument is the user id, which is later carried by the started intent as 21.
        ServerData.get().chats.add(new ChatListDM(21, "Ann", null, "hi", 3));
        ServerData.get().chats.add(new ChatListDM(22, "Bob", null, "yo", 0));
        View root = openChatTab();
        RecyclerView list = root.findViewById(R.id.recyclerview);
        // Raw ints are passed as MeasureSpecs; their mode bits are zero, so they count as
        // UNSPECIFIED with sizes 1000 and 2000. The layout call is still needed before holders can
        // be found.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, root.findViewById(R.id.ll_empty).getVisibility());

        // A tap opens the chat through the router.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The tap starts ChatActivityRabbit at once, with no idle needed; the PARAM extra is a
        // UserForm holding userid 21.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivityRabbit.class.getName(), started.getComponent().getClassName());
        assertEquals(21, ((UserForm) started.getSerializableExtra(BaseRouter.PARAM)).userid);

        // A long press asks to delete; confirming deletes it on the server and in the list.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        // The long press must show a confirm dialog; confirming and idling drops the chat from
        // both the fake server and the adapter, leaving 1.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(k.i.w.i.m.assemble.R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, ServerData.get().chats.size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void emptyListShowsTheEmptyViewAndScrollingLoadsTheNextPage() {
        View root = openChatTab();
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_empty).getVisibility());

        // Added after the tab has already shown its empty view, so only the explicit reload below
        // picks them up.
        for (int i = 0; i < 25; i++) {
            ServerData.get().chats.add(new ChatListDM(100 + i, "u" + i, null, "m", 0));
        }
        // Fragment index 1 of the activity is the chat tab's host, and its child fragment 0 is the
        // list; a change in fragment order breaks this cast.
        ChatListFragmentAuth fragment = (ChatListFragmentAuth) activity.getSupportFragmentManager()
                .getFragments().get(1).getChildFragmentManager().getFragments().get(0);
        fragment.presenter.loadChatList();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The first page holds 20 of the 25 chats.
        assertEquals(20, fragment.presenter.getChatCount());
        assertEquals(View.GONE, root.findViewById(R.id.ll_empty).getVisibility());
        // Reaching position 18 of 20 loads the next page, giving 25; the last chat's user id is
        // 100 + 24 = 124.
        fragment.presenter.onScrollDown(18);
        ShadowLooper.idleMainLooper();
        assertEquals(25, fragment.presenter.getChatCount());
        assertTrue(fragment.presenter.getChat(24).getUserId() == 124);
    }

    private static RecyclerView laidOut(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerview);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    @Test
    public void familyRowOpensTheFamilyAndClearsItsCount() {
        Family family = new Family();
        family.setId(9);
        ServerData.get().families.put("9", family);
        // ExtInfo(9) links the row to family 9, which exists, so the tap opens
        // KiwiFamilyChatActivity with that Family in PARAM.
        ServerData.get().chats.add(new ChatListDM(3, "Clan", null, "hey", 4, new ChatListDM.ExtInfo(9)));
        RecyclerView list = laidOut(openChatTab());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KiwiFamilyChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9, ((Family) started.getSerializableExtra(BaseRouter.PARAM)).getId());

        // Back on the list, the row shows no unread count.
        controller.pause().resume();
        // Pause and resume make the list reload; the row is then re-laid and found again so that
        // its current unread view is read.
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        View unread = laidOut(list.getRootView()).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_unread);
        assertEquals(View.GONE, unread.getVisibility());
    }

    @Test
    public void goneFamilysRowShowsTheReasonAndLeavesTheList() {
        // Family 56 is absent, so the tap must toast "no such family", remove the row and show the
        // empty view.
        ServerData.get().families.remove("56");
        ServerData.get().chats.add(new ChatListDM(3, "Clan", null, "hey", 0, new ChatListDM.ExtInfo(56)));
        RecyclerView list = laidOut(openChatTab());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals("no such family", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getRootView().findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void chatListDialogShowsTheServersChats() {
        ServerData.get().chats.add(new ChatListDM(21, "Ann", null, "hi", 3));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // showChatList returns true and shows a dialog whose decor view holds a list with the same
        // ids as the tab.
        assertTrue(ApiHost.getInstance().getRouter().showChatList());
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        RecyclerView list = laidOut(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertEquals("Ann", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nickname)).getText().toString());
    }
}
