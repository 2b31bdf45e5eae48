/*
 * Runs when the search debounce Timer fires, on the Timer's background thread, so it switches to
 * the UI thread before posting the captured query to the view model's message LiveData.
 */
package com.welmeto.ordering.ui.RestaurantMenu.Activity;

import java.util.TimerTask;

import kotlin.jvm.internal.Intrinsics;

public final class SearchTask extends TimerTask {
    public final RestaurantMenuPage page;
    public final String search;

    /**
     * Needs setupViews to have run, because getRestaurantViewModel throws otherwise.
     */
    public static final void search(RestaurantMenuPage page, String search) {
        Intrinsics.checkNotNullParameter(page, "this$0");
        Intrinsics.checkNotNullParameter(search, "$search");
        page.getRestaurantViewModel().getMessage().postValue(search);
    }

    public SearchTask(RestaurantMenuPage page, String search) {
        super();
        this.page = page;
        this.search = search;
    }


    @Override
    public void run() {
        RestaurantMenuPage page = this.page;
        page.runOnUiThread(() -> search(page, search));
    }
}
