/*
 * Holds one chat message's text, its time label and an isSender flag. ChatAdapter picks the sender
 * or receiver row layout from that flag.
 */
package app.ride.chat.model;

import kotlin.jvm.internal.Intrinsics;

public final class ChatMessage {
    public boolean isSender;
    public String message;
    public String time;

    public ChatMessage(String message, String time, boolean isSender) {
        Intrinsics.checkNotNullParameter(message, "chatMessage");
        Intrinsics.checkNotNullParameter(time, "chatTime");
        this.message = message;
        this.time = time;
        this.isSender = isSender;
    }
}
