/*
 * Shows chat history grouped by date, with one row per date holding a heading and a nested
 * vertical list of that date's messages. Every bind sets up the nested RecyclerView afresh, with a
 * new layout manager and a new ChatAdapter over the ChatDate's own message list. There is only one
 * row type, so onCreateViewHolder always makes a DateItemHolder.
 */
package app.ride.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;
import app.ride.chat.model.ChatDate;
import app.ride.chat.model.ChatMessage;

import com.welmeto.ordering.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ChatDateAdapter extends RecyclerView.Adapter<ChatDateAdapter.ChatDateHolder> {
    public Context context;
    public final ArrayList<ChatDate> items;

    public class ChatDateHolder extends RecyclerView.ViewHolder {
        public ChatDateHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public ChatDateAdapter(Context context, ArrayList<ChatDate> dates) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dates, "mDataList");
        this.context = context;
        this.items = dates;
    }

    @Override
    public int getItemCount() {
        ArrayList<ChatDate> arrayList = this.items;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(ChatDateHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        if (holder instanceof DateItemHolder) {
            DateItemHolder dateItemHolder = (DateItemHolder) holder;
            // An exception anywhere in this binding is caught and dropped, which can leave the row
            // partly filled.
            try {
                Object obj = ChatDateAdapter.this.items.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "mDataList.get(position)");
                ChatDate chatDate = (ChatDate) obj;
                ((TextView) dateItemHolder.itemView.findViewById(ViewIds.riderChatDateText)).setText(chatDate.date);
                ((RecyclerView) dateItemHolder.itemView.findViewById(ViewIds.riderChatDateChatRecyclerView)).setHasFixedSize(true);
                Context context = ChatDateAdapter.this.context;
                // Orientation 1 is vertical, and false keeps the normal, non-reversed order.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, 1, false);
                ((RecyclerView) dateItemHolder.itemView.findViewById(ViewIds.riderChatDateChatRecyclerView)).setLayoutManager(linearLayoutManager);
                Context adapterContext = ChatDateAdapter.this.context;
                ArrayList<ChatMessage> messages = chatDate.messages;
                // A new ChatAdapter is made on each bind, so a recycled row never keeps the
                // previous date's messages. It is given the ChatDate's message list directly.
                ChatAdapter adapter = new ChatAdapter(adapterContext, messages);
                ((RecyclerView) dateItemHolder.itemView.findViewById(ViewIds.riderChatDateChatRecyclerView)).setAdapter(adapter);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public ChatDateHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // The view type is ignored, and every row uses the date item layout.
        return new DateItemHolder(AppUtils.inflateView(this.context, R.layout.rider_chat_date_item, viewGroup, false, "from(context).inflate(R.…date_item, parent, false)"));
    }

    /**
     * The only holder type, which onBindViewHolder requires before it binds anything.
     */
    public final class DateItemHolder extends ChatDateHolder {
        public DateItemHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }
}
