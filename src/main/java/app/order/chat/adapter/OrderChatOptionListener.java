/*
 * Routes a tap on a Call/Close option to the chat adapter's listener: selectionId 1 goes to
 * onChatOptionClick with the item, and any other id goes to onChatCloseClick.
 */
package app.order.chat.adapter;

import app.order.model2.ChatMessage;
import app.order.model2.SelectionItem;

import kotlin.jvm.internal.Intrinsics;

public final class OrderChatOptionListener implements ChatBotOptionAdapter.OptionClickListener {

   public final OrderChatAdapter adapter;



    public final ChatMessage message;



    @Override
    public void onOptionSelected(SelectionItem orderChatSelectionData) {
        Intrinsics.checkNotNullParameter(orderChatSelectionData, "orderChatSelectionData");

        if(orderChatSelectionData.selectionId==1){
            adapter.listener.onChatOptionClick(message,orderChatSelectionData);
        }
        else{
            adapter.listener.onChatCloseClick(message);
        }


    }
    /**
     * Holds the chat adapter, for its listener, and the message whose row shows the options.
     */
    public OrderChatOptionListener(OrderChatAdapter adapter,ChatMessage message){
        this.adapter = adapter;
        this.message=message;
    }
}
