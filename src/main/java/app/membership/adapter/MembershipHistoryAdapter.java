/*
 * Shows a paged list of membership purchase records, where each non-null list entry is a plan row
 * and each null entry is a loading-progress row. The constructor puts a scroll listener on the
 * given RecyclerView that calls listener.onLoadMore when the user nears the end, and uses
 * isLoading so one request goes out until the caller clears it. getItemViewType gives plan rows
 * type 1 and null entries type 0, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills only plan rows. The list is the caller's own object, so the caller's
 * changes appear here once the adapter is notified.
 */
package app.membership.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.imagepicker.AppUtils;
import app.membership.model.MembershipPlan;

import org.jetbrains.annotations.NotNull;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;

@SuppressLint("ResourceAsColor")
public final class MembershipHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Gates paging: the scroll listener sets it to true after requesting a page and makes no
     * further request while it is true, so the caller must set it back to false before the next
     * page can be requested.
     */
    public boolean isLoading;
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public final ArrayList<MembershipPlan> dataList;
    public final RecyclerView recyclerView;
    /**
     * View type for real plan rows; null entries get type 0 from getItemViewType and the progress
     * layout.
     */
    public final int itemViewType = 1;
    public HistoryListener listener;
    public int totalItemCount;
    public int lastVisiblePosition;
    /**
     * How many rows from the end the last visible row may be before the next page is requested.
     */
    public final int visibleThreshold = 5;

    public MembershipHistoryAdapter(@NotNull Context context,
                                    @NotNull ArrayList<MembershipPlan> mDataList,
                                    @NotNull RecyclerView recyclerView,
                                    @NotNull HistoryListener subHistoryListener) {
        super();
        this.context = context;
        this.dataList = mDataList;
        this.recyclerView = recyclerView;
        this.listener = subHistoryListener;

        RecyclerView.LayoutManager mLayoutManager = this.recyclerView.getLayoutManager();
        // The listener needs findLastVisibleItemPosition, which LinearLayoutManager provides, so
        // with any other layout manager, or none set yet, no paging listener is attached.
        if (mLayoutManager instanceof androidx.recyclerview.widget.LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) this.recyclerView.getLayoutManager();
            // Ask for the next page once the last visible item comes within the threshold of the end
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Counts every adapter row, including any progress row at the end.
                    totalItemCount = linearLayoutManager.getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Example: with 30 rows, last visible position 24 gives 30 <= 29, so nothing
                    // happens; at position 25, 30 <= 30 holds and a page is requested.
                    if (!isLoading && totalItemCount <= lastVisiblePosition + visibleThreshold) {
                        listener.onLoadMore();
                        // Set after the callback, so a reset done synchronously inside onLoadMore
                        // is overwritten to true.
                        isLoading = true;
                    }
                }
            });
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        // Any type other than 1, which here is 0 for a null entry, gets the progress layout.
        if (viewType == itemViewType) {
            vh = new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.membership_history_item, parent, false));
        } else {
            vh = new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_progress, parent, false));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // Every holder made by onCreateViewHolder extends BaseHolder, so the cast holds; progress
        // holders fail the check below and are left as inflated.
        BaseHolder baseHolder = (BaseHolder) holder;
        if (baseHolder instanceof HistoryViewHolder) {
            try {
                HistoryViewHolder viewHolder = (HistoryViewHolder) baseHolder;
                MembershipPlan historyData = dataList.get(position);
                assert historyData != null;
                ((TextView) viewHolder.itemView.findViewById(ViewIds.mShiphistoryItemName)).setText(historyData.planName);
                ((TextView) viewHolder.itemView.findViewById(ViewIds.mShiphistoryItemDesc)).setText(historyData.description);
                ((TextView) viewHolder.itemView.findViewById(ViewIds.mShiphistoryItemAmount)).setText(AppUtils.INSTANCE.getCurrencySymbol(context)+ historyData.amount);
                // Case-sensitive match. Paid rows show purchase and expiry dates in gray status
                // text. Every other status hides the date layout and shows the status in red. Both
                // branches set visibility and color because recycled rows keep the previous row's
                // settings.
                if (StringsKt.equals(historyData.paymentStatus, "Paid", false)) {
                    ((TextView) viewHolder.itemView.findViewById(ViewIds.mShiphistoryPurchasedDate)).setText(historyData.purchaseDateFormat);
                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat date_format_input = new SimpleDateFormat("dd, MMM yyyy", Locale.getDefault());
                    @SuppressLint("SimpleDateFormat")
                    SimpleDateFormat date_format_output = new SimpleDateFormat("dd, MMM yyyy", Locale.getDefault());
                    String input_date_string = historyData.expiryDateFormat;
                    // If the expiry string does not parse as "dd, MMM yyyy", this empty value is
                    // what the expiry field shows.
                    String output_date_string="";
                    try {
                        Date parsed = date_format_input.parse(input_date_string);
                        output_date_string = date_format_output.format(parsed);
                    } catch (ParseException ignored) {
                    }
                    ((TextView) viewHolder.itemView.findViewById(ViewIds.mShiphistoryExpiryDate)).setText(output_date_string);
                    ((LinearLayout) viewHolder.itemView.findViewById(ViewIds.mShiphistoryDateLayout)).setVisibility(View.VISIBLE);
                    ((LinearLayout) viewHolder.itemView.findViewById(ViewIds.mShiphistoryPlanValidityLayout)).setVisibility(View.VISIBLE);
                    ((TextView) viewHolder.itemView.findViewById(ViewIds.mShiphistoryPaymentStatus)).setTextColor(ContextCompat.getColor(context, R.color.gray));
                } else {
                    ((LinearLayout) viewHolder.itemView.findViewById(ViewIds.mShiphistoryDateLayout)).setVisibility(View.GONE);
                    ((LinearLayout) viewHolder.itemView.findViewById(ViewIds.mShiphistoryPlanValidityLayout)).setVisibility(View.VISIBLE);
                    ((TextView) viewHolder.itemView.findViewById(ViewIds.mShiphistoryPaymentStatus)).setTextColor(ContextCompat.getColor(context, R.color.red));
                }
                // Chooses the singular or plural label: 30 gives "30 Days", while 1, 0 or a
                // negative count gives "… Day".
                if (historyData.validityDays>1) ((TextView) viewHolder.itemView.findViewById(ViewIds.mShiphistoryPlanValidity)).setText(historyData.validityDays+" Days");
                else ((TextView) viewHolder.itemView.findViewById(ViewIds.mShiphistoryPlanValidity)).setText(historyData.validityDays+" Day");
                ((TextView) viewHolder.itemView.findViewById(ViewIds.mShiphistoryPaymentStatus)).setText(historyData.paymentStatus);
                ((Button) viewHolder.itemView.findViewById(ViewIds.mShiphistoryMoreInfo)).setOnClickListener(v -> listener.onMoreInfoClick(position,historyData));
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the progress row at that position.
        return dataList.get(position) != null ? itemViewType : 0;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    /**
     * Callbacks to the host: onLoadMore comes from the scroll listener, and onMoreInfoClick
     * receives the position and plan captured when the row was bound.
     */
    public interface HistoryListener {
        void onLoadMore();
        void onMoreInfoClick(int pos,MembershipPlan plan);
    }

    /**
     * Common holder type, so that onBindViewHolder can cast any holder before checking which kind
     * it is.
     */
    public class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NotNull View view) {
            super(view);
        }
    }

    public final class HistoryViewHolder extends BaseHolder {

        public HistoryViewHolder(@NotNull View itemView) {
            super(itemView);

        }
    }

    public final class ProgressViewHolder extends BaseHolder {
        public ProgressViewHolder(@NotNull View itemView) {
            super(itemView);
        }
    }
}
