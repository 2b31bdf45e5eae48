/*
 * Turns a tap on a helper index row into a launch of the helper detail page. The index page
 * supplies both the row data and the context that starts the activity.
 */
package app.buddy.shop;

import android.content.Intent;

import app.buddy.adapter.BuddyHelperIndexAdapter;

import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Helper_IndexPage;
import com.welmeto.ordering.ui.BuddyPage.Activity.Welmeto_Buddy_Helper_Page;

public final class BuddyHelperItemListener implements BuddyHelperIndexAdapter.BuddyHelperIndexListener {
    public final Welmeto_Buddy_Helper_IndexPage helperPage;
    public BuddyHelperItemListener(Welmeto_Buddy_Helper_IndexPage indexPage) {
        this.helperPage = indexPage;
    }

    @Override
    public void onIndexSelected(int position) {
        Welmeto_Buddy_Helper_IndexPage item = helperPage;
        Intent intent = new Intent(item.getApplicationContext(), Welmeto_Buddy_Helper_Page.class);
        // position indexes menuItems directly, so it must be in range. The third extra is the
        // entry's own position field, not the tapped index.
        intent.putExtra("buddyHelperTitle", item.menuItems.get(position).title);
        intent.putExtra("buddyHelperDesc", item.menuItems.get(position).description);
        intent.putExtra("buddyHelperId", item.menuItems.get(position).position);
        item.startActivity(intent);
    }

}
