/*
 * Renders each search hit as a restaurant header card that holds a nested one-row list with the
 * matched menu item. onBindViewHolder fills the header through bindItemView, then builds a fresh
 * MenuItemAdapter for the nested list. It gives that adapter an ItemClickForwarder, so a
 * completion event inside the nested row reports the same item as tapping the card. The distance
 * given at construction is passed unchanged to every nested adapter. Binding errors are swallowed,
 * so a row that fails partway keeps whatever its views already showed.
 */
package app.dashboard.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.restaurant.menu.model.RestaurantMenuItem;
import app.booking.model.Restaurant;
import app.order.model3.MenuItemResponse;
import app.imagepicker.AppUtils;

import java.util.ArrayList;

public final class SearchItemAdapter extends RecyclerView.Adapter<SearchItemAdapter.SearchItemViewHolder> {

    public Context mContext;
    public ArrayList<MenuItemResponse.ItemWithRestaurant> mDataList;
    /**
     * Only passed on to each MenuItemAdapter; this class does not read it otherwise.
     */
    public double distance;
    public OnSearchItemClickListener listener;

    public SearchItemAdapter(Context context,
                             ArrayList<MenuItemResponse.ItemWithRestaurant> mDataList,
                             double distance,
                             OnSearchItemClickListener listInterface) {
        super();
        mContext = context;
        this.mDataList = mDataList;
        this.distance = distance;
        listener = listInterface;
    }

