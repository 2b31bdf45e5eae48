/*
 * Shows the profile menu as RecyclerView rows, each with a name and an icon. The icon is chosen by
 * comparing the row's itemId with id strings read from the app resources. The wallet and
 * membership rows also show extra text built from walletAmount, isMember and
 * membershipDescription, which the constructor stores together with the list and the listener.
 * Each bind first hides and clears every optional view, then the matching branch turns on only
 * what its row needs. A tap anywhere on a row reaches the listener through the static
 * handleProfileItemClick.
 */
package app.ui.adapters;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.user.model.ItemPair;

import java.util.ArrayList;
import java.util.Objects;

public final class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ProfileViewHolder> {
    public Context context;
    public ArrayList<ItemPair> items;

    /**
     * Decides what the membership row shows: the "try now" label when false, the description text
     * when true.
     */
    public boolean isMember;

    /**
     * Shown after a leading space on the wallet row. Because of string concatenation, a null value
     * is displayed as " null".
     */
    public String walletAmount;
    public String membershipDescription;

    /**
     * Must be non-null by the time a row is tapped, since the click handler calls it directly.
     */
    public OnProfileItemClickListener listener;

    public final class ProfileViewHolder extends RecyclerView.ViewHolder {
        public ProfileViewHolder(View view) {
            super(view);
        }
    }

    // respective view
    @Override
    public ProfileAdapter.ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView itself adds the row view to the
        // parent.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_item, parent, false);
        return new ProfileViewHolder(view);
    }

    // init visible items
    @Override
    public void onBindViewHolder(ProfileViewHolder holder, int position) {
        try {
            Object retrievedObj = this.items.get(position);
            // The cast always succeeds for a non-null element, since the list is typed as
            // ItemPair.
            final ItemPair itemPair = (ItemPair)retrievedObj;

            ((TextView)holder.itemView.findViewById(ViewIds.profileItemName)).setText(itemPair.itemName);

            // The click listener is replaced on every bind, so a recycled row reports its current
            // item.
            holder.itemView.setOnClickListener(v -> {
                ProfileAdapter.handleProfileItemClick(ProfileAdapter.this, itemPair, v);
            });

            // Rows are recycled, so these resets stop a row that last showed the wallet or
            // membership item from keeping its amount, label or description.
            holder.itemView.findViewById(ViewIds.profileWalletAmountText).setVisibility(View.GONE);
            holder.itemView.findViewById(ViewIds.profileMemberTryNow).setVisibility(View.GONE);
            holder.itemView.findViewById(ViewIds.profileItemDesc).setVisibility(View.GONE);

            ((TextView)holder.itemView.findViewById(ViewIds.profileWalletAmountText)).setText("");
            ((TextView)holder.itemView.findViewById(ViewIds.profileItemDesc)).setText("");

            ((ImageView)holder.itemView.findViewById(ViewIds.profile_item_logo)).setColorFilter(androidx.core.content.ContextCompat.getColor(context, R.color.app_orange));
            // The icon view is looked up again inside each branch, and the branch then sets its
            // drawable.
            ImageView imageView=null;

            // Each comparison reads its id string from resources at bind time. Objects.equals
            // means a null itemId matches no branch, so that row falls through to the default app
            // logo.
            if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_RateUs))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.profile_rating);
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_Notification))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.profile_notification);
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_Wallet))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.wallet_balance_icon);

                // The wallet row is the only one that shows the amount text, and it keeps the
                // orange tint.
                holder.itemView.findViewById(ViewIds.profileWalletAmountText).setVisibility(View.VISIBLE);
                ((TextView) holder.itemView.findViewById(ViewIds.profileWalletAmountText)).setText(" " + walletAmount);
                return;
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_welmetoMemberShip))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.vip_gold_crown);
                // A non-member sees the pulsing "try now" label. A member sees
                // membershipDescription instead.
                if(!isMember){
                    holder.itemView.findViewById(ViewIds.profileMemberTryNow).setVisibility(View.VISIBLE);
                }else{
                    holder.itemView.findViewById(ViewIds.profileItemDesc).setVisibility(View.VISIBLE);
                    ((TextView)holder.itemView.findViewById(ViewIds.profileItemDesc)).setText(membershipDescription);
                }
                // Endlessly fade the "try now" label in and out
                final TextView textView = holder.itemView.findViewById(ViewIds.profileMemberTryNow);
                // Alpha moves from 0.3 to 1 in 1300 ms, then REVERSE plays it back down. With
                // INFINITE repeats, one full fade cycle takes 2600 ms and never stops.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textView, "alpha", new float[]{0.3f, 1f});
                objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
                objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
                objectAnimator.setDuration(1300);
                objectAnimator.start();
                ((ImageView)holder.itemView.findViewById(ViewIds.profile_item_logo)).setColorFilter(null);
                return;
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_Recurring_Order))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.recurring_order_icon);
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_DeliveryAddress))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.profile_delivery_address);
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_ChangePassword))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.profile_password);
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_AboutUs))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.profile_about_us);
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_ContactUs))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.profile_contact_us);
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_TNC))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.profile_terms_condition);
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_PrivacyPolicy))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.profile_privacy_policy);
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_FAQ))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.profile_faq);
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_Refund_Policy))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.profile_refund);
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_Delete_Account))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.delete_user_profile);
            }else if(Objects.equals(itemPair.itemId, this.context.getResources().getString(R.string.Profile_ID_Sign_Out))) {
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.profile_signout);
            }else {
                // Any itemId that matches none of the resource ids gets the app logo.
                imageView = (ImageView) holder.itemView.findViewById(ViewIds.profile_item_logo);
                imageView.setImageResource(R.drawable.app_logo_customer);
            }

        }catch (Exception e){}
    }

    @Override
    public int getItemCount() {
        // The list must be non-null while the adapter is attached, because size() is called on it
        // directly.
        ArrayList<ItemPair> itemList = this.items;
        return itemList.size();
    }

    // Interface to perform operations on listing.
    public interface OnProfileItemClickListener {
        /**
         * Receives the ItemPair of the row that was tapped.
         */
        void onItemSelected(ItemPair profileData);
    }

    // actions

    public static final void handleProfileItemClick(ProfileAdapter profileAdapter, ItemPair profileData, View v) {
        // Forwards the tap to the adapter's listener with the tapped row's ItemPair.
        profileAdapter.listener.onItemSelected(profileData);
    }

    // init
    public ProfileAdapter(Context context, ArrayList<ItemPair> mDataList
            , String walletAmount
            , boolean isMember
            , String membershipDeliveryDescription
            , OnProfileItemClickListener listInterface) {
        super();
        this.context = context;
        // Keeps the caller's list itself, so rows change when the caller edits that list and
        // notifies the adapter.
        this.items = mDataList;
        this.walletAmount = walletAmount;
        this.isMember = isMember;
        this.membershipDescription = membershipDeliveryDescription;
        this.listener = listInterface;
    }
}
