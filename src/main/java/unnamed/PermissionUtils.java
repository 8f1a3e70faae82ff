/*
 * Checks and requests single Android runtime permissions for an Activity. Each has/request pair
 * binds one manifest permission to two shared methods. hasPermission asks ContextCompat for the
 * grant state. requestPermission returns true at once when the permission is held; otherwise it
 * starts the system request and returns false. The outcome then arrives in the activity's
 * onRequestPermissionsResult under the same requestCode.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

//使用的时候要有一个PermissionUtils.requestPermission的请求
//而且每个请求结束后必须要回调接口以及复写不同请求的回调
public class PermissionUtils {
    public static boolean hasReadPhoneState(Activity activity) {
        return hasPermission(activity, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean requestReadPhoneState(Activity activity, int requestCode) {
        return requestPermission(activity, Manifest.permission.READ_PHONE_STATE, requestCode);
    }

    private static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * False means the request is pending, not that it was denied. The caller waits for the result
     * callback matching requestCode before going on.
     */
    public static boolean requestPermission(Activity activity, String permission, int requestCode) {
        if (hasPermission(activity, permission)) {
            return true;
        } else {
            // Asks for exactly one permission per call.
            ActivityCompat.requestPermissions(activity, new String[] {permission}, requestCode);
            return false;
        }
    }

    public static boolean hasWriteStorage(Activity activity) {
        return hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean requestWriteStorage(Activity activity, int requestCode) {
        return requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, requestCode);
    }

    public static boolean hasCamera(Activity activity) {
        return hasPermission(activity, Manifest.permission.CAMERA);
    }

    public static boolean requestCamera(Activity activity, int requestCode) {
        return requestPermission(activity, Manifest.permission.CAMERA, requestCode);
    }

    public static boolean hasReadContacts(Activity activity) {
        return hasPermission(activity, Manifest.permission.READ_CONTACTS);
    }

    public static boolean requestReadContacts(Activity activity, int requestCode) {
        return requestPermission(activity, Manifest.permission.READ_CONTACTS, requestCode);
    }
}
