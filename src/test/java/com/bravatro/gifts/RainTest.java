package com.bravatro.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.bravatro.kiwi.view.RainView;
import com.snn.giftrain.R;

import k.i.w.i.m.assemble.activity.KiwiRedpacketRainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import redpacket.RedPacket2;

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
        RedPacket2 packet = new RedPacket2(100, 100);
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

    private static void tap(View view, float x, float y) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
    }
}
