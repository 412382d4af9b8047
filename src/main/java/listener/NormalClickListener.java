package listener;

import android.view.View;

import com.app.model.RuntimeData;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.util.Util;

import android.widget.Toast;

/** A click listener; it also holds the app's call state, which clicks that start a call check first. */
public abstract class NormalClickListener implements View.OnClickListener {
    private static final CallStatus callStatus = new CallStatus();

    public static CallStatus getCallManager() {
        return callStatus;
    }

    /** Whether the user is in a call, and the call invitation that is pending or shown. */
    public static class CallStatus {
        private boolean busy;
        private AgoraDialog agoraDialog;
        private boolean agoraShowing;

        public boolean isBusy() {
            return busy;
        }

        public void setBusy(boolean busy) {
            this.busy = busy;
        }

        /** True (with a toast) while in a call, so the action of the given kind does not start. */
        public boolean checkBusy(int type) {
            if (!busy) return false;
            if (Util.isActivityUseable(RuntimeData.getInstance().getCurrentActivity())) {
                Toast.makeText(RuntimeData.getInstance().getContext(), "正在通话中", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        public AgoraDialog getAgoraDialog() {
            return agoraDialog;
        }

        public boolean isAgoraShowing() {
            return agoraShowing;
        }

        /** The invitation becomes the one on screen. */
        public void showAgora(AgoraDialog dialog) {
            agoraDialog = dialog;
            agoraShowing = true;
        }

        public void setAgoraDialog(AgoraDialog agoraDialog) {
            this.agoraDialog = agoraDialog;
        }

        /** Back to no call at sign-out. */
        public void reset() {
            busy = false;
            agoraDialog = null;
            agoraShowing = false;
        }
    }
}
