/*
 * Holds a text and a position; its string form is just its text.
 */
package app.network.orders;

public final class LabelItem {
    public String text;
    public int position;

    public LabelItem() {
        this.text = "";
    }

    @Override
    public String toString() {
        return this.text;
    }
}
