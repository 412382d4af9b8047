/*
 * Shows a banner announcing a gift: bindGiftView reuses or inflates the banner layout, writes a
 * two-part styled line of sender, gift and count, and starts an asset SVGA; playEnterAnim slides
 * it in and playExitAnim slides it out, hiding the whole view when the exit ends. show is the
 * entry used by the controller. A second path downloads an SVGA by URL, after which
 * DownloadCallback and SvgaLoadTask rebind the banner and play the file through loadSvgaView.
 * rootView, contentView and svgaView are null until bindGiftView runs.
 */
package com.bravatro.giftanim;

import giftmodel.GiftMessage;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.model.CustomerCallback;
import com.app.svga.SVGAImageView;
import com.app.util.DownloadUtil;

import svgacallback.SvgaAnimCallback;

/**
 * 飘屏礼物
 */
public class GiftStreamerView extends FrameLayout implements Animation.AnimationListener {

    public View rootView;
    public TextView contentView;
    public SVGAImageView svgaView;

    public GiftStreamerView(Context context) {
        this(context, null);
    }

    public GiftStreamerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftStreamerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 开始滑动的入场动画
     */
    public final void playEnterAnim() {
        //加载入场的动画
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.svga_gift_streamer_enter_anim);
        // Without a bound banner only this container is made visible.
        if (null != rootView) {
            rootView.startAnimation(anim);
            rootView.setVisibility(View.VISIBLE);
        }
        this.setVisibility(View.VISIBLE);
    }

    /**
     * 开始退场动画
     */
    public void playExitAnim() {
        //加载退场的动画
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.svga_gift_streamer_exit_anim);
        if (null != rootView) {
            rootView.startAnimation(anim);
        }
        // This view is the listener, so onAnimationStart shows the container and onAnimationEnd
        // hides it once the exit finishes.
        anim.setAnimationListener(this);

    }

    /**
     * 加载Svga大动画礼物
     */
    public final void loadSvgaView(SVGAImageView svgaImageView, String url) {

        // A null view is ignored, and an empty URL hides the view instead of playing.
        if (svgaImageView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            svgaImageView.setVisibility(GONE);
            return;
        }
        // The old animation and image are cleared before the new load starts.
        svgaImageView.stopAnimation(true);
        svgaImageView.setImageDrawable(null);
        svgaImageView.setCallback(new SvgaAnimCallback() {
            @Override
            public void onStep(int num, double percentage) {

            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                if (svgaImageView == null) {
                    return;
                }
                svgaImageView.stopAnimation(true);
                svgaImageView.setImageDrawable(null);
                svgaImageView.setTag(0);
            }
        });
        // Set before the asynchronous load; onFinished or a -1 status return it to 0.
        svgaImageView.setTag(1);  //正在播放
        svgaImageView.playUrl(url, new CustomerCallback() {
            @Override
            public void customerCallback(int statusCode) {
                // Any status but -1 shows the view and slides the banner in.
                if (statusCode == -1) {//-1 时重置状态
                    svgaImageView.setTag(0);//
                } else {
                    svgaImageView.setVisibility(VISIBLE);
                    playEnterAnim();
                }
                // A tag of 2 present when the load reports back stops playback and clears the
                // image.
                if (svgaImageView.getTag() != null && (Integer) svgaImageView.getTag() == 2) {
                    svgaImageView.stopAnimation(true);
                    svgaImageView.setImageDrawable(null);
                    svgaImageView.setTag(0);
                }
            }
        });
    }

    /**
     * 绑定Gift展示View
     */
    public final void bindGiftView(GiftMessage gift) {

        // The previous banner is hidden first; the layout is looked up among the children and
        // inflated only when absent, then added once at the end, so repeated binds reuse one
        // banner.
        if (rootView != null) {
            rootView.setVisibility(GONE);
        }
        rootView = findViewById(R.id.root_giftstreamer);
        if (rootView == null) {
            LayoutInflater mInflater = LayoutInflater.from(getContext());
            rootView = mInflater.inflate(R.layout.layout_giftview_streamer, null);
        }
        rootView.setVisibility(GONE);

        svgaView = rootView.findViewById(R.id.iv_giftstreamer_svga);
        contentView = rootView.findViewById(R.id.tv_content);

        int lineLength = 5;//最大显示 5个字符 ，后面部分统一...
        String sendName = gift.getSenderName();
        String reciver = gift.getReceiverName();

        // Names over 5 characters keep 4 and gain an ellipsis, e.g. "Alexander" becomes "Alex...".
        if (sendName != null && sendName.length() > lineLength) {
            //截去Sting
            sendName = sendName.substring(0, lineLength - 1) + "...";
        }

        if (reciver != null && reciver.length() > lineLength) {
            //截去Sting
            reciver = reciver.substring(0, lineLength - 1) + "...";
        }


        // Chat and room scenes use the localized send text without a receiver; other scenes name
        // the receiver and fall back to a fixed placeholder when it is null.
        if (TextUtils.equals(gift.getScene(), "chat")
                || TextUtils.equals(gift.getScene(), "room")) {
            String namePart = " " + getContext().getString(R.string.gift_anmim_streamer_send) + " " + gift.getGiftName();
            String countPart = " x " + gift.getGiftNum();
            contentView.setText(buildStyledText(
                    (sendName + namePart), countPart, "#FFFFFF", "#FFDC60", 14, 17));
        } else {
            String namePart = " 送给 " + (reciver == null ? "神秘人" : reciver) + " " + gift.getGiftName();
            String countPart = " x " + gift.getGiftNum();
            contentView.setText(buildStyledText((sendName +
                            namePart),
                    countPart, "#FFFFFF", "#FFDC60", 14, 17));
        }
        // The banner's own animation comes from a bundled asset, the same for every gift.
        svgaView.playAsset("svga_gift_streamer.svga");
        if (rootView.getParent() == null) {
            addView(rootView);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * 展示礼物
     */
    public void show(GiftMessage gift) {
        if (gift == null)
            return;
        // With this empty URL the download branch is not taken, so show always binds the banner
        // and slides it in for a non-null gift.
        String url = "";// 当前没有单独的飘屏svga地址
        if (!TextUtils.isEmpty(url)) {  //有动画， 加载动画
            loadSvgaUrl(url, gift);
        } else {
            bindGiftView(gift);
            playEnterAnim();
        }

    }

    public final void loadSvgaUrl(String giftSvgaUrl, GiftMessage gift) {
        // The download result arrives in DownloadCallback, which continues on the main thread
        // through SvgaLoadTask.
        DownloadUtil.load(giftSvgaUrl, new DownloadCallback(this, gift));
    }

    /**
     * 构建样式变换后的字符串
     *
     * @param Span1Str        当前字符串
     * @param Span2Str        后面的字符串
     * @param Span1Color      当前字符串 颜色
     * @param Span2Color      第二段字符串颜色
     * @param Span1TextSize   当前字符串字体大小
     * @param Span2TextSize   第二段字符串字体大小
     */
    public static SpannableStringBuilder buildStyledText(String Span1Str, String Span2Str, String Span1Color, String Span2Color, int Span1TextSize, int Span2TextSize) {
        //变色的长度
        int Span1Length = Span1Str.length();
        // The two parts get their own color and dp size over adjacent ranges, and only the second
        // is bold; e.g. a 14-character first part with " x 3" gives ranges 0 to 14 and 14 to 18.
        int Span2Length = TextUtils.isEmpty(Span2Str) ? 0 : Span2Str.length();

        //最终文字
        String content = Span1Str + Span2Str;
        //需要改变的局部文字
        ForegroundColorSpan ToLeadChangetextSpan = new ForegroundColorSpan(Color.parseColor(Span1Color));
        ForegroundColorSpan ToBackChangetextSpan = new ForegroundColorSpan(Color.parseColor(Span2Color));
        //创建一个 SpannableString对象
        SpannableStringBuilder sp = new SpannableStringBuilder(content);
        sp.setSpan(ToLeadChangetextSpan, 0, Span1Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(ToBackChangetextSpan, Span1Length, Span1Length + Span2Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Span1Length  字体大小
        sp.setSpan(new AbsoluteSizeSpan(Span1TextSize, true), 0, Span1Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Span1Length  字体大小
        sp.setSpan(new AbsoluteSizeSpan(Span2TextSize, true), Span1Length, Span1Length + Span2Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //可以控制剩余字符串加粗的范围
        StyleSpan boldSBlddContent = new StyleSpan(android.graphics.Typeface.BOLD);
        sp.setSpan(boldSBlddContent, Span1Length, Span1Length + Span2Length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }


}
