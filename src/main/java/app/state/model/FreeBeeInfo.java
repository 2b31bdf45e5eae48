/*
 * Both public fields stay mutable after construction, but the constructor throws if the message is
 * null.
 */
package app.state.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * Free-bee flag together with its message.
 */
public final class FreeBeeInfo {
    public boolean freeBee;

    public String freeBeeMessage;

    public FreeBeeInfo(boolean freeBee, String freeBeeMessage) {
        Intrinsics.checkNotNullParameter(freeBeeMessage, "freeBeeMessage");
        this.freeBee = freeBee;
        this.freeBeeMessage = freeBeeMessage;
    }
}
