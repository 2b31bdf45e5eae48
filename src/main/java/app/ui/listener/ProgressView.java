/*
 * Lets a screen be told to show or hide its progress bar.
 */
package app.ui.listener;

public interface ProgressView {
    void showProgressBar();

    void hideProgressBar();
}
