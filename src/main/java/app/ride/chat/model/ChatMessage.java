package app.ride.chat.model;

import kotlin.jvm.internal.Intrinsics;

/**
 * One chat line. isSender chooses the sender or receiver layout in ChatAdapter.
 */
public final class ChatMessage {
    public boolean isSender;
    public String message;
    public String time;

    public ChatMessage(String str, String str2, boolean z) {
        Intrinsics.checkNotNullParameter(str, "chatMessage");
        Intrinsics.checkNotNullParameter(str2, "chatTime");
        this.message = str;
        this.time = str2;
        this.isSender = z;
    }
}
