/*
 * Turns an AppBarLayout's offset reports into three states and calls onStateChanged only when the
 * state differs from the last one, so movement within the in-between range is not passed on.
 */
package k.i.w.i.m.yuanfen;

import com.google.android.material.appbar.AppBarLayout;

/** Tells when an app bar becomes fully expanded, fully collapsed, or in between (IDLE). */
public abstract class OffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {
    public enum State {
        EXPANDED, COLLAPSED, IDLE
    }

    /**
     * Starts at IDLE, so a first report in mid-range is not passed on, but a first EXPANDED or
     * COLLAPSED report is.
     */
    private State current = State.IDLE;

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
        if (state != current) {
            current = state;
            onStateChanged(appBarLayout, state, verticalOffset);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
