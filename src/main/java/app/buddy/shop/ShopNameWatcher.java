/*
 * Mirrors the typed shop name into storage and onto the buddy page on every edit. After each
 * change it makes sure AppPreferences is initialised, saves the shop-name field's current text
 * through saveShopName, then copies the same text into the page's preferredShopName.
 */
package app.buddy.shop;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.imagepicker.AppPreferences;
import app.ui.ids.ViewIds;

import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Page;

import kotlin.jvm.internal.Intrinsics;

public final class ShopNameWatcher implements TextWatcher {
    public final Welmeto_Buddy_Page page;
    public ShopNameWatcher(Welmeto_Buddy_Page buddyPage) {
        this.page = buddyPage;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
        // The text is read from the page's cached shop-name field rather than from the editable
        // argument, which is only null-checked.
        Context applicationContext = page.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        Intrinsics.checkNotNullParameter(applicationContext, "context");
        // On first use, preferences and editor are created from the package-named private store,
        // before the save call runs.
        if (AppPreferences.preferences == null) {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(),
                    Context.MODE_PRIVATE);
            AppPreferences.preferences = sharedPreferences;
            Intrinsics.checkNotNull(sharedPreferences);
            AppPreferences.editor = sharedPreferences.edit();
        }
        AppPreferences.instance.saveShopName(((EditText) page.findCachedView(ViewIds.buddyShopNameEdit)).getText().toString());
        Welmeto_Buddy_Page item = page;
        String shopName = ((EditText) item.findCachedView(ViewIds.buddyShopNameEdit)).getText().toString();
        Intrinsics.checkNotNullParameter(shopName, "<set-?>");
        item.preferredShopName = shopName;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }
}
