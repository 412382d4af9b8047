package app.common.image;

import app.base.mvp.BaseView;

/** The base of the presenters that check server answers themselves. */
public class BasePresenter2 extends BasePresenter {

    public BasePresenter2() {
    }

    /** The view this presenter serves, or null. */
    public BaseView getView() {
        return null;
    }

    /** An answer came: false for none (the view is told the network failed when showError). */
    public boolean checkCallbackData(Object data, boolean showError) {
        if (data == null) {
            if (showError && getView() != null) {
                getView().netUnablePrompt();
            }
            return false;
        }
        return true;
    }
}
