/*
 * Renders a field of falling packets onto a TextureView's surface from its own thread and turns
 * taps into animations. The view's listener callbacks store the SurfaceTexture under lock and
 * notify; run waits on that lock until a surface exists or a stop is requested, then renderLoop
 * builds the packet list and draws frames until stopped or drawing fails. Taps arriving on another
 * thread reach the same packets list through tapPacket, explodePacket and findPacketByIndex and
 * change a packet's type. The frame loop reads that type to pick the packet's speed, image
 * sequence and position.
 */
package redpacket;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.snn.giftrain.R;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * This is a TextureView implementation of a 2D Canvas renderer
 */

public class RedPacketRenderer extends Thread implements TextureView.SurfaceTextureListener {
    public final Object lock = new Object();        // guards surfaceTexture, stopRequested
    public SurfaceTexture surfaceTexture;            // intended to be Thread-safe
    public volatile boolean stopRequested;
    /**
     * Set by the frame loop to a packet in its opening sequence so it is drawn last, over all
     * others; cleared when that sequence ends.
     */
    public FallingPacket focusPacket;
    public Bitmap packetBitmap;
    /**
     * Number of tappable packets built per renderLoop; each gets one companion item, so the list
     * holds twice this many.
     */
    public int packetCount = 200;

    /**
     * Decoded bitmaps keyed by resource id, filled lazily by loadBitmap and emptied when
     * renderLoop ends.
     */
    public Map<Integer, Bitmap> bitmapCache = new ConcurrentHashMap<Integer, Bitmap>();

    /**
     * Copy-on-write so tapPacket can iterate on another thread while the render thread adds,
     * clears and iterates.
     */
    public List<FallingPacket> packets = new CopyOnWriteArrayList<FallingPacket>();
    public Random random = new Random();
    public Paint paint;
    public Paint overlayPaint;
    public Resources resources;

    /**
     * Base vertical step in pixels per 10 ms of frame time; recomputed from the packet bitmap
     * height at the start of each renderLoop.
     */
    public static int motionScale = 100;
    public RenderListener listener;
    public int width;
    public int height;


    public RedPacketRenderer(Resources resources) {
        super("TextureViewCanvas Renderer");
        this.resources = resources;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Its width and height size the hit box in tapPacket and every layout ratio in renderLoop.
        packetBitmap = BitmapFactory.decodeResource(resources, R.mipmap.icon_redpacket_1);
    }


    /**
     * Type 3 makes the frame loop play the explode frames from the packet's next visible frame; an
     * unknown index is ignored.
     */
    public void explodePacket(int ix) {
        FallingPacket packet = findPacketByIndex(ix);

        if (packet != null) {
            packet.setType(3);
        }
    }

    /**
     * Decodes each resource id once and returns the cached bitmap on later calls, from whichever
     * thread calls it.
     */
    public final Bitmap loadBitmap(int ix) {
        Bitmap result;

        if (bitmapCache.containsKey(ix)) {
            result = bitmapCache.get(ix);
        } else {
            result = BitmapFactory.decodeResource(resources, ix);
            bitmapCache.put(ix, result);
        }

        return result;
    }

