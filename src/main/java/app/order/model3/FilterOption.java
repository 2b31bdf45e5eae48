/*
 * Mutable pair of a filter name and its selected flag, with no JSON annotations.
 */
package app.order.model3;

public final class FilterOption {
    public String name;
    public boolean selected;

    public FilterOption(String filterName, boolean selected) {
        this.name = filterName;
        this.selected = selected;
    }
}
