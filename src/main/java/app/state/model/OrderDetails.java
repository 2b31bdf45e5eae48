/*
 * Mutable order settings; the flags start false and the text fields start as empty strings, not
 * null.
 */
package app.state.model;

public final class OrderDetails {
    public boolean isPickup;
    public String note = "";
    public String couponCode = "";
    public boolean isPaid;
}
