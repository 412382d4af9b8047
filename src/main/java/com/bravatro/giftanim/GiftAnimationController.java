/*
 * Queues incoming gift messages and shows them in a bound container of four animated slot views,
 * one SVGA view and a streamer banner. addGift puts SVGA gifts in svgaQueue and plain gifts in
 * pendingGifts, merges a gift into a slot already showing the same combo, and starts a 500 ms
 * Timer. Each tick hides finished or expired slots and, while either queue has items, posts
 * message 1001 so refreshDisplay runs on the handler's thread to fill a free slot or start the
 * next SVGA. bindContainer must run first; a 5 s watchdog via message 1002 restarts a stalled
 * ticker, and the timer stops once everything is empty and hidden.
 */
package com.bravatro.giftanim;

import giftmodel.GiftMessage;
import giftmodel.GiftSvgaSource;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.model.CustomerCallback;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import svgacallback.SvgaAnimCallback;

/**
 * 礼物动画控制器
 */
public class GiftAnimationController {

    public Context context;
    /**
     * Monitor held in the exit-animation end callback while the slot is hidden and the idle stop
     * check runs.
     */
    public Object lock = new Object();
    public LinearLayout giftContainer;
    public GiftStreamerView streamerView;  //飘屏礼物
    public SVGAImageView svgaView;
    /**
     * Plain gifts waiting for a free slot; priority gifts are inserted at index 0, and
     * refreshDisplay always takes index 0.
     */
    public ArrayList<GiftMessage> pendingGifts = new ArrayList<GiftMessage>();
    /**
     * Gifts with an SVGA URL, played one at a time from the head by playSvga.
     */
    public ArrayList<GiftMessage> svgaQueue = new ArrayList<GiftMessage>();
    public Timer timer;
    public TimerTask timerTask;
    public OnFinishListener callback;
    /**
     * Set when refreshDisplay starts an SVGA; used to force a stuck playing tag back to 0 after 10
     * s.
     */
    public long lastSvgaTime = 0;//svga最后播放的时间
    /**
     * Written on every tick; scheduleIdleCheck compares it with the clock to detect a stalled
     * ticker.
     */
    public long lastTickTime = 0;//定时任务最后的执行时间
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    refreshDisplay();
                    break;
                case 1002:
                    scheduleIdleCheck();
                    break;
            }
        }
    };

    public GiftAnimationController(Context context) {
        this.context = context;
    }

    /**
     * 播放待播队列中对应的礼物
     *
     * @return 是否启动播放
     */
    public boolean placePendingGift(int index) {
        // Returns false when no container is bound; callers must make sure pendingGifts is
        // non-empty, because a free slot removes index 0.
        if (giftContainer == null) {
            return false;
        }
        final GiftAnimView child = (GiftAnimView) giftContainer.getChildAt(index);
        if (child.getAnimMessage() != null) {//被占用了，跳过
            return false;
        }
        showGiftInView(pendingGifts.remove(0), child);
        return true;
    }


    /**
     * Runs once per 1001 message; it first notifies the listener, then advances each queue by at
     * most one item.
     */
    public synchronized void refreshDisplay() {
        if (callback != null) {
            callback.onFinish();
        }
        if (pendingGifts.size() > 0) {
            GiftAnimView child = findViewForGift(pendingGifts.get(0));
            // No slot shows this combo, so the children are scanned from last to first and the
            // gift goes into the first free one; if all slots are busy it stays queued for a later
            // tick.
            if (child == null) {
                // 从最后一个View开始查找，空闲则占用
                if (null != giftContainer) {
                    for (int i = giftContainer.getChildCount() - 1; i >= 0; i--) {
                        if (placePendingGift(i)) {
                            break;
                        }
                    }
                }
            } else {
                // The queued gift is taken off the queue and its count merged into the shown one.
                mergeGift(child, pendingGifts.remove(0));//是一样的，移除队列
            }
        }
        if (svgaView != null && svgaQueue.size() > 0) {
            // Tag 0 or 2 lets the next SVGA start, and tag 1 marks playback in progress; the cast
            // relies on bindContainer having stored an Integer tag.
            int status = (int) svgaView.getTag();
            if (status == 0 || status == 2) {
                playSvga(svgaView);
                lastSvgaTime = System.currentTimeMillis();
            } else if (lastSvgaTime > 0 && (System.currentTimeMillis() - lastSvgaTime) > 1000 * 10) {//10s
                if (svgaView != null) {
                    svgaView.setTag(0);
                }
            }
        } else if (svgaView != null && (int) svgaView.getTag() != 1 /*没有在播放*/) {
            svgaView.setVisibility(View.INVISIBLE);
            if (streamerView != null) {
                streamerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Reports false when unbound, so stopTimerIfIdle never stops the ticker before a container
     * exists.
     */
    public final boolean areAllViewsHidden() {
        if (giftContainer == null) {
            return false;
        }
        for (int i = 0; i < giftContainer.getChildCount(); i++) {
            final View child = giftContainer.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the first slot whose shown message matches the gift's combo, or null when the
     * container is unbound, empty or has no match.
     */
    public final GiftAnimView findViewForGift(GiftMessage gift) {
        if (giftContainer == null || giftContainer.getChildCount() == 0)
            return null;
        for (int i = 0; i < giftContainer.getChildCount(); i++) {
            final GiftAnimView child = (GiftAnimView) giftContainer.getChildAt(i);
            if (child.isSameCombo(gift)) {
                return child;
            }
        }
        return null;
    }

    public final synchronized void startTimer() {
        // Each call creates a fresh Timer whose task runs at once and then every 500 ms on the
        // timer's own thread, so view changes are posted rather than made directly.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                MLog.d("gift_task", "礼物定时任务活着");
                lastTickTime = System.currentTimeMillis();
                hideFinishedViews();
                // Only non-empty queues trigger a refresh; hiding runs on every tick so slots
                // expire even when nothing is queued.
                if (pendingGifts.size() > 0 || svgaQueue.size() > 0) {
                    if (handler != null) {
                        handler.sendEmptyMessage(1001);
                    }

                }
            }
        };
        try {
            timer.schedule(timerTask, 0, 500L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the ticker, clears the plain-gift queue and the slot views, and drops the context so
     * addGift cannot restart the timer afterwards.
     */
    public void release() {
        try {
            if (timer != null) {
                try {
                    timer.purge();// 移除已取消的任务
                    timer.cancel();// 终止定时器。
                } catch (Exception e) {

                }
                timer = null;
            }
            pendingGifts.clear();
            if (null != giftContainer) {
                giftContainer.removeAllViews();
            }

            context = null;
        } catch (Exception e) {
        }

    }

    public void setCallback(OnFinishListener callback) {
        this.callback = callback;
    }

    /**
     * Called for each incoming gift. An SVGA gift is queued before the combo check, so a gift
     * matching a shown combo both raises that slot's count and plays its SVGA.
     */
    public synchronized void addGift(GiftMessage gift) {
        GiftAnimView child = findViewForGift(gift);
        if (!TextUtils.isEmpty(gift.getSvgaUrl())) {
            svgaQueue.add(gift);
        }
        if (child != null) {//已存在连击礼物，则合并
            mergeGift(child, gift);
            return;
        }
        // Plain gifts without a matching slot wait in pendingGifts; sizes above 100 are only
        // logged, not capped.
        if (TextUtils.isEmpty(gift.getSvgaUrl())) {
            if (gift.isPriority()) {//优先礼物，插队到第一个
                pendingGifts.add(0, gift);
            } else {
                pendingGifts.add(gift);
            }
            if (pendingGifts.size() > 100) {
                MLog.w("gift", "giftList to large:" + pendingGifts.size());
            }
            if (MLog.debug) {
                MLog.i("gift", "giftList:" + pendingGifts.size());
            }
        } else { //svga动图
            if (svgaQueue.size() > 100) {
                MLog.w("gift", "svgaUrlList to large:" + svgaQueue.size());
            }
            if (MLog.debug) {
                MLog.i("gift", "svgaUrlList:" + svgaQueue.size());
            }
        }
        // Starts the ticker on the first gift after idle; a null context after release keeps it
        // stopped.
        if (timer == null && context != null) {
            // no ui running - check now
            startTimer();
        }
    }

    /**
     * Stops the ticker only when both queues are empty and every slot is hidden; the extra
     * hideFinishedViews pass then hides slots whose message is already cleared.
     */
    public final void stopTimerIfIdle() {
        if (pendingGifts.size() == 0 && svgaQueue.size() == 0 && areAllViewsHidden()) {
            if (timer != null) {
                timer.cancel();// 先取消
                timer = null;
                hideFinishedViews();// 再运行一次以隐藏最后一个动画
            }
        }
    }

    /**
     * 隐藏动画完成了的礼物View
     */
    public synchronized void hideFinishedViews() {
        if (giftContainer == null || giftContainer.getChildCount() == 0)
            return;
        // A slot with no message is hidden through a post to its own thread, and the check is
        // repeated there because refreshDisplay may fill the slot before the post runs.
        for (int i = 0; i < giftContainer.getChildCount(); i++) {
            final GiftAnimView child = (GiftAnimView) giftContainer.getChildAt(i);
            if (child.getAnimMessage() == null) {
                child.post(new Runnable() {
                    @Override
                    public void run() {
                        if (child.getAnimMessage() == null) {
                            child.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            }
            // An expired slot plays the exit animation and gives up its message at once, which
            // frees it for placePendingGift before the animation ends.
            if (child.isExpired()) {
                animateOut(child);
                child.setAnimMessage(null);
            }
        }
    }


    /**
     * 清空当前的所有礼物展示以及缓存
     */
    public synchronized void clearAll() {
        MLog.i("gift", "clear gifts");
        if (pendingGifts != null) {
            pendingGifts.clear();
        }
        if (svgaQueue != null) {
            svgaQueue.clear();
        }
        if (svgaView != null) {
            svgaView.setCallback(null);
            svgaView.stopAnimation(true);
            svgaView.setTag(0);
            svgaView.setVisibility(View.GONE);
        }
        if (streamerView != null) {
            streamerView.removeAllViews();
            streamerView.setVisibility(View.GONE);
        }
        if (giftContainer != null) {
            giftContainer.removeAllViews();
            giftContainer.setVisibility(View.GONE);
            giftContainer = null;
        }
        callback = null;
        streamerView = null;
        release();
        if (timerTask != null) {
            try {
                timerTask.cancel();
            } catch (Exception e) {
            }
            timerTask = null;
        }

        if (handler != null) {
            handler.removeMessages(1001);
            handler.removeMessages(1002);
            // After this, ticks post nothing, and bindContainer starts no idle check.
            handler = null;
        }

    }

    /**
     * 每次记录礼物动画定时任务执行时间
     * 时间超过10s时重启一下定时任务
     */
    public final void scheduleIdleCheck() {
        // Restarts a running ticker when its last tick is more than 10 s old. For example, a last
        // tick at t=0 and a check at t=12000 ms triggers a restart; a ticker stopped when idle or
        // by release stays stopped.
        if (timer != null && lastTickTime > 0 && System.currentTimeMillis() - lastTickTime > 1000 * 10) {
            startTimer();
        }
        // Re-arms itself every 5 s while the handler exists; the hasMessages check keeps only one
        // pending check even when bindContainer also posts 1002.
        if (handler != null && !handler.hasMessages(1002)) {
            handler.sendEmptyMessageDelayed(1002, 5000);//5s后再执行
        }
    }

    /**
     * svga播放
     */
    public synchronized void playSvga(final SVGAImageView svga) {
        // Reached from refreshDisplay only when the tag is 0 or 2 and svgaQueue is non-empty; any
        // previous animation is stopped first.
        svga.stopAnimation(true);
        svga.setLoops(1);
        svga.setCallback(new SvgaAnimCallback() {

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onPause() {

            }

            // On completion the tag goes back to 0 so a later refresh can start the next item, and
            // the streamer banner plays its exit.
            @Override
            public void onFinished() {
                svga.setTag(0);
                if (streamerView != null) {
                    streamerView.playExitAnim();
                }

            }
        });

        // Set before the asynchronous load so refreshDisplay does not start a second SVGA while
        // this one loads.
        svga.setTag(1);  //正在播放

        // The gift leaves the queue here, so a load that reports -1 drops it rather than retrying.
        final GiftMessage gift = svgaQueue.remove(0);
        String url = GiftSvgaSource.getSvgaUrl(gift);
        MLog.d("gift", "" + gift);
        if (TextUtils.isEmpty(url)) {
            MLog.d("gift", " svga 空值 " + url + " ;framesize=" + GiftSvgaSource.getFrameSize(url));
        }
        MLog.i("gift", " svga " + url + " ;framesize=" + GiftSvgaSource.getFrameSize(url));
        //播放SVGA动图
        svga.playWithFrameSize(url, GiftSvgaSource.getFrameSize(url), new CustomerCallback() {
            @Override
            public void customerCallback(int statusCode) {
                // A status of -1 resets the tag so the next queued item can start; any other
                // status shows the streamer with this gift and makes the SVGA view visible.
                if (statusCode == -1) {//-1 时重置状态
                    svga.setTag(0);//
                } else {
                    if (streamerView != null) {
                        streamerView.setVisibility(View.VISIBLE);
                        streamerView.show(gift);
                    }
                    svga.setVisibility(View.VISIBLE);
                }
                // If the tag is 2 when the load reports back, playback is stopped at once and the
                // view is marked idle.
                if (svga.getTag() != null && (Integer) svga.getTag() == 2) {
                    svga.stopAnimation(true);
                    svga.setTag(0);
                }
            }
        });
    }

    /**
     * 合并礼物
     */
    public final synchronized void mergeGift(GiftAnimView view, GiftMessage mergeWith) {
        // Returns without merging when the slot shows no message.
        GiftMessage gift = view.getAnimMessage();
        if (gift == null) {
            return;
        }
        TextView giftNumView;
        // A positive incoming count is added, e.g. a shown 3 plus an incoming 2 gives 5; a null
        // incoming gift adds 1, and a count of 0 or less adds nothing.
        if (mergeWith != null) {
            gift.setComboId(mergeWith.getComboId());
            if (mergeWith.getCount() > 0) {
                gift.setCount(gift.getCount() + mergeWith.getCount());
            }
        } else
            gift.setCount(gift.getCount() + 1);
        gift.setShowTime(System.currentTimeMillis()); // reset expiring timer
        //如果是连击就播放连击动画
        if (gift.isComboChanged()) {
            gift.setComboChanged(false);
            gift.setUpdateTime(System.currentTimeMillis());
            giftNumView = view.findViewById(R.id.mtv_gift_num);
            giftNumView.setText("x" + giftNumView.getTag());
            view.playScaleAnimation(giftNumView);
        }

    }

    /**
     * 把单个礼物插入View
     */
    public final void showGiftInView(GiftMessage gift, GiftAnimView child) {
        // The message is set before the slot becomes visible, which marks it occupied for
        // placePendingGift and hideFinishedViews.
        child.setAnimMessage(gift);
        child.setVisibility(View.VISIBLE);
        child.playEnterAnimation();
    }

    /**
     * 绑定礼物容器，已有4个子View则复用，否则新建
     */
    public synchronized boolean bindContainer(ViewGroup giftContainerView) {
        LinearLayout giftContainers = giftContainerView.findViewById(R.id.ll_gift_parent);
        SVGAImageView svgaGift = giftContainerView.findViewById(R.id.svga_gift);
        GiftStreamerView giftStreamerView = giftContainerView.findViewById(R.id.gift_streamer_view);
        if (giftContainers == null || giftContainers.getOrientation() == LinearLayout.HORIZONTAL) {
            return false;
        }
        // A different SVGA view replaces the old one, which is stopped; the new one starts idle
        // with tag 0, hidden, and arms the 5 s watchdog.
        if (svgaView != svgaGift) {
            if (svgaView != null) {
                svgaView.stopAnimation(true);
                svgaView = null;
            }
            MLog.i("setGiftContainer", "svga is not equal");
            svgaView = svgaGift;
            svgaView.stopAnimation(true);
            svgaView.setTag(0);
            svgaView.setVisibility(View.INVISIBLE);
            if (handler != null) {
                handler.sendEmptyMessageDelayed(1002, 1000 * 5);
            }
        }
        // Rebinding the same slot list keeps its current slots and state.
        if (giftContainer == giftContainers) {
            return true;
        }
        if (giftStreamerView != null) {
            streamerView = giftStreamerView;
            streamerView.setVisibility(View.INVISIBLE);
        }
        giftContainers.setVisibility(View.VISIBLE);
        giftContainer = giftContainers;

        // Exactly four children are reused and cleared; any other count gets four new slots
        // appended, so a list with 2 children ends with 6.
        if (giftContainer.getChildCount() == 4) {
            for (int i = 0; i < giftContainer.getChildCount(); i++) {
                GiftAnimView view = (GiftAnimView) giftContainer.getChildAt(i);
                view.setAnimMessage(null);
                view.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        for (int i = 0; i < 4; i++) {
            GiftAnimView view = new GiftAnimView(giftContainer.getContext());
            view.setVisibility(View.INVISIBLE);
            giftContainer.addView(view);
        }
        return true;
    }


    /**
     * 退场动画
     */
    public final synchronized void animateOut(final GiftAnimView view) {
        // Without a bound container nothing animates; the animation starts through a post to the
        // container so it runs on the UI thread even when called from the timer.
        if (giftContainer == null) {
            return;
        }
        final Animation out = AnimationUtils.loadAnimation(context, R.anim.anim_gift_out);
        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding and the idle check share the lock, so two slots ending together run the
                // stop check one at a time.
                synchronized (lock) {
                    view.setVisibility(View.INVISIBLE);
                    //如果队列里面没有礼物和svga了，停止定时任务
                    stopTimerIfIdle();
                }
            }
        });
        giftContainer.post(new Runnable() {
            @Override
            public void run() {
                // The message is read when the post runs, so it is marked exiting only if the slot
                // still holds one at that moment.
                GiftMessage message = view.getAnimMessage();
                view.startAnimation(out);
                if (message != null) {
                    message.setExiting(true);
                }
            }
        });
    }

    /**
     * Notified at the start of every refreshDisplay call.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
