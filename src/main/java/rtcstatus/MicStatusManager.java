package rtcstatus;

import app.view.DialogListener;

import call.CallManager;

import com.app.model.protocol.bean.AgoraDialog;

import session.CallSession;

/** Who hears of incoming calls while the user is in a voice room, and the calls it opens. */
public class MicStatusManager {
    public interface Callback {
        void onCallUpdate(AgoraDialog dialog);
    }

    private static MicStatusManager instance;

    private DialogListener callListener;
    private Callback callback;

    public static synchronized MicStatusManager getInstance() {
        if (instance == null) {
            instance = new MicStatusManager();
        }
        return instance;
    }

    public void setCallListener(DialogListener callListener) {
        this.callListener = callListener;
    }

    public DialogListener getCallListener() {
        return callListener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** A call came in or changed: the room is told. */
    public void onCall(AgoraDialog dialog) {
        if (callListener != null) {
            callListener.onDialogResult(dialog);
        }
        if (callback != null) {
            callback.onCallUpdate(dialog);
        }
    }

    /** Starts the call's session. */
    public void openCall(AgoraDialog dialog, boolean fromRoom) {
        CallManager.current = new CallSession();
        CallManager.getInstance().startRoom();
    }

    /** Goes on with a call accepted while in the room. */
    public void resumeCall(AgoraDialog dialog) {
        openCall(dialog, true);
    }
}
