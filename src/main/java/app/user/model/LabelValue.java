package app.user.model;

public final class LabelValue {
    public String label = "";
    public String value = "";

    public final void setValue(String p) {
        this.value = p;
    }
    public final void setLabel(String p) {
        this.label = p;
    }
    /**
     * Only the label is shown wherever this object is turned into text.
     */
    @Override
    public String toString() {
        return this.label;
    }
}
