/*
 * Handles the home-data reply that comes before the offer list. Every response or failure hides
 * the loader first. On status 200 the zone id is parsed into the static AppUtils.selectedId, and
 * only then does the fragment load offers, so selectedId is already set when loadOffers runs.
 */
package app.offer.list;

import app.booking.model.HomeResponse;
import app.booking.model.ZoneAssistant;
import app.imagepicker.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes the zone from the home reply, stores it in AppUtils.selectedId, then loads offers.
 */
public final class OfferZoneCallback implements Callback<HomeResponse>{

    public OfferZoneCallback(OfferListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<HomeResponse> call, Response<HomeResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // The loader is hidden before the status check, so it clears on every response, successful
        // or not.
        AppUtils.INSTANCE.hideLoader();
        // Only status 200 counts, so another 2xx code such as 204 loads nothing. A null body,
        // zoneAssistant or zoneId makes checkNotNull throw before selectedId changes.
        if (response.code() == 200 ) {
            AppUtils appUtils = AppUtils.INSTANCE;
            HomeResponse homeResponse = response.body();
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
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // On failure only the loader is hidden. selectedId keeps its previous value.
        AppUtils.INSTANCE.hideLoader();

    }

    public final OfferListFragment fragment;
}
