/*
 * Receives the review list for a ReviewFragment and switches the fragment's views between the list
 * and an empty or error state. onResponse first resets the fragment's reviews to an empty list and
 * replaces them with the body's results only when the HTTP status and body code are both 200. With
 * reviews present it builds a ReviewAdapter on the RecyclerView; otherwise it shows the no-reviews
 * message and image on a white background. onFailure shows an error message with a retry view, but
 * only if no adapter was ever set, so a list already shown stays on screen. Every view is looked
 * up through the fragment's root view using ViewIds.
 */
package app.restaurant.review;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.custom.SmoothScrollLinearLayoutManager;

import app.review.list.ReviewAdapter;
import app.review.model.ReviewListResponse;
import app.review.model.ReviewModel;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ReviewsCallback implements Callback<ReviewListResponse> {
    public final ReviewFragment fragment;

    @Override
    public void onResponse(Call<ReviewListResponse> call, Response<ReviewListResponse> response) {
        ReviewFragment reviewFragment = fragment;

        // The list is reset before checking the response, so a rejected response ends in the empty
        // state rather than leaving old reviews. For example, HTTP 200 with a body code of 500
        // leaves the list empty.
        reviewFragment.reviews = new ArrayList<>();
        if (response.code() == 200) {
            ReviewListResponse body = response.body();
            if (response.isSuccessful() && body != null && body.code == 200) {
                // results may be null; the null check below sends that case to the empty state as
                // well.
                fragment.reviews = body.results;
            }
        }

        // Show the list when reviews came back, otherwise the empty state
        ArrayList<ReviewModel> reviews = reviewFragment.reviews;
        if (reviews != null && reviews.size() > 0) {

            // The loader, no-data text, retry view and no-data image are all hidden before the
            // list is shown.
            reviewFragment.getRootView().findViewById(ViewIds.progressBarAELoader).setVisibility(View.GONE);
            reviewFragment.getRootView().findViewById(ViewIds.textViewAENoData).setVisibility(View.GONE);
            reviewFragment.getRootView().findViewById(ViewIds.textViewRetry).setVisibility(View.GONE);
            reviewFragment.getRootView().findViewById(ViewIds.imageViewAENoData).setVisibility(View.GONE);

            ((ImageView) reviewFragment.getRootView().findViewById(ViewIds.imageViewAENoData)).setImageResource(R.drawable.ic_no_rest_list);

            reviewFragment.getRootView().findViewById(ViewIds.recyclerViewList).setVisibility(View.VISIBLE);
            FragmentActivity activity = reviewFragment.getActivity();
            // The adapter is stored in the fragment because onFailure uses its presence to decide
            // whether to show the error state.
            ReviewAdapter reviewAdapter = new ReviewAdapter(activity, reviewFragment.reviews, reviewFragment.restaurant.name, reviewFragment.highlighted);
            reviewFragment.adapter = reviewAdapter;
            FragmentActivity layoutActivity = reviewFragment.getActivity();
            SmoothScrollLinearLayoutManager layoutManager = new SmoothScrollLinearLayoutManager(layoutActivity);
            ((RecyclerView) reviewFragment.getRootView().findViewById(ViewIds.recyclerViewList)).setLayoutManager(layoutManager);
            DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
            defaultItemAnimator.setSupportsChangeAnimations(true);
            // A change duration of 0 makes item change animations instant while still enabled.
            defaultItemAnimator.setChangeDuration(0L);
            ((RecyclerView) reviewFragment.getRootView().findViewById(ViewIds.recyclerViewList)).setItemAnimator(defaultItemAnimator);
            ((RecyclerView) reviewFragment.getRootView().findViewById(ViewIds.recyclerViewList)).setAdapter(reviewAdapter);
        } else {
            // The empty state hides the list and loader, shows the text and image, and keeps the
            // retry view hidden.
            reviewFragment.getRootView().findViewById(ViewIds.recyclerViewList).setVisibility(View.GONE);
            reviewFragment.getRootView().findViewById(ViewIds.progressBarAELoader).setVisibility(View.GONE);
            reviewFragment.getRootView().findViewById(ViewIds.textViewAENoData).setVisibility(View.VISIBLE);
            ((TextView) reviewFragment.getRootView().findViewById(ViewIds.textViewAENoData)).setText("No Reviews found.");

            reviewFragment.getRootView().findViewById(ViewIds.imageViewAENoData).setVisibility(View.VISIBLE);
            ((ImageView) reviewFragment.getRootView().findViewById(ViewIds.imageViewAENoData)).setImageResource(R.drawable.ic_no_review_found);
            reviewFragment.getRootView().findViewById(ViewIds.textViewRetry).setVisibility(View.GONE);
            LinearLayout background = reviewFragment.getRootView().findViewById(ViewIds.reviewBackground);
            FragmentActivity activity = reviewFragment.getActivity();
            // getActivity is null when the fragment is detached; in that case the background
            // colour is left unchanged.
            if (activity != null) {
                background.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
            }
        }

    }

    @Override
    public void onFailure(Call<ReviewListResponse> call, Throwable t) {
        ReviewFragment reviewFragment = fragment;

        try {
            // If an adapter already exists, a later failure leaves the previously shown list as it
            // is.
            if (reviewFragment.adapter == null) {
                reviewFragment.getRootView().findViewById(ViewIds.recyclerViewList).setVisibility(View.GONE);
                reviewFragment.getRootView().findViewById(ViewIds.progressBarAELoader).setVisibility(View.GONE);
                reviewFragment.getRootView().findViewById(ViewIds.textViewAENoData).setVisibility(View.VISIBLE);
                TextView noDataView = reviewFragment.getRootView().findViewById(ViewIds.textViewAENoData);
                Context context = reviewFragment.getContext();
                // If the context is missing, the exception is caught below and ignored, as is any
                // other error from these view updates.
                noDataView.setText(context.getResources().getString(R.string.Something_went_wrong_Try_again_later));

                reviewFragment.getRootView().findViewById(ViewIds.imageViewAENoData).setVisibility(View.VISIBLE);
                ((ImageView) reviewFragment.getRootView().findViewById(ViewIds.imageViewAENoData)).setImageResource(R.drawable.ic_no_review_found);

                // The retry view is shown only on failure, unlike the empty state, which hides it.
                reviewFragment.getRootView().findViewById(ViewIds.textViewRetry).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Binds the callback to the fragment whose fields and views it updates.
     */
    public ReviewsCallback(ReviewFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
