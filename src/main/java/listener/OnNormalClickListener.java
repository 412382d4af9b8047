package listener;

import android.view.View;

/** A click listener whose subclasses handle the click in onNormalClick. */
public abstract class OnNormalClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onNormalClick(v);
    }

    public abstract void onNormalClick(View v);
}
