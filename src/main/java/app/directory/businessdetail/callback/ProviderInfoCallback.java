/*
 * Receives the result of the provider location request and follows the same steps as
 * ProviderAdditionalInfoCallback, but binds LocationResponse data through
 * ProviderAdditionalLocationAdapter. It hides the progress indicator and clears providerInfoCall
 * on every outcome. Status 200 with locations fills the vertical list. An empty list shows the
 * no-item state, while any other status code or a failure finishes the page.
 */
package app.directory.businessdetail.callback;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ids.ViewIds;
import app.details.adapter.ProviderAdditionalLocationAdapter;
import app.vendor.model.LocationResponse;
import app.imagepicker.AppUtils;

import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectoryProviderAdditionalInfoPage;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles Retrofit callbacks for provider location information.
 *
 * <p>This callback binds the response to the provider info RecyclerView using
 * {@link ProviderAdditionalLocationAdapter}. If the list is empty, the page's no-item state
 * is shown; any other status code or a failure closes the page.</p>
 */
public final class ProviderInfoCallback implements Callback<LocationResponse> {
    /**
     * The page whose list, no-item view and pending call this callback updates.
     */
    public final DirectoryProviderAdditionalInfoPage page;

    public ProviderInfoCallback(DirectoryProviderAdditionalInfoPage directoryProviderAdditionalInfoPage) {
        this.page = directoryProviderAdditionalInfoPage;
    }

    @Override
    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Hidden before branching so every outcome ends the progress state.
        AppUtils.INSTANCE.hideProgress();
        // Shares the providerInfoCall field with ProviderAdditionalInfoCallback, and both clear it
        // on completion.
        this.page.providerInfoCall = null;
        // Exactly 200 is required; any other code finishes the page.
        if (response.code() == 200) {
            ((RecyclerView) this.page.findCachedViewById(ViewIds.dProviderAdditionalInfoList)).setHasFixedSize(true);
            Intrinsics.checkNotNull(this.page.getApplicationContext());
            // Orientation 1 means vertical, and the list is not reversed.
            RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this.page.getApplicationContext(), 1, false);
            ((RecyclerView) this.page.findCachedViewById(ViewIds.dProviderAdditionalInfoList)).setLayoutManager(linearLayoutManager);
            LocationResponse body = response.body();
            // A null body on a 200 response throws NullPointerException.
            Intrinsics.checkNotNull(body);
            ArrayList<LocationResponse.LocationItem> itemList = body.data;
            // Unlike the contents list in ProviderAdditionalInfoCallback, a null data list throws
            // here instead of showing the no-item state.
            Intrinsics.checkNotNull(itemList);
            if (!itemList.isEmpty()) {
                // Hides the no-item layout while locations are shown.
                this.page.findCachedViewById(ViewIds.noItemLayout).setVisibility(View.GONE);
                DirectoryProviderAdditionalInfoPage directoryProviderAdditionalInfoPage = this.page;
                // Each location row gets a click listener with an empty body.
                ProviderAdditionalLocationAdapter providerAdditionalLocationAdapter = new ProviderAdditionalLocationAdapter(directoryProviderAdditionalInfoPage, itemList, new ProviderInfoItemListener());
                ((RecyclerView) this.page.findCachedViewById(ViewIds.dProviderAdditionalInfoList)).setAdapter(providerAdditionalLocationAdapter);
                return;
            }
            // Reached only for an empty, non-null list.
            this.page.showNoItem();
            return;
        }
        // Any non-200 status closes the page.
        this.page.finish();
    }

    @Override
    public void onFailure(Call<LocationResponse> call, Throwable th) {
        // On failure the page is closed after the same cleanup as onResponse.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
        AppUtils.INSTANCE.hideProgress();
        this.page.providerInfoCall = null;
        this.page.finish();
    }
}
