/*
 * Handles the three actions in the order chatbot's message list: dialling a number, closing the
 * chat and picking an FAQ. Picking an FAQ adds the question to the chat, shows a loader and asks
 * the server for the answer. ChatSendCallback then adds that answer and hides the loader.
 */
package app.order.callbacks;

import android.content.Intent;
import android.net.Uri;

import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderChatBot;

import app.api.RestApiService;
import app.imagepicker.AppUtils;
import app.network.auth.RetrofitProvider;
import app.order.model2.ChatMessage;
import app.order.model2.FaqResponse;

import retrofit2.Retrofit;

public final class ChatBotListener implements app.order.chat.adapter.OrderChatAdapter.OrderChatClickListener {
    public final OrderChatBot chatBot;

    public ChatBotListener(OrderChatBot chatBot) {
        super();
        this.chatBot = chatBot;
    }

    @Override
    public void onChatOptionClick(ChatMessage orderChatBotData, app.order.model2.SelectionItem selection) {
        // Open Dialler
        String number = orderChatBotData.chatBotMessage;
        // ACTION_DIAL only opens the dialler with the number filled in, and the user still places
        // the call. The number is taken from the text of the tapped message itself.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:" + number));
        chatBot.startActivity(callIntent);
    }

    @Override
    public void onChatCloseClick(ChatMessage orderChatBotData) {
        chatBot.finish();
    }

    @Override
    public void onChatSelectionClick(ChatMessage orderChatBotData, FaqResponse.Faq orderChatSelectionData) {
        // The question is added as type "2", the type for the user's own choice. The greeting uses
        // "1" and server answers use "3" or "4".
        chatBot.chatMessages.add(new ChatMessage(
                orderChatSelectionData.question,
                "2",
                true
        ));
        chatBot.getOrderChatBotAdapter().notifyDataSetChanged();
        String faqId = orderChatSelectionData.faqId;
        AppUtils.INSTANCE.showLoader(chatBot);
        Retrofit retrofit = RetrofitProvider.instance.getRetrofit(chatBot.getApplicationContext());
        RestApiService api = (RestApiService) retrofit.create(RestApiService.class);
        api.sendChatSelection(faqId, chatBot.orderId).enqueue(new ChatSendCallback(chatBot));
    }
}
