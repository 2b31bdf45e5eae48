/*
 * Builds the permissions needed for camera capture and image access and hands them to a
 * PermissionHelper. On API 33 and later it asks for READ_MEDIA_IMAGES; below that it asks for the
 * read and write storage pair. Callers call requestPermissions, then pass the activity's
 * permission result to onRequestPermissionsResult so the PermissionHelper can answer the callback.
 */
package app.imagepicker;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.welmeto.ordering.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CameraPermissionHelper {

    public final Context context;
    public final PermissionHelper requester;
    public final ArrayList<String> permissions;

    public CameraPermissionHelper(Context context, PermissionHelper.PermissionCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;
        this.permissions = new ArrayList<>();

        // A null callback throws NullPointerException here, before any PermissionHelper is built.
        Intrinsics.checkNotNull(callback);
        this.requester = new PermissionHelper(this.context, callback);

        permissions.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ (API 33+) -> new runtime permissions
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else {
            // Android 12 and below -> legacy storage permissions
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public final void requestPermissions() {
        // Request code 1 and the rationale text from resources go with the whole list.
        requester.requestPermissions(permissions,
                context.getResources().getString(R.string.Need_camera_permission), 1);
    }

    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");

        // Passes the result through unchanged, whatever the request code.
        requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
