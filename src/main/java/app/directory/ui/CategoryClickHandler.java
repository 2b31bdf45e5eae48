/*
 * Reacts to a tap on a category cell by looking up the tapped entry, by position, in the category
 * response it was built with. An entry with child works opens the sub-category screen, passing
 * those children as JSON along with the entry's name. An entry without children opens the business
 * list, searching by the entry's work id. Both screens are started from the owning fragment.
 */
package app.directory.ui;

import android.content.Intent;

import com.google.gson.Gson;
import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectoryBusinessListPage;
import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectorySubCat;

import app.details.adapter.CategoryListAdapter;
import app.vendor.model.ItemsResponse;

import retrofit2.Response;

public final class CategoryClickHandler implements CategoryListAdapter.CategoryClickListener {
    public final Response<ItemsResponse> response;
    public final DirectoryFragment fragment;

    @Override
    public void onCategoryClick(int pos) {
        // pos indexes the same data list the adapter displays, so it must be within the range of
        // response.body().data.
        if (!response.body().data.get(pos).childWorks.isEmpty()) {
            Gson gson = new Gson();
            String sellerJson = gson.toJson(response.body().data.get(pos).childWorks);
            Intent intent = new Intent(
                    fragment.getActivity(),
                    DirectorySubCat.class
            );
            intent.putExtra("categoryData", sellerJson);
            intent.putExtra("categoryName", response.body().data.get(pos).name);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(
                    fragment.getActivity(),
                    DirectoryBusinessListPage.class
            );
            // The business list is told to search by work id, with the entry's name as its title
            // and its id boxed as an Integer extra.
            intent.putExtra("searchType", "workId");
            intent.putExtra("titleName", response.body().data.get(pos).name);
            intent.putExtra("searchValue", Integer.valueOf(response.body().data.get(pos).id));
            fragment.startActivity(intent);
        }
    }

    public CategoryClickHandler(
            Response<ItemsResponse> response,
            DirectoryFragment fragment
    ) {
        this.response = response;
        this.fragment = fragment;
    }
}
