/*
 * Handles the server reply that starts the order chatbot. On success it stores the FAQ choices and
 * posts a greeting to the user. On any error or network failure it closes the chat screen, so the
 * chat never stays open without its choices. The loader is hidden first in both paths.
 */
package app.order.callbacks;

import com.welmeto.ordering.ui.tab.Page.OrderHistory.Activity.OrderChatBot;

import app.imagepicker.AppUtils;
import app.login.otp.UserDetails;
import app.order.model2.ChatMessage;
import app.order.model2.FaqResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ChatGreetingCallback implements Callback<FaqResponse> {
    public final OrderChatBot chatBot;

    public ChatGreetingCallback(OrderChatBot chatBot) {
        super();
        this.chatBot = chatBot;
    }

    @Override
    public void onResponse(Call<FaqResponse> call, Response<FaqResponse> response) {
        AppUtils.INSTANCE.hideLoader();
        // Both the HTTP status and the code inside the body must be 200, and anything else closes
        // the screen.
        if (response.code() == 200
                && response.body().code == 200) {
            FaqResponse faqData = response.body();

            // Add FAQ choices
            chatBot.faqList.addAll(faqData.data);

            // Add Greeting Text
            UserDetails user = chatBot.userDetails;
            // The first and last names are joined with one space. The greeting is added as type
            // "1" with the flag false, the same flag the other bot messages use.
            String name = String.valueOf(user.userName) + ' ' + user.lastName;
            chatBot.chatMessages.add(new ChatMessage(
                    "Hey " + name + ",\n\nPleasure to meet you \uD83D\uDC4B\n\nIf you have any questions, you can select following options",
                    "1",
                    false
            ));
            chatBot.getOrderChatBotAdapter().notifyDataSetChanged();
        } else {
            chatBot.finish();
        }
    }

    @Override
    public void onFailure(Call<FaqResponse> call, Throwable throwable) {
        AppUtils.INSTANCE.hideLoader();
        chatBot.finish();
    }
}
