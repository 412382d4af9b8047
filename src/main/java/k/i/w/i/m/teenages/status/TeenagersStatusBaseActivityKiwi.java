/*
 * Hosts the teenager-mode status screen with ads turned off, and sets its class name before
 * handing creation on to the base activity.
 */
package k.i.w.i.m.teenages.status;

import teenagers.TeenagersStatusView;

import android.os.Bundle;

import com.app.activity.BaseActivity;

public class TeenagersStatusBaseActivityKiwi extends BaseActivity implements TeenagersStatusView {

    @Override
    public void onBeforeCreate(Bundle savedInstanceState) {
        super.onBeforeCreate(savedInstanceState);
        setShowAd(false);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        // Assigned before delegating, so the value is already in place while super.onAfterCreate
        // runs.
        this.className = "TeenagersStatusActivity";
        super.onAfterCreate(savedInstanceState);
    }
}
