/*
 * Shows InstructionItem rows, each a text view that holds the item's title and a leading icon
 * chosen by the item's numeric type. Types 1 to 5 each pick one drawable and set it as the start
 * compound drawable. tintDrawables then recolours every compound drawable of that text view with a
 * colour resource. The adapter has no click handling and no listener. Its only state is the list
 * reference passed to the constructor; the context is checked but not kept.
 */
package app.cart.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.model.order.InstructionItem;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DeliveryInstructionAdapter extends RecyclerView.Adapter {

    /**
     * Stored exactly as passed, with no null check. A null list only surfaces later, when
     * getItemCount or onBindViewHolder reaches checkNotNull.
     */
    public final ArrayList<InstructionItem> items;

    public final class InstructionViewHolder extends RecyclerView.ViewHolder {
        public InstructionViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    /**
     * Only the context is checked non-null, and it is then discarded. The instruction list is kept
     * as given.
     */
    public DeliveryInstructionAdapter(Context context, ArrayList<InstructionItem> instructions) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.items = instructions;
    }

    @Override
    public int getItemCount() {
        ArrayList<InstructionItem> arrayList = this.items;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = app.ui.helpers.AppUtils.inflateFromGroup(viewGroup,
                "parent", R.layout.delivery_instruction_item_list, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new InstructionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        InstructionViewHolder instructionViewHolder = (InstructionViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(instructionViewHolder, "holder");

        try {
            ArrayList<InstructionItem> arrayList = this.items;
            Intrinsics.checkNotNull(arrayList);
            Object obj = arrayList.get(i);
            Intrinsics.checkNotNullExpressionValue(obj, "mDataList!!.get(position)");
            InstructionItem instructionItem = (InstructionItem) obj;

            ((TextView) instructionViewHolder.itemView.findViewById(ViewIds.deliveryInstructionListText)).setText(instructionItem.title);
            // A type outside 1 to 5 sets only the title. The text view then keeps whatever
            // compound drawable and tint a previous row left on the recycled view.
            int type = instructionItem.type;
            if (type == 1) {
                ((TextView) instructionViewHolder.itemView.findViewById(ViewIds.deliveryInstructionListText))
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_checkbox, 0, 0, 0);
                // The drawable is set first and tinted afterwards. tintDrawables reads the text
                // view's current compound drawables, so running it in the other order would
                // recolour the old icon instead of the new one.
                TextView textView = instructionViewHolder.itemView.findViewById(ViewIds.deliveryInstructionListText);
                Intrinsics.checkNotNullExpressionValue(textView, "holder.itemView.deliveryInstructionListText");
                tintDrawables(textView, R.color.app_orange);
            } else if (type == 2) {
                ((TextView) instructionViewHolder.itemView.findViewById(ViewIds.deliveryInstructionListText))
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_notifications_off_24, 0, 0, 0);
                TextView textView2 = instructionViewHolder.itemView.findViewById(ViewIds.deliveryInstructionListText);
                Intrinsics.checkNotNullExpressionValue(textView2, "holder.itemView.deliveryInstructionListText");
                // This branch is the only one that tints with bellcolor. Types 1, 3, 4 and 5 all
                // tint with app_orange.
                tintDrawables(textView2, R.color.bellcolor);
            } else if (type == 3) {
                ((TextView) instructionViewHolder.itemView.findViewById(ViewIds.deliveryInstructionListText))
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_edit_24, 0, 0, 0);
                TextView textView3 = instructionViewHolder.itemView.findViewById(ViewIds.deliveryInstructionListText);
                Intrinsics.checkNotNullExpressionValue(textView3, "holder.itemView.deliveryInstructionListText");
                tintDrawables(textView3, R.color.app_orange);
            } else if (type == 4) {
                ((TextView) instructionViewHolder.itemView.findViewById(ViewIds.deliveryInstructionListText))
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.call_button, 0, 0, 0);
                TextView textView4 = instructionViewHolder.itemView.findViewById(ViewIds.deliveryInstructionListText);
                Intrinsics.checkNotNullExpressionValue(textView4, "holder.itemView.deliveryInstructionListText");
                tintDrawables(textView4, R.color.app_orange);
            } else if (type == 5) {
                ((TextView) instructionViewHolder.itemView.findViewById(ViewIds.deliveryInstructionListText))
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_mic_none_24, 0, 0, 0);
                TextView textView5 = instructionViewHolder.itemView.findViewById(ViewIds.deliveryInstructionListText);
                Intrinsics.checkNotNullExpressionValue(textView5, "holder.itemView.deliveryInstructionListText");
                tintDrawables(textView5, R.color.app_orange);
            }
        } catch (Exception unused) {
        }
    }

    /**
     * Goes through all four compound drawable slots (start, top, end, bottom) and skips the null
     * ones. Each remaining drawable gets an SRC_IN filter, which keeps its shape and replaces its
     * colour. The bind code sets only the start slot and passes 0 for the others, so in practice
     * only the start icon is tinted.
     */
    public final void tintDrawables(TextView textView, int colorResId) {
        Drawable[] compoundDrawables = textView.getCompoundDrawables();
        Intrinsics.checkNotNullExpressionValue(compoundDrawables, "textView.compoundDrawables");
        for (Drawable drawable : compoundDrawables) {
            if (drawable != null) {
                // The colour resource is resolved through the text view's own context each time.
                // No context stored by the adapter is needed.
                drawable.setColorFilter(new PorterDuffColorFilter(androidx.core.content.ContextCompat.getColor(textView.getContext(), colorResId), PorterDuff.Mode.SRC_IN));
            }
        }
    }
}
