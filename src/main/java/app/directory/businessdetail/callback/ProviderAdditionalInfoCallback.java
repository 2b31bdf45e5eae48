/*
 * Receives the result of the provider additional-info request. Every outcome first hides the
 * progress indicator and clears the page's providerInfoCall reference. A response with status
 * exactly 200 and a non-empty contents list fills a vertical RecyclerView through
 * AdditionalDataAdapter. A null or empty list shows the page's no-item state instead. Any other
 * status code or a failed request closes the page.
 */
package app.directory.businessdetail.callback;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import app.details.adapter.AdditionalDataAdapter;
import app.vendor.model.ContentResponse;
import app.imagepicker.AppUtils;

import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectoryProviderAdditionalInfoPage;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles Retrofit callbacks for provider additional information responses.
 *
 * <p>If the response is successful (HTTP 200) and contains entries, they are shown in the
 * additional info RecyclerView using {@link AdditionalDataAdapter}. If the list is empty,
 * the page's no-item state is shown instead. Any other status code or a failure closes the page.</p>
 */
public final class ProviderAdditionalInfoCallback implements Callback<ContentResponse> {
    /**
     * The page whose views, pending-call field and lifecycle this callback drives.
     */
    public final DirectoryProviderAdditionalInfoPage page;

    public ProviderAdditionalInfoCallback(DirectoryProviderAdditionalInfoPage directoryProviderAdditionalInfoPage) {
        this.page = directoryProviderAdditionalInfoPage;
    }

    @Override
    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void onResponse(Call<ContentResponse> call, Response<ContentResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Runs first so the progress indicator is hidden whatever the outcome.
        AppUtils.INSTANCE.hideProgress();
        // Clears the page's reference to the request now that it has completed.
        // ProviderInfoCallback clears this same field.
        this.page.providerInfoCall = null;
        // Only 200 counts as success; other 2xx codes fall through to finish.
        if (response.code() == 200) {
            ((RecyclerView) this.page.findCachedViewById(ViewIds.dProviderAdditionalInfoList)).setHasFixedSize(true);
            Intrinsics.checkNotNull(this.page.getApplicationContext());
            // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
            RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this.page.getApplicationContext(), 1, false);
            ((RecyclerView) this.page.findCachedViewById(ViewIds.dProviderAdditionalInfoList)).setLayoutManager(linearLayoutManager);
            ContentResponse body = response.body();
            // On a 200 response a null body throws NullPointerException here.
            Intrinsics.checkNotNull(body);
            ArrayList<ContentResponse.ContentEntry> contents = body.contents;
            // Unlike ProviderInfoCallback, a null contents list is treated the same as an empty
            // one.
            if (!(contents == null || contents.isEmpty())) {
                // Hides the no-item layout while entries are shown.
                this.page.findCachedViewById(ViewIds.noItemLayout).setVisibility(View.GONE);
                DirectoryProviderAdditionalInfoPage directoryProviderAdditionalInfoPage = this.page;
                // The entries are shown with a click listener that has an empty body.
                AdditionalDataAdapter additionalDataAdapter = new AdditionalDataAdapter(directoryProviderAdditionalInfoPage, contents, new ProviderInfoClickListener());
                ((RecyclerView) this.page.findCachedViewById(ViewIds.dProviderAdditionalInfoList)).setAdapter(additionalDataAdapter);
                return;
            }
            // Reached when contents is null or empty.
            this.page.showNoItem();
            return;
        }
        // Any non-200 status closes the page.
        this.page.finish();
    }

    /**
     * Network or conversion failures also close the page, after the same cleanup as onResponse.
     */
    @Override
    public void onFailure(Call<ContentResponse> call, Throwable th) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        AppUtils.INSTANCE.hideProgress();
        this.page.providerInfoCall = null;
        this.page.finish();
    }
}
