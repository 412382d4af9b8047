/*
 * Sets the teen-mode status layout and returns its TeenagersStatusBaseWidgetKiwi, started with
 * this activity, as the screen's widget.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.widget.CoreWidget;

import k.i.w.i.m.assemble.R;
import k.i.w.i.m.teenages.status.TeenagersStatusBaseActivityKiwi;
import k.i.w.i.m.teenages.status.TeenagersStatusBaseWidgetKiwi;

/** The teen-mode status screen (AppRouter.openTeenagersStatus). */
public class KiwiTeenagersStatusActivity extends TeenagersStatusBaseActivityKiwi {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_teenagers_status_kiwi);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        TeenagersStatusBaseWidgetKiwi widget = findViewById(R.id.widget);
        // The widget gets this screen as its view before start, so the view is in place when start
        // runs.
        widget.setWidgetView(this);
        widget.start(this);
        return widget;
    }
}
