package app.ride.chat.model;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * The messages under one date label. Each one fills one ChatDateAdapter row.
 */
public final class ChatDate {
    public String date;
    public ArrayList<ChatMessage> messages;

    public ChatDate(String str, ArrayList<ChatMessage> arrayList) {
        Intrinsics.checkNotNullParameter(str, "chatDate");
        Intrinsics.checkNotNullParameter(arrayList, "chatHistory");
        this.date = str;
        this.messages = arrayList;
    }
}
