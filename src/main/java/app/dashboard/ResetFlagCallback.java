package app.dashboard;

import app.ui.helpers.SharedHelpers;
import app.utils.AppUtils;

import k.r.c.h_2;

import o.c0;
import o.d_2;
import o.f_2;

/**
 * Clears the pending area update once the server accepts it. On failure the flag stays set, so the
 * next address response sends the update again.
 */
public final class ResetFlagCallback implements f_2<Object> {

    @Override
    public void b(d_2<Object> call, c0<Object> response) {
        // The pending area update is cleared once the server accepted it
        if (SharedHelpers.checkAndGetValue(call, "call", response, "response") == 200 && response.d()) {
            AppUtils appUtils = AppUtils.INSTANCE;
            AppUtils.areaUpdatePending = false;
        }
    }

    @Override
    public void c(d_2<Object> call, Throwable th) {
        h_2.e(call, "call");
        h_2.e(th, "t");
    }
}
