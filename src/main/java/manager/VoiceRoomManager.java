package manager;

import android.app.Activity;

import app.api.ApiHost;
import familyroom.FamilyRoomPresenter;

/**
 * Keeps a voice room alive while its screen is closed to a float window: the presenter is kept
 * under "voice_room_presenter" so that the next room screen picks it up (restoring).
 */
public class VoiceRoomManager {
    private static VoiceRoomManager instance;

    public boolean restoring;
    public boolean floating;
    private Activity activity;
    private FamilyRoomPresenter presenter;

    public static synchronized VoiceRoomManager getInstance() {
        if (instance == null) {
            instance = new VoiceRoomManager();
        }
        return instance;
    }

    public void setPresenter(FamilyRoomPresenter presenter) {
        this.presenter = presenter;
    }

    public FamilyRoomPresenter getPresenter() {
        return presenter;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Minimises the room: the screen closes, the presenter stays in the room. */
    public void showFloatWindow() {
        if (presenter == null) {
            return;
        }
        floating = true;
        restoring = true;
        ApiHost.getInstance().putCache("voice_room_presenter", presenter);
        if (activity != null) {
            activity.finish();
        }
    }

    /** The room screen took the kept presenter back. */
    public void onRestore() {
        floating = false;
    }

    /** The screen is gone while the room goes on in the float window. */
    public void detachWidget() {
        activity = null;
    }

    public void releaseFloat() {
        if (!restoring) {
            floating = false;
            presenter = null;
        }
    }
}
