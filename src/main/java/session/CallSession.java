package session;

import call.CallManager;

/** The call the user is in now. */
public class CallSession {
    public void hangUp() {
        CallManager.getInstance().leaveRoom();
        if (CallManager.current == this) {
            CallManager.current = null;
        }
    }
}
