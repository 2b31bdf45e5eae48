/*
 * Lays out a chat from a list of ChatMessage: getItemViewType maps bot messages to sendViewType
 * (1) and others to 0, onCreateViewHolder turns that into a SendViewHolder or a ReceiveViewHolder,
 * and onBindViewHolder fills each with chatBotMessage. Receive rows may also show a nested list:
 * chat type "1" shows the shared Faq selections through ChatBotSelectionAdapter, and type "4"
 * shows Call and Close buttons through ChatBotOptionAdapter. Taps in those lists reach
 * OrderChatClickListener through OrderChatSelectionListener and OrderChatOptionListener, each
 * holding this adapter and the message its row was bound to.
 */
package app.order.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.order.model2.ChatMessage;
import app.order.model2.FaqResponse.Faq;
import app.order.model2.SelectionItem;

import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class OrderChatAdapter extends RecyclerView.Adapter<OrderChatAdapter.ChatBaseViewHolder> {

    /**
     * Messages in display order, held by reference; getItemViewType and onBindViewHolder both
     * index it by position.
     */
    public final ArrayList<ChatMessage> items;


    /**
     * One Faq list shared by every type "1" row; each such row wraps this same list in a new
     * ChatBotSelectionAdapter.
     */
    public final ArrayList<Faq> selections;
     public Context context;
     /**
      * View type for bot messages, fixed at 1 by the constructor; the only other value
      * getItemViewType returns is 0.
      */
     public int sendViewType;
     /**
      * This adapter never calls the listener itself; the nested-list listeners reach it through
      * this field.
      */
     public OrderChatClickListener listener;

    @Override
    public int getItemViewType(int position) {
        // Example: a message with isBot true gives 1 and is inflated from order_chat_send_item;
        // isBot false gives 0 and uses order_chat_recive_item.
        return this.items.get(position).isBot ? this.sendViewType : 0;
    }

    @Override
    public void onBindViewHolder(ChatBaseViewHolder holder, int position) {
        Exception ex;
        Intrinsics.checkNotNullParameter(holder, "holder");
        ChatMessage mOrderChatModel;
        // Send rows show only the message text and set up no nested list.
        if (holder instanceof SendViewHolder) {
            try {
                Object item = this.items.get(position);
                Intrinsics.checkNotNullExpressionValue(item, "mDataList.get(position)");
                mOrderChatModel = (ChatMessage)item;

                SendViewHolder holder1 = (SendViewHolder)holder;

                View sendTextView = holder1.itemView.findViewById(ViewIds.orderChatSendText);
                TextView orderChatSendText = (TextView)sendTextView;
                ((TextView)orderChatSendText).setText(((ChatMessage) mOrderChatModel).chatBotMessage);


            } catch (Exception e) {
                ex = e;
            }

        } else {
            if (holder instanceof ReceiveViewHolder) {
                try {
                    Object item = this.items.get(position);
                    Intrinsics.checkNotNullExpressionValue(item, "mDataList.get(position)");
                    mOrderChatModel = (ChatMessage)item;

                    ReceiveViewHolder holder2 = (ReceiveViewHolder)holder;

                    View receiveTextView = holder2.itemView.findViewById(ViewIds.orderChatReciveText);
                    TextView orderChatSendText1 = (TextView)receiveTextView;
                    ((TextView)orderChatSendText1).setText(((ChatMessage) mOrderChatModel).chatBotMessage);


                    // The nested list is hidden first because the row may be recycled from a
                    // message that showed one; only types "1" and "4" make it visible again, so
                    // any other type shows plain text.
                    RecyclerView chatList = holder2.itemView.findViewById(ViewIds.orderChatReciveRecylerList);
                    chatList.setVisibility(View.GONE);
                    // Tells RecyclerView that content changes don't alter the nested list's own
                    // size.
                    chatList.setHasFixedSize(true);

                    // chat type "1" lists the selections, "4" offers call/close options
                    LinearLayoutManager linearLayoutManager;
                    // equals is called on chatType itself, so a null chatType throws here and the
                    // nested list stays hidden.
                    if (((ChatMessage) mOrderChatModel).chatType.equals("1")) {


                        linearLayoutManager = new LinearLayoutManager(context,
                                LinearLayoutManager.VERTICAL, false);
                        RecyclerView bar = holder2.itemView.findViewById(ViewIds.orderChatReciveRecylerList);

                        bar.setVisibility(View.VISIBLE);
                        bar.setLayoutManager(linearLayoutManager);
                        // A new adapter is built on each bind; its listener captures this row's
                        // message, so a chosen Faq is reported with the message it appeared under.
                        ChatBotSelectionAdapter adapter = new ChatBotSelectionAdapter(context, selections,new OrderChatSelectionListener (this, mOrderChatModel));
                        bar.setAdapter(adapter);
                    } else if (((ChatMessage) mOrderChatModel).chatType.equals("4")) {
                        // Replaces the text set above, so a type "4" row reads Please Contact
                        // whatever chatBotMessage holds.
                        orderChatSendText1.setText("Please Contact");
                        RecyclerView bar = holder2.itemView.findViewById(ViewIds.orderChatReciveRecylerList);
                        bar.setVisibility(View.VISIBLE);
                        // Two columns, so Call and Close sit side by side.
                        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                        bar.setLayoutManager(layoutManager);
                        ArrayList<SelectionItem> optionList = new ArrayList<SelectionItem>();

                        // The ids carry meaning: OrderChatOptionListener treats id 1 as a call and
                        // any other id, here 2, as close.
                        optionList.add(new SelectionItem(1,"Call"));
                        optionList.add(new SelectionItem(2,"Close"));

                        ChatBotOptionAdapter adapter=new ChatBotOptionAdapter(context,optionList,new OrderChatOptionListener(this,mOrderChatModel));
                        bar.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    ex = e;
                }

            }


        }
    }


    @Override
    public ChatBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any viewType other than sendViewType gets the receive layout.
        return viewType == this.sendViewType ?
                new SendViewHolder(AppUtils.inflateView(context, R.layout.order_chat_send_item, parent, false,
                        "from(context).inflate(R.…send_item, parent, false)"))
                :
                new ReceiveViewHolder(AppUtils.inflateView(context, R.layout.order_chat_recive_item, parent, false,
                        "from(context).inflate(R.…cive_item, parent, false)"));

    }

    @Override
    public int getItemCount() {
        List dataList = this.items;
        Intrinsics.checkNotNull(dataList);
        return dataList.size();
    }

    /**
     * All four arguments are null-checked; sendViewType is then fixed at 1 for getItemViewType to
     * return.
     */
    public OrderChatAdapter(Context context, ArrayList<ChatMessage> mDataList, ArrayList<Faq> orderChatSelectionList, OrderChatClickListener onClickListener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDataList, "mDataList");
        Intrinsics.checkNotNullParameter(orderChatSelectionList, "orderChatSelectionList");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.context = context;
        this.items = mDataList;
        this.selections = orderChatSelectionList;
        this.listener = onClickListener;
        this.sendViewType = 1;
    }

    public final class SendViewHolder extends OrderChatAdapter.ChatBaseViewHolder {
        public SendViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    public final class ReceiveViewHolder extends OrderChatAdapter.ChatBaseViewHolder {
        public ReceiveViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    public class ChatBaseViewHolder extends RecyclerView.ViewHolder {

        public ChatBaseViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * onChatOptionClick serves option id 1, onChatCloseClick every other option and
     * onChatSelectionClick a Faq tap; each also receives the message of the row the tap came from.
     */
    public interface OrderChatClickListener {
        void onChatOptionClick(ChatMessage response, SelectionItem orderChatSelectionList);
        void onChatSelectionClick(ChatMessage response, Faq orderChatSelectionList);
        void onChatCloseClick(ChatMessage response);
    }
}
