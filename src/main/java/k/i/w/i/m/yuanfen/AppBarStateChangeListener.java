package k.i.w.i.m.yuanfen;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Tells when the app bar becomes fully open or fully closed, and each new offset in between (the
 * bar reports its offset on every layout; an unchanged one is not passed on).
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    private State lastState;
    private int lastOffset;

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != lastState || (state == State.IDLE && verticalOffset != lastOffset)) {
            lastState = state;
            lastOffset = verticalOffset;
            onStateChanged(appBarLayout, state, verticalOffset);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
