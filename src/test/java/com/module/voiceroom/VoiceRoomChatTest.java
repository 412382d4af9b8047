/*
 * Robolectric tests for the voice room's chat list and the user card opened from a seat. open()
 * seeds room 70 of family 7 with two seats, 600 chat messages and a system notice, opens it
 * through VoiceRoomTest.openRoom, and advances the main looper by one second so the room has
 * loaded before any test runs.
 */
package com.module.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.RoomChat;
import com.app.model.protocol.bean.SystemNotice;
import com.app.model.protocol.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import app.api.ApiFactory;
import app.gift.dialog.UserCategoryDialog;
import server.ServerData;

/** The voice room's chat and its user card, opened as VoiceRoomTest opens the room. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomChatTest {
    /**
     * The room's root widget, through which the tests reach the chat, the seats and the gift
     * panel.
     */
    private LantaRenWidget widget;

    @Before
    public void open() {
        ServerData data = ServerData.get();
        data.lantaRens.clear();
        data.roomListeners.clear();
        User me = VoiceRoomTest.user(1, "me");
        data.users.put("1", me);
        data.users.put("2", VoiceRoomTest.user(2, "bob"));
        RuntimeData.getInstance().setUser(me);
        FamilyVoiceRoomP room = new FamilyVoiceRoomP();
        room.setId(70);
        room.setFamily_id(7);
        room.setMics(new ArrayList<>(Arrays.asList(VoiceRoomTest.seat(1, 0, ""), VoiceRoomTest.seat(2, 2, "bob"))));
        room.setFast_words(new ArrayList<>());
        room.setChats(new ArrayList<>());
        // 600 messages plus the system notice come to 601 entries, with the notice first; this is
        // above the 500 cap that the chat applies once a new message arrives.
        for (int i = 0; i < 600; i++) {
            RoomChat chat = new RoomChat();
            chat.setContent("m" + i);
            room.getChats().add(chat);
        }
        SystemNotice notice = new SystemNotice();
        notice.setContent("be kind");
        notice.setInterval_time(600);
        room.setSystem_notice(notice);
        data.lantaRens.put(7, room);
        widget = VoiceRoomTest.openRoom(7).get().findViewById(R.id.widget);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void chatKeepsItsCapAndShowsNewMessagesWhileScrolled() {
        assertEquals("be kind", widget.chatView.getMessages().get(0).getContent());
        assertEquals(601, widget.chatView.getMessages().size());
        long now = SystemClock.uptimeMillis();
        // A finger down on the chat list keeps the next message from being scrolled into view, so
        // it is counted as unread.
        widget.chatView.chatRecyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ApiFactory.getGroupApi().sendChat(70, "new", null);
        ShadowLooper.idleMainLooper();
        // Adding one message to the 601 entries trims the list to its cap of 500.
        assertEquals(500, widget.chatView.getMessages().size());
        assertEquals(View.VISIBLE, widget.chatView.newMessageView.getVisibility());
        assertEquals("1条未读新消息", widget.chatView.newMessageView.getText().toString());
    }

    @Test
    public void seatUserCardShowsItsRowsAndOneReachesTheMenu() {
        ((ViewGroup) widget.roomView.getChildAt(1)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        UserCategoryDialog card = (UserCategoryDialog) ShadowDialog.getLatestDialog();
        assertEquals("bob", ((TextView) card.findViewById(R.id.tv_nickname)).getText().toString());
        RecyclerView rows = card.recyclerView;
        // Raw ints used as MeasureSpecs carry the UNSPECIFIED mode with sizes 1000 and 2000;
        // measuring and laying out creates the card's rows.
        rows.measure(1000, 2000);
        rows.layout(0, 0, 1000, 2000);
        // Row 1 is the send-gift entry, and tapping it closes the card and shows the room's gift
        // panel.
        View gift = rows.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("送礼物", ((TextView) gift.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, gift.findViewById(R.id.iv_image).getVisibility());
        gift.performClick();
        assertTrue(!card.isShowing());
        assertEquals(View.VISIBLE, widget.giftView.getVisibility());
    }
}
