/*
 * Passes a Faq chosen in a nested selection list on to the chat adapter's listener through
 * onChatSelectionClick, together with the message under which the list was shown.
 */
package app.order.chat.adapter;

import app.order.model2.ChatMessage;
import app.order.model2.FaqResponse.Faq;

import kotlin.jvm.internal.Intrinsics;

public final class OrderChatSelectionListener implements ChatBotSelectionAdapter.SelectionClickListener {

   public final OrderChatAdapter adapter;



    public final ChatMessage message;



    @Override
    public void onSelectionChosen(Faq orderChatSelectionData) {
        Intrinsics.checkNotNullParameter(orderChatSelectionData, "orderChatSelectionData");

        adapter.listener.onChatSelectionClick(message,orderChatSelectionData);

    }
    /**
     * Captures the adapter and the bound message, one listener per bind.
     */
    public OrderChatSelectionListener(OrderChatAdapter adapter,ChatMessage message){
        this.adapter = adapter;
        this.message=message;
    }
}
