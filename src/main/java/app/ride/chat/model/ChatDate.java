/*
 * Holds one date label and the chat messages under it, which ChatDateAdapter shows as a heading
 * and a nested list.
 */
package app.ride.chat.model;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ChatDate {
    public String date;
    public ArrayList<ChatMessage> messages;

    public ChatDate(String date, ArrayList<ChatMessage> messages) {
        Intrinsics.checkNotNullParameter(date, "chatDate");
        Intrinsics.checkNotNullParameter(messages, "chatHistory");
        this.date = date;
        this.messages = messages;
    }
}
