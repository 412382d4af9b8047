/*
 * A process-wide singleton that checks the call or storage permissions against the app context. It
 * answers at once when all are held or when no screen is up, and otherwise asks on the current
 * Activity. Only one callback is kept, in pending: a new request replaces it.
 * onRequestPermissionsResult takes and clears that callback, then sorts the answer into granted,
 * denied, or denied for good.
 */
package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.model.RuntimeData;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions of a call (microphone and camera). Granted ones answer at once; the
 * others are asked of the user on the current screen, whose result CoreActivity hands back here.
 */
public class PermissionManager {
    public static final int REQUEST_CALL = 100;
    private static final String[] CALL = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};

    private static PermissionManager instance;

    /**
     * One request at a time: a later request replaces this callback, and a result clears it.
     */
    private PermissionCallback pending;

    /**
     * Created lazily. synchronized keeps two threads from each creating an instance.
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestPermission(PermissionCallback callback) {
        Context context = RuntimeData.getInstance().getContext();
        List<String> missing = new ArrayList<>();
        // Only the missing permissions are asked. For example, if the microphone is held but the
        // camera is not, only CAMERA is requested.
        for (String p : CALL) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionsGranted(REQUEST_CALL);
            return;
        }
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        // With no screen there is nowhere to show the system prompt, so the missing permissions
        // are reported as denied.
        if (activity == null) {
            callback.onPermissionsDenied(REQUEST_CALL, toPermissions(missing));
            return;
        }
        // Stored before asking, so the result can find the callback.
        pending = callback;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CALL);
    }

    /** The user's answer, from the screen that asked. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending;
        // Other request codes, and results that arrive with nothing pending, are ignored and leave
        // pending as it is.
        if ((requestCode != REQUEST_CALL && requestCode != REQUEST_STORAGE) || callback == null) return;
        pending = null;
        List<String> denied = new ArrayList<>();
        boolean force = false;
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
                // After a denial, a false rationale means the user chose "don't ask again". One
                // such permission makes the whole answer a forced denial, even if the others were
                // only plainly denied.
                force |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        // A cancelled request comes back with no results: it is a denial.
        if (permissions.length > 0 && denied.isEmpty()) {
            callback.onPermissionsGranted(requestCode);
        } else if (force) {
            callback.onForceDenied(requestCode);
        } else {
            callback.onPermissionsDenied(requestCode, toPermissions(denied));
        }
    }

    private static List<Permission> toPermissions(List<String> names) {
        List<Permission> list = new ArrayList<>();
        for (String n : names) list.add(new Permission(n));
        return list;
    }

    /**
     * Kept apart from REQUEST_CALL so the two kinds of request can be told apart in their results.
     */
    public static final int REQUEST_STORAGE = 101;

    /** Storage, to save a picture: granted at once, or asked of the user on the current screen. */
    public void requestStoragePermission(PermissionCallback callback, boolean showDenied) {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        Context context = RuntimeData.getInstance().getContext();
        // When storage is already granted, the callback answers at once with REQUEST_STORAGE.
        if (ContextCompat.checkSelfPermission(context, storage) == PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionsGranted(REQUEST_STORAGE);
            return;
        }
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        if (activity == null) {
            // No screen is up, so storage is reported as denied, listed as one permission.
            callback.onPermissionsDenied(REQUEST_STORAGE, toPermissions(java.util.Collections.singletonList(storage)));
            return;
        }
        pending = callback;
        ActivityCompat.requestPermissions(activity, new String[]{storage}, REQUEST_STORAGE);
    }
}
