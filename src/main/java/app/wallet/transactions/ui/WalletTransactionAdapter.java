/*
 * Shows wallet transaction history in a RecyclerView and asks for more of it while scrolling. The
 * constructor hooks a scroll listener that calls the listener's onLoadMore once the last visible
 * row comes near the end of the list. getItemViewType maps each list entry to a row kind: a null
 * entry becomes a progress row and any other entry a transaction row, built by onCreateViewHolder.
 * onBindViewHolder fills a transaction row by choosing title, icon, sign and colour from the
 * item's ids and amount, then lets the payment status override them. The list is the caller's own
 * object, stored by reference and read by position.
 */
package app.wallet.transactions.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;

import app.imagepicker.AppUtils;

import app.wallet.model.WalletHistoryResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class WalletTransactionAdapter extends RecyclerView.Adapter<WalletTransactionAdapter.BaseViewHolder> {
    /**
     * Same list object the caller passed in; a null entry in it stands for a progress row.
     */
    public final ArrayList<WalletHistoryResponse.TransactionItem> transactions;
    public final RecyclerView recyclerView;
    /**
     * Receives load-more requests from scrolling and clicks on the complete button of pending
     * rows.
     */
    public WalletTransactionListener listener;
    public Context context;
    /**
     * Updated on every scroll event together with totalItemCount; both only feed the load-more
     * check.
     */
    public int lastVisiblePosition;
    /**
     * View type of a transaction row; getItemViewType returns 0 for null entries, which
     * onCreateViewHolder turns into a progress row.
     */
    public final int transactionViewType = 1;

    /**
     * Rows left before the end at which the next page is requested: with 20 items, a last visible
     * position of 15 gives 15 + 5 = 20, which is not below 20, so it loads, while 14 gives 19 and
     * does not.
     */
    public final int loadThreshold = 5;

    /**
     * Keeps the same page from being requested again while scrolling continues. Nothing in this
     * class sets it back to false, so after the first request no further page is asked for until
     * this public field is cleared from outside.
     */
    public boolean isLoading;
    public int totalItemCount;

    public WalletTransactionAdapter(Context context, ArrayList<WalletHistoryResponse.TransactionItem> mDataList, RecyclerView recyclerView, WalletTransactionListener walletTransListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDataList, "mDataList");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(walletTransListener, "walletTransListener");
        this.context = context;
        this.transactions = mDataList;
        this.recyclerView = recyclerView;
        this.listener = walletTransListener;
        // The scroll listener is attached only if the layout manager already set on the
        // RecyclerView is a LinearLayoutManager, so it must be set before this adapter is built;
        // with any other manager no load-more request is ever made.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrolled(recyclerView, dx, dy);
                    // The layout manager's count includes null progress entries, since they are
                    // rows too.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Ask for the next page once the end of the list is within the threshold
                    if (!isLoading && totalItemCount <= (lastVisiblePosition + loadThreshold)) {
                        // The listener runs before the flag is set, so even if it cleared
                        // isLoading at once, the flag would be true again right after.
                        WalletTransactionAdapter.this.listener.onLoadMore();
                        isLoading = true;
                    }
                }
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Any type other than transactionViewType, which getItemViewType gives as 0 for a null
        // entry, gets the progress layout.
        if (viewType == transactionViewType) {
            // The bind step finds all its views by ViewIds inside this layout.
            View inflatedView = LayoutInflater.from(context).inflate(R.layout.wallet_trasaction_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflatedView, "from(context).inflate(R.\u2026tion_item, parent, false)");
            return new TransactionViewHolder(inflatedView);
        } else {
            View inflatedView = LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflatedView, "from(context).inflate(R.\u2026_progress, parent, false)");
            return new ProgressViewHolder(inflatedView);
        }


    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Progress rows carry no data and are not bound.
        if ((holder instanceof TransactionViewHolder)) {
            // The holder may have been bound before to another transaction, which is why the three
            // text views are cleared before anything else.
            TransactionViewHolder holden = (TransactionViewHolder) holder;
            ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemDate)).setText("");
            ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemAmount)).setText("");
            ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemCurrentBalance)).setText("");
            // Any exception here, such as checkNotNull on a null amount or status, ends binding at
            // that point. The date, amount and balance stay empty; other views keep what they
            // showed before.
            try {
                Object obj = transactions.get(position);
                Intrinsics.checkNotNull(obj);
                final WalletHistoryResponse.TransactionItem data = (WalletHistoryResponse.TransactionItem) obj;
                Intrinsics.checkNotNull(data);
                String paymentStatus = data.paymentStatus;
                // Title starts as the raw status; the branches below replace it, and the status
                // check further down may set it back.
                Intrinsics.checkNotNull(paymentStatus);
                ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemTitle)).setText(paymentStatus);

                ((ImageView) holden.itemView.findViewById(ViewIds.walletTransactionIcon)).setColorFilter(null);

                // Tint and padding are reset because a recycled row may still carry the orange
                // tint and 10-pixel padding of a recurring entry.
                holden.itemView.findViewById(ViewIds.walletTransactionIcon).setPadding(0, 0, 0, 0);
                // Stays empty when the item matches none of the kinds below; in that case the icon
                // and amount colour are left from the holder's previous binding.
                String amount = "";
                // An orderId of 0 marks a top-up: the sign is plus and every '+' in the amount is
                // dropped by literal replacement so it is not doubled, e.g. amount "+50" with
                // currency symbol S gives "+S50".
                if (data.orderId == 0) {
                    ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemTitle)).setText(context.getString(R.string.wallet_amount_added));
                    ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemAmount)).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    ((ImageView) holden.itemView.findViewById(ViewIds.walletTransactionIcon)).setImageResource(R.drawable.wallet_add_icon);
                    StringBuilder sb = new StringBuilder();
                    sb.append('+');
                    sb.append(AppUtils.INSTANCE.getCurrencySymbol(context));
                    String amountText = data.amount;
                    Intrinsics.checkNotNull(amountText);
                    sb.append(StringsKt.replace(amountText, "+", "", false));
                    amount = sb.toString();
                } else {
                    // A positive orderId is tied to an order: isRefunded equal to 1 shows a
                    // credit, any other value a debit, and in both cases the title ends with the
                    // order id.
                    if (data.orderId > 0) {
                        if (data.isRefunded == 1) {
                            ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemAmount)).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                            ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemTitle)).setText((context.getString(R.string.wallet_amount_refund) + data.orderId));
                            ((ImageView) holden.itemView.findViewById(ViewIds.walletTransactionIcon)).setImageResource(R.drawable.wallet_add_icon);
                            StringBuilder sb2 = new StringBuilder();
                            sb2.append('+');
                            sb2.append(AppUtils.INSTANCE.getCurrencySymbol(context));
                            String amountText = data.amount;
                            Intrinsics.checkNotNull(amountText);
                            sb2.append(StringsKt.replace(amountText, "+", "", false));
                            amount = sb2.toString();
                        } else {
                            ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemAmount)).setTextColor(ContextCompat.getColor(context, R.color.red));
                            ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemTitle)).setText((context.getString(R.string.wallet_amount_deducted) + data.orderId));
                            ((ImageView) holden.itemView.findViewById(ViewIds.walletTransactionIcon)).setImageResource(R.drawable.wallet_remove_icon);
                            // For a debit every '-' is removed from the amount before the sign is
                            // added, e.g. "-20" gives "-S20".
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append('-');
                            sb3.append(AppUtils.INSTANCE.getCurrencySymbol(context));
                            String amountText = data.amount;
                            Intrinsics.checkNotNull(amountText);
                            sb3.append(StringsKt.replace(amountText, "-", "", false));
                            amount = sb3.toString();
                        }
                    } else {
                        // A negative orderId falls through to subscription and then recurring
                        // entries; for these the sign comes from whether the amount text contains
                        // '+', not from a flag.
                        if (data.customerSubscriptionRowId > 0) {
                            ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemTitle)).setText(context.getString(R.string.welmeto_pro_member_ship_wallet_title) + data.subscriptionPlanName + ")");
                            String rawAmount = data.amount;
                            Intrinsics.checkNotNull(rawAmount);
                            if (StringsKt.contains(rawAmount, "+", false)) {
                                ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemAmount)).setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                ((ImageView) holden.itemView.findViewById(ViewIds.walletTransactionIcon)).setImageResource(R.drawable.vip_gold_crown);
                                StringBuilder sb4 = new StringBuilder();
                                sb4.append('+');
                                sb4.append(AppUtils.INSTANCE.getCurrencySymbol(context));
                                String amountText = data.amount;
                                Intrinsics.checkNotNull(amountText);
                                sb4.append(StringsKt.replace(amountText, "+", "", false));
                                amount = sb4.toString();
                            } else {
                                ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemAmount)).setTextColor(ContextCompat.getColor(context, R.color.red));
                                ((ImageView) holden.itemView.findViewById(ViewIds.walletTransactionIcon)).setImageResource(R.drawable.vip_gold_crown);
                                StringBuilder sb5 = new StringBuilder();
                                sb5.append('-');
                                sb5.append(AppUtils.INSTANCE.getCurrencySymbol(context));
                                String amountText = data.amount;
                                Intrinsics.checkNotNull(amountText);
                                sb5.append(StringsKt.replace(amountText, "-", "", false));
                                amount = sb5.toString();
                            }
                        } else {
                            if (data.customerRecurId > 0) {
                                // Recurring entries get padding and an orange tint on the icon,
                                // the two settings undone near the top of each bind.
                                holden.itemView.findViewById(ViewIds.walletTransactionIcon).setPadding(10, 10, 10, 10);
                                ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemTitle)).setText(data.recurringName);
                                ((ImageView) holden.itemView.findViewById(ViewIds.walletTransactionIcon)).setColorFilter(ContextCompat.getColor(context, R.color.app_orange));
                                String rawAmount = data.amount;
                                Intrinsics.checkNotNull(rawAmount);
                                if (StringsKt.contains(rawAmount, "+", false)) {
                                    ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemAmount))
                                            .setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                                    ((ImageView) holden.itemView.findViewById(ViewIds.walletTransactionIcon)).setImageResource(R.drawable.recurring_order_icon);
                                    StringBuilder sb6 = new StringBuilder();
                                    sb6.append('+');
                                    sb6.append(AppUtils.INSTANCE.getCurrencySymbol(context));
                                    String amountText = data.amount;
                                    Intrinsics.checkNotNull(amountText);
                                    sb6.append(StringsKt.replace(amountText, "+", "", false));
                                    amount = sb6.toString();
                                } else {
                                    ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemAmount)).setTextColor(ContextCompat.getColor(context, R.color.red));
                                    ((ImageView) holden.itemView.findViewById(ViewIds.walletTransactionIcon)).setImageResource(R.drawable.recurring_order_icon);
                                    StringBuilder sb7 = new StringBuilder();
                                    sb7.append('-');
                                    sb7.append(AppUtils.INSTANCE.getCurrencySymbol(context));
                                    String amountText = data.amount;
                                    Intrinsics.checkNotNull(amountText);
                                    sb7.append(StringsKt.replace(amountText, "-", "", false));
                                    amount = sb7.toString();
                                }
                            }
                        }
                    }
                }
                ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemTitle))
                        .setTextColor(ContextCompat.getColor(context, R.color.black));
                // The complete button is hidden by default and shown again only for pending rows.
                holden.itemView.findViewById(ViewIds.walletDashboardItemClickhereCompleteButton).setVisibility(View.GONE);
                // Status comparison is case-sensitive. Any status other than exactly "Success"
                // replaces the branch title with the raw status, so only successful rows keep the
                // descriptive title; a null status never gets here because of the check near the
                // top.
                if (!StringsKt.equals(data.paymentStatus, "Success", false)) {
                    // Pending rows get their own amount colour and a visible complete button whose
                    // click goes through onPendingClick with this row's data and bound position.
                    if (StringsKt.equals(data.paymentStatus, "Pending", false)) {
                        ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemAmount))
                                .setTextColor(ContextCompat.getColor(context, R.color.wallet_pending_color));
                        ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemClickhereCompleteButton))
                                .setVisibility(View.VISIBLE);
                        ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemClickhereCompleteButton))
                                .setOnClickListener(v -> TransactionViewHolder.onPendingClick(data, WalletTransactionAdapter.this, position, v));
                    } else {
                        ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemAmount))
                                .setTextColor(ContextCompat.getColor(context, R.color.black));
                    }
                    ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemTitle))
                            .setText(data.paymentStatus);
                }
                TextView occurredView = holden.itemView.findViewById(ViewIds.walletDashboardItemDate);
                String createdDate = data.createdDate;
                // Time in the "yyyy-MM-dd HH:mm:ss" form is shown as day, short month name, year
                // and 12-hour time, e.g. 14:05:00 becomes 02:05 PM; month names and the AM/PM
                // marker follow the device locale.
                SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                SimpleDateFormat sdfOutput = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault());
                String formattedDate = "";
                // A date that fails to parse leaves the date view empty and does not stop the
                // amount and balance from being set.
                try {
                    formattedDate = sdfOutput.format(sdfInput.parse(createdDate));
                    Intrinsics.checkNotNullExpressionValue(formattedDate, "df_output.format(parsed)");
                } catch (ParseException ignored) {
                }
                occurredView.setText(formattedDate);
                ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemAmount)).setText(amount);

                // Symbol and balance are joined with no separator, e.g. S and "120.50" give
                // "S120.50", which then follows the balance label and " : ".
                String currencySymbol = Intrinsics.stringPlus(AppUtils.INSTANCE.getCurrencySymbol(context), data.currentBalance);
                ((TextView) holden.itemView.findViewById(ViewIds.walletDashboardItemCurrentBalance)).setText(context.getResources().getString(R.string.welmeto_wallet_current_balance) + " : " + currencySymbol);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public int getItemCount() {
        // Null progress entries count as rows too.
        Intrinsics.checkNotNull(transactions);
        return transactions.size();
    }

    @Override
    public int getItemViewType(int position) {
        Intrinsics.checkNotNull(transactions);
        // A null entry is drawn as a progress row, type 0; anything else as a transaction row.
        return transactions.get(position) != null ? transactionViewType : 0;
    }

    /**
     * Callbacks from the adapter to its host: one asks for the next page, the other reports a
     * click on a pending transaction's complete button.
     */
    public interface WalletTransactionListener {
        void onLoadMore();

        void onPendingItemClicked(int position, WalletHistoryResponse.TransactionItem transactionItem);
    }

    /**
     * Common holder type so onCreateViewHolder can return either row kind; binding tells them
     * apart with instanceof.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

    }

    /**
     * Holds the progress layout; onBindViewHolder leaves it untouched.
     */
    public final class ProgressViewHolder extends BaseViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    public final class TransactionViewHolder extends BaseViewHolder {
        public TransactionViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }


        /**
         * Checks again that the item's status is exactly "Pending" and that isEnableButton is 1
         * before notifying the listener; otherwise the click does nothing. The position passed on
         * is the one captured when the row was bound.
         */
        public static void onPendingClick(WalletHistoryResponse.TransactionItem data, WalletTransactionAdapter walletTransactionAdapter, int position, View v) {
            if (StringsKt.equals(data.paymentStatus, "Pending", false)) {
                if (data.isEnableButton == 1) {
                    walletTransactionAdapter.listener.onPendingItemClicked(position, data);
                }
            }

        }
    }
}
