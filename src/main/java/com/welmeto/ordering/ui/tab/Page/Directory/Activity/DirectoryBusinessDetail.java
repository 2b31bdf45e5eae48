/*
 * Loads one provider's details and hands the reply to BusinessDetailCallback. The callback is
 * given this activity, so it can reach the public lists and views. onCreate shows the progress
 * indicator and enqueues a single request keyed by the provider id extra and AppUtils.selectedId.
 * detailCall is kept so onDestroy can cancel a request still in flight when the screen closes.
 * showMapLocation is static and works on whatever GoogleMap it is given.
 */
package com.welmeto.ordering.ui.tab.Page.Directory.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.welmeto.ordering.R;

import app.api.RestApiService;
import app.directory.businessdetail.callback.BusinessDetailCallback;
import app.imagepicker.AppUtils;
import app.network.auth.RetrofitProvider;
import app.ui.ids.ViewIds;
import app.vendor.model.DialogData;
import app.vendor.model.TitleToggle;
import app.vendor.model.VendorResponse;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * One directory business, by the "providerId" extra: BusinessDetailCallback fills the header
 * images, the contact rows, about, address, map and the additional information blocks from
 * providers/{id}/{zoneId}.
 */
public final class DirectoryBusinessDetail extends AppCompatActivity {
    /**
     * Set in onCreate, then cancelled and cleared in onDestroy. Null means no request is held.
     */
    public Call<VendorResponse> detailCall;
    /** The non-primary images, for the gallery. */
    public final ArrayList<VendorResponse.VendorImage> detailEntries = new ArrayList<>();
    /** Open hours, phone, email and website rows. */
    public final ArrayList<DialogData> detailItems = new ArrayList<>();
    /** The additional information sections the business has. */
    public final ArrayList<TitleToggle> detailBlocks = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_business_detail);
        AppUtils.INSTANCE.initActivity(this);
        ((ImageView) findViewById(ViewIds.imageViewBack)).setOnClickListener(view -> finish());
        AppUtils.INSTANCE.showProgress(this);
        // Builds a fresh service from the shared Retrofit instance for the application context.
        RestApiService api = RetrofitProvider.instance.getRetrofit(getApplicationContext()).create(RestApiService.class);
        // A missing or non-numeric id throws here, before any request.
        detailCall = api.getProviderDetails(Integer.parseInt(getIntent().getStringExtra("providerId")), AppUtils.selectedId);
        detailCall.enqueue(new BusinessDetailCallback(this));
    }

    /**
     * Marks the business on the map and centres on it.
     */
    public static void showMapLocation(DirectoryBusinessDetail detail, float latitude, float longitude, GoogleMap googleMap) {
        // LatLng takes doubles, so the float coordinates are widened here.
        LatLng position = new LatLng(latitude, longitude);
        googleMap.addMarker(new MarkerOptions().position(position));
        // Moves without animation so the marker is centred at zoom level 14.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 14f));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (detailCall != null) {
            // A cancelled Retrofit call still reports to its callback, as a failure.
            detailCall.cancel();
            detailCall = null;
        }
    }
}
