/*
 * Shows directory businesses in a RecyclerView, with one business row for each non-null entry of
 * the caller's list and one progress row for each null entry. Binding fills in the images and
 * texts and wires the call, email, direction, share and view buttons. Each button hands its row's
 * item to a static helper, which starts an Android intent or calls the listener. When the
 * RecyclerView already has a LinearLayoutManager, a scroll listener added in the constructor asks
 * the listener for more items once the last visible row is within loadThreshold of the end. The
 * isLoading flag blocks repeat requests until other code sets it back to false.
 */
package app.details.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import app.vendor.model.VendorListResponse;
import app.imagepicker.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welmeto.ordering.R;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Adapter for displaying a list of directory businesses.
 * Asks the listener for more items when the list is scrolled near its end.
 */
public final class BusinessListAdapter extends RecyclerView.Adapter {

    /**
     * View type returned for non-null list entries. Any other value, here 0 for null entries,
     * makes onCreateViewHolder inflate the progress layout.
     */
    public final int businessViewType=1;
    /**
     * Refreshed from the layout manager on every scroll event, then compared by the load-more
     * check.
     */
    public int itemCount, lastVisiblePosition;
    /**
     * Number of rows from the end at which more items are requested. For example, with 20 items
     * and the last visible position at 15, 20 <= 15 + 5 holds and loadMore fires.
     */
    public final int loadThreshold=5;
    /**
     * Set to true right after loadMore is requested. While it is true, scroll events request
     * nothing more, so only outside code setting it back to false re-enables loading.
     */
    public boolean isLoading;
    /**
     * Used to inflate row layouts, start Glide loads and read the share text resource.
     */
    public Context context;
    /**
     * Starts the dial, email, map and share intents.
     */
    public Activity activity;
    /**
     * Rewritten on every bind of a business row, so it holds the text of whichever row was bound
     * most recently, not of any particular row.
     */
    public String mobileText = "";
    /**
     * Like mobileText, it is overwritten on each bind and reflects only the most recently bound
     * row.
     */
    public String emailText = "";
    /**
     * The caller's list itself, assigned without copying, so the caller must notify the adapter
     * after changing it. A null element stands for a progress row.
     */
    public final ArrayList<VendorListResponse.VendorSummary> dataList;
    /**
     * Receives row clicks through onItemClick and load-more requests through loadMore.
     */
    public BusinessListener onClickListener;
    /**
     * Scroll events from this view drive the load-more check set up in the constructor.
     */
    public final RecyclerView recyclerView;

    /**
     * Holder for business rows; all of its binding happens in onBindViewHolder.
     */
    public final class BusinessViewHolder extends BaseBusinessViewHolder {

        public BusinessViewHolder(@NonNull final View itemView) {
            super(itemView);
        }
    }



    /**
     * The call button is only wired when mobile is non-null and non-empty, so requireNonNull does
     * not throw for clicks coming from it.
     */
    private static void callPhone(final VendorListResponse.VendorSummary directoryData,
                                    final BusinessListAdapter adapter,
                                    View view) {
        AppUtils.INSTANCE.dialNumber(Objects.requireNonNull(directoryData.mobile),adapter.activity);
    }

    /**
     * Wired only for rows whose email is non-null and non-empty, so requireNonNull passes for
     * those clicks.
     */
    private static void sendEmail(final VendorListResponse.VendorSummary directoryData,
                                  final BusinessListAdapter adapter,
                                  View view) {
        AppUtils.INSTANCE.composeEmail(Objects.requireNonNull(directoryData.email),adapter.activity);
    }

