/*
 * Shows shops as a single-choice radio list, marks closed shops and keeps one selected position.
 * Binding checks the row at selectedPosition. A shop whose open status is the string "0" gets the
 * closed suffix appended to its name and a disabled button, while any other status, including
 * null, shows the plain name and enables it. Taps report the shop, move the selection and redraw
 * all rows.
 */
package app.buddy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.restaurant.model.RestaurantListResponse;
import app.ui.helpers.AppUtils;

import java.util.ArrayList;

public final class BuddyShopAdapter extends RecyclerView.Adapter<BuddyShopAdapter.BuddyShopViewHolder> {

    public final ArrayList<RestaurantListResponse.Restaurant> shopItems;
    /**
     * Within this class it is used only to read the closed-suffix string resource.
     */
    public Context context;
    public BuddyShopListener listener;
    public int selectedPosition = 0;

    public BuddyShopAdapter(Context context, ArrayList<RestaurantListResponse.Restaurant> shopItems, int pos, BuddyShopAdapter.BuddyShopListener shopListener) {

        this.context = context;
        this.shopItems = shopItems;
        this.selectedPosition = pos;
        this.listener = shopListener;
    }

    @Override
    public void onBindViewHolder(BuddyShopViewHolder holder, int i) {

        try {
            RestaurantListResponse.Restaurant shop = shopItems.get(i);

            ((RadioButton) holder.itemView.findViewById(ViewIds.buddyItemShop)).setChecked(selectedPosition == i);

            // Null is checked first so a missing status counts as open instead of throwing. For
            // example, status "1" or null gives an enabled row and "0" gives a disabled one.
            if (shop.getOpenStatus() != null && shop.getOpenStatus().equals("0")) {
                ((RadioButton) holder.itemView.findViewById(ViewIds.buddyItemShop)).setText(shop.restaurantName + context.getResources().getString(R.string.currently_closed));
                holder.itemView.findViewById(ViewIds.buddyItemShop).setEnabled(false);
            } else {
                ((RadioButton) holder.itemView.findViewById(ViewIds.buddyItemShop)).setText(String.valueOf(shop.restaurantName));
                // Re-enabling is needed because a recycled row may have been disabled for a closed
                // shop at another position.
                holder.itemView.findViewById(ViewIds.buddyItemShop).setEnabled(true);
            }

            holder.itemView.findViewById(ViewIds.buddyItemShop).setOnClickListener(view -> {
                listener.onShopSelected(i, shop);
                selectedPosition = i;
                // Redraws every row so the old choice is unchecked. The listener runs before the
                // index moves.
                notifyDataSetChanged();
            });

        } catch (Exception ignored) {
        }
    }

    @Override
    public BuddyShopViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = AppUtils.inflateFromGroup(viewGroup, "parent", R.layout.buddy_shop_item, viewGroup, false);

        return new BuddyShopViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return shopItems.size();
    }

    public final class BuddyShopViewHolder extends RecyclerView.ViewHolder {


        public BuddyShopViewHolder(View view) {

            super(view);

        }
    }

    public interface BuddyShopListener {
        void onShopSelected(int position, RestaurantListResponse.Restaurant category);
    }
}
