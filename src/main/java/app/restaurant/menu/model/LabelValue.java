/*
 * Pairs a text label with an int value, both given to the constructor.
 */
package app.restaurant.menu.model;

public final class LabelValue {
    public String label = "";
    public int value;

    public LabelValue(String label, int value, boolean isSelected) {
        this.label = label;
        this.value = value;
    }
}