    /**
     * Opens a map view aimed at the item's coordinates. Any exception thrown while building or
     * starting the intent is caught and ignored, so the click simply does nothing.
     */
    private static void openMap(final VendorListResponse.VendorSummary directoryData,
                                final BusinessListAdapter adapter,
                                View view) {
        try {
            String fullAddress = "daddr=" + directoryData.latitude + "," + directoryData.longitude;
            String baseUrl = "http://maps.google.com/maps?";
            String mapLink = "Location : " + baseUrl + fullAddress;
            Intrinsics.checkNotNullParameter(mapLink, "<set-?>");

            // ACTION_VIEW on an http URI lets the system pick an app that can show the link.
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(baseUrl + fullAddress));
            adapter.activity.startActivity(i);
        } catch (final Exception e) {

        }
    }

    /**
     * Builds a plain-text summary of one business and sends it through ACTION_SEND, started
     * directly rather than through a chooser.
     */
    private static void shareBusiness(final BusinessListAdapter adapter, final VendorListResponse.VendorSummary directoryData, View view) {
        // Fixed text from resources, appended after the business details.
        String shareContent = adapter.context.getResources().getString(R.string.directoryShareContent);
        Intrinsics.checkNotNullExpressionValue(shareContent, "context.resources.getStr…ng.directoryShareContent)");
        // Built from the shared item itself, not from the last bound item
        String itemMobileText = StringsKt.equals(directoryData.mobile, "", false)
                ? "Mobile : None" : "Mobile : " + directoryData.mobile;
        String itemEmailText = StringsKt.equals(directoryData.email, "", false)
                ? "Email : None" : "Email : " + directoryData.email;
        // For example, name "Bakery", mobile "555" and email "" give "Bakery\nMobile : 555\nEmail
        // : None\n" followed by the resource text.
        String bodyText = directoryData.displayName + "\n" + itemMobileText +
                "\n" + itemEmailText +
                "\n" + shareContent;
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, bodyText);
        intent.setType("text/plain");
        adapter.activity.startActivity(intent);
    }

    /**
     * The position is the one captured when the row was bound, not one re-read at click time.
     */
    private static void viewBusiness(final BusinessListAdapter adapter, final int position, View view) {
        adapter.onClickListener.onItemClick(position);
    }

    /**
     * The load-more listener is attached only if the RecyclerView already has a
     * LinearLayoutManager (or a subclass) when the adapter is built, so the layout manager must be
     * set first.
     */
    public BusinessListAdapter(@NonNull final Context context,
                               @NonNull final Activity activity,
                               final ArrayList<VendorListResponse.VendorSummary> items,
                               @NonNull final RecyclerView recyclerView,
                               @NonNull final BusinessListener listener) {
        this.context = context;
        this.activity = activity;
        this.dataList = items;
        this.recyclerView = recyclerView;
        this.onClickListener = listener;
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final var linearLayoutManager =
                    ((LinearLayoutManager) this.recyclerView.getLayoutManager());
            this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull final RecyclerView recyclerView,
                                       final int dx,
                                       final int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Total item count as the layout manager sees it, including null progress
                    // entries.
                    itemCount = Objects.requireNonNull(linearLayoutManager).getItemCount();
                    lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();
                    // Requests more only when no load is pending and the end of the list is near.
                    if (!isLoading && itemCount <= (lastVisiblePosition + loadThreshold)) {
                        onClickListener.loadMore();
                        // Set after the request so that the stream of scroll events that follows
                        // does not trigger loadMore again.
                        isLoading = true;
                    }
                }
            });
        }
    }

    /**
     * Counts every entry, null progress entries included. A null dataList throws
     * NullPointerException.
     */
    @Override
    public int getItemCount() {
        return Objects.requireNonNull(dataList).size();
    }

    /**
     * Null entries map to type 0, which onCreateViewHolder turns into a progress row.
     */
    @Override
    public int getItemViewType(final int position) {
        return Objects.requireNonNull(dataList).get(
                position
        ) != null ? businessViewType: 0;
    }

    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return viewType == businessViewType
                ? new BusinessViewHolder(LayoutInflater.from(context).inflate(R.layout.directory_business_item,parent,false))
                : new ProgressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_progress,parent,false));
    }

    /**
     * Fills a business row from its item. Progress rows pass through untouched, and any exception
     * during binding is caught, leaving the row as far as it got.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Both holder classes extend BaseBusinessViewHolder, so this cast holds for every holder
        // this adapter creates.
        var viewHolder1 = (BaseBusinessViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(viewHolder1, "viewHolder");
        if (viewHolder1 instanceof BusinessViewHolder) {
                try {
                    // Re-checked below because a null entry would have produced a progress holder
                    // and is never bound here.
                    final var directoryData = Objects.requireNonNull(dataList).get(position);
                    //View primaryImage
                    if (directoryData != null) {

                        // Corner radius in pixels for Glide's RoundedCorners, applied after
                        // CenterCrop fills the view.
                        int radius = 15;
                        // The placeholder shows while loading, the same drawable shows on error,
                        // and DATA caching stores the downloaded source on disk.
                        RequestOptions glide = new RequestOptions();
                        glide = glide.placeholder(R.drawable.ic_place_holder)
                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                .error(R.drawable.ic_place_holder);
                        String primaryImg = directoryData.primaryImg;
                        // A null or empty URL sets the placeholder directly, which also replaces
                        // any image left over from a recycled row.
                        if (!(primaryImg == null || primaryImg.length() == 0)) {
                            Glide.with(context).load(
                                            directoryData.primaryImg
                                    )
                                    .transform(
                                            new CenterCrop(),
                                            new RoundedCorners(radius))
                                    .apply(glide)
                                    .into((ImageView) viewHolder1.itemView
                                            .findViewById(ViewIds.directoryPrimaryImg));
                        } else {
                            ((ImageView) viewHolder1.itemView
                                    .findViewById(ViewIds.directoryPrimaryImg))
                                    .setImageResource(R.drawable.ic_place_holder);
                        }

                        //View profileImage
                        String profileImage = directoryData.profileImage;
                        // The profile image reuses the same options but gets no crop or rounding
                        // transform.
                        if (!(profileImage == null || profileImage.length() == 0)) {
                            Glide.with(context).load(directoryData.profileImage).apply(glide).into((ImageView)
                                    viewHolder1.itemView.findViewById(ViewIds.directoryProfileImage));
                        } else {
                            ((ImageView) viewHolder1.itemView
                                    .findViewById(ViewIds.directoryProfileImage))
                                    .setImageResource(R.drawable.ic_place_holder);
                        }

                        //DisplayName
                        ((TextView) viewHolder1.itemView
                                .findViewById(ViewIds.directoryDisplayName))
                                .setText(directoryData.displayName);

                        //Description
                        ((TextView) viewHolder1.itemView
                                .findViewById(ViewIds.directoryDescription))
                                .setText(directoryData.description);

                        //Mobile
                        if (directoryData.mobile != null && !StringsKt.equals(directoryData.mobile, "", false)) {
                            ((LinearLayout) viewHolder1.itemView
                                    .findViewById(ViewIds.directoryCallBtn))
                                    .setVisibility(View.VISIBLE);
                            // The button's visibility is set in both branches because recycled
                            // rows may carry the previous row's state.
                            mobileText = "Mobile : " + directoryData.mobile;
                            ((LinearLayout) viewHolder1.itemView
                                    .findViewById(ViewIds.directoryCallBtn))
                                    .setOnClickListener(view -> callPhone(directoryData, this, view));
                        } else {
                            mobileText = "Mobile : None";
                            ((LinearLayout) viewHolder1.itemView
                                    .findViewById(ViewIds.directoryCallBtn)).
                                    setVisibility(View.GONE);
                        }

                        //Email
                        if (directoryData.email != null && !StringsKt.equals(directoryData.email, "",
                                false)) {
                            // The matching GONE branch below hides the button for rows without an
                            // email.
                            emailText = "Email : " + directoryData.email;
                            ((LinearLayout) viewHolder1.itemView
                                    .findViewById(ViewIds.directoryEmailBtn))
                                    .setVisibility(View.VISIBLE);
                            ((LinearLayout) viewHolder1.itemView
                                    .findViewById(ViewIds.directoryEmailBtn))
                                    .setOnClickListener(view -> sendEmail(directoryData, this, view));
                        } else {
                            // This branch hides the email button, which a recycled row may still
                            // show.
                            emailText = "Email : None";
                            ((LinearLayout) viewHolder1.itemView.
                                    findViewById(ViewIds.directoryEmailBtn))
                                    .setVisibility(View.GONE);
                        }

                        //Location
                        if (!StringsKt.equals(directoryData.latitude, "",
                                false) &&
                                !StringsKt.equals(directoryData.longitude, "",
                                        false)) {
                            ((LinearLayout) viewHolder1.itemView
                                    .findViewById(ViewIds.directoryDirectionBtn))
                                    .setVisibility(View.VISIBLE);
                            ((LinearLayout) viewHolder1.itemView
                                    .findViewById(ViewIds.directoryDirectionBtn))
                                    .setOnClickListener(view -> openMap(directoryData, this, view));
                        } else {
                            ((LinearLayout) viewHolder1.itemView
                                    .findViewById(ViewIds.directoryDirectionBtn))
                                    .setVisibility(View.GONE);
                            Intrinsics.checkNotNullParameter("Location : None", "<set-?>");
                        }

                        //Share
                        ((LinearLayout) viewHolder1.itemView
                                .findViewById(ViewIds.directoryShareProvider))
                                .setOnClickListener(view -> shareBusiness(this, directoryData, view));

                        //View Business
                        ((Button) viewHolder1.itemView
                                .findViewById(ViewIds.directoryViewBtn))
                                .setOnClickListener(view -> viewBusiness(this, position, view));

                    }
                } catch (Exception e) {
                }

            }

    }

    /**
     * Common base for both holder kinds, which lets onBindViewHolder cast any holder before
     * checking its concrete type.
     */
    public class BaseBusinessViewHolder extends RecyclerView.ViewHolder {
    public BaseBusinessViewHolder(@NonNull final View view) {
        super(view);
    }
}

    /**
     * Shown for null list entries; it gets no binding.
     */
    public final class ProgressViewHolder extends BaseBusinessViewHolder {

        public ProgressViewHolder(@NonNull final View itemView) {
            super(itemView);

        }
    }

    /**
     * The adapter calls this for row clicks and when scrolling nears the end of the list.
     */
    public interface BusinessListener {
        /**
         * Receives the adapter position captured when the row was bound.
         */
        void onItemClick(int position);
        /**
         * Called once per load cycle; the isLoading flag suppresses further calls.
         */
        void loadMore();
    }
}
