package app.imagepicker;

/**
 * Receives two strings from an operation: the result and an extra value.
 */
public interface StringCallback {
    void onResult(String result, String extra);
}
