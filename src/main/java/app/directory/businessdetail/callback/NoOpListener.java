/*
 * Implements every permission callback method as a no-op, for callers that must pass a callback
 * but act on no result.
 */
package app.directory.businessdetail.callback;

import app.imagepicker.PermissionHelper;

import java.util.ArrayList;

/**
 * Permission callback that ignores every result.
 */
public final class NoOpListener implements PermissionHelper.PermissionCallback {

    public NoOpListener() {
    }

    /**
     * The request code and the denied permissions list are both ignored.
     */
    @Override
    public void onPermissionsDenied(int requestCode, ArrayList<String> rejectedPerms) {
    }

    @Override
    public void onPermissionGranted(int requestCode) {
    }

    @Override
    public void onPermissionDenied(int requestCode) {
    }

    @Override
    public void onPermanentlyDenied(int requestCode) {
    }
}
