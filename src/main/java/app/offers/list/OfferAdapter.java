/*
 * Binds a list of coupon items into RecyclerView rows, using either a tile layout or a plain list
 * layout for every row depending on the flag given to the constructor. getItemViewType returns one
 * type for all positions, onCreateViewHolder inflates the matching layout into a TileOfferHolder
 * or ListOfferHolder, and onBindViewHolder fills it from the item at that position. Tile rows send
 * card clicks to static handlers, which forward the row position and coupon data to the
 * OfferActionListener; list rows register no clicks. The adapter keeps the caller's list itself
 * rather than a copy, so it sees later changes to that list.
 */
package app.offers.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import app.restaurant.coupon.model.CouponListResponse.CouponItem;

import java.util.ArrayList;

import kotlin.text.StringsKt;

/**
 * Extends the raw adapter type, so onBindViewHolder receives a plain ViewHolder and must cast it
 * to the holder classes below.
 */
public final class OfferAdapter extends RecyclerView.Adapter {

    public Context context;
    public OfferActionListener listener;
    /**
     * Both getItemCount and every bind read this list, so its size must not change without the
     * adapter being notified.
     */
    public final ArrayList<CouponItem> offers;
    /**
     * Only the exact string "0" selects details mode for tiles; any other value, including null,
     * selects apply mode.
     */
    public String couponMode;
    public boolean useTiles;
    /**
     * List rows use view type 0, so this constant is the only other type that onCreateViewHolder
     * expects.
     */
    public final int tileViewType = 1;

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, so one adapter instance never mixes tiles and list
        // rows.
        return useTiles ? tileViewType : 0;
    }

    public OfferAdapter(Context context, ArrayList<CouponItem> offers, String couponMode, boolean loadAsTiles, OfferActionListener onClickListener) {
        this.context = context;
        this.offers = offers;
        this.couponMode = couponMode;
        this.useTiles = loadAsTiles;
        listener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The tile type inflates offerlist_item, and every other type inflates
        // offerlist_item_non_tiles.
        if (viewType == tileViewType){
            View view = LayoutInflater.from(context).inflate(R.layout.offerlist_item, parent, false);
            return new TileOfferHolder(view);
        }
        else {
            View object = LayoutInflater.from(context).inflate(R.layout.offerlist_item_non_tiles, parent, false);
            return new ListOfferHolder(object);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // This cast holds because onCreateViewHolder only ever returns BaseOfferHolder subclasses.
        BaseOfferHolder baseOfferHolder = (BaseOfferHolder) holder;

        if (holder instanceof TileOfferHolder){

            //TILES

            TileOfferHolder tileOfferHolder = (TileOfferHolder)baseOfferHolder;

            // Any exception during binding is caught and ignored, which stops the rest of the bind
            // for that row; for example, a null couponImage throws when its length is read, so the
            // image and click setup that follow are skipped.
            try {
                final CouponItem OfferData = offers.get(position);
                ((TextView) tileOfferHolder.itemView.findViewById(ViewIds.offerName)).setText(OfferData.couponName);
                ((TextView) tileOfferHolder.itemView.findViewById(ViewIds.offerDescription)).setText(OfferData.description);
                ((TextView) tileOfferHolder.itemView.findViewById(ViewIds.codeView)).setText(OfferData.couponCode);
                tileOfferHolder.itemView.findViewById(ViewIds.comboOfferPriceLayout).setVisibility(View.GONE);
                String str = OfferData.promoCodeType;
                if (str != null) {
                    // The prefix checks are case-sensitive: "offer..." hides the code box and
                    // "cash..." shows it. Any other non-null prefix leaves the box as it was after
                    // this holder's previous bind.
                    if (StringsKt.startsWith(str, "offer", false)) {
                        tileOfferHolder.itemView.findViewById(ViewIds.codelayout).setVisibility(View.GONE);
                    } else if (StringsKt.startsWith(OfferData.promoCodeType, "cash", false)) {
                        tileOfferHolder.itemView.findViewById(ViewIds.codelayout).setVisibility(View.VISIBLE);
                    }
                } else {
                    // A coupon with no promo code type always shows its code.
                    tileOfferHolder.itemView.findViewById(ViewIds.codelayout).setVisibility(View.VISIBLE);
                }
                // An empty image string skips Glide and shows the placeholder drawable directly.
                if (OfferData.couponImage.length() > 0) {
                    RequestOptions requestOptions = new RequestOptions();
                    // The placeholder shows while loading and again if the load fails.
                    requestOptions.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_place_holder);
                    Glide.with(context)
                            .load(OfferData.couponImage)
                            .transform(new CenterCrop(), new RoundedCorners(10))
                            .apply(requestOptions)
                            .into((SquareImageView) tileOfferHolder.itemView.findViewById(ViewIds.couponImage));
                } else {
                    ((SquareImageView) tileOfferHolder.itemView.findViewById(ViewIds.couponImage)).setImageResource(R.drawable.ic_place_holder);
                }
                // String.valueOf turns a null mode into "null", which then takes the apply branch.
                if (String.valueOf(couponMode).equals("0")) {
                    tileOfferHolder.itemView.findViewById(ViewIds.tvItemOfferCopy).setVisibility(View.GONE);
                    tileOfferHolder.itemView.findViewById(ViewIds.tvItemOfferApply).setVisibility(View.GONE);
                    // In details mode a card tap reports the coupon's restaurant ids through
                    // onOfferSelected.
                    tileOfferHolder.itemView.findViewById(ViewIds.offerCardLayout).setOnClickListener(v -> onDetailsClicked(this, position, OfferData, v));
                } else {
                    tileOfferHolder.itemView.findViewById(ViewIds.tvItemOfferCopy).setVisibility(View.GONE);
                    tileOfferHolder.itemView.findViewById(ViewIds.tvItemOfferApply).setVisibility(View.VISIBLE);
                    // In apply mode a card tap sends action "2" with the coupon code.
                    tileOfferHolder.itemView.findViewById(ViewIds.offerCardLayout).setOnClickListener(v -> onApplyClicked(this, position, OfferData, v));
                }
                tileOfferHolder.itemView.findViewById(ViewIds.tvItemOfferCopy).setOnClickListener(v -> onCopyClicked(this, position, OfferData, v));
                tileOfferHolder.itemView.findViewById(ViewIds.offerCardCurveLayout).setVisibility(View.GONE);
            } catch (Exception unused) {
            }

        }else if (holder instanceof ListOfferHolder){

            //SIMPLE LIST

            ListOfferHolder listViewHolder = (ListOfferHolder) baseOfferHolder;

            try {
                // The list branch repeats the tile binding for text, code box and image, but sets
                // no click handlers.
                final CouponItem OfferData2 = offers.get(position);
                ((TextView) listViewHolder.itemView.findViewById(ViewIds.offerName)).setText(OfferData2.couponName);
                ((TextView) listViewHolder.itemView.findViewById(ViewIds.offerDescription)).setText(OfferData2.description);
                ((TextView) listViewHolder.itemView.findViewById(ViewIds.codeView)).setText(OfferData2.couponCode);
                listViewHolder.itemView.findViewById(ViewIds.comboOfferPriceLayout).setVisibility(View.GONE);
                String str4 = OfferData2.promoCodeType;
                if (str4 != null) {
                    if (StringsKt.startsWith(str4, "offer", false)) {
                        listViewHolder.itemView.findViewById(ViewIds.codelayout).setVisibility(View.GONE);
                    } else if (StringsKt.startsWith(OfferData2.promoCodeType, "cash", false)) {
                        listViewHolder.itemView.findViewById(ViewIds.codelayout).setVisibility(View.VISIBLE);
                    }
                } else {
                    listViewHolder.itemView.findViewById(ViewIds.codelayout).setVisibility(View.VISIBLE);
                }
                if (OfferData2.couponImage.length() > 0) {
                    RequestOptions requestOptions2 = new RequestOptions();
                    requestOptions2.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_place_holder);
                    Glide.with(context)
                            .load(OfferData2.couponImage)
                            .transform(new CenterCrop(), new RoundedCorners(10))
                            .apply(requestOptions2)
                            .into((SquareImageView) listViewHolder.itemView.findViewById(ViewIds.couponImage));
                } else {
                    ((SquareImageView) listViewHolder.itemView.findViewById(ViewIds.couponImage)).setImageResource(R.drawable.ic_place_holder);
                }
                // Both action buttons stay hidden for list rows whatever the coupon mode.
                listViewHolder.itemView.findViewById(ViewIds.tvItemOfferCopy).setVisibility(View.GONE);
                listViewHolder.itemView.findViewById(ViewIds.tvItemOfferApply).setVisibility(View.GONE);
                // Only the last row shows the curved footer; with 5 offers, position 4 gets it and
                // positions 0 to 3 hide it.
                if (position == offers.size() - 1) {
                    listViewHolder.itemView.findViewById(ViewIds.offerCardCurveLayout).setVisibility(View.VISIBLE);
                } else {
                    listViewHolder.itemView.findViewById(ViewIds.offerCardCurveLayout).setVisibility(View.GONE);
                }
            } catch (Exception unused) { }

        }
    }

    /**
     * These handlers take the adapter as an argument and read its listener when the tap happens,
     * so replacing the listener field affects rows that were already bound.
     */
    private static void onDetailsClicked(OfferAdapter adapter, int position, CouponItem OfferData, View v) {
        adapter.listener.onOfferSelected(position, OfferData.restaurantsIds);
    }

    private static void onApplyClicked(OfferAdapter adapter, int position, CouponItem OfferData, View v) {
        // Apply is reported as action "2" and copy as action "1", both with the coupon code.
        adapter.listener.onCouponAction(position, "2", OfferData.couponCode);
    }

    private static void onCopyClicked(OfferAdapter adapter, int position, CouponItem OfferData, View v) {
        adapter.listener.onCouponAction(position, "1", OfferData.couponCode);
    }

    /**
     * Receives coupon actions (copy or apply) and detail selections raised from tile rows.
     */
    public interface OfferActionListener {
        void onCouponAction(int position, String action, String couponCode);

        void onOfferSelected(int position, String myRestaurantId);
    }

    /**
     * Shared base type that lets onBindViewHolder cast any holder before checking which layout it
     * holds.
     */
    public class BaseOfferHolder extends RecyclerView.ViewHolder {
        public BaseOfferHolder(View view) {
            super(view);
        }
    }

    public final class ListOfferHolder extends BaseOfferHolder {
        public ListOfferHolder(View view) {
            super(view);
        }
    }

    public final class TileOfferHolder extends BaseOfferHolder {
        public TileOfferHolder(View view) {
            super(view);
        }
    }
}
