/*
 * Binds the restaurant menu as collapsible sections: each row shows the section name with its item
 * count and, when the section has items, a nested MenuItemAdapter list that a tap on the row shows
 * or hides. The expanded state lives in each RestaurantMenu's isEnabled flag, so it survives
 * rebinding and recycling. The enabled, flatParcel, rate and menuItemListener values given at
 * construction go to every nested adapter together with the section's index and the last section
 * index.
 */
package app.menu.adapter;

import android.app.Activity;
import android.content.Context;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.restaurant.menu.model.RestaurantMenuItem;
import app.restaurant.menu.model.RestaurantMenu;
import app.ride.listeners.MenuItemListener;
import app.ui.ids.ViewIds;
import app.ui.helpers.AppUtils;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.text.StringsKt;

public final class MenuHeaderAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public boolean enabled;
    public String flatParcel;
    public final ArrayList<RestaurantMenu> headerItems;
    public MenuItemListener menuItemListener;
    public double rate;

    public MenuHeaderAdapter(Context context, ArrayList<RestaurantMenu> headerItems, boolean enabled, String flatParcel, double rate, Activity activity, MenuItemListener menuItemListener) {
        this.headerItems = headerItems;
        this.enabled = enabled;
        this.flatParcel = flatParcel;
        this.rate = rate;
        this.activity = activity;
        this.menuItemListener = menuItemListener;
    }

    @Override
    public int getItemCount() {
        ArrayList<RestaurantMenu> items = this.headerItems;
        return items.size();
    }

    /**
     * This and setHasStableIds only delegate to RecyclerView.Adapter.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        ArrayList<RestaurantMenu> items = this.headerItems;
        Object item = items.get(position);
        String menuId = ((RestaurantMenu) item).restaurantMenuId;
        // The id is the String hash of restaurantMenuId widened to long, or 0 for a null id;
        // RecyclerView uses it only when stable ids are enabled.
        return menuId != null ? menuId.hashCode() : 0L;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflateFromGroup(parent, "parent", R.layout.res_menu_header_new_item, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception stops binding and leaves the rest of the row as the recycled view had it.
        try {
            Context context = holder.itemView.getContext();
            ArrayList<RestaurantMenu> items = this.headerItems;
            Object item = items.get(position);
            final RestaurantMenu restaurantMenu = (RestaurantMenu) item;
            ArrayList<RestaurantMenuItem> menuItems = restaurantMenu.menuItemDetail;
            // The title reads like "Drinks (4)"; a null item list counts as 0.
            String itemCount = String.valueOf(menuItems != null ? menuItems.size() : 0);
            ((TextView) holder.itemView.findViewById(ViewIds.rMenuName)).setText(restaurantMenu.menuName + " (" + itemCount + ")");
            Collection menuItemCollection = restaurantMenu.menuItemDetail;
            // Sections with a null or empty item list get no nested adapter and no click handler.
            if (!(menuItemCollection == null || menuItemCollection.isEmpty())) {
                // Only an isDisplayImage starting with "1" passes true as the display-image
                // argument.
                boolean displayImage = StringsKt.startsWith(restaurantMenu.isDisplayImage, "1", false);
                ArrayList<RestaurantMenuItem> detailItems = restaurantMenu.menuItemDetail;
                boolean isEnabled = this.enabled;
                String status = restaurantMenu.status;
                // Just before the listener come this section's index and the last section index,
                // so with 5 sections the final row passes 4 and 4.
                final MenuItemAdapter menuItemAdapter = new MenuItemAdapter(context, detailItems, isEnabled, displayImage, status, this.flatParcel, restaurantMenu.position, this.rate, position, this.headerItems.size() - 1, this.menuItemListener);
                ((RecyclerView) holder.itemView.findViewById(ViewIds.resHeaderMenuItemList)).setHasFixedSize(true);
                ((RecyclerView) holder.itemView.findViewById(ViewIds.resHeaderMenuItemList)).setNestedScrollingEnabled(false);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, 1, false);
                ((RecyclerView) holder.itemView.findViewById(ViewIds.resHeaderMenuItemList)).setLayoutManager(linearLayoutManager);
                // Stable ids are set before setAdapter, since RecyclerView refuses to change that
                // setting once an adapter has observers.
                menuItemAdapter.setHasStableIds(true);
                ((RecyclerView) holder.itemView.findViewById(ViewIds.resHeaderMenuItemList)).setAdapter(menuItemAdapter);
                // Visibility and arrow come from isEnabled on every bind so a recycled row shows
                // this section's state, not the last one's.
                holder.itemView.findViewById(ViewIds.resHeaderMenuItemList).setVisibility(restaurantMenu.isEnabled ? View.VISIBLE : View.GONE);
                ((ImageView) holder.itemView.findViewById(ViewIds.rMenuArrowImg)).setImageResource(restaurantMenu.isEnabled ? R.drawable.ic_baseline_keyboard_arrow_up_24 : R.drawable.ic_down);
                // Toggles the expanded state of this menu section
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Flipping the model flag, not only the views, keeps the state when
                            // the row is rebound or recycled.
                            restaurantMenu.isEnabled = !restaurantMenu.isEnabled;
                            holder.itemView.findViewById(ViewIds.resHeaderMenuItemList).setVisibility(restaurantMenu.isEnabled ? View.VISIBLE : View.GONE);
                            ((ImageView) holder.itemView.findViewById(ViewIds.rMenuArrowImg)).setImageResource(restaurantMenu.isEnabled ? R.drawable.ic_baseline_keyboard_arrow_up_24 : R.drawable.ic_down);
                            // Runs an automatic transition on the nested list for its pending
                            // layout changes.
                            TransitionManager.beginDelayedTransition((RecyclerView) holder.itemView.findViewById(ViewIds.resHeaderMenuItemList));
                        } catch (Exception ignored) {
                        }
                    }
                });
                // Only the last section hides its divider.
                if (this.headerItems.size() - 1 == position) {
                    holder.itemView.findViewById(ViewIds.menuDividerView).setVisibility(View.GONE);
                } else {
                    holder.itemView.findViewById(ViewIds.menuDividerView).setVisibility(View.VISIBLE);
                }
            } else {
                ((RecyclerView) holder.itemView.findViewById(ViewIds.resHeaderMenuItemList)).setAdapter(null);
                // Empty sections undo what a recycled non-empty row may have set: the nested
                // adapter, just cleared, plus visibility, arrow, click handler and divider.
                holder.itemView.findViewById(ViewIds.resHeaderMenuItemList).setVisibility(View.GONE);
                ((ImageView) holder.itemView.findViewById(ViewIds.rMenuArrowImg)).setImageResource(R.drawable.ic_down);
                // Without this, tapping a recycled row could still toggle another section's model.
                holder.itemView.setOnClickListener(null);
                holder.itemView.findViewById(ViewIds.menuDividerView).setVisibility(this.headerItems.size() - 1 == position ? View.GONE : View.VISIBLE);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Holds only the row view; child views are looked up by id on every bind.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View view) {
            super(view);
        }
    }
}
