/*
 * The constructor rejects a null message by throwing, while the flag and message remain public,
 * mutable fields afterwards.
 */
package app.state.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Free-delivery flag together with its message.
 */
public final class FreeDeliveryInfo {
    public boolean freeDelivery;

    public String freeDeliveryMessage;

    public FreeDeliveryInfo(boolean freeDelivery, String freeDeliveryMessage) {
        Intrinsics.checkNotNullParameter(freeDeliveryMessage, "freeDeliveryMessage");
        this.freeDelivery = freeDelivery;
        this.freeDeliveryMessage = freeDeliveryMessage;
    }
}
