/*
 * Gives an EditText focus, then calls AppUtils.moveCursorToEnd only when the field already holds
 * text.
 */
package app.imagepicker;

import android.widget.EditText;

import app.ui.helpers.AppUtils;

/**
 * Utility helpers for EditText focus handling.
 */
public final class ViewUtils {

    public static final void focusEditText(EditText editText) {
        // A null field is silently ignored.
        if (editText != null) {
            editText.requestFocus();
            resetKeyboardIfFilled(editText);
        }
    }

    /**
     * Unlike focusEditText, this one does not check for null, so a null field throws here.
     */
    public static final void resetKeyboardIfFilled(EditText editText) {
        if (editText.getText().length() > 0) {
            AppUtils.moveCursorToEnd(editText);
        }

    }
}
