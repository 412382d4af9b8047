/*
 * Robolectric tests that drive the voice room screen against the in-process ServerData singleton,
 * which stands in for the server. Before each test, seed() clears the shared maps and installs one
 * gift tab holding a "rose" gift, the signed-in user 1 and user 2, and room 70 of family 7, whose
 * seat 2 holds user 2. It then opens the room activity and keeps its widget. Each test clicks real
 * views or calls widget and presenter members, then idles the main looper so posted work runs.
 * Results are checked in two places: the widget's views and the ServerData maps or the seeded room
 * object, which the app writes back into.
 */
package com.module.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ansen.chatinput.ChatInput2;
import com.app.model.RuntimeData;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.util.MusicManageUtil;
import com.module.voiceroom.dialog.setting.VoiceRoomDetailSettingDialog;

import detail.DetailAction;
import dialog.ConfirmDialog;
import k.i.w.i.m.assemble.activity.KiwiLantaRenActivity;
import k.i.w.i.m.music_manage.activity.AudioListSelectDialog;
import k.i.w.i.m.music_manage.dialog.MusicManageDialog;
import module.airdrop.AirDropDialog;
import navigation.BaseRouter;
import server.ServerData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VoiceRoomTest {
    /**
     * Process-wide store that the app code reads and writes; tests seed it before opening screens
     * and inspect it afterwards.
     */
    private final ServerData data = ServerData.get();
    /**
     * The same instance is put into lantaRens, so assertions on its mics and chats see what the
     * app wrote into it.
     */
    private FamilyVoiceRoomP room;
    /**
     * Kept so tests can send lifecycle steps (pause, resume, stop, destroy) to the opened
     * activity.
     */
    private ActivityController<KiwiLantaRenActivity> controller;
    /**
     * Looked up by R.id.widget after setup; tests reach its package-visible fields, such as
     * roomView, giftView, presenter and musicDialog.
     */
    private LantaRenWidget widget;

    /**
     * Only the id and nickname are set, which is all the seat text and receiver assertions need.
     */
    static User user(int id, String name) {
        User user = new User();
        user.setId(id);
        user.setNickname(name);
        return user;
    }

    /**
     * The mic status follows occupancy: 0 for an empty seat (userId 0), 1 otherwise. For example,
     * seat(2, 2, "bob") gets status 1 and seat(1, 0, "") gets 0.
     */
    static SeatUser seat(int number, int userId, String name) {
        SeatUser seat = new SeatUser();
        seat.setNumber(number);
        seat.setUser_id(userId);
        seat.setNickname(name);
        seat.setMic_status(userId == 0 ? 0 : 1);
        return seat;
    }

    /** The voice room of the family, opened with the mic and camera granted. */
    public static ActivityController<KiwiLantaRenActivity> openRoom(int familyId) {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before the activity is built, so checks made while it starts
        // already see them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Family family = new Family();
        family.setId(familyId);
        // The family travels as a Family extra under BaseRouter.PARAM; its id is the key the room
        // is seeded under in lantaRens.
        Intent intent = new Intent(app, KiwiLantaRenActivity.class).putExtra(BaseRouter.PARAM, family);
        // setup() runs the lifecycle through resume and visible, so the returned controller holds
        // a fully started activity.
        return Robolectric.buildActivity(KiwiLantaRenActivity.class, intent).setup();
    }

    @Before
    public void seed() {
        // ServerData outlives a single test, so these collections are emptied to give every test
        // the same starting contents; users is only overwritten by key.
        data.lantaRens.clear();
        data.roomListeners.clear();
        data.roomGifts.clear();
        data.sentGifts.clear();
        data.airDrops.clear();
        // Exactly one normal tab with one gift is left; sendRose() later picks grid position 0,
        // which is this rose.
        data.giftList.getTabs().clear();
        com.app.model.protocol.bean.GiftP tab = new com.app.model.protocol.bean.GiftP();
        tab.setType(com.app.model.protocol.bean.GiftP.TYPE_NORMAL);
        Gift rose = new Gift();
        rose.setId("rose");
        rose.setName("rose");
        tab.getGifts().add(rose);
        data.giftList.getTabs().add(tab);
        User me = user(1, "me");
        data.users.put("1", me);
        data.users.put("2", user(2, "bob"));
        // User 1 becomes the signed-in user. Taking a seat therefore fills it with id 1, and seat
        // texts show "me".
        RuntimeData.getInstance().setUser(me);
        room = new FamilyVoiceRoomP();
        room.setId(70);
        room.setFamily_id(7);
        room.setDefault_mic_status(1);
        // Three seats numbered 1 to 3. Only seat 2 is occupied, by user 2, so seat 1 is the first
        // free one and the only receiver a batch gift can reach.
        room.setMics(new ArrayList<>(Arrays.asList(seat(1, 0, ""), seat(2, 2, "bob"), seat(3, 0, ""))));
        room.setFast_words(new ArrayList<>());
        AirDropActivities activities = new AirDropActivities();
        // Activity level 1 together with family 7 matches the "7:1" key under which the air-drop
        // tests store their data.
        activities.setLevel(1);
        room.setAir_drop_activities(activities);
        data.lantaRens.put(7, room);
        // The room must be in lantaRens before the activity opens, because it is loaded while the
        // screen starts.
        controller = openRoom(7);
        widget = controller.get().findViewById(R.id.widget);
        // Runs work posted during startup so every test begins with the seats and views already
        // bound.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Setting text directly still fires the edit text's watchers, which is how the length warning
     * test triggers its toast.
     */
    private void type(String text) {
        ((ChatInput2) widget.findViewById(R.id.chat_input)).getEditText().setText(text);
    }

    /**
     * The fake input box is tapped first so the real chat input is shown before text is set and
     * the send button is pressed. Idling afterwards lets the posted result update the chat list.
     */
    private void send(String text) {
        widget.findViewById(R.id.item_inputbox_fake).performClick();
        type(text);
        ((ChatInput2) widget.findViewById(R.id.chat_input)).getSendButton().performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void entersRoomShowsSeatsAndSendsChat() {
        // getText takes the seat number, not a list index: seat 2 holds bob and seat 1 is empty.
        assertEquals(3, widget.roomView.getSeatUsers().size());
        assertTrue(widget.roomView.getText(2).contains("bob"));
        assertTrue(widget.roomView.getText(1).contains("空"));
        send("hello room");
        // One send lands in two places: the room's chat list and the widget's message view. The
        // edit text is then cleared.
        assertEquals("hello room", room.getChats().get(0).getContent());
        assertEquals("hello room", widget.chatView.getMessages().get(0).getContent());
        assertEquals("", ((ChatInput2) widget.findViewById(R.id.chat_input)).getEditText().getText().toString());
    }

    @Test
    public void takesSeatAndTurnsMicOff() {
        // Taking a mic fills the first free seat, index 0 (seat 1), with user 1 and marks the
        // presenter as on mic.
        widget.findViewById(R.id.tv_pick_mic).performClick();
        assertEquals(1, room.getMics().get(0).getUser_id());
        assertTrue(widget.presenter.isOnMic());
        assertTrue(widget.roomView.getText(1).contains("me 开麦"));
        widget.findViewById(R.id.rl_mic).performClick();
        VoiceRoomDetailSettingDialog dialog = (VoiceRoomDetailSettingDialog) ShadowDialog.getLatestDialog();
        // The mic switch in the settings dialog sets the seat's status to 0 and mutes in two
        // places: the presenter flag and the shared mic controller.
        dialog.findAction(DetailAction.MIC_SWITCH).performClick();
        assertEquals(0, room.getMics().get(0).getMic_status());
        assertTrue(widget.presenter.muted);
        assertTrue(rtc.MicController.getInstance().isMicMuted());
        assertTrue(widget.roomView.getText(1).contains("闭麦"));
    }

    @Test
    public void giftToSeatReachesRoom() {
        ((android.view.ViewGroup) widget.roomView.getChildAt(1)).getChildAt(1).performClick();
        widget.showBatchGift();
        assertEquals(View.VISIBLE, widget.giftView.getVisibility());
        Gift gift = new Gift();
        gift.setId("g1");
        gift.setReceiver_id("2");
        // Handing a gift to the panel hides it and records exactly this gift in roomGifts.
        widget.giftView.showGift(gift);
        assertEquals(View.GONE, widget.giftView.getVisibility());
        assertEquals(Collections.singletonList(gift), data.roomGifts);
    }

    @Test
    public void addsSongAndPlaysIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File song = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "song.mp3");
        song.getParentFile().mkdirs();
        song.createNewFile();
        // The file is empty, so the shadow media player needs registered media info for its path
        // in order to prepare it: a duration of 3000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Opens the settings dialog for the signed-in user; its music action opens the music
        // manager held in widget.musicDialog.
        widget.showDetailSetting(RuntimeData.getInstance().getUser());
        ((VoiceRoomDetailSettingDialog) ShadowDialog.getLatestDialog()).findAction(DetailAction.MUSIC).performClick();
        MusicManageDialog music = widget.musicDialog;
        assertTrue(music.isShowing());
        music.listView.performClick();
        AudioListSelectDialog picker = (AudioListSelectDialog) ShadowDialog.getLatestDialog();
        picker.getBoxes().get(0).setChecked(true);
        // Confirming one checked box adds the song both to the local list and to the list saved in
        // preferences, one entry each.
        picker.getConfirmView().performClick();
        MusicManageUtil util = MusicManageUtil.Companion.getInstance();
        assertEquals(1, util.getLocalMusics().size());
        assertEquals(1, util.getMusicFormSP().size());
        music.itemListener.onPlayClick(0);
        assertTrue(util.isPlaying());
        assertEquals(song.getAbsolutePath(), util.getPlayingMusic().getPath());
        // The same view toggles playback, so a click while playing leaves the player paused.
        music.changePlayView.performClick();
        assertTrue(util.isPaused());
        // The music util is taken from a shared getInstance(), so it is released here rather than
        // left playing into later tests.
        util.release();
    }

    @Test
    public void airDropShownAndOpensGiftPanel() {
        AirDropListP drop = new AirDropListP();
        // Progress 50 under key "7:1" matches the room's family and level, so the dialog shows
        // this level's data.
        drop.setProgress_bar(50);
        AirDrop reward = new AirDrop();
        reward.setImage_url("");
        reward.setName("rose");
        drop.setRewards(Collections.singletonList(reward));
        data.airDrops.put("7:1", drop);
        widget.findViewById(R.id.air_drop_view).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog is created on tap and kept by the air-drop view; idling first lets its data
        // load before the dialog is read.
        AirDropDialog dialog = widget.airDropView.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Lv1(未引爆)", ((TextView) dialog.findViewById(module.airdrop.R.id.iv_level_01)).getText().toString());
        assertEquals("rose", ((TextView) dialog.findViewById(module.airdrop.R.id.tv_iv_big_gift_title)).getText().toString());
        // The send-gift action closes the dialog and opens the gift panel in the room.
        dialog.findViewById(module.airdrop.R.id.tv_send_gift).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, widget.giftView.getVisibility());
    }

    /**
     * Stores one air-drop level for family 7 with one reward and one user, both using the given
     * image path, and reward text "x2". A call with the same level replaces the earlier entry.
     */
    private void airDrop(int level, int progress, String image) {
        AirDropListP drop = new AirDropListP();
        drop.setProgress_bar(progress);
        AirDrop reward = new AirDrop();
        reward.setImage_url(image);
        reward.setReward_text("x2");
        drop.setRewards(Collections.singletonList(reward));
        com.app.model.protocol.bean.AirDropUser user = new com.app.model.protocol.bean.AirDropUser();
        user.setImage_url(image);
        drop.setUsers(Collections.singletonList(user));
        data.airDrops.put("7:" + level, drop);
    }

    @Test
    public void airDropLevelsShowOnlyTheirOwnGiftImages() throws Exception {
        // A real 8 by 8 PNG on disk lets the image loader produce a drawable, unlike an empty
        // path.
        File png = File.createTempFile("gift", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Levels 1 and 3 use the PNG and level 2 uses an empty path. Level 3 has progress 100,
        // which is the level whose user list the test reads.
        airDrop(1, 50, png.getPath());
        airDrop(2, 50, "");
        airDrop(3, 100, png.getPath());
        widget.findViewById(R.id.air_drop_view).performClick();
        ShadowLooper.idleMainLooper();
        AirDropDialog dialog = widget.airDropView.getDialog();
        assertEquals("x2", ((TextView) dialog.findViewById(module.airdrop.R.id.tv_iv_big_gift_tip)).getText().toString());
        dialog.findViewById(module.airdrop.R.id.iv_level_02).performClick();
        ShadowLooper.idleMainLooper();
        android.widget.ImageView slot = dialog.findViewById(module.airdrop.R.id.iv_big_gift);
        // With an empty URL, the big gift slot falls back to the default air-drop gift mipmap
        // rather than keeping the image of the level shown before.
        assertEquals(module.airdrop.R.mipmap.icon_default_gift_airdrop, shadowOf(slot.getDrawable()).getCreatedFromResId());

        dialog.findViewById(module.airdrop.R.id.iv_level_03).performClick();
        ShadowLooper.idleMainLooper();
        androidx.recyclerview.widget.RecyclerView users = dialog.findViewById(module.airdrop.R.id.rv_users);
        android.widget.ImageView row = users.getChildAt(0).findViewById(module.airdrop.R.id.iv_gift);
        // Level 3's first user row loads the PNG, so its gift image has a drawable.
        assertNotNull(row.getDrawable());
        // Level 1 is rewritten with an empty image. Returning to it must clear the row image that
        // level 3 had set in the same recycled row.
        airDrop(1, 100, "");
        dialog.findViewById(module.airdrop.R.id.iv_level_01).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(((android.widget.ImageView) users.getChildAt(0).findViewById(module.airdrop.R.id.iv_gift)).getDrawable());
    }

    @Test
    public void emptyMessageIsRefusedAndLongTextWarned() {
        send("");
        // A refused empty message leaves the room's chat list unset, which is null, not an empty
        // list.
        assertNull(room.getChats());
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        widget.findViewById(R.id.item_inputbox_fake).performClick();
        // Exactly 50 digits (five runs of 1 to 0) reach the limit and trigger the warning toast.
        type("12345678901234567890123456789012345678901234567890");
        assertEquals("最多输入50字", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteForAnotherRoomIsDropped() {
        // Taking the latest dialog before the event lets the test detect whether a new dialog was
        // shown.
        Dialog before = ShadowDialog.getLatestDialog();
        VoiceRoom invite = new VoiceRoom();
        invite.setAction("invite");
        invite.setId(99);
        // Id 99 differs from the room's id 70, so the invite is dropped and no dialog appears.
        widget.presenter.onRoomEvent("voice_room", Collections.singletonList(invite));
        assertEquals(before, ShadowDialog.getLatestDialog());
        // The same object is sent again with the room's own id, which opens a ConfirmDialog.
        invite.setId(70);
        widget.presenter.onRoomEvent("voice_room", Collections.singletonList(invite));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
    }

    @Test
    public void exitWhileOnMicAsksFirst() {
        // The user is put on a seat first; leaving from a seat is the case that asks for
        // confirmation.
        widget.findViewById(R.id.tv_pick_mic).performClick();
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog() instanceof roommenu.LeaveRoomDialog);
        // Choosing exit from the leave menu opens a second, confirming dialog rather than
        // finishing at once.
        widget.leaveRoomListener.onExit();
        ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出后将离开麦位，确认要退出吗？", confirm.getContent().toString());
        assertFalse(controller.get().isFinishing());
        // Only the confirm click finishes the activity. Destroying it afterwards frees seat 1, so
        // its user id returns to 0.
        confirm.getConfirmView().performClick();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        assertEquals(0, room.getMics().get(0).getUser_id());
    }

    /**
     * Depth-first search that checks a view before its children, and children in index order. It
     * returns the first TextView whose text equals the given text exactly, or null when none
     * matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup has no
        // children to visit.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void sendRose() {
        // Idling first lets the gift panel build its pager before page 0's grid is read.
        ShadowLooper.idleMainLooper();
        android.widget.GridView grid = widget.giftView.pagerAdapter.getGridView(0);
        // The adapter builds a fresh item view for position 0, the seeded rose, so the click works
        // without the grid being laid out.
        grid.getAdapter().getView(0, null, grid).performClick();
        // The give button sends the selected gift to the receiver chosen when the panel was
        // opened.
        widget.giftView.findViewById(R.id.tv_give).performClick();
        ShadowLooper.idleMainLooper();
    }

    private View seatGiftButton(int number) {
        // Seats are numbered from 1, so seat n is child n - 1; its second child is the gift button
        // these tests click.
        return ((android.view.ViewGroup) widget.roomView.getChildAt(number - 1)).getChildAt(1);
    }

    @Test
    public void seatGiftButtonSendsToThatSeatsUser() {
        seatGiftButton(2).performClick();
        assertEquals(View.VISIBLE, widget.giftView.getVisibility());
        sendRose();
        // The receiver is seat 2's user id as a string, and the room also records one gift for
        // display.
        assertEquals("2", data.sentGifts.get(0).getReceiver_id());
        assertEquals(1, data.roomGifts.size());
    }

    @Test
    public void batchGiftGoesToOccupiedSeat() {
        // The batch gift button sends one gift per occupied seat; only seat 2 is occupied, so
        // exactly one gift goes to user 2.
        widget.findViewById(R.id.tv_gift).performClick();
        sendRose();
        assertEquals(1, data.sentGifts.size());
        assertEquals("2", data.sentGifts.get(0).getReceiver_id());
    }

    @Test
    public void giftFromUserCardReachesUser() {
        ((android.view.ViewGroup) widget.roomView.getChildAt(1)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        View item = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "送礼物");
        // The matched label may not carry the click listener, so the search climbs parents until
        // it reaches a clickable one.
        while (!item.isClickable()) {
            item = (View) item.getParent();
        }
        item.performClick();
        sendRose();
        assertEquals("2", data.sentGifts.get(0).getReceiver_id());
    }

    @Test
    public void giftInAClosedRoomIsNotShown() {
        seatGiftButton(2).performClick();
        // The room is removed after the panel opened: the gift is still sent, but nothing is
        // recorded for display in the room.
        data.lantaRens.clear();
        sendRose();
        assertEquals(1, data.sentGifts.size());
        assertTrue(data.roomGifts.isEmpty());
    }

    @Test
    public void airDropDialogOpensOnlyOnTap() {
        widget.findViewById(R.id.air_drop_view).performClick();
        AirDropDialog dialog = widget.airDropView.getDialog();
        dialog.dismiss();
        // A pause and resume after dismissal must not reopen the dialog, while the air-drop entry
        // view itself stays visible.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertFalse(widget.airDropView.getDialog().isShowing());
        assertEquals(View.VISIBLE, widget.airDropView.getVisibility());
    }

    @Test
    public void deletingPlayingSongPlaysNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        // Both files are empty, so each needs registered media info before the player can prepare
        // it.
        for (String name : Arrays.asList("a.mp3", "b.mp3")) {
            File song = new File(dir, name);
            song.createNewFile();
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        widget.showDetailSetting(RuntimeData.getInstance().getUser());
        ((VoiceRoomDetailSettingDialog) ShadowDialog.getLatestDialog()).findAction(DetailAction.MUSIC).performClick();
        MusicManageDialog music = widget.musicDialog;
        music.listView.performClick();
        AudioListSelectDialog picker = (AudioListSelectDialog) ShadowDialog.getLatestDialog();
        picker.getBoxes().get(0).setChecked(true);
        picker.getBoxes().get(1).setChecked(true);
        picker.getConfirmView().performClick();
        ShadowLooper.idleMainLooper();
        MusicManageUtil util = MusicManageUtil.Companion.getInstance();
        ((android.view.ViewGroup) music.musicsView.getChildAt(0)).getChildAt(0).performClick();
        // The second path is read before deleting, because removing the first song shifts the
        // list.
        String second = util.getLocalMusics().get(1).getPath();
        // Edit mode changes the row so that its child 1 acts on deletion.
        music.findViewById(R.id.tv_edit).performClick();
        ShadowLooper.idleMainLooper();
        ((android.view.ViewGroup) music.musicsView.getChildAt(0)).getChildAt(1).performClick();
        // Worked case: the list is [first, second] with first playing; deleting first leaves
        // [second], which plays at adapter position 0.
        assertEquals(second, util.getPlayingMusic().getPath());
        assertEquals(0, music.musicAdapter.getPlayingPosition());
        util.release();
    }

    @Test
    public void guideTipShowsBesideItsTarget() {
        // Makes the activity visible and idles so the guide page gets a layout pass.
        // getGlobalVisibleRect returns true only for a view that covers a non-empty area on
        // screen.
        controller.visible();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup page = (android.view.ViewGroup) widget.guideView.guideView.getChildAt(0);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(page.getChildAt(1).getGlobalVisibleRect(new android.graphics.Rect()));
    }
}
