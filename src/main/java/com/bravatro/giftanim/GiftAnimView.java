/*
 * A RelativeLayout that shows one gift message as a card with the sender's avatar, nickname, gift
 * name and image, a pulsing counter and an optional SVGA background. setAnimMessage binds the
 * message and resets the counter's tag to 1. playEnterAnimation slides the card in, and when the
 * slide ends it starts playScaleAnimation, which restarts itself from its end listener and raises
 * the tag until it passes the message's combo count. The counter's tag, animMessage's show time
 * and expireMillis are shared: the animations refresh the show time and isExpired measures against
 * it, while isSameCombo checks whether an incoming message continues the current combo.
 */
package com.bravatro.giftanim;

import giftmodel.GiftMessage;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.model.CustomerCallback;
import com.app.svga.SVGAImageView;
import com.app.widget.MagicTextView;

import app.common.image.ImageLoader;

import svgacallback.SvgaAnimCallback;
import svgaanim.SvgaDrawable;
import svgaanim.SvgaDynamicEntity;
import svgaanim.VideoEntity;

/**
 * 礼物动画控件
 */
public class GiftAnimView extends RelativeLayout {

    /**
     * Message currently on the card; null means the card is idle and hidden.
     */
    public GiftMessage animMessage;
    /**
     * Milliseconds after the last show-time refresh before isExpired reports true. It starts at
     * 3500, and playScaleAnimation lowers it to 1000 when a count above 1 is animated; nothing
     * here sets it back.
     */
    public int expireMillis = 3500;

    public RelativeLayout giftLayout;
    public TextView nicknameView;
    public TextView giftNameView;
    public ImageView giftImage;
    public ImageView avatarImage;

    public MagicTextView giftNumView;
    public SVGAImageView svgaBackground;
    /**
     * Parsed combox.svga entity, cached after the first asset load so later plays reuse it.
     */
    public VideoEntity videoItem;
    public ImageLoader imageLoader;

    public GiftAnimView(Context context) {
        super(context);
        initView();
    }

