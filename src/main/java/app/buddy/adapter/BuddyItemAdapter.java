/*
 * Shows chosen items with a name, a count and buttons to lower, raise or delete each one. Each
 * bind creates a fresh count holder that the three click handlers share, so presses on one row
 * accumulate there and each new count is sent to the listener. The adapter never writes the count
 * back to the item. Deletion is only reported, and removing the entry and notifying the adapter
 * are left to the listener.
 */
package app.buddy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.restaurant.model.ItemInfo;
import app.ui.helpers.AppUtils;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref.IntRef;

public final class BuddyItemAdapter extends RecyclerView.Adapter<BuddyItemAdapter.BuddyItemViewHolder> {

    public final ArrayList<ItemInfo> buddyItems;
    public BuddyItemListener listener;

    public BuddyItemAdapter(Context context, ArrayList<ItemInfo> buddyItems, BuddyItemListener buddyItemListener) {
        this.buddyItems = buddyItems;
        this.listener = buddyItemListener;
    }

    @Override
    public void onBindViewHolder(BuddyItemViewHolder holder, int i) {

        try {
            ItemInfo item = buddyItems.get(i);

            // mutable count shared with the click listeners
            IntRef buddyItemCount = new IntRef();
            // Each rebind starts over from the item's field, so presses survive a rebind only if
            // the listener stores them back into the list.
            buddyItemCount.element = item.itemId;

            ((TextView) holder.itemView.findViewById(ViewIds.buddyAdapterItemName)).setText(item.itemName);
            ((TextView) holder.itemView.findViewById(ViewIds.buddyAdapterItemCount)).setText(String.valueOf(buddyItemCount.element));

            holder.itemView.findViewById(ViewIds.buddyAdapterDecreaseItem).setOnClickListener(view -> {
                // The count never drops below 1 through this button. At 1 a press does nothing and
                // the listener is not called: for example, 2 becomes 1 and then stays 1.
                if (buddyItemCount.element > 1) {
                    buddyItemCount.element--;
                    listener.onCountChange(i, buddyItemCount.element);
                }
            });

            holder.itemView.findViewById(ViewIds.buddyAdapterIncreaseItem).setOnClickListener(view -> {
                // No upper limit is applied here.
                buddyItemCount.element++;
                listener.onCountChange(i, buddyItemCount.element);
            });

            holder.itemView.findViewById(ViewIds.buddyAdapterDeleteItem).setOnClickListener(view -> {
                listener.onItemDelete(i);
            });

        } catch (Exception ignored) {
        }
    }

    @Override
    public BuddyItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = AppUtils.inflateFromGroup(viewGroup, "parent", R.layout.buddy_single_item, viewGroup, false);

        return new BuddyItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return buddyItems.size();
    }

    public final class BuddyItemViewHolder extends RecyclerView.ViewHolder {


        public BuddyItemViewHolder(View view) {

            super(view);

        }
    }

    public interface BuddyItemListener {
        void onCountChange(int position, int count);

        void onItemDelete(int position);
    }
}
