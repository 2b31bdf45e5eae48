/*
 * Shows SelectionItem options as rows from the chat_bot_selection_item layout, with each row's
 * text set to the item's selectionName. A tap on a row goes through
 * OptionViewHolder.notifyOptionClick to the OptionClickListener given at construction, which
 * receives that row's SelectionItem. The adapter keeps the caller's list itself, not a copy, so
 * the row count follows that list and the caller must use RecyclerView's notify methods after
 * changing it.
 */
package app.order.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.order.model2.SelectionItem;

import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ChatBotOptionAdapter extends RecyclerView.Adapter<ChatBotOptionAdapter.OptionBaseViewHolder> {


    /**
     * Backing list, held by reference; its size gives getItemCount and onBindViewHolder indexes it
     * by position.
     */
    public final ArrayList<SelectionItem> options;

    /**
     * Used only to inflate row views in onCreateViewHolder.
     */
    public Context context;






    /**
     * Receives the SelectionItem of each tapped row; the constructor sets it.
     */
    public OptionClickListener listener;

    @Override
    public void onBindViewHolder(OptionBaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // onCreateViewHolder only ever returns OptionViewHolder, so every row it creates passes
        // this check.
        if (holder instanceof OptionViewHolder) {
            try {
                Object item = this.options.get(position);
                Intrinsics.checkNotNullExpressionValue(item, "mDataList.get(position)");

                SelectionItem mOrderChatModel=  (SelectionItem)item;
                // The layout must hold a TextView with id chatBotSelectionName, or the cast below
                // fails.
                View nameView = holder.itemView.findViewById(ViewIds.chatBotSelectionName);
                TextView orderChatOrderType = (TextView)nameView;
                ((TextView)orderChatOrderType).setText(mOrderChatModel.selectionName);



                // The listener is set again on each bind because recycled rows come back for other
                // positions; the lambda captures this position's item, so a tap reports the item
                // now shown.
                holder.itemView.setOnClickListener(
                (v) -> {
                    OptionViewHolder.notifyOptionClick(this,mOrderChatModel,v);
                }



                );



            } catch (Exception e) {
            }

        }

    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every row uses the same layout whatever the viewType; passing false leaves attaching the
        // view to RecyclerView.
        return new OptionViewHolder(AppUtils.inflateView(context, R.layout.chat_bot_selection_item, parent, false,
                "from(context).inflate(R.…tion_item, parent, false)"));
    }

    @Override
    public int getItemCount() {
        List dataList = this.options;
        // The constructor already rejects a null list, so this check only guards later use of the
        // field.
        Intrinsics.checkNotNull(dataList);
        return dataList.size();
    }
    /**
     * A null context, list or listener throws here before anything is stored.
     */
    public ChatBotOptionAdapter(Context context, ArrayList<SelectionItem> mDataList, OptionClickListener onClickListener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDataList, "mDataList");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.context = context;
        this.options = mDataList;
        this.listener = onClickListener;

    }

    public final class OptionViewHolder extends OptionBaseViewHolder {
        public OptionViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        public static final void notifyOptionClick(ChatBotOptionAdapter adapter,SelectionItem mOrderChatModel, View v) {
            adapter.listener.onOptionSelected(mOrderChatModel);




        }
    }

    /**
     * Base type the adapter is parameterised on; it adds only a null check on the row view.
     */
    public class OptionBaseViewHolder extends RecyclerView.ViewHolder {
        public OptionBaseViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public interface OptionClickListener {
        void onOptionSelected(SelectionItem orderChatSelectionData);
    }
}
