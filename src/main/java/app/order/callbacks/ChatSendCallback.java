/*
 * Handles the server's answer to an FAQ chosen in the order chatbot. The reply becomes one bot
 * message, which is added to the list, and the list then scrolls to the end. An error status or
 * network failure closes the chat screen instead. Both paths hide the loader shown when the
 * question was sent.
 */
package app.order.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import app.imagepicker.AppUtils;
import app.order.model2.ChatMessage;
import app.order.model2.DeliveryInfoResponse;
import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderChatBot;

import app.ui.ids.ViewIds;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ChatSendCallback implements Callback<DeliveryInfoResponse> {
    public final OrderChatBot chatBot;

    public ChatSendCallback(OrderChatBot chatBot) {
        super();
        this.chatBot = chatBot;
    }

    @Override
    public void onResponse(Call<DeliveryInfoResponse> call, Response<DeliveryInfoResponse> response) {
        AppUtils.INSTANCE.hideLoader();
        if (response.code() != 200
                || response.body().code != 200) {
            chatBot.finish();
        } else {
            DeliveryInfoResponse body = response.body();
            String chatMessage;
            String chatType;
            // Prefer the answer, then the fallback answer, then the response message
            if (body.data.deliveryTime == null || body.data.deliveryTime.length() == 0) {
                chatMessage = body.data.contactNo;
                chatType = "3";
                if (body.data.contactNo == null || body.data.contactNo.length() == 0) {
                    chatMessage = body.message;
                }
            } else {
                chatMessage = body.data.deliveryTime;
                chatType = "4";
            }
            chatBot.chatMessages.add(new ChatMessage(chatMessage, chatType, false));
            chatBot.getOrderChatBotAdapter().notifyDataSetChanged();
            try {
                // The scroll runs after the add, so size minus one is the new message. Any error
                // from finding or scrolling the list is ignored, because the message is already in
                // the list.
                RecyclerView recyclerView = (RecyclerView) chatBot.findCachedViewById(ViewIds.orderChatBotRecyclerView);
                recyclerView.scrollToPosition(chatBot.chatMessages.size() - 1);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onFailure(Call<DeliveryInfoResponse> call, Throwable throwable) {
        AppUtils.INSTANCE.hideLoader();
        chatBot.finish();
    }
}
