/*
 * Shows a list of InstructionData rows in a RecyclerView: each row is inflated from
 * select_delivery_instruction_item, gets the item's title, and gets an icon picked by the item's
 * type. A tap on a row goes through the static onItemClick, which hands only the item's type to
 * the SelectDeliveryInstructionListener given to the constructor. The adapter reads dataList
 * directly on every count and bind, so it always uses the caller's list object as it stands at
 * that moment.
 */
package app.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.model.order.InstructionData;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/**
 * A simple adapter implementation that shows delivery instructions.
 *
 * @param context                              the context
 * @param dataList                             the delivery instruction datalist
 * @param selectDeliveryInstructionInterface   the selectDeliveryInstructionInterface
 */
public final class SelectDeliveryInstructionAdapter extends RecyclerView.Adapter {
    /**
     * Kept as the caller's list object, not copied; getItemCount throws if it is null, while the
     * null check in onBindViewHolder sits inside its catch-all block.
     */
    public final ArrayList<InstructionData> dataList;
    /**
     * Receives the type of each tapped row; the constructor rejects null.
     */
    public final SelectDeliveryInstructionAdapter.SelectDeliveryInstructionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the layout's own params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_delivery_instruction_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new SelectDeliveryInstructionAdapter.InstructionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        ArrayList mDataList = this.dataList;
        Intrinsics.checkNotNull(mDataList);
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The cast holds because holders come from onCreateViewHolder, which only ever builds
        // InstructionViewHolder.
        InstructionViewHolder holder1 = (InstructionViewHolder)holder;
        // Any failure while binding, such as a position outside the list or a view id missing from
        // the row, is caught and the row is left as it was.
        try {
            ArrayList mDataList = this.dataList;
            Intrinsics.checkNotNull(mDataList);
            final InstructionData delInstructionData = (InstructionData)mDataList.get(position);
            final TextView del_text = holder1.itemView.findViewById(ViewIds.selectDeliveryInstructionText);
            del_text.setText(delInstructionData.title);
            // Type 1 gets the delivery_instruction_rider drawable, 2 the
            // delivery_instruction_voice drawable, 3 the additional_instructions_icon drawable;
            // any other type leaves the image view unchanged.
            if (delInstructionData.type == 1) {
                final AppCompatImageView img = holder1.itemView.findViewById(ViewIds.selectDeliveryInstructionImage);
                img.setImageResource(R.drawable.delivery_instruction_rider);
            } else if (delInstructionData.type == 2) {
                final AppCompatImageView img = holder1.itemView.findViewById(ViewIds.selectDeliveryInstructionImage);
                img.setImageResource(R.drawable.delivery_instruction_voice);
            } else if (delInstructionData.type == 3) {
                final AppCompatImageView img = holder1.itemView.findViewById(ViewIds.selectDeliveryInstructionImage);
                img.setImageResource(R.drawable.additional_instructions_icon);
            }

            // A new listener is set on every bind, so a recycled row reports the item it shows
            // now, not the one it showed before.
            holder1.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    onItemClick(SelectDeliveryInstructionAdapter.this, delInstructionData, it);
                }
            });
        } catch (Exception ignored) {
        }

    }

    /**
     * Holds no view references; onBindViewHolder looks the title and image views up with
     * findViewById on each bind.
     */
    public final class InstructionViewHolder extends RecyclerView.ViewHolder {
        public InstructionViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(SelectDeliveryInstructionAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public interface SelectDeliveryInstructionListener {
        /**
         * Called with the InstructionData type of the tapped row, for example 2 for a row showing
         * the voice drawable.
         */
        void onInstructionSelected(int type);
    }

    /**
     * context is null-checked but not stored, and dataList is not null-checked here.
     */
    public SelectDeliveryInstructionAdapter(Context context, ArrayList<InstructionData> dataList, SelectDeliveryInstructionAdapter.SelectDeliveryInstructionListener listener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "selectDeliveryInstructionInterface");
        this.dataList = dataList;
        this.listener = listener;
    }

    /**
     * Static, so the anonymous click listener passes the adapter in explicitly; only
     * instructionData.type is forwarded, never the title.
     */
    public static final void onItemClick(SelectDeliveryInstructionAdapter adapter, InstructionData instructionData, View view) {
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(instructionData, "$delInstructionData");
        adapter.listener.onInstructionSelected(instructionData.type);
    }

}
