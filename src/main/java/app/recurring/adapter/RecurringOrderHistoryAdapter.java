/*
 * Binds a paged list of recurring-order records to a RecyclerView. Each non-null entry is drawn as
 * a detail card and each null entry as a progress row. The data list is shared by reference with
 * the caller, which appends pages and null placeholders to it and then notifies this adapter. A
 * scroll listener added by the constructor watches the last visible row and calls the listener's
 * onLoadMore once the end is near. It also sets the loading flag so the request is not repeated
 * until the caller resets it. Taps on a card's more-info view go back to the same listener through
 * onItemClicked.
 */
package app.recurring.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.imagepicker.AppUtils;
import app.order.recurring.RecurringOrderResponse.RecurringOrderDetail;
import app.ui.ids.ViewIds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class RecurringOrderHistoryAdapter extends RecyclerView.Adapter {
    /**
     * View type returned for non-null entries and matched in onCreateViewHolder; 0 is used for the
     * progress row.
     */
    public final int itemViewType;
    /**
     * Total row count from the layout manager, refreshed on every scroll event and compared with
     * lastVisiblePosition plus loadThreshold.
     */
    public int itemCount;
    public int lastVisiblePosition;
    /**
     * True from the moment onLoadMore is requested until the owner sets it back to false; while it
     * is true the scroll listener requests nothing more.
     */
    public boolean loading;
    public Context context;
    /**
     * Held by reference, so rows the owner adds to or removes from this list appear here after a
     * notify call.
     */
    public final ArrayList<RecurringOrderDetail> dataList;
    public final RecyclerView recyclerView;
    public RecurringOrderHistoryListener listener;
    /**
     * How many rows from the end the last visible row may be before the next page is requested.
     */
    public final int loadThreshold;

    public final class ItemViewHolder extends BaseViewHolder {
        /**
         * Receives the row position and record captured at bind time and hands them to the
         * adapter's listener.
         */
        public static final void onMoreInfoClicked(RecurringOrderHistoryAdapter adapter, int position, RecurringOrderDetail detail, View view) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            adapter.listener.onItemClicked(position, detail);
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(RecurringOrderHistoryAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    public final class ProgressViewHolder extends BaseViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(RecurringOrderHistoryAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    /**
     * Common holder type so onBindViewHolder can cast any holder and then branch on the concrete
     * subclass.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(RecurringOrderHistoryAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public interface RecurringOrderHistoryListener {
        void onItemClicked(int position, RecurringOrderDetail detail);

        void onLoadMore();
    }

    public RecurringOrderHistoryAdapter(Context context, ArrayList<RecurringOrderDetail> mDataList, RecyclerView recyclerView, RecurringOrderHistoryListener recurringOrderHistoryListener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(mDataList, "mDataList");
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(recurringOrderHistoryListener, "recurringOrderHistoryListener");
        this.context = context;
        this.dataList = mDataList;
        this.recyclerView = recyclerView;
        this.listener = recurringOrderHistoryListener;
        this.itemViewType = 1;
        this.loadThreshold = 5;
        // The scroll listener is only added when a LinearLayoutManager is already set at
        // construction; otherwise onLoadMore is never called from here.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                    super.onScrolled(recyclerView, dx, dy);
                    RecurringOrderHistoryAdapter adapter = RecurringOrderHistoryAdapter.this;
                    RecyclerView.LayoutManager layoutManager2 = layoutManager;
                    Intrinsics.checkNotNull(layoutManager2);
                    adapter.itemCount = layoutManager2.getItemCount();
                    adapter.lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                    // Ask for the next page once the last visible row is close to the end of the list
                    if (!RecurringOrderHistoryAdapter.this.loading && RecurringOrderHistoryAdapter.this.itemCount <= RecurringOrderHistoryAdapter.this.lastVisiblePosition + RecurringOrderHistoryAdapter.this.loadThreshold) {
                        // With 10 rows and the last visible row at position 5, 10 <= 5 + 5 holds
                        // and this fires; at position 4 it does not. Loading is set right after,
                        // so later scroll events skip the call until the owner clears it.
                        RecurringOrderHistoryAdapter.this.listener.onLoadMore();
                        RecurringOrderHistoryAdapter.this.loading = true;
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Placeholder null entries are counted too, so the progress row takes a real position.
        return dataList.size();
    }

    // A null entry stands for the progress row
    @Override
    public int getItemViewType(int i) {
        // For example, [r1, r2, null] gives types 1, 1, 0.
        return dataList.get(i) != null ? itemViewType : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        Intrinsics.checkNotNullParameter(baseViewHolder, "holder");
        // Only item holders are bound; a ProgressViewHolder has no data to show.
        if (baseViewHolder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) baseViewHolder;
            // Any exception in the steps below is swallowed by the catch, which stops binding the
            // rest of that row without reporting an error.
            try {
                Object obj = dataList.get(position);
                Intrinsics.checkNotNull(obj);
                // A non-empty recurrName is shown with the restaurant in brackets, so "Weekly" and
                // "Corner Cafe" give "Weekly (Corner Cafe)", and an empty one shows the restaurant
                // name alone. The id is "#R_" plus recId, so 42 gives "#R_42", and the amount is
                // prefixed with the currency symbol for this context.
                RecurringOrderDetail recurringOrderDetail = (RecurringOrderDetail) obj;
                ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHShopName)).setText(recurringOrderDetail.recurrName.length() > 0 ? recurringOrderDetail.recurrName + " (" + recurringOrderDetail.restaurantName + ")" : recurringOrderDetail.restaurantName);
                ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHOrderId)).setText(Intrinsics.stringPlus("#R_", Integer.valueOf(recurringOrderDetail.recId)));
                ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHOrderAmount)).setText(Intrinsics.stringPlus(AppUtils.INSTANCE.getCurrencySymbol(context), recurringOrderDetail.totalAmount));
                // i counts how many of the AM and PM times are present, from 0 to 2, and chooses
                // the date layout below. A present time is passed through formatTime and its
                // layout is shown; an absent time has its layout hidden.
                boolean hasAmTime = recurringOrderDetail.amTime.length() > 0;
                int i = 0;
                if (hasAmTime) {
                    i = 0 + 1;
                    ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHToAmTime)).setText(formatTime(recurringOrderDetail.amTime));
                    itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHToAmTimeLayout).setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHToAmTimeLayout).setVisibility(View.GONE);
                }
                boolean hasPmTime = recurringOrderDetail.pmTime.length() > 0;
                if (hasPmTime) {
                    i++;
                    ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHToPmTime)).setText(formatTime(recurringOrderDetail.pmTime));
                    itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHToPmTimeLayout).setVisibility(View.VISIBLE);
                } else {
                    itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHToPmTimeLayout).setVisibility(View.GONE);
                }
                recurringOrderDetail.recurrAmFromDtFormat.equals(recurringOrderDetail.recurrPmFromDtFormat);
                recurringOrderDetail.recurrAmToDtFormat.equals(recurringOrderDetail.recurrPmToDtFormat);
                // A single date row is used when at most one time is set, or when the AM and PM
                // ranges match at both ends. Only two times with differing ranges show the extra
                // row with AM and PM labels. For example, if both times are set and the AM
                // from-date differs from the PM from-date, the else branch fills all four dates.
                if (i <= 1 || (recurringOrderDetail.recurrAmFromDtFormat.equals(recurringOrderDetail.recurrPmFromDtFormat) && recurringOrderDetail.recurrAmToDtFormat.equals(recurringOrderDetail.recurrPmToDtFormat))) {
                    View view = itemViewHolder.itemView;
                    Intrinsics.checkNotNullExpressionValue(view, "itemView");
                    bindDateRows(view, recurringOrderDetail);
                } else {
                    itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHFrmToDateExtraLayout).setVisibility(View.VISIBLE);
                    ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHFromDate)).setText(recurringOrderDetail.recurrAmFromDtFormat);
                    ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHToDate)).setText(recurringOrderDetail.recurrAmToDtFormat);
                    ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHExtraFromDate)).setText(recurringOrderDetail.recurrPmFromDtFormat);
                    ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHExtraToDate)).setText(recurringOrderDetail.recurrPmToDtFormat);
                    ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHFromDateLabel)).setText(context.getResources().getString(R.string.recurring_order_from_date_am));
                    ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHToDateLabel)).setText(context.getResources().getString(R.string.recurring_order_to_date_am));
                    ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHExtraFromDateLabel)).setText(context.getResources().getString(R.string.recurring_order_from_date_pm));
                    ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHExtraToDateLabel)).setText(context.getResources().getString(R.string.recurring_order_to_date_pm));
                }
                // An empty resolved URL shows the placeholder drawable directly, without starting
                // a Glide request.
                String restaurantImage = recurringOrderDetail.restaurantImage;
                String imageUrl = AppUtils.INSTANCE.getImageUrl(restaurantImage);
                if (imageUrl.length() > 0) {
                    BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                    requestOptions.placeholder(R.drawable.ic_place_holder).diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder);
                    // The image is center-cropped and then given rounded corners of radius 10 px.
                    // The placeholder shows while the image loads and again if the load fails.
                    Glide.with(context).load(imageUrl).transform(new CenterCrop(), new RoundedCorners(10)).apply(requestOptions).into((ImageView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHImage));
                } else {
                    ((ImageView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHImage)).setImageResource(R.drawable.ic_place_holder);
                }
                // The position and record are captured now, and the listener receives these bound
                // values when the view is tapped.
                itemViewHolder.itemView.findViewById(ViewIds.recurringOrderMoreInfo).setOnClickListener(view -> ItemViewHolder.onMoreInfoClicked(this, position, recurringOrderDetail, view));
                // Payment status is shown only when paymentMode equals "Online" exactly, matching
                // case; any other mode hides its layout.
                if (recurringOrderDetail.paymentMode.equals("Online")) {
                    itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHPaymentStatusLayout).setVisibility(View.VISIBLE);
                    ((TextView) itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHPaymentStatus)).setText(recurringOrderDetail.paymentStatus);
                } else {
                    itemViewHolder.itemView.findViewById(ViewIds.recurringOrderHPaymentStatusLayout).setVisibility(View.GONE);
                }
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view;
        // viewType 1 inflates the record card; any other value, which is 0 from getItemViewType,
        // inflates the progress layout.
        if (viewType == itemViewType) {
            view = app.ui.helpers.AppUtils.inflateView(context, R.layout.recurring_order_history_item, parent, false, "from(context).inflate(R.…tory_item, parent, false)");
            return new ItemViewHolder(view);
        }
        view = app.ui.helpers.AppUtils.inflateView(context, R.layout.item_progress, parent, false, "from(context).inflate(R.…_progress, parent, false)");
        return new ProgressViewHolder(view);
    }

    /**
     * Converts a 24-hour "HH:mm" string to 12-hour "hh:mm a", so "18:30" becomes "06:30 PM" in an
     * English locale. It returns null when the text cannot be parsed, after printing the stack
     * trace. Both formats use the device's default locale and time zone.
     */
    public final String formatTime(String time) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm a");
        String result;
        try {
            Date date = timeFormat.parse(time);
            result = displayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }

    /**
     * Fills the single date row: it hides the extra row and sets the plain labels. It then shows
     * the AM range if amTime is non-empty, otherwise the PM range if pmTime is non-empty. When
     * both times are empty the date text views are left as they were.
     */
    public final void bindDateRows(View view, RecurringOrderDetail recurringOrderDetail) {
        Intrinsics.checkNotNullParameter(view, "itemView");
        Intrinsics.checkNotNullParameter(recurringOrderDetail, "recurringData");
        view.findViewById(ViewIds.recurringOrderHFrmToDateExtraLayout).setVisibility(View.GONE);
        ((TextView) view.findViewById(ViewIds.recurringOrderHFromDateLabel)).setText(context.getResources().getString(R.string.recurring_order_from_date));
        ((TextView) view.findViewById(ViewIds.recurringOrderHToDateLabel)).setText(context.getResources().getString(R.string.recurring_order_to_date));
        String amTime = recurringOrderDetail.amTime;
        if (amTime == null || amTime.length() == 0) {
            String pmTime = recurringOrderDetail.pmTime;
            if (pmTime != null && pmTime.length() != 0) {
                ((TextView) view.findViewById(ViewIds.recurringOrderHFromDate)).setText(recurringOrderDetail.recurrPmFromDtFormat);
                ((TextView) view.findViewById(ViewIds.recurringOrderHToDate)).setText(recurringOrderDetail.recurrPmToDtFormat);
            }
        } else {
            ((TextView) view.findViewById(ViewIds.recurringOrderHFromDate)).setText(recurringOrderDetail.recurrAmFromDtFormat);
            ((TextView) view.findViewById(ViewIds.recurringOrderHToDate)).setText(recurringOrderDetail.recurrAmToDtFormat);
        }
    }

}
