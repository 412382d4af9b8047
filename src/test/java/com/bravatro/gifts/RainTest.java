package com.bravatro.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.View;

import app.api.ApiFactory;
import app.api.ApiHost;
import app.api.AppSession;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AirDropActivities;
import com.app.model.protocol.bean.FamilyVoiceRoomP;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.view.RainView;
import com.module.voiceroom.dialog.setting.VoiceRoomDetailSettingDialog;
import com.snn.giftrain.R;

import detail.DetailAction;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import k.i.w.i.m.assemble.activity.KiwiRedpacketRainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import redpacket.FallingPacket;
import redpacket.RedPacketRenderer;
import server.ServerData;

@RunWith(RobolectricTestRunner.class)
public class RainTest {

    /** The cake rain falls 12 px a frame; once every picture is past the bottom it hides, frees them and ends. */
    @Test
    public void rainFallsThenHidesAndEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RainView rain = new RainView(activity);
        activity.setContentView(rain);
        ShadowLooper.idleMainLooper();
        int[] startsEnds = new int[2];
        rain.setRainListener(new RainView.RainListener() {
            public void onStart() { startsEnds[0]++; }
            public void onEnd() { startsEnds[1]++; }
        });
        rain.setRunning(true);
        assertEquals(15, rain.drops.size());
        float y = rain.drops.get(0).y;
        Canvas canvas = new Canvas(Bitmap.createBitmap(rain.getWidth(), rain.getHeight(), Bitmap.Config.ARGB_8888));
        rain.draw(canvas);
        assertEquals(y + 12, rain.drops.get(0).y, 0f);
        for (int i = 0; i < 1000 && startsEnds[1] == 0; i++) {
            rain.draw(canvas);
        }
        assertEquals(1, startsEnds[0]);
        assertEquals(1, startsEnds[1]);
        assertEquals(View.GONE, rain.getVisibility());
        assertTrue(rain.drops.isEmpty());
    }

    /** The router's red-packet rain screen counts a tapped packet, not a tap on empty space nor a second tap on it. */
    @Test
    public void tappedPacketIsCountedOnce() {
        ActivityController<KiwiRedpacketRainActivity> controller = Robolectric.buildActivity(KiwiRedpacketRainActivity.class).setup();
        KiwiRedpacketRainActivity activity = controller.get();
        FallingPacket packet = new FallingPacket(100, 100);
        packet.setIndex(0);
        activity.renderer.packets.add(packet);
        View texture = activity.findViewById(R.id.texture_redpacket_rain);

        tap(texture, 0, 0);
        assertEquals(0, activity.tapped);
        tap(texture, 110, 110);
        assertEquals(1, activity.tapped);
        assertEquals(2, packet.getType());
        tap(texture, 110, 110);
        assertEquals(1, activity.tapped);
        controller.destroy();
        assertTrue(activity.renderer.stopRequested);
    }

    /** The red-packet rain screen closes once the renderer ends the rain (its last packet fallen past the bottom). */
    @Test
    public void rainScreenClosesWhenTheRainEnds() throws InterruptedException {
        KiwiRedpacketRainActivity activity = Robolectric.buildActivity(KiwiRedpacketRainActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        // The packets' fall is timed by the real clock, which Robolectric's sleeping frames don't advance: the end is the renderer's own.
        activity.renderer.stopRenderer();
        activity.renderer.join(5000);
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** A packet opened near the top is brought to the middle of the screen (its larger open frame starts above the top). */
    @Test
    public void packetOpenedNearTheTopComesToTheMiddle() {
        RedPacketRenderer renderer = new RedPacketRenderer(RuntimeEnvironment.getApplication().getResources());
        renderer.packetCount = 1;
        renderer.onSurfaceTextureAvailable(new SurfaceTexture(0), 360, 640);
        FallingPacket[] gift = new FallingPacket[1];
        int[] draws = {0};
        // Each picture drawn looks up its bitmap: the first draw (the gift) opens it, the 20th ends the rain.
        renderer.bitmapCache = new ConcurrentHashMap<Integer, Bitmap>() {
            @Override
            public boolean containsKey(Object key) {
                if (draws[0]++ == 0) {
                    gift[0] = renderer.findPacketByIndex(0);
                    gift[0].setType(4);
                } else if (draws[0] == 20) {
                    renderer.stopRequested = true;
                }
                return super.containsKey(key);
            }
        };
        renderer.renderLoop();
        int openHeight = renderer.packetBitmap.getHeight() * 1400 / 250;
        assertEquals((640 - openHeight) / 2, gift[0].posY);
    }

    /** The red packet the voice room's menu sends passes the router's gate in the voice room. */
    @Test
    public void voiceRoomsRedPacketPassesTheGate() {
        FamilyVoiceRoomP room = new FamilyVoiceRoomP();
        room.setId(70);
        room.setFamily_id(7);
        room.setMics(new ArrayList<>());
        room.setFast_words(new ArrayList<>());
        room.setAir_drop_activities(new AirDropActivities());
        ServerData.get().lantaRens.put(7, room);
        User me = new User();
        me.setId(1);
        RuntimeData.getInstance().setUser(me);
        View widget = com.module.voiceroom.VoiceRoomTest.openRoom(7).get().findViewById(R.id.widget);
        ShadowLooper.idleMainLooper();

        widget.findViewById(R.id.rl_mic).performClick();
        ((VoiceRoomDetailSettingDialog) ShadowDialog.getLatestDialog()).findAction(DetailAction.RED_PACKET).performClick();
        RedPacket packet = ((AppSession) ApiFactory.getSessionHost()).getRedPacket();
        assertTrue(ApiHost.getInstance().getRouter().isRedPacketAllowed(packet));
    }

    private static void tap(View view, float x, float y) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }
}
