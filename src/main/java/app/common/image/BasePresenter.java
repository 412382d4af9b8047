package app.common.image;

import com.app.model.protocol.BaseProtocol;

import app.api.ApiHost;
import app.base.mvp.BaseView;
import navigation.BaseRouter;

/** A screen's logic: talks to the server for its view, checks the answers and reaches the router. */
public abstract class BasePresenter {

    public abstract BaseView getView();

    public BaseRouter getRouter() {
        return ApiHost.getInstance().getRouter();
    }

    /**
     * False when there is no answer at all (the network failed; the view is told). Otherwise true;
     * with showToast an error answer's reason is shown on the view.
     */
    public boolean checkResult(BaseProtocol protocol, boolean showToast) {
        BaseView view = getView();
        if (protocol == null) {
            if (view != null) view.netUnable();
            return false;
        }
        if (showToast && !protocol.isErrorNone() && view != null) {
            view.showToast(protocol.getError_reason());
        }
        return true;
    }

    /** The app's controller: the router, which also shows toasts and opens links. */
    public BaseRouter getAppController() {
        return getRouter();
    }
}
