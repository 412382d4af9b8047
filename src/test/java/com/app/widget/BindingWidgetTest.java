/*
 * Checks under Robolectric that a BindingWidget subclass inflates its layout through data binding.
 * After onCreateContent the widget holds exactly one child, that child is the binding's root, and
 * views from the layout sit under that root rather than directly in the widget.
 */
package com.app.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import androidx.databinding.ViewDataBinding;

import com.app.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingWidgetTest {

    /**
     * Minimal subclass: a null second constructor argument and a layout id are all the base class
     * needs here for onCreateContent to inflate.
     */
    static class GuidePageWidget extends BindingWidget<ViewDataBinding> {
        GuidePageWidget(Activity activity) {
            super(activity, null);
        }

        @Override
        public int getLayoutId() {
            return R.layout.guide_birthday;
        }
    }

    @Test
    public void inflatesItsLayoutIntoItselfThroughTheBinding() {
        GuidePageWidget widget = new GuidePageWidget(Robolectric.buildActivity(Activity.class).setup().get());
        widget.onCreateContent();

        assertEquals(1, widget.getChildCount());
        assertSame(widget.getChildAt(0), widget.getDataBinding().getRoot());
        // iv_point's parent being the single child shows the inflated views were not added
        // straight into the widget.
        assertSame(widget.getChildAt(0), widget.findViewById(R.id.iv_point).getParent());
        widget.onDestroy();
    }
}
