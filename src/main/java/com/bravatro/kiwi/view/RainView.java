/*
 * Plays a one-shot shower of cake images falling down the view and tells a RainListener when it
 * starts and ends. setRunning builds a fresh set of drops and asks for a redraw; each onDraw moves
 * every drop by its speed, draws it scaled, and schedules another frame while any drop is still
 * within the height. Once every drop is past the bottom, the view hides itself, recycles the
 * bitmaps and calls onEnd.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bravatro.kiwi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rain.RainDrop;

public class RainView extends View {

    public Paint paint;
    public Matrix matrix;
    public Random random;
    public List<RainDrop> drops;
    public boolean running;
    public RainListener listener;

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        matrix = new Matrix();
        random = new Random();
        drops = new ArrayList<>();
    }

    /**
     * Drops are placed using the current width and height, so this must run after layout;
     * Random.nextInt needs width over 200 and height over 0. Example: width 1080 gives x in
     * 100..979, and y starts between -(height - 1) and 0, above or at the top edge.
     */
    public final void initDrops() {
        recycleDrops();
        int[] res = new int[]{
                R.mipmap.icon_cake_1,
                R.mipmap.icon_cake_2,
                R.mipmap.icon_cake_3,
                R.mipmap.icon_cake_4,
                R.mipmap.icon_cake_5,
                R.mipmap.icon_cake_5,
                R.mipmap.icon_cake_4,
                R.mipmap.icon_cake_3,
                R.mipmap.icon_cake_2,
                R.mipmap.icon_cake_1,
                R.mipmap.icon_cake_1,
                R.mipmap.icon_cake_2,
                R.mipmap.icon_cake_3,
                R.mipmap.icon_cake_4,
                R.mipmap.icon_cake_5};
        RainDrop drop;
        int count = res.length;
        for (int i = 0; i < count; i++) {
            drop = new RainDrop();
            drop.bitmap = BitmapFactory.decodeResource(getResources(), res[i]);
            drop.x = random.nextInt(getWidth() - 200) + 100;
            drop.y = -random.nextInt(getHeight());
            // Horizontal drift is -2 to 1 px per frame, fall speed is 12 px per frame, and scale
            // is 0.80 to 1.19.
            drop.speedX = random.nextInt(4) - 2;
            drop.speedY = 10 + 2;
            drop.scale = (float) (random.nextInt(40) + 80) / 100.0f;
            drops.add(drop);
        }
    }

    /**
     * Recycles each drop's bitmap before clearing the list, so a drop must not be drawn after
     * this.
     */
    public final void recycleDrops() {
        if (drops != null && drops.size() > 0) {
            Bitmap bitmap;
            for (RainDrop drop : drops) {
                bitmap = drop.bitmap;
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            drops.clear();
        }
    }

    @Override
    public void onDraw (Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            boolean validCount = false;
            for (int i = 0; i < drops.size(); i++) {
                matrix.reset();
                matrix.setScale(drops.get(i).scale, drops.get(i).scale);
                drops.get(i).x += drops.get(i).speedX;
                drops.get(i).y += drops.get(i).speedY;
                // A drop still counts while its top is at or above the bottom edge.
                if (drops.get(i).y <= getHeight()) {
                    validCount = true;
                }
                matrix.postTranslate(drops.get(i).x, drops.get(i).y);
                canvas.drawBitmap(drops.get(i).bitmap, matrix, paint);
            }
            if (validCount) {
                postInvalidate();
            } else {
                setVisibility(GONE);
                recycleDrops();
                if (listener != null) {
                    listener.onEnd();
                }
            }
        }
    }

    /**
     * onStart is called for any value, and the drops are rebuilt each time; with false, onDraw
     * draws nothing, so nothing moves.
     */
    public void setRunning(boolean running) {
        this.running = running;
        if (listener != null) {
            listener.onStart();
        }
        initDrops();
        postInvalidate();
    }

    public void setRainListener(RainListener rainListener) {
        this.listener = rainListener;
    }

    public interface RainListener {
        void onStart();
        void onEnd();
    }
}
