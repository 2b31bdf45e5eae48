/*
 * Adapts SplashActivity to SimpleCallback, so completing the callback calls loadSplashData on the
 * held activity.
 */
package app.ui.splash;

import com.welmeto.ordering.ui.SplashActivity;

import app.imagepicker.SimpleCallback;

public final class SplashRetryAction implements SimpleCallback {

    public final SplashActivity splashActivity;

    public SplashRetryAction(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onComplete() {
        splashActivity.loadSplashData();
    }
}