    @Override
    public SearchItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemsList = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_item_search_layout, parent, false);
        return new SearchItemViewHolder(itemsList);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(SearchItemViewHolder holder, int position) {
        try {
            MenuItemResponse.ItemWithRestaurant itemData = mDataList.get(position);
            bindItemView(holder.itemView, itemData.restaurantDetails);
            // Each bind attaches a new layout manager and adapter. A RecyclerView layout manager
            // can belong to only one RecyclerView, so one instance cannot be shared across rows.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
            RecyclerView recyclerViewList = holder.itemView.findViewById(ViewIds.recyclerViewList);
            recyclerViewList.setLayoutManager(layoutManager);
            recyclerViewList.setItemAnimator(new DefaultItemAnimator());
            // The nested list always holds exactly one entry, the matched item's details.
            ArrayList<RestaurantMenuItem> mDataListNew = new ArrayList<>();
            mDataListNew.add(itemData.itemDetails);
            ItemClickForwarder forwarder = new ItemClickForwarder(this, itemData);
            // The forwarder sends the nested adapter's completion to the same
            // listener.onItemSelected(itemData) that a tap on the card uses.
            MenuItemAdapter mAdapter = new MenuItemAdapter(mContext, mDataListNew, itemData.isFlatParcel, distance, itemData, forwarder);
            recyclerViewList.setAdapter(mAdapter);
            holder.itemView.setOnClickListener(v -> listener.onItemSelected(itemData));
        } catch (Exception ex) {

        }
    }

    /**
     * Fills the restaurant header, with each field falling back as below. Any exception stops the
     * filling at that point and leaves the later views as they were, for example a null
     * statusText, or a rating that is null or not numeric.
     */
    public final void bindItemView(View itemView, Restaurant restaurantData) {
        try {
            String logoUrl = AppUtils.INSTANCE.getImageUrl(restaurantData.iconImage);
            // An empty URL sets the placeholder directly without a Glide load. A non-empty URL
            // uses the same placeholder while loading and on error, caches the fetched data on
            // disk, and crops to fill before rounding the corners by 10 pixels.
            if (logoUrl.length() > 0) {
                com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions();
                options.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                        .error(R.drawable.ic_place_holder);
                com.bumptech.glide.Glide.with(mContext).load(logoUrl)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(10))
                        .apply(options).into((ImageView) itemView.findViewById(ViewIds.dISearchResImage));
            } else {
                ((ImageView) itemView.findViewById(ViewIds.dISearchResImage)).setImageResource(R.drawable.ic_place_holder);
            }
            // A null or empty name leaves the name view untouched.
            if (restaurantData.name != null && restaurantData.name.length() > 0) {
                ((TextView) itemView.findViewById(ViewIds.dISearchResName)).setText(restaurantData.name);
            }
            // A non-empty statusText is shown as it is. Otherwise up to three cuisine names are
            // joined, and no names gives an empty string.
            if (!restaurantData.statusText.equals(""))
                ((TextView) itemView.findViewById(ViewIds.dISearchResCuisine)).setText(restaurantData.statusText);
            else {
                // first three cuisine names, separated by " | "
                String strTxt = "";
                ArrayList<String> cuisineNames = restaurantData.cuisineNames;
                if (cuisineNames != null && cuisineNames.size() > 0) {
                    int length = cuisineNames.size();
                    // Capping the length at 3 drops the other names, and the last kept name gets
                    // no separator. For example, [Thai, Indian, Chinese, Italian] becomes "Thai |
                    // Indian | Chinese".
                    if (length > 3)
                        length = 3;
                    for (int m = 0; m < length; m++) {
                        strTxt += m == length - 1
                                ? cuisineNames.get(m)
                                : cuisineNames.get(m) + " | ";
                    }
                }
                ((TextView) itemView.findViewById(ViewIds.dISearchResCuisine)).setText(strTxt);
            }
            // rating is a numeric string. A value above zero shows the rating block with its
            // formatted count. Zero or a negative value hides the block and resets the count to
            // "0".
            if (Float.parseFloat(restaurantData.rating) > 0) {
                itemView.findViewById(ViewIds.dISearchResRatingLayout).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(ViewIds.dISearchResRatingCount))
                        .setText(AppUtils.INSTANCE.formatRatingCount(restaurantData.rating));
            } else {
                itemView.findViewById(ViewIds.dISearchResRatingLayout).setVisibility(View.GONE);
                ((TextView) itemView.findViewById(ViewIds.dISearchResRatingCount)).setText("0");
            }
            // A null or empty delivery time hides the whole time block.
            String minTime = "";
            if (restaurantData.deliveryTime != null && restaurantData.deliveryTime.length() > 0)
                minTime = restaurantData.deliveryTime;
            if (minTime.length() > 0) {
                itemView.findViewById(ViewIds.dISearchResMinTimeLayout).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(ViewIds.dISearchResMinTime)).setText(minTime);
            } else {
                itemView.findViewById(ViewIds.dISearchResMinTimeLayout).setVisibility(View.GONE);
            }

            // Only an open status of exactly "1" counts as open. Any other value shows the closed
            // marker and greys the logo by setting saturation to 0. The open branch clears that
            // filter, so a recycled row does not stay grey.
            if (restaurantData.getOpenStatus().equals("1")) {
                itemView.findViewById(ViewIds.dISearchResClosed).setVisibility(View.GONE);
                ((ImageView) itemView.findViewById(ViewIds.dISearchResImage)).setColorFilter(null);
            } else {
                itemView.findViewById(ViewIds.dISearchResClosed).setVisibility(View.VISIBLE);
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0f);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
                ((ImageView) itemView.findViewById(ViewIds.dISearchResImage)).setColorFilter(filter);
            }
            // The discount is shown with a "% OFF" suffix only when it is positive, so 15 becomes
            // "15% OFF".
            if (restaurantData.discountPercentage > 0) {
                itemView.findViewById(ViewIds.dISearchResDiscountText).setVisibility(View.VISIBLE);
                ((TextView) itemView.findViewById(ViewIds.dISearchResDiscountText))
                        .setText(restaurantData.discountPercentage + "% OFF");
            } else {
                itemView.findViewById(ViewIds.dISearchResDiscountText).setVisibility(View.GONE);
            }
        } catch (Exception ex) {

        }
    }

    public final class SearchItemViewHolder extends RecyclerView.ViewHolder {
        public SearchItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the whole search hit, whether from a tap on the card or from the nested item's
     * completion.
     */
    public interface OnSearchItemClickListener {
        void onItemSelected(MenuItemResponse.ItemWithRestaurant itemSpecs);
    }

}
