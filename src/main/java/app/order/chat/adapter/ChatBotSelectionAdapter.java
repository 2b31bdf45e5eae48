/*
 * Shows the question of each Faq in a list as a row from the chat_bot_selection_item layout, the
 * same layout the option list uses. Tapping a row calls SelectionViewHolder.notifySelection, which
 * hands that row's Faq to the SelectionClickListener supplied to the constructor. The Faq list is
 * kept by reference, so its size and contents are read live on each count and bind, and changes to
 * it need RecyclerView's notify calls to show.
 */
package app.order.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.order.model2.FaqResponse.Faq;

import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ChatBotSelectionAdapter extends RecyclerView.Adapter<ChatBotSelectionAdapter.SelectionBaseViewHolder> {

    /**
     * Caller's list, not copied; positions passed to onBindViewHolder index straight into it.
     */
    public final ArrayList<Faq> selections;

    /**
     * Needed only for inflating rows in onCreateViewHolder.
     */
    public Context context;


    /**
     * Gets the Faq of each tapped row; assigned in the constructor.
     */
    public SelectionClickListener listener;

    @Override
    public void onBindViewHolder(SelectionBaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Every holder made by onCreateViewHolder is a SelectionViewHolder, so each row is bound.
        if (holder instanceof SelectionViewHolder) {
            try {
                Object item = this.selections.get(position);
                Intrinsics.checkNotNullExpressionValue(item, "mDataList.get(position)");

                Faq mOrderChatModel=  (Faq)item;
                // Text goes into the view with id chatBotSelectionName, which must be a TextView
                // for the cast to hold.
                View nameView = holder.itemView.findViewById(ViewIds.chatBotSelectionName);
                TextView orderChatOrderType = (TextView)nameView;
                ((TextView)orderChatOrderType).setText(mOrderChatModel.question);



                // Set again on every bind since a recycled row may now show another position; the
                // captured Faq is this position's, so the tap reports the question on screen.
                holder.itemView.setOnClickListener(
                        (v) -> {
                            SelectionViewHolder.notifySelection(this, mOrderChatModel,v);
                        }



                );



            } catch (Exception e) {
            }

        }

    }

    @Override
    public SelectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // One layout for all rows; false means the view is not attached to the parent here, which
        // RecyclerView does itself.
        return new SelectionViewHolder(AppUtils.inflateView(context, R.layout.chat_bot_selection_item, parent, false,
                "from(context).inflate(R.…tion_item, parent, false)"));
    }

    @Override
    public int getItemCount() {
        List dataList = this.selections;
        Intrinsics.checkNotNull(dataList);
        return dataList.size();
    }
    /**
     * Throws on a null context, list or listener before storing any of them.
     */
    public ChatBotSelectionAdapter(Context context, ArrayList<Faq> mDataList, SelectionClickListener onClickListener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDataList, "mDataList");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.context = context;
        this.selections = mDataList;
        this.listener = onClickListener;

    }

    public final class SelectionViewHolder extends SelectionBaseViewHolder {
        public SelectionViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        public static final void notifySelection(ChatBotSelectionAdapter adapter,Faq mOrderChatModel, View v) {
            adapter.listener.onSelectionChosen(mOrderChatModel);




        }
    }

    /**
     * Base holder type the adapter is declared with; it only null-checks the view.
     */
    public class SelectionBaseViewHolder extends RecyclerView.ViewHolder {
        public SelectionBaseViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public interface SelectionClickListener {
        void onSelectionChosen(Faq orderChatSelectionData);
    }
}
