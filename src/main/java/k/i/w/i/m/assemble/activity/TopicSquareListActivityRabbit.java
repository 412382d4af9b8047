/*
 * Sets the topic-square list layout from the dynamic-list module and returns the BaseWidget at
 * R.id.widget, started with this activity, as the screen's widget; the layout is set first so the
 * lookup finds it.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.activity.BaseWidget;
import com.app.widget.CoreWidget;

import k.i.w.i.m.dynamiclist.R;

/** A screen the router opens (AppRouter); its layout's widget is the screen. */
public class TopicSquareListActivityRabbit extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_topic_square_list_kiwi);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        BaseWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
