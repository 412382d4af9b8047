/*
 * Hosts a screen that sets its layout, then looks up the view with id widget, starts it with this
 * activity and hands it back to the base class as the screen's widget.
 */
package z.y.c.television.fuck;

import android.os.Bundle;
import android.view.View;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidgetK;
import com.app.widget.CoreWidget;

import z.y.c.televisions.R;

public final class TelevisionsActivity extends BaseActivity {

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Set before super.onAfterCreate so the base class already sees this name.
        className = "TelevisionsActivity";
        super.onAfterCreate(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super.onCreateContent, so the views exist when the base class
        // continues.
        setContentView(R.layout.activity_televisions);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        View viewRaw = findViewById(R.id.widget);
        // Throws ClassCastException if the widget view is not a BaseWidgetK.
        BaseWidgetK<?> widget = (BaseWidgetK<?>) viewRaw;
        widget.start(this);
        return widget;
    }
}
