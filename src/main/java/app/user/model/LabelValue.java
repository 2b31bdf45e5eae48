/*
 * Label and value pair whose toString returns only the label, so any list or adapter that relies
 * on toString shows the label.
 */
package app.user.model;

public final class LabelValue {
    public String label = "";
    public String value = "";

    public final void setValue(String value) {
        this.value = value;
    }
    public final void setLabel(String label) {
        this.label = label;
    }
    @Override
    public String toString() {
        return this.label;
    }
}
