/*
 * Binds discounted menu items into RecyclerView rows built from the offerlist_item layout, showing
 * restaurant name, item name, description, price and image. The price area depends on
 * discountPrice: when it is empty or zero only the regular price shows; otherwise the discounted
 * price fills the main field and the regular price appears struck through beside it. When
 * couponMode starts with "0", a card tap forwards the position and restaurant id to
 * OnOfferClickListener. If binding throws, the catch block resets the price, image and card
 * listener so the row shows neutral values.
 */
package app.offers.list;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.welmeto.ordering.R;
import com.welmeto.ordering.custom.SquareImageView;

import app.ui.ids.ViewIds;
import app.imagepicker.AppUtils;
import app.restaurant.coupon.model.MenuResponse.MenuItem;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class SimpleOfferAdapter extends RecyclerView.Adapter<SimpleOfferAdapter.SimpleOfferHolder> {

    public Context context;
    public final ArrayList<MenuItem> offers;
    public String couponMode;
    public OnOfferClickListener onClickListener;

    public SimpleOfferAdapter(Context context, ArrayList<MenuItem> offers, String couponMode,
                              OnOfferClickListener onClickListener) {
        this.context = context;
        this.offers = offers;
        this.couponMode = couponMode;
        this.onClickListener = onClickListener;
    }

    public interface OnOfferClickListener {
        void onOfferClick(int position, String myRestaurantId);
    }

    @Override
    public SimpleOfferHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Inflates with the parent's context rather than the stored one; the int parameter is the
        // view type despite its name.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offerlist_item, viewGroup, false);
        return new SimpleOfferHolder(view);
    }

    @Override
    public void onBindViewHolder(SimpleOfferHolder holder, int position) {
        try {
            MenuItem offerData = offers.get(position);
            ((TextView) holder.itemView.findViewById(ViewIds.shopName)).setText(offerData.restaurantName);
            ((TextView) holder.itemView.findViewById(ViewIds.offerName)).setText(offerData.itemName);
            ((TextView) holder.itemView.findViewById(ViewIds.offerDescription)).setText(offerData.itemDescription);
            holder.itemView.findViewById(ViewIds.codelayout).setVisibility(View.GONE);
            holder.itemView.findViewById(ViewIds.comboOfferPriceLayout).setVisibility(View.VISIBLE);
            holder.itemView.findViewById(ViewIds.offerCardCurveLayout).setVisibility(View.GONE);
            // An empty or zero discount price means the item has no discount
            boolean temp_discount = (offerData.discountPrice.length() == 0
                    ? 0.0
                    : Double.parseDouble(offerData.discountPrice)) == 0.0;

            // Examples: "" and "0.00" both give 0.0 and count as no discount, while "12.50" counts
            // as a discount. A non-numeric value throws, and the catch block handles it.
            if (temp_discount) {
                // A null or non-numeric price throws here, so the row falls through to the catch
                // reset.
                float price = Float.parseFloat(offerData.price);
                String formatedPrice = AppUtils.INSTANCE.getCurrencySymbol(context)
                        + AppUtils.INSTANCE.formatPrice(price);
                ((TextView) holder.itemView.findViewById(ViewIds.itemPrice)).setText(formatedPrice);
                holder.itemView.findViewById(ViewIds.itemDiscountPrice).setVisibility(View.GONE);
            } else {
                // For example, price "20" with discountPrice "15" puts the formatted 15 in
                // itemPrice and the formatted 20, struck through, in itemDiscountPrice.
                float discountPrice = Float.parseFloat(String.valueOf(offerData.discountPrice));
                String formatedPrice = AppUtils.INSTANCE.getCurrencySymbol(context)
                        + AppUtils.INSTANCE.formatPrice(discountPrice);
                ((TextView) holder.itemView.findViewById(ViewIds.itemPrice)).setText(formatedPrice);

                float productDiscountPrice = Float.parseFloat(String.valueOf(offerData.price));
                String formatedProductPrice = AppUtils.INSTANCE.getCurrencySymbol(context)
                        + AppUtils.INSTANCE.formatPrice(productDiscountPrice);
                TextView itemDiscountPrice = holder.itemView.findViewById(ViewIds.itemDiscountPrice);
                itemDiscountPrice.setVisibility(View.VISIBLE);
                itemDiscountPrice.setText(formatedProductPrice);
                // Original price is shown struck through
                itemDiscountPrice.setPaintFlags(itemDiscountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
            String imageUrl = offerData.image;
            if (imageUrl.length() > 0) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_place_holder);
                Glide.with(context)
                        .load(imageUrl)
                        .transform(new CenterCrop(), new RoundedCorners(10))
                        .apply(options)
                        .into((SquareImageView) holder.itemView.findViewById(ViewIds.couponImage));
            } else {
                // Clearing cancels any Glide load still pending for this recycled view, so it
                // cannot later overwrite the placeholder.
                Glide.with(context).clear((View) holder.itemView.findViewById(ViewIds.couponImage));
                ((SquareImageView) holder.itemView.findViewById(ViewIds.couponImage))
                        .setImageResource(R.drawable.ic_place_holder);
            }

            // Any mode starting with "0", such as "0" or "01", hides both buttons and makes the
            // card clickable; other modes show the apply button instead.
            if (StringsKt.startsWith(couponMode, "0", false)) {
                holder.itemView.findViewById(ViewIds.tvItemOfferCopy).setVisibility(View.GONE);
                holder.itemView.findViewById(ViewIds.tvItemOfferApply).setVisibility(View.GONE);
                ((LinearLayout) holder.itemView.findViewById(ViewIds.offerCardLayout))
                        .setOnClickListener(v -> onOfferClicked(position, offerData, v));
            } else {
                holder.itemView.findViewById(ViewIds.tvItemOfferCopy).setVisibility(View.GONE);
                holder.itemView.findViewById(ViewIds.tvItemOfferApply).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ((TextView) holder.itemView.findViewById(ViewIds.itemPrice)).setText("");
            holder.itemView.findViewById(ViewIds.itemDiscountPrice).setVisibility(View.GONE);
            // The error path cancels pending image loads and shows the placeholder, so a failed
            // row does not keep a previous item's picture.
            Glide.with(context).clear((View) holder.itemView.findViewById(ViewIds.couponImage));
            ((SquareImageView) holder.itemView.findViewById(ViewIds.couponImage))
                    .setImageResource(R.drawable.ic_place_holder);
            // Removing the listener keeps a failed row from reporting clicks with data from an
            // earlier bind.
            holder.itemView.findViewById(ViewIds.offerCardLayout).setOnClickListener(null);
        }
    }

    private void onOfferClicked(int position, MenuItem offerData, View v) {
        // The restaurant id goes through String.valueOf, so a null id reaches the listener as
        // "null".
        onClickListener.onOfferClick(position, String.valueOf(offerData.restaurantId));
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    public final class SimpleOfferHolder extends RecyclerView.ViewHolder {
        public SimpleOfferHolder(View view) {
            super(view);
        }
    }
}
