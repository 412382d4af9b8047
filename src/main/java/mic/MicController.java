package mic;

/**
 * The user's seat (mic) in a voice room: whether it is open, the room mode, and whether the seat is
 * locked or free.
 */
public class MicController {
    /** The user sits on a seat that stays on while other screens open. */
    public static final int MODE_SEAT = 2;
    /** The user joins the room's call as a listener. */
    public static final int MODE_CALL = 3;

    private static MicController instance;

    private boolean open;
    private int mode;
    private boolean locked;
    private boolean free = true;
    private boolean micFree = true;

    public static synchronized MicController getInstance() {
        if (instance == null) {
            instance = new MicController();
        }
        return instance;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /** Whether no voice-room seat holds the user. */
    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    /** Whether the mic itself is free (not held by a seat lock). */
    public boolean isMicFree() {
        return micFree;
    }

    public void setMicFree(boolean micFree) {
        this.micFree = micFree;
    }
}
