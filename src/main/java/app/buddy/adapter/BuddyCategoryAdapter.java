/*
 * Renders shop options as a single-choice list of radio buttons with one remembered selected
 * position. Binding checks only the row whose index equals selectedPosition. A tap reports the
 * option to the listener, moves the selection and redraws every row so the previous choice is
 * unchecked.
 */
package app.buddy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.booking.model.ShopOptions;
import app.ui.helpers.AppUtils;

import java.util.ArrayList;

public final class BuddyCategoryAdapter extends RecyclerView.Adapter<BuddyCategoryAdapter.BuddyCategoryViewHolder> {

    public final ArrayList<ShopOptions> categories;
    public BuddyCategoryListener listener;
    /**
     * Index of the checked row. The constructor overwrites this default with the caller's starting
     * position, and a value outside the list leaves every row unchecked.
     */
    public int selectedPosition = 0;

    public BuddyCategoryAdapter(Context context, ArrayList<ShopOptions> categories, int pos, BuddyCategoryListener shopCategoryListener) {
        this.categories = categories;
        this.selectedPosition = pos;
        this.listener = shopCategoryListener;
    }

    @Override
    public void onBindViewHolder(BuddyCategoryViewHolder holder, int i) {

        try {
            ShopOptions buddyCategoryData = categories.get(i);

            ((RadioButton) holder.itemView.findViewById(ViewIds.buddyItemCategory)).setText(buddyCategoryData.categoryName);

            ((RadioButton) holder.itemView.findViewById(ViewIds.buddyItemCategory)).setChecked(selectedPosition == i);


            holder.itemView.findViewById(ViewIds.buddyItemCategory).setOnClickListener(view -> {
                // The listener is called before selectedPosition changes, so during the callback
                // the adapter still holds the old selection.
                listener.onCategorySelected(i, buddyCategoryData);
                selectedPosition = i;
                // A full refresh is needed because the previously checked row must be rebound to
                // clear its state. For example, moving from 0 to 3 rebinds both rows.
                notifyDataSetChanged();
            });

        } catch (Exception ignored) {
        }
    }

    @Override
    public BuddyCategoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = AppUtils.inflateFromGroup(viewGroup, "parent", R.layout.buddy_category_item, viewGroup, false);

        return new BuddyCategoryViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public final class BuddyCategoryViewHolder extends RecyclerView.ViewHolder {


        public BuddyCategoryViewHolder(View view) {

            super(view);

        }
    }

    public interface BuddyCategoryListener {
        void onCategorySelected(int position, ShopOptions category);
    }
}
