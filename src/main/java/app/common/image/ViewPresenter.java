package app.common.image;

import android.text.TextUtils;

import app.base.mvp.BaseView;
import event.EventListener;

import com.app.model.BaseRuntimeData;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A presenter that checks the server's answers and reports failures to its view, and listens to the events posted to
 * the presenters (postEvent).
 */
public class ViewPresenter extends BasePresenter {
    private static final List<EventListener> LISTENERS = new CopyOnWriteArrayList<>();

    private final List<EventListener> ownListeners = new ArrayList<>();
    private BaseView view;
    private long expiredAt;

    public ViewPresenter() {
    }

    public ViewPresenter(BaseView view) {
        this.view = view;
    }

    /** The view this presenter serves, or null. */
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

    /** An answer came and carries no error; otherwise false, with the error shown when showError. */
    public boolean checkResponse(Object data, boolean showError) {
        if (data == null) {
            if (showError && getView() != null) {
                getView().netUnablePrompt();
            }
            return false;
        }
        if (data instanceof BaseProtocol && !((BaseProtocol) data).isErrorNone()) {
            String reason = ((BaseProtocol) data).getError_reason();
            if (showError && getView() != null && !TextUtils.isEmpty(reason)) {
                getView().showToast(reason);
            }
            return false;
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

    public User getCurrentUser() {
        return BaseRuntimeData.getInstance().getUser();
    }

    /** Listens to the events posted with postEvent until removeListeners. */
    public void addListener(EventListener listener) {
        ownListeners.add(listener);
        LISTENERS.add(listener);
    }

    public void removeListeners() {
        LISTENERS.removeAll(ownListeners);
        ownListeners.clear();
    }

    /** Hands an event to the listeners in turn until one takes it; true when one did. */
    public static boolean postEvent(Object data) {
        for (EventListener listener : LISTENERS) {
            if (listener.handle(data)) {
                return true;
            }
        }
        return false;
    }
}
