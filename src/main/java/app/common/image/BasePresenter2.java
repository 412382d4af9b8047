package app.common.image;

import android.text.TextUtils;

import com.app.model.BaseRuntimeData;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.base.mvp.BaseView;
import event.EventListener;

/** The base of the presenters that check server answers themselves and listen to posted events. */
public class BasePresenter2 extends BasePresenter {

    private static final List<EventListener> LISTENERS = new CopyOnWriteArrayList<>();

    private final List<EventListener> ownListeners = new ArrayList<>();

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

    /** An answer came and carries no error; otherwise false, with the error shown when showError. */
    public boolean checkResponse(Object data, boolean showError) {
        if (!checkCallbackData(data, showError)) {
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
