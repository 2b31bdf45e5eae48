/*
 * Shows one list of chat messages, each as either a sender row or a receiver row. getItemViewType
 * maps a message's isSender flag to senderViewType or 0, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder picks which views to fill by the holder's class. The
 * adapter keeps the caller's list itself, so later changes to that list appear on the next bind.
 */
package app.ride.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;
import app.ride.chat.model.ChatMessage;

import com.welmeto.ordering.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatMessageHolder> {
    public Context context;
    public final ArrayList<ChatMessage> items;
    /**
     * View type used for sender messages, set to 1 in the constructor. Receiver messages always
     * use 0, and onCreateViewHolder compares against this field.
     */
    public int senderViewType;

    public class ChatMessageHolder extends RecyclerView.ViewHolder {
        public ChatMessageHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public ChatAdapter(Context context, ArrayList<ChatMessage> messages) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(messages, "mDataList");
        this.context = context;
        this.items = messages;
        this.senderViewType = 1;
    }

    @Override
    public int getItemCount() {
        ArrayList<ChatMessage> arrayList = this.items;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Example: a message with isSender true gives type 1 and a sender row, while false gives 0
        // and a receiver row.
        return this.items.get(i).isSender ? this.senderViewType : 0;
    }

    @Override
    public void onBindViewHolder(ChatMessageHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Sender holders fill the sender views and receiver holders fill the receiver views. Any
        // other holder is left untouched.
        if (!(holder instanceof SenderHolder)) {
            if (!(holder instanceof ReceiverHolder)) {
                return;
            }
            // Any exception during the lookup or binding is caught and ignored, so the row keeps
            // whatever it showed before.
            try {
                Object obj = this.items.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "mDataList.get(position)");
                ChatMessage chatMessage = (ChatMessage) obj;
                ((TextView) holder.itemView.findViewById(ViewIds.riderChatReciverMessage)).setText(chatMessage.message);
                ((TextView) holder.itemView.findViewById(ViewIds.riderChatReciverTime)).setText(chatMessage.time);
            } catch (Exception e) {
            }
        } else {
            try {
                Object obj = this.items.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "mDataList.get(position)");
                ChatMessage chatMessage = (ChatMessage) obj;
                ((TextView) holder.itemView.findViewById(ViewIds.riderChatSenderMessage)).setText(chatMessage.message);
                ((TextView) holder.itemView.findViewById(ViewIds.riderChatSenderTime)).setText(chatMessage.time);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public ChatMessageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Any type other than senderViewType, not only 0, falls through to the receiver layout.
        if (i == this.senderViewType) {
            View view = AppUtils.inflateView(this.context, R.layout.rider_chat_sender_item, viewGroup, false, "from(context).inflate(R.…nder_item, parent, false)");
            return new SenderHolder(view);
        }
        View view = AppUtils.inflateView(this.context, R.layout.rider_chat_reciver_item, viewGroup, false, "from(context).inflate(R.…iver_item, parent, false)");
        return new ReceiverHolder(view);
    }

    /**
     * Marker subclass whose class tells onBindViewHolder to use the sender view ids.
     */
    public final class SenderHolder extends ChatMessageHolder {
        public SenderHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    /**
     * Marker subclass that tells onBindViewHolder to use the receiver view ids.
     */
    public final class ReceiverHolder extends ChatMessageHolder {
        public ReceiverHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }
}
