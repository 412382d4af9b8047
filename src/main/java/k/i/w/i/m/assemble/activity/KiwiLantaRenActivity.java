/*
 * Sets the voice-room layout and returns the LantaRenWidget at R.id.widget, started with this
 * activity, as the screen's widget. A new Intent sent to the running screen replaces the one
 * getIntent returns and is passed on to the widget.
 */
package k.i.w.i.m.assemble.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.module.voiceroom.LantaRenWidget;
import com.module.voiceroom.R;

/** The voice room of a family (the router opens it with the Family): hosts LantaRenWidget. */
public class KiwiLantaRenActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lantaren);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        LantaRenWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Before the widget exists, a new Intent is kept only through setIntent.
        if (widget != null) {
            widget.onNewIntent(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The widget sees each key first; only a key it does not consume gets the default
        // handling.
        if (widget != null && widget.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
