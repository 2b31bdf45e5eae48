/*
 * Pairs a numeric selection id with its display name; the constructor rejects a null name, though
 * both fields can still be reassigned afterward.
 */
package app.order.model2;

import kotlin.jvm.internal.Intrinsics;

public final class SelectionItem {
    public int selectionId;
    public String selectionName;

    public SelectionItem(int selectionId, String selectionName) {
        Intrinsics.checkNotNullParameter(selectionName, "selectionName");
        this.selectionId = selectionId;
        this.selectionName = selectionName;
    }
}
