/*
 * Fills the address list page from the server's list reply. On HTTP 200 with a non-null body whose
 * code is 200, it hides the loader and shows the recycler view. It then empties the page's current
 * list and points page.addresses at the list from the reply. On that path the reply's message
 * becomes the text to show. Every delivered response ends in page.showMessage, with the generic
 * error text unless success replaced it. A network failure calls page.showErrorState instead.
 */
package app.address.callbacks;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.address.AddressList_Page;

import app.model.address.AddressData;
import app.model.address.AddressListResponse;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddressListCallback implements Callback<AddressListResponse> {
    public final AddressList_Page page;

    public AddressListCallback(final AddressList_Page page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<AddressListResponse> call, Response<AddressListResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        String problem = this.page.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(problem, "getResources()\n         \u2026nt_wrong_Try_again_later)");
        if (response.code() == 200) {
            final AddressListResponse addressListResponse = response.body();
            // isSuccessful is already implied by the 200 check above; the null test on the body is
            // the guard that matters here.
            if (response.isSuccessful() && addressListResponse != null && addressListResponse.code == 200) {
                this.page.findViewById(ViewIds.progressBarAELoader).setVisibility(View.GONE);
                this.page.findViewById(ViewIds.recyclerViewList).setVisibility(View.VISIBLE);
                problem = addressListResponse.message;
                Intrinsics.checkNotNull(problem);
                // page.addresses must be non-null, since checkNotNull throws otherwise. Because
                // clear() runs on the old list object before the reference is swapped, anything
                // still holding that object sees it empty.
                final ArrayList<AddressData> addresses = this.page.addresses;
                Intrinsics.checkNotNull(addresses);
                addresses.clear();
                this.page.addresses = addressListResponse.addresses;
            }
        }
        // Called with false in every delivered case, both with the server's message on success and
        // with the generic text otherwise.
        this.page.showMessage(this.page, problem, false);
    }

    @Override
    public void onFailure(Call<AddressListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        this.page.showErrorState();
    }
}
