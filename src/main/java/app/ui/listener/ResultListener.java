/*
 * Asks a screen to show a message, with flags for how progress is shown.
 */
package app.ui.listener;

public interface ResultListener {
    void showMessage(String message, boolean isProgressBar, boolean isIndeterminate);
}
