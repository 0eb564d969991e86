/*
 * Runs the listener at once when every requested permission is already held; otherwise it asks
 * through XXPermissions and runs the listener only when the callback reports all of them granted.
 * A partial grant calls nothing. A denial shows either a dialog that can open the settings page or
 * a short failure toast.
 */
package com.camera.three.xiangji.util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

/**
 * Asks for permissions and runs the listener once all are granted. A permission denied for good
 * offers the system settings screen; the activity hears of the return in turnSystemPermissionBack.
 */
public class MyPermissionsUtils {
    public static final int REQUEST_SETTINGS = XXPermissions.REQUEST_CODE;

    public interface HavePermissionListener {
        void havePermission();
    }

    public static void requestPermissionsTurn(Activity activity, HavePermissionListener listener, String... permissions) {
        if (XXPermissions.isGranted(activity, permissions)) {
            listener.havePermission();
            return;
        }
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // all is false when only some were granted, for example camera allowed and storage
                // refused, and the listener then stays uncalled.
                if (all) {
                    listener.havePermission();
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // never is true for a permission refused for good, where asking again shows no
                // system prompt, so only the settings page can grant it.
                if (never) {
                    new QMUIDialog.MessageDialogBuilder(activity)
                            .setMessage("权限被拒绝，是否前往设置中开启？")
                            .addAction("取消", (dialog, index) -> dialog.dismiss())
                            .addAction("去设置", (dialog, index) -> {
                                dialog.dismiss();
                                // Passes only the denied permissions, so the settings page opens
                                // for those.
                                XXPermissions.startPermissionActivity(activity, denied);
                            })
                            .show();
                } else {
                    Toast.makeText(activity, "获取权限失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
