// Stand-in for the video player view (an ijkplayer/DKPlayer VideoView; the player is a device SDK, not to be had
// here): holds the address, "plays" by reporting the states to its callback, and is moved between containers.
package com.app.player.ikj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    public interface StateChangedCallback {
        default void onPlayStateChanged(IjkVideoView view, int state) {
        }

        default void onPlayerStateChanged(IjkVideoView view, int state) {
        }

        default void onPlayModeChanged(IjkVideoView view, int mode) {
        }

        default void onPlayStart() {
        }

        default void onCompletion() {
        }
    }

    private String url;
    private int state = STATE_IDLE;
    private StateChangedCallback callback;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setStateChangedCallback(StateChangedCallback callback) {
        this.callback = callback;
    }

    /** The view's player sits in container (the container keeps its own children). */
    public void addToContainer(ViewGroup container, boolean fullScreen) {
        container.setClipToOutline(true);
    }

    public void setPlayerContainer(ViewGroup container, boolean fullScreen) {
        addToContainer(container, fullScreen);
    }

    public void start() {
        setState(STATE_PLAYING);
        if (callback != null) callback.onPlayStart();
    }

    public void pause() {
        if (state == STATE_PLAYING) setState(STATE_PAUSED);
    }

    public void resume() {
        if (state == STATE_PAUSED) setState(STATE_PLAYING);
    }

    public void release() {
        setState(STATE_IDLE);
    }

    /** The end of the video. */
    public void complete() {
        setState(STATE_IDLE);
        if (callback != null) callback.onCompletion();
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    private void setState(int state) {
        this.state = state;
        if (callback != null) {
            callback.onPlayStateChanged(this, state);
            callback.onPlayerStateChanged(this, state);
        }
    }
}
