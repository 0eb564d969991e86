/*
 * Replacement for the permission library (not served by any registry), over Android's own
 * permission APIs; MANAGE_EXTERNAL_STORAGE goes through Environment.isExternalStorageManager().
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** all: every asked permission is granted. */
    void onGranted(List<String> granted, boolean all);

    /** never: at least one is denied for good, only the settings screen can grant it now. */
    void onDenied(List<String> denied, boolean never);
}
