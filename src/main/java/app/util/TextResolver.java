/*
 * A contract for text whose value depends on a Context and is resolved only when getString is
 * called.
 */
package app.util;

import android.content.Context;

/**
 * Text that is worked out against a context, such as a string resource, when it is shown.
 */
public interface TextResolver {
    String getString(Context context);
}
