/*
 * Scales and fades each page by its distance from the centre, capped at one page away.
 */
package transformer;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/** Fades and shrinks the pages beside the one in front. */
public class PageTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        // For example, position 0.5 gives scale 0.925 and alpha 0.75; one page away or more gives
        // 0.85 and 0.5.
        float scale = 1f - (1f - MIN_SCALE) * offset;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - 0.5f * offset);
    }
}
