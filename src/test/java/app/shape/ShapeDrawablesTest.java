/*
 * Checks that ShapeDrawables turns attribute sets into backgrounds. read builds a ShapeConfig from
 * attribute name and value pairs through readAttributes, applyBackground installs a
 * StateListDrawable on a view, and shown picks the drawable that list displays for given states.
 * The tests cover state colours, gradient versus solid fill, per-corner radii, partial strokes
 * built as inset layers, and the selected text size of AnsenTextView.
 */
package app.shape;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.ansen.shape.AnsenTextView;
import com.ansen.shape.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.shapeconfig.ShapeConfig;

@RunWith(RobolectricTestRunner.class)
public class ShapeDrawablesTest {

    /**
     * The activity supplies the resources for attribute id lookup and the context for the views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Takes alternating attribute names and values and resolves each name as an attr id in the
     * activity's package; the pairs must come in twos, or pairs[i + 1] runs past the array.
     */
    private ShapeConfig read(String... pairs) {
        org.robolectric.android.AttributeSetBuilder b = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            b.addAttribute(activity.getResources().getIdentifier(pairs[i], "attr", activity.getPackageName()), pairs[i + 1]);
        }
        AttributeSet attrs = b.build();
        return ShapeDrawables.readAttributes(activity, attrs);
    }

    /** The drawable the background shows for the given view states. */
    private static Drawable shown(View v, int... states) {
        StateListDrawable sld = (StateListDrawable) v.getBackground();
        sld.setState(states);
        Drawable d = sld.getCurrent();
        // A nested state list is unwrapped one level, so callers always get a concrete drawable to
        // cast.
        return d instanceof StateListDrawable ? d.getCurrent() : d;
    }

    @Test
    public void buildsBackgroundWithPressedAndSelectedColours() {
        ShapeConfig shape = read("solid_color", "#ff112233", "pressed_solid_color", "#ff445566",
                "select_solid_color", "#ff778899", "corners_radius", "6px", "stroke_color", "#ff000000",
                "stroke_width", "2px");
        View view = new View(activity);
        ShapeDrawables.applyBackground(view, shape);

        GradientDrawable normal = (GradientDrawable) shown(view);
        assertEquals(0xff112233, normal.getColor().getDefaultColor());
        // "6px" is read as exactly 6 pixels, so the radius compares with zero tolerance.
        assertEquals(6f, normal.getCornerRadius(), 0f);
        GradientDrawable pressed = (GradientDrawable) shown(view, android.R.attr.state_pressed);
        assertEquals(0xff445566, pressed.getColor().getDefaultColor());

        // The selected colour is only picked up when the background is rebuilt while the view is
        // selected, hence the second applyBackground call.
        view.setSelected(true);
        ShapeDrawables.applyBackground(view, shape);
        assertEquals(0xff778899, ((GradientDrawable) shown(view)).getColor().getDefaultColor());
    }

    @Test
    public void gradientNeedsBothEndsAndCornersOverrideTheRadius() {
        // Only a start colour is given, so no gradient is built and the solid colour fills; the
        // top-left radius of 8 wins over corners_radius 3, and since the radii array holds an x
        // and y pair per corner, only the first two entries read 8.
        ShapeConfig half = read("start_color", "#ffff0000", "solid_color", "#ff00ff00", "top_left_radius", "8px",
                "corners_radius", "3px");
        GradientDrawable gd = ShapeDrawables.createGradientDrawable(half);
        assertNull(gd.getColors());
        assertEquals(0xff00ff00, gd.getColor().getDefaultColor());
        assertArrayEquals(new float[]{8, 8, 0, 0, 0, 0, 0, 0}, gd.getCornerRadii(), 0f);

        // With both ends present the two colours form the gradient, and top_bottom maps to
        // Orientation.TOP_BOTTOM.
        ShapeConfig full = read("start_color", "#ffff0000", "end_color", "#ff0000ff", "color_orientation", "top_bottom");
        gd = ShapeDrawables.createGradientDrawable(full);
        assertArrayEquals(new int[]{0xffff0000, 0xff0000ff}, gd.getColors());
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, gd.getOrientation());
    }

    @Test
    public void strokeOnSomeSidesPushesTheOthersOut() {
        ShapeConfig shape = read("solid_color", "#ffffffff", "stroke_color", "#ff000000", "stroke_width", "3px",
                "stroke_direction", "top|right", "corners_radius", "5px");
        View view = new View(activity);
        ShapeDrawables.applyBackground(view, shape);

        LayerDrawable layers = (LayerDrawable) shown(view);
        assertNotNull(layers);
        // Sides without stroke are pushed outward by the stroke width: left and bottom get insets
        // of -3 while the stroked top and right stay at 0.
        assertEquals(-3, layers.getLayerInsetLeft(0));
        assertEquals(0, layers.getLayerInsetTop(0));
        assertEquals(0, layers.getLayerInsetRight(0));
        assertEquals(-3, layers.getLayerInsetBottom(0));
        // Within the layer the shape's own radius reads 0 even though corners_radius was 5.
        assertEquals(0f, ((GradientDrawable) layers.getDrawable(0)).getCornerRadius(), 0f);
        assertTrue(view.getBackground() instanceof StateListDrawable);
    }

    @Test
    public void textSizeAttributesSizeTheText() {
        // AnsenTextView takes its size from text_size and switches to select_text_size when
        // selected, here 20 px and then 30 px.
        AnsenTextView text = new AnsenTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text_size, "20px").addAttribute(R.attr.select_text_size, "30px").build());
        assertEquals(20f, text.getTextSize(), 0f);
        text.setSelected(true);
        assertEquals(30f, text.getTextSize(), 0f);
    }
}
