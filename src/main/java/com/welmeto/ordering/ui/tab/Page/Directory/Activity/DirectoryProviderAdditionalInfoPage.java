/*
 * Loads one section of a provider's extra details from the REST API and shows it under a title
 * taken from the "selectType" extra. When the "isLocationPage" extra is true, it requests the
 * provider's additional locations and hands the response to a ProviderInfoCallback. Otherwise it
 * maps the title to a section key, requests that section's content and hands the response to a
 * ProviderAdditionalInfoCallback. Both branches show progress before the request and store the
 * pending call in a field. showNoItem reveals the empty-state layout with a not-found image and
 * message.
 */
package com.welmeto.ordering.ui.tab.Page.Directory.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.api.RestApiService;
import app.directory.businessdetail.callback.ProviderAdditionalInfoCallback;
import app.directory.businessdetail.callback.ProviderInfoCallback;
import app.vendor.model.ContentResponse;
import app.vendor.model.LocationResponse;
import app.network.auth.RetrofitProvider;
import app.imagepicker.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;

public final class DirectoryProviderAdditionalInfoPage extends AppCompatActivity {
    /**
     * Pending content request from the non-location branch; stays null when the location branch
     * runs.
     */
    public Call<ContentResponse> providerInfoCall;
    /**
     * Pending location request; stays null when the content branch runs.
     */
    public Call<LocationResponse> locationInfoCall;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_provider_additional_info_page);
        AppUtils.INSTANCE.initActivity(this);
        ((ImageView) findCachedViewById(ViewIds.imageViewBack)).setOnClickListener(view -> onBackClick(this, view));
        ((TextView) findCachedViewById(ViewIds.textViewTitle)).setText(getIntent().getStringExtra("selectType"));
        if (getIntent().getBooleanExtra("isLocationPage", false)) {
            AppUtils.INSTANCE.showProgress(this);
            Retrofit retrofit = RetrofitProvider.instance.getRetrofit(getApplicationContext());
            RestApiService apiService = retrofit.create(RestApiService.class);
            // The "providerId" extra must be a decimal integer string; a missing or non-numeric
            // value makes Integer.parseInt throw NumberFormatException, so onCreate fails before
            // any request is sent.
            Integer providerId = Integer.parseInt(getIntent().getStringExtra("providerId"));
            // AppUtils.selectedId is a static read at this moment, so the request carries whatever
            // value was set before this page opened.
            Call<LocationResponse> call = apiService.getProviderAdditionalLocations(providerId, AppUtils.selectedId);
            locationInfoCall = call;
            call.enqueue(new ProviderInfoCallback(this));
        } else {
            AppUtils.INSTANCE.showProgress(this);
            Retrofit retrofit = RetrofitProvider.instance.getRetrofit(getApplicationContext());
            RestApiService apiService = retrofit.create(RestApiService.class);
            String currentTab = getIntent().getStringExtra("selectType");
            // Map the displayed tab title to the section key the API expects
            String currentSelected;
            // Switching on a null String throws NullPointerException, hence this guard; a null
            // title falls through and null is sent as the section.
            if (currentTab != null) {
                switch (currentTab) {
                    case "Products & Services":
                        currentSelected = "ProductServices";
                        break;
                    case "Business Information":
                        currentSelected = "Businessinformation";
                        break;
                    case "FAQ's":
                        currentSelected = "FAQ";
                        break;
                    case "Award & Accreditations":
                        currentSelected = "AwardsAccreditations";
                        break;
                    default:
                        // Titles other than the four known ones are sent unchanged, so a title
                        // already in key form such as "FAQ" passes through, while "FAQ's" is
                        // rewritten to "FAQ".
                        currentSelected = getIntent().getStringExtra("selectType");
                        break;
                }
            } else {
                currentSelected = getIntent().getStringExtra("selectType");
            }
            Integer providerId = Integer.parseInt(getIntent().getStringExtra("providerId"));
            Call<ContentResponse> call = apiService.getProviderAdditionalInfo(providerId, currentSelected, AppUtils.selectedId);
            providerInfoCall = call;
            // enqueue runs the request asynchronously and delivers the result to the callback,
            // which holds this activity.
            call.enqueue(new ProviderAdditionalInfoCallback(this));
        }
    }

    public static final void onBackClick(DirectoryProviderAdditionalInfoPage activity, View view) {
        activity.finish();
    }

    /**
     * Finds a view by id, caching the views that were found.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                // Only non-null results are cached, so a missing id is looked up again on every
                // call.
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public final void showNoItem() {
        // The image and text are found inside noItemLayout with plain findViewById, so they bypass
        // viewCache.
        findCachedViewById(ViewIds.noItemLayout).setVisibility(View.VISIBLE);
        ((ImageView) findCachedViewById(ViewIds.noItemLayout).findViewById(ViewIds.imageViewAENoData))
                .setImageResource(R.drawable.not_found);
        ((TextView) findCachedViewById(ViewIds.noItemLayout).findViewById(ViewIds.textViewAENoData)).setText("No item found.");
    }
}
