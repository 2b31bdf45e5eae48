/*
 * Plain mutable holder of five menu flags with no methods; callers read and write the public
 * booleans directly.
 */
package app.state.model;

/**
 * State defined by several Boolean flags.
 */
public final class MenuState {
    /**
     * All flags start false, and nothing here keeps them mutually consistent.
     */
    public boolean showsCategoryImages;
    public boolean isRestaurantOpen;
    public boolean isCategoryHidden;
    public boolean isMobileVerified;
    public boolean isReady;
}
