/* Stand-in for the app's SVGA view over SVGAPlayer's SVGAImageView (SVGAPlayer-Android is not served): it loads the
   animation file and reports the load and the end of play as the player does, but does not draw the animation. */
package com.app.svga;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.ImageView;

import com.app.model.CustomerCallback;
import com.app.util.DownloadUtil;

import svgaanim.VideoEntity;
import svgacallback.SvgaAnimCallback;

public class SVGAImageView extends ImageView {
    private SvgaAnimCallback callback;
    private VideoEntity videoEntity;
    /** Times the animation plays; 0 plays until stopped. */
    private int loops;
    private boolean playing;
    private boolean finished;
    private Size frameSize;
    private final Runnable endOfPlay = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                playing = false;
                finished = true;
                if (callback != null) {
                    callback.onFinished();
                }
            }
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SvgaAnimCallback callback) {
        this.callback = callback;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isAnimating() {
        return playing;
    }

    public VideoEntity getVideoEntity() {
        return videoEntity;
    }

    public Size getFrameSize() {
        return frameSize;
    }

    /** Plays the loaded animation; with a set number of loops it ends (onFinished) on the next turn of the loop. */
    public void startAnimation() {
        if (videoEntity == null) {
            return;
        }
        removeCallbacks(endOfPlay);
        playing = true;
        finished = false;
        if (loops > 0) {
            post(endOfPlay);
        }
    }

    /** Loads an asset and reports 0 when it is there, -1 when not. */
    public void loadAssetSvga(String asset, CustomerCallback callback) {
        videoEntity = new SVGAParser(getContext()).parseAsset(asset);
        report(callback, videoEntity != null ? 0 : -1);
    }

    public void playAsset(String asset) {
        videoEntity = new SVGAParser(getContext()).parseAsset(asset);
        startAnimation();
    }

    /** Loads the file at the address (downloaded first when remote), reports 0 or -1, and plays it. */
    public void playUrl(final String url, final CustomerCallback callback) {
        load(url, callback, true);
    }

    public void playWithFrameSize(String url, Size frameSize, CustomerCallback callback) {
        this.frameSize = frameSize;
        playUrl(url, callback);
    }

    /** Stops playing; with clear the loaded animation is dropped too. */
    public void stopAnimation(boolean clear) {
        stopAnimation();
        if (clear) {
            videoEntity = null;
        }
    }

    /** Stops and drops the loaded animation and the picture. */
    public void clear() {
        stopAnimation(true);
        setImageDrawable(null);
    }

    /** Plays an asset, or the file at an address. */
    public void play(String name) {
        if (name != null && (name.startsWith("http") || name.startsWith("/") || name.startsWith("file://"))) {
            load(name, null, true);
        } else {
            playAsset(name);
        }
    }

    /** Stops playing, keeping the loaded animation. */
    public void stopAnimation() {
        removeCallbacks(endOfPlay);
        playing = false;
    }

    private void load(final String url, final CustomerCallback callback, final boolean play) {
        if (TextUtils.isEmpty(url)) {
            report(callback, -1);
            return;
        }
        if (url.startsWith("http")) {
            DownloadUtil.load(url, (path, result) -> post(() -> loaded(new SVGAParser(getContext()).parseFile(path), callback, play)));
        } else {
            loaded(new SVGAParser(getContext()).parseFile(url), callback, play);
        }
    }

    private void loaded(VideoEntity entity, CustomerCallback callback, boolean play) {
        videoEntity = entity;
        if (entity != null) {
            setVisibility(VISIBLE);
            if (play) {
                startAnimation();
            }
        }
        report(callback, entity != null ? 0 : -1);
    }

    private static void report(CustomerCallback callback, int code) {
        if (callback != null) {
            callback.customerCallback(code);
        }
    }

    /** Loads the animation at the address (downloaded first when remote) and plays it. */
    public void loadUrl(String url) {
        load(url, null, true);
    }

    public void playUrl(String url) {
        load(url, null, true);
    }

    /** Loads an asset without playing it. */
    public void loadAsset(String asset) {
        videoEntity = new SVGAParser(getContext()).parseAsset(asset);
    }

    /** Loads and plays the animation at url. */
    public void loadSvga(String url) {
        playUrl(url, null);
    }

    /** Stops at the frame shown. */
    public void pauseAnimation() {
        stopAnimation();
    }
}
