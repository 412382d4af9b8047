/*
 * Sets the family-rank layout and returns the BaseWidgetK at R.id.widget, of any type argument,
 * started with this activity, as the screen's widget; the layout comes first so the lookup finds
 * it.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidgetK;
import com.app.widget.CoreWidget;

import k.i.w.i.m.assemble.R;

public class RankForFamilyActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_for_family);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BaseWidgetK<?> widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
