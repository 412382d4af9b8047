/*
 * Gives a view an outline with rounded corners covering its whole current size, which rounds the
 * view when it clips to its outline.
 */
package outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounds a view's corners by a radius in px. */
public class RoundOutlineProvider extends ViewOutlineProvider {
    private final int radius;

    public RoundOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Uses the view's size at each call, from its top-left corner to its width and height.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
