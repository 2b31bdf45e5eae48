package app.vendor.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * A title with an on/off flag. Both fields are public and can change after construction.
 */
public final class TitleToggle {
    public String title;
    public boolean enabled;

    /**
     * Constructs a {@link TitleToggle} instance by storing the specified arguments.
     * @param titleTxt Maps to the {@link #title} value.
     * @param enabled Maps to the {@link #enabled} value.
     */
    public TitleToggle(String titleTxt, boolean enabled) {
        Intrinsics.checkNotNullParameter(titleTxt, "titleTxt");
        this.title = titleTxt;
        this.enabled = enabled;
    }

}
