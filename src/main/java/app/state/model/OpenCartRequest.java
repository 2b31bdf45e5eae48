/*
 * Holder pairing an Activity with an active flag for a request to open the cart.
 */
package app.state.model;

import android.app.Activity;

/**
 * Fields default to false and null, and no constructor sets them.
 */
public final class OpenCartRequest {
    public boolean active;
    public Activity activity;
}
