/*
 * Handles a pick from a category list shown in a dialog. It closes the dialog and scrolls the
 * fragment's menu RecyclerView to the chosen position. When a header adapter exists and has an
 * entry at that position, it also marks that header enabled and redraws it. Any exception in these
 * steps is swallowed without a message.
 */
package app.menu.response;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.menu.adapter.MenuCountAdapter;
import app.menu.adapter.MenuHeaderAdapter;
import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class DismissScrollListener implements MenuCountAdapter.OnItemClickListener {
    public final Dialog dialog;
    public final RestaurantMenuFragment fragment;

    public DismissScrollListener(Dialog dialog, RestaurantMenuFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        try {
            dialog.dismiss();
            // The view found by this id is cast to RecyclerView, so the id must refer to one.
            View menuItemList = fragment.getRootView().findViewById(ViewIds.resMenuItemList);

            ((RecyclerView) menuItemList)
                    .scrollToPosition(position);
            if (fragment.categoryAdapter != null) {
                MenuHeaderAdapter menuHeaderAdapter = fragment.categoryAdapter;
                Intrinsics.checkNotNull(menuHeaderAdapter);

                // Guards the header lookup. With 5 headers, positions 0 to 4 get marked, while
                // position 5 returns after the scroll.
                if (position > menuHeaderAdapter.headerItems.size() - 1) {
                    return;
                }
                MenuHeaderAdapter headerAdapter = fragment.categoryAdapter;
                Intrinsics.checkNotNull(headerAdapter);

                // Headers enabled by earlier picks are not cleared here; only the chosen one is
                // set.
                headerAdapter.headerItems.get(position).isEnabled = true;
                MenuHeaderAdapter categoryAdapter = fragment.categoryAdapter;
                Intrinsics.checkNotNull(categoryAdapter);
                categoryAdapter.notifyDataSetChanged();
            }
        } catch (Exception unused) {
        }
    }
}
