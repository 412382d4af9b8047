package guide;

import com.app.views.guideview.HighlightShape;

/**
 * A highlighted target's screen rect and its shape, as GuideBuilder captured it.
 */
public class GuideTarget {

    public int left;
    public int top;
    public int width;
    public int height;
    public HighlightShape shape;

    public GuideTarget() {
    }
}
