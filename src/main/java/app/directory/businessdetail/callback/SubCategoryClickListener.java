package app.directory.businessdetail.callback;

import android.content.Intent;

import app.details.adapter.DirectoryCategoryAdapter;

import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectoryBusinessListPage;
import com.welmeto.ordering.ui.tab.Page.Directory.Activity.DirectorySubCat;

/**
 * Opens the business list for the clicked sub category.
 */
public final class SubCategoryClickListener implements DirectoryCategoryAdapter.DirectoryCategoryClickListener {
    public final DirectorySubCat directorySubCat;

    public SubCategoryClickListener(DirectorySubCat directorySubCat) {
        this.directorySubCat = directorySubCat;
    }

    @Override
    public void onItemClick(int position) {
        // position must be a valid index into subCategoryList. The name becomes the list title and the id
        // the search value, under search type "workId".
        Intent intent = new Intent(directorySubCat.getApplicationContext(), DirectoryBusinessListPage.class);
        intent.putExtra("searchType", "workId");
        intent.putExtra("titleName", directorySubCat.subCategories.get(position).name);
        intent.putExtra("searchValue", directorySubCat.subCategories.get(position).id);
        directorySubCat.startActivity(intent);
    }
}
