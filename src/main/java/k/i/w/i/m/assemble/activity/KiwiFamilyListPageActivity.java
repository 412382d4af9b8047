/*
 * Shows the family list page: onCreateContent sets the layout, and onCreateWidget starts its
 * BaseWidget with this activity and returns it as the screen's widget.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;

import k.i.w.i.m.assemble.R;

public class KiwiFamilyListPageActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_list_page);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BaseWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
