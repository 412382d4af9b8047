package permission;

import java.util.List;

/** Told how a permission request ended. */
public interface PermissionCallback {
    void onPermissionsGranted(int requestCode);

    /** Denied, with "don't ask again" set: only the system settings can grant it now. */
    void onForceDenied(int requestCode);

    void onPermissionsDenied(int requestCode, List<Permission> permissions);
}
