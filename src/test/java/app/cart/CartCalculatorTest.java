/*
 * Checks CartCalculator's totals and freebie removal on carts built directly from
 * RestaurantMenuItem objects, with no screen involved.
 */
package app.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;

import app.restaurant.menu.model.RestaurantMenuItem;

/** CartCalculator as the cart and payment screens use it: totals and freebies of the cart items. */
public class CartCalculatorTest {
    /**
     * Builds a cart line whose discounted price equals its price, so the discounted total must
     * match the options total. Each line carries a parcel charge of "10", counted once per unit
     * ordered.
     */
    private static RestaurantMenuItem item(String price, int count, int freebie) {
        RestaurantMenuItem item = new RestaurantMenuItem();
        item.price = price;
        item.discount = price;
        item.parcel_charge = "10";
        item.menuOrderCount = count;
        item.is_freebie_item = freebie;
        return item;
    }

    @Test
    public void totalsComeOutOnADeviceSetToACommaDecimalLanguage() {
        Locale before = Locale.getDefault();
        // German writes a comma as its decimal mark, yet 4.50 × 2 = 9.0 and 10 × 2 = 20.0 are
        // expected, so the dotted price strings must still be read as written.
        Locale.setDefault(Locale.GERMANY);
        try {
            CartCalculator cart = new CartCalculator();
            cart.items.add(item("4.50", 2, 0));
            assertEquals(9.0f, cart.calculateOptionsTotal(), 0.001f);
            assertEquals(9.0f, cart.calculateDiscountedTotal(), 0.001f);
            assertEquals(20.0f, cart.calculateParcelCharges(), 0.001f);
        } finally {
            // Put back even when an assertion fails, so later tests in the same JVM do not run
            // under German.
            Locale.setDefault(before);
        }
    }

    @Test
    public void removingFreebiesRemovesTwoInARow() {
        CartCalculator cart = new CartCalculator();
        cart.items.add(item("4.50", 1, 0));
        cart.items.add(item("0", 1, 1));
        cart.items.add(item("0", 1, 1));
        // Three lines, the last two freebies next to each other: removeFreebies(true) reports a
        // removal and leaves only the paid line, so both freebies go, not just the first.
        assertTrue(cart.removeFreebies(true));
        assertEquals(1, cart.items.size());
    }
}