    public GiftAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor calls this, so the child view fields are set before any other method runs;
     * the layout params assume a LinearLayout parent and size the card to its content.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_anim, this);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT));
        giftLayout = findViewById(R.id.rl_gift);
        svgaBackground = findViewById(R.id.svga_bg);
        giftNumView = findViewById(R.id.mtv_gift_num);
        nicknameView = findViewById(R.id.tv_nickname);
        giftNameView = findViewById(R.id.tv_gift_name);
        giftImage = findViewById(R.id.iv_gift);
        avatarImage = findViewById(R.id.iv_avatar);
        imageLoader = new ImageLoader(R.mipmap.icon_default_avatar);
    }

    public GiftMessage getAnimMessage() {
        return animMessage;
    }

    /**
     * Maps combo types 1 to 5 to their background bitmaps; any other type, or no message, falls
     * back to the first, e.g. type 7 gives bg_gift_combox_1.
     */
    public int getStarBgRes() {
        int res = R.mipmap.bg_gift_combox_1;
        if (animMessage == null) {
            return res;
        }
        switch (animMessage.getComboType()) {
            case 1:
                res = R.mipmap.bg_gift_combox_1;
                break;
            case 2:
                res = R.mipmap.bg_gift_combox_2;
                break;
            case 3:
                res = R.mipmap.bg_gift_combox_3;
                break;
            case 4:
                res = R.mipmap.bg_gift_combox_4;
                break;
            case 5:
                res = R.mipmap.bg_gift_combox_5;
                break;
        }
        return res;
    }

    public void setAnimMessage(final GiftMessage message) {
        animMessage = message;
        // Clearing the message hides the card through the view's message queue rather than at
        // once.
        if (message == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    setVisibility(INVISIBLE);
                }
            });
            return;
        }
        giftLayout.setSelected(message.isHighlighted());
        // An empty HTML name clears the text instead of being parsed.
        if (TextUtils.isEmpty(message.getNameHtml())) {
            giftNameView.setText("");
        } else {
            giftNameView.setText(Html.fromHtml(message.getNameHtml()));
        }
        nicknameView.setText(message.getNickname());
        imageLoader.loadWithDefault(message.getGiftImageUrl(), giftImage,
                R.mipmap.icon_default_gift);
        imageLoader.displayCircle(message.getAvatarUrl(), avatarImage);
        // Resets the counter so the next scale chain starts again at x1.
        giftNumView.setTag(1);
        // Starts the expiry clock used by isExpired.
        message.setShowTime(System.currentTimeMillis());
    }

    /**
     * True only when a message is showing, the new message carries a count of at most 1, and the
     * nickname, sender id, count and gift id all match an unlocked current message; a message with
     * count 2 never joins a combo. Shares this view's monitor with playScaleAnimation.
     */
    public synchronized boolean isSameCombo(GiftMessage message) {
        if (animMessage == null) {
            return false;
        }
        if (message.getGiftCount() > 1) {
            return false;
        }
        boolean isSame = message.getNickname().equals(animMessage.getNickname())
                && message.getSenderId().equals(animMessage.getSenderId())
                && message.getGiftCount() == animMessage.getGiftCount()
                && message.getGiftId() == animMessage.getGiftId()
                && animMessage.isLocked() == false;
        return isSame;
    }

    /**
     * 播放入场动画
     */
    public void playEnterAnimation() {
        if (giftNumView != null) {
            giftNumView.setTag(1);
        }
        TranslateAnimation animation = (TranslateAnimation) AnimationUtils.loadAnimation
                (getContext(), R.anim.anim_gift_in);
        startAnimation(animation);
        // The listener is attached after start. On end it shows the counter from its tag and
        // begins the scale chain.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                giftNumView.setVisibility(VISIBLE);
                giftNumView.setText("x" + giftNumView.getTag());
                playScaleAnimation(giftNumView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        // Starts the SVGA background alongside the slide.
        loadSvga();
    }

    /**
     * 播放放大动画
     *
     * @param target 动画目标控件
     */
    public synchronized void playScaleAnimation(final View target) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", 1.5f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", 1.5f, 1f);
        // Count that drives timing; 1 when no message is bound.
        final int comboCount = animMessage != null ? animMessage.getGiftCount() : 1;
        long duration;
        // Duration tiers, e.g. 5000 gives 15000 ms, 600 gives 5000 ms, 200 gives 200*50 = 10000
        // ms, 10 gives 10*50+200 = 700 ms, and 1 gives 180 ms.
        if (comboCount > 3000) {
            duration = 15000;
        } else if (comboCount >= 1314) {
            duration = 10000;
        } else if (comboCount >= 999) {
            duration = 8000;
        } else if (comboCount >= 520) {
            duration = 5000;
        } else if (comboCount >= 188) {
            duration = comboCount * 50;
        } else if (comboCount >= 66) {
            duration = comboCount * 50;
        } else if (comboCount >= 30) {
            duration = comboCount * 50;
        } else if (comboCount > 1) {
            duration = comboCount * 50 + 200;
        } else {
            duration = 180;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();

        // For counts above 1, the number roll-up runs 200 ms shorter than the scale, so it settles
        // first; e.g. count 10 scales for 700 ms and rolls for 500 ms.
        if (comboCount > 1) {
            expireMillis = 1000;
            animateNumber((MagicTextView) target, comboCount, duration - 200);
        }
        // Each time the scale ends, the tag goes up by one. Once the tag passes getComboCount, the
        // message is marked finished; otherwise the next number is shown, the show time is
        // refreshed and another scale round starts, which also restarts the background.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (animMessage == null) {
                    return;
                }
                target.setTag((int) target.getTag() + 1);   //显示下一个数字
                if ((int) target.getTag() > animMessage.getComboCount()) {
                    animMessage.setFinished(true);
                } else {
                    //显示下一个数字
                    ((MagicTextView) target).setText("x" + target.getTag());
                    animMessage.setShowTime(System.currentTimeMillis());
                    playScaleAnimation(target);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        loadSvga();
    }

    /**
     * Runs only for combo types above 0. On the first call it loads combox.svga from assets and
     * caches the entity; later calls reuse the cached entity. Both paths replace the img_beijing
     * layer with the bitmap chosen by getStarBgRes.
     */
    public void loadSvga() {
        if (animMessage != null && animMessage.getComboType() > 0) {
            svgaBackground.setCallback(new SvgaAnimCallback() {
                @Override
                public void onStep(int frame, double percentage) {

                }

                @Override
                public void onFinished() {
                    // Both finishing and repeating mark the SVGA view finished.
                    if (svgaBackground != null) {
                        svgaBackground.setFinished(true);
                    }
                }

                @Override
                public void onRepeat() {
                    if (svgaBackground != null) {
                        svgaBackground.setFinished(true);
                    }
                }

                @Override
                public void onPause() {
                }

            });
            if (videoItem != null) {
                SvgaDynamicEntity dynamicEntity = new SvgaDynamicEntity();
                final Bitmap bitmap = BitmapFactory.decodeResource(getContext().getResources(),
                        getStarBgRes());
                dynamicEntity.addImage(bitmap, "img_beijing");
                SvgaDrawable drawable = new SvgaDrawable(videoItem, dynamicEntity);
                svgaBackground.setImageDrawable(drawable);
                svgaBackground.startAnimation();
            } else {
                svgaBackground.loadAssetSvga("combox.svga", new CustomerCallback() {
                    @Override
                    public void customerCallback(int code) {
                        // Runs whatever the result code is, taking the entity that the SVGA view
                        // just loaded.
                        videoItem = svgaBackground.getVideoEntity();
                        final SvgaDynamicEntity dynamicEntity = new SvgaDynamicEntity();
                        final Bitmap bitmap = BitmapFactory.decodeResource(getContext()
                                .getResources(), getStarBgRes());
                        dynamicEntity.addImage(bitmap, "img_beijing");
                        SvgaDrawable drawable = new SvgaDrawable(videoItem, dynamicEntity);
                        svgaBackground.setImageDrawable(drawable);
                        svgaBackground.startAnimation();
                    }
                });
            }
        }
    }


    /**
     * 控件是否已超时
     */
    public boolean isExpired() {
        if (animMessage == null) {
            return false;
        }
        // No message never expires. With 3500 ms, a show time 2000 ms ago is not expired; with
        // 1000 ms, it is.
        return System.currentTimeMillis() - animMessage.getShowTime() >= expireMillis;
    }

    /**
     * 数字动画
     *
     * @param targetView 目标控件
     * @param maxNum     上限
     * @param duration   动画时长
     */
    public final void animateNumber(final MagicTextView targetView, final int maxNum, final long
            duration) {
        if (duration <= 0) {
            return;
        }
        // Animates from 0 to maxNum+1. Only values up to the gift count are shown, but every value
        // goes into the tag, so the final update leaves maxNum+1 there before the scale end
        // listener adds one more.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(0, maxNum + 1);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // If animMessage has been cleared, the resulting exception is caught and that
                // frame is skipped.
                try {
                    int value = Integer.parseInt(valueAnimator.getAnimatedValue().toString());
                    if (value <= animMessage.getGiftCount()) {
                        targetView.setText("X" + value);
                    }
                    // Each frame refreshes the show time, so the card cannot expire while the
                    // roll-up is running.
                    animMessage.setShowTime(System.currentTimeMillis());
                    targetView.setTag(value);
                } catch (Exception e) {
                }
            }
        });
        valueAnimator.start();
    }
}
