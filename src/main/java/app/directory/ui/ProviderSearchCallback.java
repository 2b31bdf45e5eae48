/*
 * Completes the zone lookup started by DirectoryFragment. It closes the please-wait dialog, and on
 * an HTTP 200 reply parses the returned zone id into the shared AppUtils.directoryZoneId. It then
 * asks the fragment to load its categories.
 */
package app.directory.ui;

import app.booking.model.HomeResponse;
import app.imagepicker.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProviderSearchCallback implements Callback<HomeResponse> {
    public final DirectoryFragment fragment;

    @Override
    public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
        AppUtils.INSTANCE.dismissPleaseWait();
        if (response.code() == 200) {
            // The zone id arrives as a string and is parsed to an int. Storing it globally means
            // later views of the fragment skip the lookup, because onCreateView checks it against
            // -1.
            AppUtils.directoryZoneId = Integer.parseInt(response.body().zoneAssistant.zoneId);
            fragment.loadCategories();
        }
    }

    public ProviderSearchCallback(DirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<HomeResponse> call, Throwable t) {
        AppUtils.INSTANCE.dismissPleaseWait();
    }
}
