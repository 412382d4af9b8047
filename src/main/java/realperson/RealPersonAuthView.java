package realperson;

import com.app.model.protocol.AbilitiesP;

import app.base.mvp.BaseView;

public interface RealPersonAuthView extends BaseView {

    /**
     * Called when an edit-profile route event arrives.
     */
    void finish();

    /** The real-person ability of the current user, as the server answered. */
    void onAbilityLoaded(AbilitiesP abilities);
}
