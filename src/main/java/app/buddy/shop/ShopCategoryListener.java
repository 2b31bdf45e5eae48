/*
 * Records a category pick from the category adapter by writing the tapped position and the
 * ShopOptions into two caller-owned reference holders. Any code holding the same holders reads the
 * latest choice, and a null category fails the parameter check before either holder is written.
 */
package app.buddy.shop;

import app.booking.model.ShopOptions;
import app.buddy.adapter.BuddyCategoryAdapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class ShopCategoryListener implements BuddyCategoryAdapter.BuddyCategoryListener {
    public final Ref.IntRef indexRef;
    public final Ref.ObjectRef<ShopOptions> categoryRef;

    public ShopCategoryListener(Ref.IntRef indexRef, Ref.ObjectRef<ShopOptions> categorySlot) {
        this.indexRef = indexRef;
        this.categoryRef = categorySlot;
    }

    @Override
    public void onCategorySelected(int position, ShopOptions category) {
        Intrinsics.checkNotNullParameter(category, "buddyCategoryValue");
        indexRef.element = position;
        categoryRef.element = category;
    }
}
