/*
 * Mutable bundle of the current filter choices; the text fields start empty, while restaurant and
 * cuisine start null.
 */
package app.order.model3;

import app.booking.model.Restaurant;

public final class FilterState {
    public boolean isOpen;
    public Restaurant restaurant;
    public Cuisine cuisine;
    public String searchText = "";
    public String location = "";
    public String category = "";
}
