package app.offer.list;

import app.booking.model.HomeResponse;
import app.booking.model.ZoneAssistant;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the zone from the home reply, stores it in AppUtils.selectedId, then loads offers.
 */
public final class SettingsCallback implements Callback<HomeResponse>{

    public SettingsCallback(OfferListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
        Intrinsics.e(call, "call");
        Intrinsics.e(response, "response");
        AppUtils.instance.hideLoader();
        if (response.b() == 200 ) {
            AppUtils appUtils = AppUtils.instance;
            HomeResponse homeResponse = response.b;
            Intrinsics.checkNotNull(homeResponse);
            ZoneAssistant zoneAssistant = homeResponse.zoneAssistant;
            Intrinsics.checkNotNull(zoneAssistant);
            String zoneId = zoneAssistant.zoneId;
            Intrinsics.checkNotNull(zoneId);
            // "12" becomes 12. A non-numeric zoneId throws NumberFormatException, and offers are
            // not loaded.
            AppUtils.selectedId = Integer.parseInt(zoneId);
            // Offers load only on this path. Failures and other responses load nothing.
            fragment.loadOffers();

        }

    }

    @Override
    public void onFailure(Call<HomeResponse> call, Throwable t) {
        Intrinsics.e(call, "call");
        Intrinsics.e(t, "t");
        // On failure only the loader is hidden. selectedId keeps its previous value.
        AppUtils.instance.hideLoader();

    }

    public final OfferListFragment fragment;
}
