/*
 * Holds one chat entry: its message text, a chat type string and whether a bot sent it. The
 * constructor rejects null text or type.
 */
package app.order.model2;

import kotlin.jvm.internal.Intrinsics;

public final class ChatMessage {
    public String chatBotMessage;
    public String chatType;
    public boolean isBot;

    public ChatMessage(String chatBotMessage, String chatType, boolean isBot) {
        Intrinsics.checkNotNullParameter(chatBotMessage, "chatBotMessage");
        Intrinsics.checkNotNullParameter(chatType, "chatType");
        this.chatBotMessage = chatBotMessage;
        this.chatType = chatType;
        this.isBot = isBot;
    }
}
