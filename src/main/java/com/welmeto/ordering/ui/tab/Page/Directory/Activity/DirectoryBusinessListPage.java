/*
 * Pages through a provider search, using the number of businesses already shown as the offset. The
 * businesses list both feeds the adapter and decides the next request. loadPage runs once from
 * onCreate and afterwards only from the adapter's loadMore. loadMore is ignored while listCall is
 * non-null or once hasMore has turned false. Each reply appends its page, clears listCall and
 * adapter.isLoading, and then shows either the list or the empty layout. Views are looked up
 * through findCachedViewById, which keeps found views in viewCache.
 */
package com.welmeto.ordering.ui.tab.Page.Directory.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.api.RestApiService;
import app.details.adapter.BusinessListAdapter;
import app.imagepicker.AppUtils;
import app.network.auth.RetrofitProvider;
import app.ui.ids.ViewIds;
import app.vendor.model.VendorListResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The businesses of one directory search, a page of pageSize at a time: "searchType" is "workId"
 * (an Integer "searchValue", the category or sub-category id) or "name" (a String "searchValue",
 * the typed business type). A business opens DirectoryBusinessDetail with its id as "providerId".
 */
public final class DirectoryBusinessListPage extends AppCompatActivity {
    /**
     * Keyed by view id. Holds only ids whose lookup found a view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final ArrayList<VendorListResponse.VendorSummary> businesses = new ArrayList<>();
    /**
     * Both the page limit sent to the server and the size below which paging stops.
     */
    public final int pageSize = 20;
    public BusinessListAdapter adapter;
    /**
     * Non-null exactly while a page request is pending; loadMore uses it as the in-flight guard.
     */
    public Call<VendorListResponse> listCall;
    /** False once a page came back shorter than pageSize. */
    public boolean hasMore = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_directory_business_list_page);
        AppUtils.INSTANCE.initActivity(this);
        ((ImageView) findCachedViewById(ViewIds.imageViewBack)).setOnClickListener(view -> finish());
        String title = getIntent().getStringExtra("titleName");
        ((TextView) findCachedViewById(ViewIds.textViewTitle)).setText(title != null ? title : getIntent().getStringExtra("searchValue"));
        RecyclerView list = (RecyclerView) findCachedViewById(ViewIds.dBusinessRecyclerViewList);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BusinessListAdapter(this, this, businesses, list, new BusinessListAdapter.BusinessListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(getApplicationContext(), DirectoryBusinessDetail.class);
                // The id goes as a String because DirectoryBusinessDetail reads the extra as a
                // String and parses it.
                intent.putExtra("providerId", String.valueOf(businesses.get(position).id));
                startActivity(intent);
            }

            @Override
            public void loadMore() {
                // A scroll during a pending request, or after the last short page, does nothing,
                // so no duplicate or useless request is sent.
                if (hasMore && listCall == null) {
                    loadPage();
                }
            }
        });
        list.setAdapter(adapter);
        loadPage();
    }

    /**
     * Requests the next page from the number of businesses already shown.
     */
    public void loadPage() {
        RestApiService api = RetrofitProvider.instance.getRetrofit(getApplicationContext()).create(RestApiService.class);
        String searchType = getIntent().getStringExtra("searchType");
        Integer zoneId = AppUtils.selectedId;
        if ("workId".equals(searchType)) {
            // The id is an int extra, and 0 is sent when it is absent. The offset is
            // businesses.size(): with 45 results, the requests go at offsets 0, 20 and 40.
            listCall = api.getProvidersByIntValue(searchType, getIntent().getIntExtra("searchValue", 0), zoneId, pageSize, businesses.size());
        } else {
            listCall = api.searchProviders(searchType, getIntent().getStringExtra("searchValue"), zoneId, pageSize, businesses.size());
        }
        // The blocking progress indicator appears only for the first page.
        if (businesses.isEmpty()) {
            AppUtils.INSTANCE.showProgress(this);
        }
        listCall.enqueue(new Callback<VendorListResponse>() {
            @Override
            public void onResponse(Call<VendorListResponse> call, Response<VendorListResponse> response) {
                AppUtils.INSTANCE.dismissProgress();
                listCall = null;
                // A non-200 status or an empty body counts as an empty page, which also ends
                // paging.
                ArrayList<VendorListResponse.VendorSummary> page = response.code() == 200 && response.body() != null
                        ? response.body().data : new ArrayList<>();
                // A full page leaves paging on. With exactly 40 results, a third request at offset
                // 40 returns nothing, and only then does hasMore turn false.
                hasMore = page.size() >= pageSize;
                businesses.addAll(page);
                adapter.notifyDataSetChanged();
                // The adapter asks for more only after this is cleared.
                adapter.isLoading = false;
                showList();
            }

            @Override
            public void onFailure(Call<VendorListResponse> call, Throwable t) {
                // hasMore is left as it was, so a later loadMore can retry the same offset.
                AppUtils.INSTANCE.dismissProgress();
                listCall = null;
                adapter.isLoading = false;
                showList();
            }
        });
    }

    /**
     * Called after every reply. Shows the empty layout only when nothing at all has been loaded,
     * so a failed later page keeps the list visible.
     */
    public void showList() {
        boolean empty = businesses.isEmpty();
        findCachedViewById(ViewIds.noItemLayout).setVisibility(empty ? View.VISIBLE : View.GONE);
        findCachedViewById(ViewIds.dBusinessRecyclerViewList).setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            ((ImageView) findCachedViewById(ViewIds.noItemLayout).findViewById(ViewIds.imageViewAENoData)).setImageResource(R.drawable.not_found);
            ((TextView) findCachedViewById(ViewIds.noItemLayout).findViewById(ViewIds.textViewAENoData)).setText("No business found.");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a page that is still loading when the screen closes.
        if (listCall != null) {
            listCall.cancel();
            listCall = null;
        }
    }

    /**
     * Finds a view by id, caching the views that were found.
     */
    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        // Misses are not cached, so an id absent from the layout is searched again on every call.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }
}
