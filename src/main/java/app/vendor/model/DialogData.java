package app.vendor.model;

import app.ui.helpers.AppUtils;

/**
 * Holds the texts, icon resource, icon flag and gravity for a dialog.
 */
public final class DialogData {
    public String title;
    public String description;
    public String buttonName;
    public int iconRes;
    public boolean showIcon;
    public int gravity;

    /**
     * Constructs a {@link DialogData} instance by storing the specified arguments.
     * @param title Maps to the {@link #title} value.
     * @param description Maps to the {@link #description} value.
     * @param buttonName Maps to the {@link #buttonName} value.
     * @param iconRes Maps to the {@link #iconRes} value.
     * @param showIcon Maps to the {@link #showIcon} value.
     * @param gravity Maps to the {@link #gravity} value.
     */
    public DialogData(String title,
                      String description,
                      String buttonName,
                      int iconRes,
                      boolean showIcon,
                      int gravity) {
        // The three strings go through AppUtils.checkParametersNotNull before anything is stored.
        // iconRes and gravity are stored unchecked, and 0 is accepted for both.
        AppUtils.checkParametersNotNull(title, "titleTxt", description, "descTxt", buttonName, "buttonName");

        this.title = title;
        this.description = description;
        this.buttonName = buttonName;
        this.iconRes = iconRes;
        this.showIcon = showIcon;
        this.gravity = gravity;
    }

}
