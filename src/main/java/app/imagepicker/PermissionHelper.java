package app.imagepicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

/**
 * Requests runtime permissions for an activity and reports the outcome to a PermissionCallback.
 * The host must forward onRequestPermissionsResult here. When some permissions are refused but
 * may still be asked for, the rationale is shown with OK (ask again) and Cancel; refused ones that
 * may no longer be asked for end in onPermanentlyDenied.
 */
public final class PermissionHelper {

    public interface PermissionCallback {
        /** Every requested permission is granted. */
        void onPermissionGranted(int requestCode);

        /** The rationale was cancelled while only some permissions were refused. */
        void onPermissionsDenied(int requestCode, ArrayList<String> permissions);

        /** The rationale was cancelled while every permission was refused. */
        void onPermissionDenied(int requestCode);

        /** Refused with "don't ask again": only the app settings can grant them now. */
        void onPermanentlyDenied(int requestCode);
    }

    public final Context context;
    public final PermissionCallback callback;
    public ArrayList<String> permissions = new ArrayList<>();
    public String rationale;
    public int requestCode;

    public PermissionHelper(Context context, PermissionCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void requestPermissions(ArrayList<String> permissions, String rationale, int requestCode) {
        this.permissions = permissions;
        this.rationale = rationale;
        this.requestCode = requestCode;
        ArrayList<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            callback.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions((Activity) context, needed.toArray(new String[0]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        ArrayList<String> refused = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                refused.add(permissions[i]);
            }
        }
        if (refused.isEmpty()) {
            callback.onPermissionGranted(requestCode);
            return;
        }
        Activity activity = (Activity) context;
        ArrayList<String> askable = new ArrayList<>();
        for (String permission : refused) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                askable.add(permission);
            }
        }
        if (askable.isEmpty()) {
            callback.onPermanentlyDenied(requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        requestPermissions(this.permissions, rationale, requestCode))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (askable.size() < refused.size()) {
                        callback.onPermanentlyDenied(requestCode);
                    } else if (refused.size() == this.permissions.size()) {
                        callback.onPermissionDenied(requestCode);
                    } else {
                        callback.onPermissionsDenied(requestCode, refused);
                    }
                })
                .show();
    }
}
