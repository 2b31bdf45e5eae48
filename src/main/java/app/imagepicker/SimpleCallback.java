/*
 * Declares a single no-argument completion hook, onComplete.
 */
package app.imagepicker;

public interface SimpleCallback {
    void onComplete();
}
