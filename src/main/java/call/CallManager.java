package call;

/**
 * The call room (RTC channel) the user is in: started, left, disconnected and released. The RTC
 * engine behind it is outside this app; this keeps the room's state.
 */
public class CallManager {
    private static CallManager instance;

    private boolean inRoom;

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public void startRoom() {
        inRoom = true;
    }

    public void leaveRoom() {
        inRoom = false;
    }

    /** Drops the connection; the room is left with it. */
    public void disconnect() {
        inRoom = false;
    }

    /** Lets go of the call resources at sign-out. */
    public void release() {
        inRoom = false;
    }

    /** The call session in progress, or null. */
    public static session.CallSession current;
}
