package realperson;

import app.base.mvp.BaseView;

public interface RealPersonAuthView extends BaseView {

    /**
     * Called when an edit-profile route event arrives.
     */
    void finish();
}
