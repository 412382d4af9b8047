/*
 * Robolectric tests for the voice room's seats, gifts, banners, calls, air drops and invite
 * dialogs. open() clears the server store, registers users 1 to 3, seeds room 70 of family 7 with
 * bob on seat 2 and a banner, grants the audio and camera permissions, sets up MainActivity, joins
 * as patriarch through the app router, and builds the room activity from the intent the router
 * started. Events sent through ApiFactory.getGroupApi() reach the widget only after idle(), so
 * each test idles before it asserts. The find() and clickInDialog() helpers locate views by their
 * visible text.
 */
package com.module.voiceroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AirDropListP;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.AirDrop;
import com.app.model.protocol.bean.Banner;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.SeatUser;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VoiceRoom;
import com.app.model.protocol.bean.VoiceRoomBaseP;
import com.bravatro.assemble.activity.MainActivity;
import com.module.voiceroom.dialog.setting.VoiceRoomDetailSettingDialog;

import app.api.ApiFactory;
import app.api.ApiHost;
import app.lantaren.LantaRenPresenter;
import app.router.AppRouter;
import detail.DetailAction;
import k.i.w.i.m.assemble.activity.KiwiLantaRenActivity;
import k.i.w.i.m.assemble.activity.KiwiWebActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The voice room's seats and room events, opened through the router as the app does. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRoomEventsTest {
    /**
     * Shared server store; open() clears it so one test's seats, invites and calls don't leak into
     * the next.
     */
    private final ServerData data = ServerData.get();
    private FamilyVoiceRoomP room;
    /**
     * Kept so a test can deliver a new intent to the running room activity.
     */
    private ActivityController<KiwiLantaRenActivity> controller;
    private LantaRenWidget widget;

    /**
     * Registers the user under its id as a string and marks it as in the family, so invite lists
     * and seat cards can find it.
     */
    private User user(int id, String name) {
        User user = new User();
        user.setId(id);
        user.setNickname(name);
        user.setIn_family(true);
        data.users.put(String.valueOf(id), user);
        return user;
    }

    /**
     * Seats are numbered from 1 in argument order, and a user id of 0 leaves a seat empty;
     * room(70, 7, 0, 2, 0) gives seat 1 empty, seat 2 bob and seat 3 empty. Only id 2 gets a
     * nickname, "bob".
     */
    private static FamilyVoiceRoomP room(int id, int familyId, int... seatUsers) {
        FamilyVoiceRoomP room = new FamilyVoiceRoomP();
        room.setId(id);
        room.setFamily_id(familyId);
        room.setDefault_mic_status(1);
        room.setMics(new ArrayList<>());
        for (int i = 0; i < seatUsers.length; i++) {
            SeatUser seat = new SeatUser();
            seat.setNumber(i + 1);
            seat.setUser_id(seatUsers[i]);
            seat.setNickname(seatUsers[i] == 2 ? "bob" : "");
            room.getMics().add(seat);
        }
        return room;
    }

    @Before
    public void open() {
        data.lantaRens.clear();
        data.roomListeners.clear();
        data.roomUsers.clear();
        data.micInvites.clear();
        data.roomInvites.clear();
        data.micApplies.clear();
        data.roomGiftCounts.clear();
        data.calls.clear();
        data.airDrops.clear();
        data.familyUsers.clear();
        RuntimeData.getInstance().setUser(user(1, "me"));
        user(2, "bob");
        user(3, "carl");
        room = room(70, 7, 0, 2, 0);
        room.setFast_words(new ArrayList<>());
        data.lantaRens.put(7, room);
        // The banner test expects a tap on this link to open the web page at the app config's
        // webUrl followed by "/a".
        data.banners.put("voice_room", Collections.singletonList(new Banner("", "url://m/a")));
        Application app = RuntimeEnvironment.getApplication();
        // With the permissions already granted, joining goes straight to the room without starting
        // a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        Robolectric.buildActivity(MainActivity.class).setup();
        Family family = new Family();
        family.setId(7);
        family.setRole(Family.ROLE_PATRIARCH);
        ((AppRouter) ApiHost.getInstance().getRouter()).joinLantaRen(family);
        // The router started the room activity on the application, so the next started intent is
        // the room to build.
        controller = Robolectric.buildActivity(KiwiLantaRenActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        widget = controller.get().findViewById(R.id.widget);
        // Lets the room load its seats, banners and other state before the tests read them.
        idle();
    }

    private static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The shown view with this text (in the latest dialog when dialog), or null. */
    private View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Depth-first, so the first match in layout order wins; the root itself is checked before
        // its children.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the room's invite dialog from the input bar. */
    private void openRoomInvite() {
        widget.findViewById(R.id.iv_inputbox_fake).performClick();
        idle();
    }

    /** Opens the mic invite dialog from the room's menu. */
    private void openMicInvite() {
        widget.findViewById(R.id.rl_mic).performClick();
        ((VoiceRoomDetailSettingDialog) ShadowDialog.getLatestDialog()).findAction(DetailAction.MIC_INVITE).performClick();
        idle();
    }

    private void clickInDialog(String text) {
        // Climbs from the matching text to the nearest clickable ancestor, because the text often
        // sits inside a clickable row; if no view has the text, view is null and the loop throws.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    @Test
    public void otherRoomsEventsAndOthersInvitesStayOut() {
        // Room 99 belongs to family 9; taking its seat 3 must not touch room 70's seat 3, and an
        // invite to bob in room 70 must not open a dialog for the viewer.
        data.lantaRens.put(9, room(99, 9, 0, 0, 0));
        Dialog before = ShadowDialog.getLatestDialog();
        ApiFactory.getGroupApi().upMic(99, 3, null);
        ApiFactory.getGroupApi().inviteMic(70, 2, null);
        idle();
        assertEquals("3号麦 空", widget.roomView.getText(3));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void setManagerMakesTheUserAnElder() {
        ((ViewGroup) widget.roomView.getChildAt(1)).getChildAt(0).performClick();
        idle();
        clickInDialog("设为管理员");
        assertTrue(data.users.get("2").isElder());
    }

    @Test
    public void bannersAreLoadedFromTheServerAndATapOpensTheAppsPage() {
        // The banner container is shown because open() seeded a voice room banner.
        assertEquals(View.VISIBLE, widget.findViewById(R.id.fl_bannner).getVisibility());
        ((ViewGroup) widget.bannerSlider.getChildAt(0)).getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(KiwiWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(RuntimeData.getInstance().getAppConfig().webUrl + "/a", next.getDataString());
    }

    @Test
    public void giftSentHitsTheReceiversSeatAndTheRank() {
        Gift rose = new Gift();
        rose.setId("rose");
        rose.setName("rose");
        // The gift goes to user 2, who sits on seat 2, so the gift header names that seat and the
        // rank shows one gift.
        ApiFactory.getGroupApi().sendRoomGift("70", rose, "2", "familychat_personal", null);
        idle();
        assertEquals("rose 2号麦", ((TextView) widget.findViewById(R.id.gift_head_view)).getText().toString());
        assertNotNull(find(widget, "礼物 1"));
    }

    @Test
    public void seatApplicationIsAnsweredAndQuitLeavesTheSeat() {
        LantaRenPresenter presenter = widget.presenter;
        // Asking for seat 1 makes a seat application active.
        presenter.sendSeatAction(1);
        idle();
        assertTrue(presenter.isUpperMicActive());
        List<BaseProtocol> answers = new ArrayList<>();
        RequestDataCallback<BaseProtocol> keep = new RequestDataCallback<BaseProtocol>() {
            @Override
            public void dataCallback(BaseProtocol answer) {
                answers.add(answer);
            }
        };
        presenter.requestSeatInfo(keep);
        presenter.requestSeatStatus(keep);
        idle();
        // The seat info answer lists all 3 seats, and the status answer carries an auth count of
        // 1.
        assertEquals(3, ((VoiceRoomBaseP) answers.get(0)).getMics().size());
        assertEquals(1, ((VoiceRoomBaseP) answers.get(1)).getAuth_num());
        // Submitting the request puts the viewer on seat 1 with the mic open; quitting empties the
        // seat, setting its user id to 0, and removes the viewer's room entry.
        presenter.submitMicRequest(1, 1, "");
        idle();
        assertTrue(presenter.isOnMic());
        assertEquals("1号麦 me 开麦", widget.roomView.getText(1));
        presenter.quitLantaRen();
        idle();
        assertEquals(0, room.getMics().get(0).getUser_id());
        assertNull(data.roomUsers.get(1));
    }

    @Test
    public void airDropCallAndInviteAnswersReachTheServer() {
        AirDrop drop = new AirDrop();
        drop.setId("d1");
        AirDropListP level = new AirDropListP();
        level.setRewards(Collections.singletonList(drop));
        // The drop is placed in the store the server hands out for this send, and the room's air
        // drop view then holds it.
        data.airDrops.put("7:1", level);
        widget.presenter.sendAirDrop("d1", "family", "7");
        idle();
        assertTrue(widget.airDropView.hasAirDrop());

        // The server keeps its own call record; the incoming call shares its id, so cancelling on
        // screen writes "reject" to the stored call.
        AgoraDialog call = new AgoraDialog();
        call.setId("c1");
        call.setSender(data.users.get("3"));
        data.calls.put("c1", call);
        AgoraDialog incoming = new AgoraDialog();
        incoming.setId("c1");
        incoming.setSender(data.users.get("3"));
        widget.onDialogResult(incoming);
        idle();
        controller.get().findViewById(R.id.tv_tip_cancel).performClick();
        idle();
        assertEquals("reject", call.getAction());

        // Bob sends the mic invite to the viewer, and the viewer is switched back before idling so
        // that the invite dialog shows for user 1; refusing it clears the pending invite.
        RuntimeData.getInstance().setUser(data.users.get("2"));
        ApiFactory.getGroupApi().inviteMic(70, 1, null);
        RuntimeData.getInstance().setUser(data.users.get("1"));
        idle();
        clickInDialog("拒绝");
        assertTrue(data.micInvites.isEmpty());
    }

    @Test
    public void inviteDialogsListWhomTheyCanInviteAndSend() {
        // The room invite lists family members, so it offers dave; the mic invite lists users in
        // the room, so it offers carl, who is placed in room 70.
        data.familyList(7, ServerData.FAMILY_MEMBERS).addAll(Arrays.asList(data.users.get("2"), user(4, "dave")));
        data.roomUsers.put(3, 70);
        openRoomInvite();
        clickInDialog("dave");
        // A room invite is stored as room id and user id joined by a colon.
        assertEquals(Collections.singletonList("70:4"), data.roomInvites);
        openMicInvite();
        clickInDialog("carl");
        assertEquals(3, data.micInvites.get(0).getUser_id());
    }

    /** After the room is switched by a new intent, both invite dialogs invite into the new room. */
    @Test
    public void invitesAfterARoomSwitchGoToTheNewRoom() {
        // Both dialogs are opened once in room 70 before the switch, so the second round opens
        // them after they were first opened in the old room.
        openRoomInvite();
        ShadowDialog.getLatestDialog().dismiss();
        openMicInvite();
        ShadowDialog.getLatestDialog().dismiss();

        data.lantaRens.put(9, room(99, 9, 0, 0, 0));
        User dave = user(4, "dave");
        data.familyList(7, ServerData.FAMILY_MEMBERS).add(dave);
        data.familyList(9, ServerData.FAMILY_MEMBERS).add(dave);
        Family family = new Family();
        family.setId(9);
        family.setRole(Family.ROLE_PATRIARCH);
        ((AppRouter) ApiHost.getInstance().getRouter()).joinLantaRen(family);
        // The new intent switches the running activity to room 99, and carl is then placed in that
        // room.
        controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        idle();
        data.roomUsers.put(3, 99);
        openRoomInvite();
        clickInDialog("dave");
        assertEquals(Collections.singletonList("99:4"), data.roomInvites);
        openMicInvite();
        clickInDialog("carl");
        assertEquals(99, data.micInvites.get(0).getId());
    }

    /** Mic-status and auth-remind events that reach the seats before a mic panel is set still take effect. */
    @Test
    public void seatEventsBeforeAMicPanelIsSetAreHandled() {
        // A fresh presenter given only the seat view and the room, with no mic panel set.
        LantaRenPresenter presenter = new LantaRenPresenter();
        presenter.setRoomView(widget.roomView);
        presenter.setRoom(room);
        VoiceRoom mute = new VoiceRoom();
        mute.setAction("change_mic_status");
        mute.setUser_id(1);
        mute.setMic_status(0);
        VoiceRoom remind = new VoiceRoom();
        remind.setAction("auth_remind");
        remind.setNum(2);
        // Both events arrive in one batch: the mic-status change for user 1 mutes the viewer, and
        // the auth remind sets the room's auth count to 2.
        presenter.onRoomEvent("voice_room", Arrays.asList(mute, remind));
        assertTrue(presenter.muted);
        assertEquals(2, room.getAuth_num());
    }
}
