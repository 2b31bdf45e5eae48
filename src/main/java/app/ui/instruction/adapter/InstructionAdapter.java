/*
 * RecyclerView adapter that lists delivery instructions as single-choice rows. Only the row whose
 * instructionId equals selectedId has its radio checked and its description shown. Tapping a row
 * reports it to the listener, moves selectedId to that row's id and rebinds every row, which
 * collapses the previous selection.
 */
package app.ui.instruction.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.model.instruction.InstructionData;
import app.ui.helpers.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class InstructionAdapter extends RecyclerView.Adapter {
    public final ArrayList<InstructionData> items;
    /**
     * A value that matches no item leaves every row unchecked with its description hidden.
     */
    public int selectedId;
    public ItemClickListener listener;

    public InstructionAdapter(Context context, ArrayList<InstructionData> items, int selectedId, ItemClickListener onClickListener) {
        this.items = items;
        this.selectedId = selectedId;
        this.listener = onClickListener;
    }

    @Override
    public int getItemCount() {
        Intrinsics.checkNotNull(items);
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        InstructionViewHolder viewHolder = (InstructionViewHolder) holder;
        try {
            Intrinsics.checkNotNull(items);

            InstructionData d = items.get(pos);

            ((TextView) viewHolder.itemView.findViewById(ViewIds.itemTitleTxt)).setText(d.title);
            ((TextView) viewHolder.itemView.findViewById(ViewIds.itemDescTxt)).setText(d.description);

            ((RadioButton) viewHolder.itemView.findViewById(ViewIds.instructionRadio)).setChecked(d.instructionId != null && selectedId == d.instructionId);
            // The radio ignores taps, so every touch reaches the row listener, which alone changes
            // the selection.
            viewHolder.itemView.findViewById(ViewIds.instructionRadio).setClickable(false);

            // Example: with selectedId 3 and rows with ids 1 and 3, row 3 shows its description
            // and row 1 hides its description with GONE, which frees its space.
            if (d.instructionId != null && selectedId == d.instructionId) {
                viewHolder.itemView.findViewById(ViewIds.itemDescTxt).setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemView.findViewById(ViewIds.itemDescTxt).setVisibility(View.GONE);
            }

            // pos and d are captured at bind time, and the listener runs before selectedId
            // changes. A row with a null id is still reported but leaves the selection as it was.
            viewHolder.itemView.setOnClickListener(v -> {
                listener.onItemClick(v, pos, d);
                if (d.instructionId != null) {
                    selectedId = d.instructionId;
                }
                notifyDataSetChanged();
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflateFromGroup(parent, "parent", R.layout.instructionselectitem, parent, false);
        return new InstructionViewHolder(view);
    }

    /**
     * The adapter calls this without a null check, so a listener must be set before rows can be
     * tapped.
     */
    public interface ItemClickListener {
        void onItemClick(View v, int position, InstructionData instruction);
    }

    public final class InstructionViewHolder extends RecyclerView.ViewHolder {
        public InstructionViewHolder(View view) {
            super(view);
        }
    }
}
