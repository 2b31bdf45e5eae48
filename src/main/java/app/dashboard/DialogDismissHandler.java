package app.dashboard;

import app.imagepicker.SimpleCallback;

public final class DialogDismissHandler implements SimpleCallback {
    public final DashboardFragment fragment;

    /**
     * Clears the fragment's isLoadingDefaultAddress and hides its progress indicator once the awaited
     * step completes.
     */
    @Override
    public void onComplete() {
        DashboardFragment dashboardFragment = this.fragment;
        dashboardFragment.isLoadingDefaultAddress = false;
        dashboardFragment.showProgress(false);
    }

    public DialogDismissHandler(DashboardFragment fragment) {
        this.fragment = fragment;
    }
}
