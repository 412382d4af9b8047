/*
 * Sets the real-person layout, makes a presenter for it, and once creation is done asks the
 * presenter to load the user's real-person ability. The answer comes back through onAbilityLoaded,
 * which sets the state text to the done string when the ability is enabled and to the to-do string
 * otherwise. On destroy the presenter's listeners are removed before the base class's teardown
 * runs.
 */
package k.i.w.i.m.assemble.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.app.activity.BaseActivity;
import com.app.model.protocol.AbilitiesP;

import k.i.w.i.m.assemble.R;
import realperson.RealPersonAuthPresenter;
import realperson.RealPersonAuthView;

/** The real-person check: shows whether the user's real-person ability is on; an edit-profile route closes it. */
public class KiwiLivingCertifActivity extends BaseActivity implements RealPersonAuthView {

    private RealPersonAuthPresenter presenter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_real_person_auth);
        super.onCreateContent(savedInstanceState);
        presenter = new RealPersonAuthPresenter(this);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        presenter.loadRealPersonAuth();
    }

    @Override
    public void onAbilityLoaded(AbilitiesP abilities) {
        TextView state = findViewById(R.id.tv_real_person_state);
        state.setText(abilities.isEnabled() ? R.string.real_person_done : R.string.real_person_todo);
    }

    @Override
    protected void onDestroy() {
        presenter.removeListeners();
        super.onDestroy();
    }
}
