/*
 * Keeps the buddy page's item list and its saved copy in step. Each delete or count change edits
 * the page's itemList in place, refreshes the item adapter, makes sure AppPreferences is
 * initialised, then writes the whole itemList through saveAssistanceList. Both handlers follow the
 * same mutate, redraw, persist order, so after every change the stored list matches what is on
 * screen.
 */
package app.buddy.shop;

import android.content.Context;
import android.content.SharedPreferences;

import app.buddy.adapter.BuddyItemAdapter;
import app.restaurant.model.ItemInfo;
import app.imagepicker.AppPreferences;

import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Page;

import kotlin.jvm.internal.Intrinsics;

public final class BuddyListListener implements BuddyItemAdapter.BuddyItemListener {
    public final Welmeto_Buddy_Page page;
    public BuddyListListener(Welmeto_Buddy_Page buddyPage) {
        this.page = buddyPage;
    }

    @Override
    public void onItemDelete(int position) {
        Welmeto_Buddy_Page item = page;
        // position comes from the adapter and must index itemList; removing it shifts each later
        // item down by one.
        item.itemList.remove(position);
        item.getItemAdapter().notifyDataSetChanged();
        Context applicationContext = item.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        // Preferences are set up lazily from the package-named store in private mode; the
        // editor is created with them, so both are set before saveAssistanceList runs.
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(),
                    Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            Intrinsics.checkNotNull(sharedPreferences);
            AppPreferences.editor = sharedPreferences.edit();
        }
        AppPreferences.instance.saveAssistanceList(item.itemList);
    }

    @Override
    public void onCountChange(int position, int count) {
        Welmeto_Buddy_Page buddyPage = page;
        // The entry is cast to ItemInfo and null-checked, and the new count is written into its
        // itemId field before the redraw.
        ItemInfo itemInfo = (ItemInfo) buddyPage.itemList.get(position);
        Intrinsics.checkNotNull(itemInfo);
        itemInfo.itemId = count;
        buddyPage.getItemAdapter().notifyDataSetChanged();
        Context applicationContext = buddyPage.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        // Same lazy preference setup as in onItemDelete, needed because this handler may run
        // first.
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(),
                    Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            Intrinsics.checkNotNull(sharedPreferences);
            AppPreferences.editor = sharedPreferences.edit();
        }
        AppPreferences.instance.saveAssistanceList(buddyPage.itemList);
    }
}
