/*
 * Robolectric tests of the chat list views, built straight from the application context without an
 * activity. They cover the size cap on the message list, holding messages while the list is
 * touched along with the unread counter bar, a system notice that is reposted on a timer until
 * release, the order of held and incoming messages, and the fields set by a message view's layout
 * constructor. Tests set the lists' touching flags directly instead of sending touch events.
 */
package com.torviren.livemessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.SystemNotice;
import com.torviren.livemessage.messageview.view.LiveChatRecycleView;
import com.torviren.livemessage.views.ChatRecyclerView;
import com.torviren.livemessage.views.LiveMessageView;
import com.torviren.livemessage.views.RoomChatView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomChatViewTest {

    /**
     * Only the content is set, which is all the assertions read.
     */
    private static RoomChat chat(String text) {
        RoomChat chat = new RoomChat();
        chat.setContent(text);
        return chat;
    }

    @Test
    public void listKeepsAboutFiveHundredMessagesDroppingTheOldest() {
        RoomChatView view = new RoomChatView(RuntimeEnvironment.getApplication());
        List<RoomChat> batch = new ArrayList<>();
        for (int i = 0; i < 600; i++) batch.add(chat("m" + i));
        // A 600-message batch and then one more: 601 arrive and 501 remain, so the 100 oldest (m0
        // to m99) are gone. That leaves m100 at index 0 and "last" at index 500.
        view.addMessages(batch);
        view.addMessages(java.util.Collections.singletonList(chat("last")));
        ChatRecyclerView list = view.chatRecyclerView;
        assertEquals(501, list.adapter.getItemCount());
        assertEquals("m100", list.adapter.getItem(0).getContent());
        assertEquals("last", list.adapter.getItem(500).getContent());
    }

    @Test
    public void newMessageBarCountsOnlyWhatIsUnread() {
        RoomChatView view = new RoomChatView(RuntimeEnvironment.getApplication());
        // The touching flag stands in for a finger on the list; while it is set, new messages are
        // held and counted on the bar instead of being shown.
        view.chatRecyclerView.touching = true;
        for (int i = 0; i < 3; i++) view.addMessage(chat("c" + i));
        assertEquals(View.VISIBLE, view.newMessageView.getVisibility());
        assertEquals("3条未读新消息", view.newMessageView.getText().toString());

        // Reading them (a tap on the bar) shows them and clears the count.
        view.newMessageView.performClick();
        assertEquals(View.GONE, view.newMessageView.getVisibility());
        assertEquals(3, view.chatRecyclerView.adapter.getItemCount());

        // The flag is set again before the next message, and the count restarts at 1 rather than
        // continuing from 3.
        view.chatRecyclerView.touching = true;
        view.addMessage(chat("c3"));
        assertEquals("1条未读新消息", view.newMessageView.getText().toString());
    }

    @Test
    public void roomNoticeIsPostedAgainAfterItsInterval() {
        RoomChatView view = new RoomChatView(RuntimeEnvironment.getApplication());
        SystemNotice notice = new SystemNotice();
        notice.setContent("be kind");
        notice.setInterval_time(60);
        Room room = new Room();
        room.setSystem_notice(notice);
        // Setting a room with a system notice adds it to the list at once as a system-type
        // message.
        view.setRoom(room);
        assertEquals(1, view.chatRecyclerView.adapter.getItemCount());
        assertEquals(RoomChat.TYPE_SYSTEM, view.chatRecyclerView.adapter.getItem(0).getType());
        // Advancing the main looper's clock by the 60-second interval runs the repost, giving a
        // second item.
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(2, view.chatRecyclerView.adapter.getItemCount());
        // After release, a further interval passes and the view is left with no children.
        view.release();
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, view.getChildCount());
    }

    /** Messages held while the finger was down are shown, before a batch that comes while the fling settles. */
    @Test
    public void liveChatShowsHeldMessagesBeforeABatchArrivingWhileItSettles() {
        LiveChatRecycleView list = new LiveChatRecycleView(RuntimeEnvironment.getApplication());
        // One message is held while touching. The touch is then released with a fling still
        // settling before the next batch arrives.
        list.touching = true;
        list.addMessages(Collections.singletonList(chat("held")));
        list.touching = false;
        list.onScrollStateChanged(androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_SETTLING);
        list.addMessages(Collections.singletonList(chat("new")));
        assertEquals(2, list.adapter.getItemCount());
        assertEquals("held", list.adapter.getItem(0).getContent());
        assertEquals("new", list.adapter.getItem(1).getContent());
    }

    /** A message view inflated from a layout (its two-argument constructor) has its text builder and emoticons. */
    @Test
    public void messageViewFromALayoutIsReadyForEmoticons() {
        // An empty attribute set takes the two-argument constructor path that layout inflation
        // uses.
        LiveMessageView view = new LiveMessageView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        assertNotNull(view.builder);
        assertNotNull(view.emoticonMap);
        assertNotNull(view.emoticonHelper);
    }
}
