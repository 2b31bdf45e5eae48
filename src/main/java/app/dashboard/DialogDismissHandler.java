package app.dashboard;

import app.imagepicker.SimpleCallback;

public final class DialogDismissHandler implements SimpleCallback {
    public final DashboardFragment fragment;

    /**
     * Clears the fragment's slot-loading flag and hides its progress indicator once the awaited
     * step completes.
     */
    @Override
    public void onComplete() {
        DashboardFragment dashboardFragment = this.fragment;
        dashboardFragment.isLoadingSlot = false;
        dashboardFragment.showProgress(false);
    }

    public DialogDismissHandler(DashboardFragment fragment) {
        this.fragment = fragment;
    }
}
