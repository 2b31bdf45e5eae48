/*
 * Binds one menu row's add button to a static handler: the constructor captures two shared Kotlin
 * Ref boxes, the row's item, its adapter, position and context, and each click forwards all six
 * unchanged to MenuItemAdapter.onAddClick.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.View;

import app.restaurant.menu.model.RestaurantMenuItem;

import kotlin.jvm.internal.Ref.IntRef;

public final class MenuClickListener implements View.OnClickListener {

    /**
     * Ref boxes are held by reference, so onAddClick receives whatever another holder of the same
     * box last wrote into it.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef owner;
    public final RestaurantMenuItem state;
    public final IntRef type;
    public final MenuItemAdapter holder;
    public final int position;
    public final Context context;

    public MenuClickListener(kotlin.jvm.internal.Ref.BooleanRef owner, IntRef type, RestaurantMenuItem menuItem, MenuItemAdapter menuItemAdapter, int position, Context context) {
        this.owner = owner;
        this.type = type;
        this.state = menuItem;
        this.holder = menuItemAdapter;
        this.position = position;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        MenuItemAdapter.onAddClick(owner, type, state, holder, position, context);
    }
}
