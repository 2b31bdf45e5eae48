/*
 * Holds a text and a selected state; its string form is just its text, which starts empty.
 */
package app.network.orders;

public final class ToggleItem {
    public String text;
    public boolean selected;

    public ToggleItem() {
        this.text = "";
    }

    @Override
    public String toString() {
        return this.text;
    }
}
