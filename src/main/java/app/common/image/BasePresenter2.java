package app.common.image;

import app.base.mvp.BaseView;

import com.app.model.protocol.BaseProtocol;

/** A presenter that checks the server's answers and reports failures to its view. */
public class BasePresenter2 extends BasePresenter {
    private BaseView view;
    private long expiredAt;

    public BasePresenter2() {
    }

    public BasePresenter2(BaseView view) {
        this.view = view;
    }

    public BaseView getView() {
        return view;
    }

    /**
     * An answer is usable when it came at all; a failed one is shown to the view when showTip is
     * set.
     */
    public boolean checkCallbackData(BaseProtocol protocol, boolean showTip) {
        if (protocol == null) {
            return false;
        }
        if (!protocol.isSuccess() && showTip && getView() != null) {
            getView().showToast(protocol.getError_reason());
        }
        return true;
    }

    /** Keeps the time (seconds) until which the last answer stays valid. */
    public void updateExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

    public long getExpiredAt() {
        return expiredAt;
    }
}