    /**
     * Tries list slot ix * 2 first, since renderLoop adds each packet with index count followed by
     * a companion with index -1, so packet 3 sits at slot 6. If that slot is missing or holds
     * another index, scans the whole list; returns null when no packet has ix.
     */
    public final FallingPacket findPacketByIndex(int ix) {
        int pi = ix * 2;
        FallingPacket result;
        FallingPacket packet;

        if (packets.size() > pi) {
            result = packets.get(pi);
        } else {
            result = null;
        }

        if (result == null || result.getIndex() != ix) {
            Iterator<FallingPacket> i = packets.iterator();
            while (i.hasNext()) {
                packet = i.next();
                if (packet.getIndex() == ix) {
                    result = packet;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Returns the index of the first active packet whose padded box contains x, y and marks it
     * type 2, or -1 when stopped, without a bitmap, with no packets or with no hit. Companion
     * items (type 5) and packets of types 2 to 4 fail isActive and cannot be hit.
     */
    public int tapPacket(int x, int y) {
        int result;

        if (stopRequested || packetBitmap == null || packets.size() <= 0) {
            result = -1;
        } else {
            Iterator<FallingPacket> i = packets.iterator();
            result = -1;

            while (i.hasNext()) {
                FallingPacket packet = i.next();

                if (packet.isActive() && packet.hitTest(x, y, packetBitmap.getWidth(), packetBitmap.getHeight())) {
                    packet.setType(2);
                    return packet.getIndex();
                }
            }
        }

        return result;
    }

    /**
     * The size is written before the lock is taken, so run sees it once woken by notify.
     */
    public void onSurfaceTextureAvailable(SurfaceTexture st, int width, int height) {

        this.width = width;
        this.height = height;

        synchronized (lock) {
            surfaceTexture = st;
            lock.notify();
        }
    }


    /**
     * Returning true lets the TextureView release the texture itself; clearing the field makes run
     * wait for a new one after renderLoop returns.
     */
    public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
        synchronized (lock) {
            surfaceTexture = null;
        }
        return true;
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture st, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void onSurfaceTextureUpdated(SurfaceTexture st) {
    }

    /**
     * Sets the flag under lock and notifies so a run blocked waiting for a surface wakes and
     * exits; the frame loop sees the volatile flag at its next check.
     */
    public void stopRenderer() {
        synchronized (lock) {
            stopRequested = true;
            lock.notify();
        }
        if (listener != null) {
            listener.setFinished(true);
        }
    }

    /**
     * Reports start, then alternates between waiting for a surface and running renderLoop until a
     * stop is requested. If renderLoop returns while the surface is still set, as after a failed
     * lockCanvas, it is called again and the packets are rebuilt. An interrupt while waiting is
     * rethrown unchecked and ends the thread.
     */
    @Override
    public void run() {
        SurfaceTexture localst;
        if (listener != null) {
            listener.onRenderStart();
        }

        // Clears any stop requested before the thread got here, so stopRenderer only takes effect
        // after this point.
        stopRequested = false;

        while (!stopRequested) {

            synchronized (lock) {

                // Rechecks both conditions after every wakeup, so a spurious wakeup or an
                // unrelated notify goes back to waiting.
                while (!stopRequested && surfaceTexture == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException ie) {
                        throw new RuntimeException(ie);
                    }
                }

                if (stopRequested) {
                    break;
                }

                localst = surfaceTexture;
            }

            Log.d("RedPacketRender", "Got surfaceTexture=" + localst);

            renderLoop();
        }

        Log.d("RedPacketRender", "Renderer thread exiting");
    }


    /**
     * Builds the packet list, then draws frames at least 10 ms apart until a stop is requested,
     * nothing is drawn, or the surface cannot be locked or posted; afterwards releases the Surface
     * and empties the list and cache.
     */
    public final void renderLoop() {
        Surface surface;

        synchronized (lock) {
            if (surfaceTexture == null) {
                Log.d("RedPacketRender", "ST null on entry");
                return;
            }

            // Wraps the texture while holding the lock so it cannot be nulled between the check
            // and the wrap.
            surface = new Surface(surfaceTexture);
        }


        final float density = resources.getDisplayMetrics().density;

        long prevTime = 0;

        final int WIDTH_SCALE = 750;
        final int HEIGHT_SCALE = 1400;

        // size of the opened packet, scaled from the packet bitmap
        int scaledWidth = packetBitmap.getWidth() * WIDTH_SCALE / 230;
        // A 230 x 250 packet bitmap gives an opened frame of 750 x 1400.
        int scaledHeight = packetBitmap.getHeight() * HEIGHT_SCALE / 250;

        // Offsets that keep the enlarged frame centred on the packet's spot, e.g. -(750 - 230) / 2
        // = -260 in x; LEFT_X and LEFT_Y centre it on the screen, the target of the opening
        // motion.
        int LEFT_START = -(scaledWidth - packetBitmap.getWidth()) / 2;
        int TOP_START = -(scaledHeight - packetBitmap.getHeight()) / 2;
        int LEFT_X = (width - scaledWidth) / 2;
        int LEFT_Y = (height - scaledHeight) / 2;

        // Companion items get a random x below this, leaving 35/230 of the bitmap width clear at
        // the right edge.
        int EDGE_X = width - packetBitmap.getWidth() * 35 / 230;

        // Emptied before rebuilding, since run can call renderLoop again.
        packets.clear();

        //由于屏幕高度变化,motionScale值随之变化
        motionScale = (int) (packetBitmap.getHeight() * 10 / 325F);

        // With the motionScale set above, a 325-pixel-tall bitmap gives 10, a base step of 10
        // pixels per 10 ms before the per-type shares.
        int canvasHeight = height;

        int SCREEN_X;
        int SCREEN_Y;

        final int ANIM_TIME = 500;
        // Explode frame size is 368/230 by 400/250 of the bitmap; bitmap2XS and bitmap2YS are half
        // the growth, 69 and 75 for a 230 x 250 bitmap, used to recentre an exploding packet.
        int bitmap2W = packetBitmap.getWidth() * 368 / 230;
        int bitmap2H = packetBitmap.getHeight() * 400 / 250;

        int bitmap2XS = (bitmap2W - packetBitmap.getWidth()) / 2;
        int bitmap2YS = (bitmap2H - packetBitmap.getHeight()) / 2;

        // Largest x that keeps a whole packet on screen; SCREEN_Y, one bitmap height above the
        // top, is where packets stop being drawn.
        SCREEN_X = width - packetBitmap.getWidth();
        int innerX = SCREEN_X * 7 / 30;
        int outerX = SCREEN_X * 5 / 6;
        SCREEN_Y = -packetBitmap.getHeight();
        int Y_GAP = packetBitmap.getHeight() * 7 / 10;
        int maxStartDeviationx = 0;

        // Jitter range is a sixth of the width left after three packets, clamped at zero so
        // nextInt always gets a bound of at least 1.
        maxStartDeviationx = Math.max(maxStartDeviationx, (SCREEN_X - packetBitmap.getWidth() * 3) / 6);

        int rand = 0;

        // Starting y rises by a tenth of the screen height per count, so packets enter one after
        // another; with height 2000, packet 3 starts at Y_GAP - 600 + 222 + rand. The first five
        // keep rand at 0; later ones draw it from -maxStartDeviationx to maxStartDeviationx.
        for (int count = 0; count < packetCount; ++count) {
            if (count >= 5) {
                rand = random.nextInt(maxStartDeviationx * 2 + 1) - maxStartDeviationx;
            }
            FallingPacket redBag;

            // packets are spread over five starting columns
            switch (count % 5) {
                case 1:
                    //右侧边
                    redBag = new FallingPacket(SCREEN_X - packetBitmap.getWidth() / 2, Y_GAP - canvasHeight * count / 10 + rand);
                    break;
                case 2:
                    //左侧边
                    redBag = new FallingPacket(packetBitmap.getWidth() / 2, Y_GAP - canvasHeight * count / 10 + canvasHeight / 9 + rand);
                    break;
                case 3:
                    redBag = new FallingPacket(packetBitmap.getWidth() + rand, Y_GAP - canvasHeight * count / 10 + canvasHeight / 9 + rand);
                    break;
                case 4:
                    redBag = new FallingPacket(SCREEN_X - packetBitmap.getWidth() * 2, Y_GAP - canvasHeight * count / 10 + canvasHeight / 9 + rand);
                    break;
                default:
                    redBag = new FallingPacket(SCREEN_X * 16 / 30, Y_GAP - canvasHeight * count / 10 + rand);

                    break;
            }

            // Each tappable packet gets its count as index and a random type from imageResIds; its
            // companion keeps index -1 and type 5 and starts at a random x, up to 99 pixels above
            // the base y.
            redBag.setImageRes(RedPacketImages.packetImage());
            redBag.setIndex(count);
            redBag.setType(FallingPacket.imageResIds[random.nextInt(FallingPacket.imageResIds.length)]);
            packets.add(redBag);
            redBag = new FallingPacket((int) (EDGE_X * random.nextFloat()), Y_GAP - canvasHeight * count / 10 - random.nextInt(100));
            redBag.setImageRes(RedPacketImages.decorImage());
            redBag.setType(5);
            packets.add(redBag);

        }

        while (!stopRequested) {
            // Frame start, used to pace frames to at least 10 ms.
            long startWhen = System.nanoTime();

            Canvas canvas = null;
            try {
                canvas = surface.lockCanvas(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Leaves the frame loop; run then re-enters renderLoop if the surface is still set.
            if (canvas == null) {
                Log.d("RedPacketRender", "lockCanvas() failed");
                break;
            }

            final long when;
            try {
                final Iterator<FallingPacket> iterator;
                int left;
                int top;
                int overallIx;
                int stepY;
                int stepX;
                boolean hasPackets = false;

                if (canvas.getWidth() != width || canvas.getHeight() != height) {
                    Log.d("RedPacketRender", "WEIRD: width/height mismatch");
                }
                // Clears to transparent so only this frame's bitmaps show.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                when = System.nanoTime();

                // The first frame moves by motionScale; later ones by elapsed milliseconds times
                // motionScale / 10, so with motionScale 10 a 16 ms frame steps 16 pixels.
                if (prevTime == 0) {
                    stepY = motionScale;
                } else {
                    stepY = Math.round((when - prevTime) / 1000000.0F * motionScale / 10);
                }

                iterator = packets.iterator();

                while (iterator.hasNext()) {
                    FallingPacket redPacket = iterator.next();

                    stepX = 0;

                    // Every item first takes the full base step and the branches below add a share
                    // of it, so a type 12 packet moves 1.5 steps per frame and a type 5 item 1.91.
                    // stepX is always 0, so left is just the current x.
                    redPacket.moveY(stepY);
                    left = redPacket.moveX(stepX);
                    if (redPacket.getType() == 5) {

                        int m = redPacket.moveY((int) (stepY * 0.91F));


                        top = m;
                    } else if (redPacket.getType() == 11) {

                        int s = redPacket.moveY((int) (stepY * 0.61F));
                        top = s;
                    } else if (redPacket.getType() == 12) {

                        int s = redPacket.moveY((int) (stepY * 0.5F));
                        top = s;
                    } else if (redPacket.getType() == 13) {

                        int s = redPacket.moveY((int) (stepY * 0.75F));
                        top = s;
                    } else {

                        int m = redPacket.moveY((int) (stepY * 0.55F));
                        top = m;
                    }

                    // Off-screen packets are neither drawn nor animated: typeIndex only advances
                    // while visible. An opened packet's frame is scaledHeight tall, so it is hidden
                    // only once its top is that far above the screen.
                    if (top <= (redPacket.getType() == 4 ? -scaledHeight : SCREEN_Y) || top >= height) {
                        continue;
                    }

                    // typeIndex before this frame's increment, so 0 on the first visible frame
                    // after a type change.
                    overallIx = redPacket.advanceTypeIndex(1) - 1;
                    switch (redPacket.getType()) {
                        // Shows the tapped image on the first frame, then switches to type 3 once
                        // overallIx passes 60.
                        case 2:
                            if (overallIx == 0) {
                                redPacket.setImageRes(RedPacketImages.tappedImage);
                            }
                            if (overallIx > 60) {
                                redPacket.setType(3);
                            }
                            break;
                        // Each explode frame lasts 10 visible frames; on the first, the packet
                        // shifts up and left by half the size growth so the larger image stays
                        // centred. After the last frame it is moved 5000 pixels down, where the
                        // bottom check skips it once past height.
                        case 3:

                            int imageResIx = (int) (overallIx / 10F);
                            if (imageResIx < RedPacketImages.explodeFrames.length) {
                                redPacket.setImageRes(RedPacketImages.explodeFrames[imageResIx]);
                                if (overallIx == 0) {
                                    left = redPacket.moveX(-bitmap2XS);
                                    top = redPacket.moveY(-bitmap2YS);
                                }
                            } else {

                                redPacket.moveY(5000);
                            }

                            break;
                        // Cancels the base step, leaving the 0.55 share, and holds each open frame
                        // for 10 frames. The first frame moves to the enlarged frame's origin;
                        // later frames pull toward the screen-centred spot by a share of the gap
                        // reaching 1, e.g. overallIx / 40 with 6 open frames. Then the opened loop
                        // cycles until openFrames.length * 10 + 500 frames have passed, when the
                        // packet is sent 5000 pixels down and focus is cleared.
                        case 4:

                            int m = redPacket.moveY(-stepY);
                            imageResIx = (int) (overallIx / 10F);
                            if (imageResIx < RedPacketImages.openFrames.length) {
                                redPacket.setImageRes(RedPacketImages.openFrames[imageResIx]);
                                if (overallIx == 0) {
                                    redPacket.moveX(LEFT_START);
                                    redPacket.moveY(TOP_START);

                                } else {
                                    float temp = Math.min(1, overallIx * 1.0F / (int) ((RedPacketImages.openFrames.length - 2) * 10F));
                                    redPacket.moveX((int) ((LEFT_X - left) * temp));
                                    redPacket.moveY((int) ((LEFT_Y - m) * temp));

                                }
                            } else {

                                imageResIx = imageResIx - RedPacketImages.openFrames.length;
                                redPacket.setImageRes(RedPacketImages.openedLoopFrames[imageResIx % RedPacketImages.openedLoopFrames.length]);
                            }
                            focusPacket = redPacket;
                            if (overallIx > RedPacketImages.openFrames.length * 10F + ANIM_TIME) {

                                redPacket.moveY(5000);
                                focusPacket = null;
                            }

                            // the focused packet is drawn after all others
                            continue;
                    }

                    // Draws at the position computed this frame, including an exploding packet's
                    // recentred first position.
                    canvas.drawBitmap(loadBitmap(redPacket.getImageRes()), left, top, paint);
                    hasPackets = true;

                }

                // moveX(0) and moveY(0) only read the position; RedPacketImages is told each frame
                // which image the focused packet shows.
                if (focusPacket != null) {
                    left = focusPacket.moveX(0);
                    top = focusPacket.moveY(0);

                    canvas.drawBitmap(loadBitmap(focusPacket.getImageRes()), left, top, paint);

                    RedPacketImages.onFocusFrame(focusPacket.getImageRes());

                    hasPackets = true;
                }

                // Nothing was drawn this frame, so the list is cleared and stopRenderer ends this
                // loop at its next check and tells the listener.
                if (!hasPackets) {
                    packets.clear();
                    stopRenderer();
                }
            } finally {
                try {
                    // Posts even when drawing threw, so the canvas never stays locked.
                    surface.unlockCanvasAndPost(canvas);
                } catch (IllegalArgumentException iae) {
                    // the surface can no longer be drawn to; stop rendering
                    break;
                }
            }

            // Sleeps out the rest of a 10 ms budget; slower frames go straight on, and the
            // measured step keeps speed tied to real time.
            long actualDuration = (System.nanoTime() - startWhen) / 1000000;
            long sleepTime = 10 - actualDuration;
            if (sleepTime > 0) {
                SystemClock.sleep(sleepTime);
            }

            // The next step measures the time between this frame's draw and the next.
            prevTime = when;
        }

        // Releases only the Surface wrapper; the SurfaceTexture is left to the view.
        surface.release();
        packets.clear();
        bitmapCache.clear();
    }

    /**
     * Set it before the thread starts to receive onRenderStart.
     */
    public void setListener(RenderListener listener) {
        this.listener = listener;
    }

    /**
     * onRenderStart is called on the render thread as run begins; setFinished(true) on whichever
     * thread calls stopRenderer.
     */
    public interface RenderListener {
        public void setFinished(boolean finished);

        public void onRenderStart();
    }

}
