package app.menu.adapter;

import android.content.Context;
import android.view.View;

import app.client.main.ui.menu.data.model.MenuItem2;

import k.r.c.s;

/**
 * Holds the row's values captured when the listener was created. Each click is forwarded, together
 * with the clicked view, to MenuItemAdapter.onAddClick.
 */
public final class MenuClickListener implements View.OnClickListener {

    public final k.r.c.q owner;
    public final MenuItem2 state;
    public final s type;
    public final MenuItemAdapter holder;
    public final int position;
    public final Context context;

    public MenuClickListener(k.r.c.q owner, s type, MenuItem2 menuItem, MenuItemAdapter menuItemAdapter, int position, Context context) {
        this.owner = owner;
        this.type = type;
        this.state = menuItem;
        this.holder = menuItemAdapter;
        this.position = position;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        MenuItemAdapter.onAddClick(owner, type, state, holder, position, context, view);
    }
}
