/*
 * Sets the picture-preview layout and returns the PicturePreviewWidget at R.id.widget, started
 * with this activity, as the screen's widget; the layout is set before the base class's step so
 * that lookup can find the widget.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;

import com.app.activity.BaseActivity;
import com.app.widget.CoreWidget;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.view.PicturePreviewWidget;

/** The picture preview screen (AppRouter.openPicturePreview): hosts PicturePreviewWidget. */
public class KiwiPicturePreviewActivity extends BaseActivity {

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_picture_preview);
        super.onCreateContent(savedInstanceState);
    }

    @Override
    public CoreWidget onCreateWidget() {
        PicturePreviewWidget widget = findViewById(R.id.widget);
        widget.start(this);
        return widget;
    }
}
