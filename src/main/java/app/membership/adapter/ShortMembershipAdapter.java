/*
 * Shows membership plans as selectable cards of a single row type. Each bind fills the validity
 * and price, then styles the card orange with an arrow when its position equals selectedPosition,
 * and gray otherwise. A tap stores the position, redraws every row so that the previously selected
 * card turns gray, and reports the position to the listener. Selection is held only as an index,
 * so it follows whatever plan sits at that slot.
 */
package app.membership.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.imagepicker.AppUtils;
import app.membership.model.MembershipPlansResponse;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Objects;

public final class ShortMembershipAdapter extends RecyclerView.Adapter {

    public ItemSelectListener listener;
    public Context context;
    public final ArrayList<MembershipPlansResponse.PlanDetails> dataList;
    /**
     * -1 means no card is selected, so all cards start gray.
     */
    public int selectedPosition=-1;

    public ShortMembershipAdapter(@NotNull Context context, @NotNull ArrayList<MembershipPlansResponse.PlanDetails> mDataList, @NotNull ItemSelectListener mSubSelectListener) {
        super();
        this.context = context;
        this.dataList = mDataList;
        this.listener = mSubSelectListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        vh=new ShortItemViewHolder(LayoutInflater.from(context).inflate(R.layout.short_membership_item, parent, false));
        return vh;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        ShortBaseHolder baseHolder = (ShortBaseHolder) holder;
        if (baseHolder instanceof ShortItemViewHolder) {
            try {
                ShortItemViewHolder viewHolder = (ShortItemViewHolder) baseHolder;
                MembershipPlansResponse.PlanDetails planDetails = dataList.get(position);
                assert planDetails != null;

                // 30 gives "30 Days"; 1, 0 or a negative count gives the singular "Day" label.
                if (planDetails.validityDays>1) ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortValidDate)).setText(planDetails.validityDays+" Days");
                else ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortValidDate)).setText(planDetails.validityDays+" Day");

                // Parse failures land in the catch below, which shows the raw amount string after
                // the currency symbol without formatting.
                try {
                    // Empty strings count as 0. A non-numeric string throws NumberFormatException.
                    // Example: amount "100" with discount "20" shows the currency plus
                    // formatPrice(80), with formatPrice(100) struck through beside it.
                    float amt = planDetails.amount.length() > 0 ? Float.parseFloat(planDetails.amount) : 0f;
                    float discAmt = planDetails.discountAmount.length() > 0 ? Float.parseFloat(planDetails.discountAmount) : 0f;
                    // With a discount, show the reduced price and strike through the original one
                    if (discAmt > 0f) {
                        ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortDiscountAmount)).setVisibility(View.VISIBLE);
                        ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortAmount)).setText(AppUtils.INSTANCE.getCurrencySymbol(context) + AppUtils.INSTANCE.formatPrice(amt - discAmt));
                        ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortDiscountAmount)).setText(AppUtils.INSTANCE.getCurrencySymbol(context) + AppUtils.INSTANCE.formatPrice(amt));
                        ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortDiscountAmount)).setBackground(ContextCompat.getDrawable(context, R.drawable.red_strike_line));
                    } else {
                        ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortAmount)).setText(AppUtils.INSTANCE.getCurrencySymbol(context) + AppUtils.INSTANCE.formatPrice(amt));
                        ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortDiscountAmount)).setVisibility(View.GONE);
                    }
                } catch (Exception ignored) {
                    ((TextView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortAmount)).setText(AppUtils.INSTANCE.getCurrencySymbol(context) + planDetails.amount);
                }

                // Both branches set the background and arrow, because a recycled view would
                // otherwise keep the orange styling of another card.
                if (selectedPosition == position) {
                    ((LinearLayout) viewHolder.itemView.findViewById(ViewIds.mShipItemShortLayout)).setBackground(ContextCompat.getDrawable(context,R.drawable.membership_orange_border));
                    ((ImageView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortHeaderLayout)).setBackground(context.getDrawable(R.drawable.membership_orange_header_fill));
                    ((ImageView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortSelectionArrow)).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) viewHolder.itemView.findViewById(ViewIds.mShipItemShortLayout)).setBackground(ContextCompat.getDrawable(context,R.drawable.membership_gray_border));
                    ((ImageView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortHeaderLayout)).setBackground(context.getDrawable(R.drawable.membership_gray_header_fill));
                    ((ImageView) viewHolder.itemView.findViewById(ViewIds.mShipItemShortSelectionArrow)).setVisibility(View.GONE);
                }

                // The lambda captures the bind-time position; the full rebind below gives each row
                // a fresh listener.
                viewHolder.itemView.setOnClickListener(v -> {
                    selectedPosition = position;
                    // A full refresh is used so that the old selected card is rebound gray without
                    // tracking its index.
                    notifyDataSetChanged();
                    listener.onItemSelected(position);
                });
            } catch (Exception ignored) {
            }
        }
    }


    @Override
    public int getItemCount() {
        // Throws NullPointerException if the list is null instead of reporting zero rows.
        return Objects.requireNonNull(dataList).size();
    }


    /**
     * Host callback receiving the tapped card's position after selectedPosition has been updated.
     */
    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    /**
     * Common holder type that onBindViewHolder casts to before checking for the card holder.
     */
    public class ShortBaseHolder extends RecyclerView.ViewHolder {

        public ShortBaseHolder(@NotNull View view) {
            super(view);
        }
    }

    public final class ShortItemViewHolder extends ShortBaseHolder {

        public ShortItemViewHolder(@NotNull View itemView) {
            super(itemView);

        }
    }

}
