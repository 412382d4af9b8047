package app.common.image;

import com.app.model.protocol.BaseProtocol;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.mvp.BaseView;

/** The base of the app's presenters. */
public class BasePresenter2 extends BasePresenter {
    private long expiredAt;

    public BasePresenter2() {
    }

    @Override
    public BaseView getView() {
        return null;
    }

    /** The same check as checkResult: false when there is no answer at all. */
    public boolean checkResponse(BaseProtocol protocol, boolean showToast) {
        return checkResult(protocol, showToast);
    }

    public UserApi getUserApi() {
        return ApiFactory.getUserApi();
    }

    /** Keeps the time until which the data last received stays valid. */
    public void saveExpiredAt(long expiredAt) {
        this.expiredAt = expiredAt;
    }

}
