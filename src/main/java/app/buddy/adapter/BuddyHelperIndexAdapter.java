/*
 * Lists help topics as title and description rows and reports a tap on a whole row to the listener
 * by its index only, leaving the caller to look up the topic in its own list. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package app.buddy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.restaurant.model.HelpTopic;
import app.ui.helpers.AppUtils;

import java.util.ArrayList;

public final class BuddyHelperIndexAdapter extends RecyclerView.Adapter<BuddyHelperIndexAdapter.BuddyHelperIndexViewHolder> {

    /**
     * Shared with the caller. getItemCount reads its current size on every call.
     */
    public final ArrayList<HelpTopic> helperIndexItems;
    public BuddyHelperIndexListener listener;

    public BuddyHelperIndexAdapter(Context context, ArrayList<HelpTopic> helpTopics, BuddyHelperIndexListener buddyHelperIndexListener) {

        this.helperIndexItems = helpTopics;
        this.listener = buddyHelperIndexListener;
    }

    @Override
    public void onBindViewHolder(BuddyHelperIndexViewHolder holder, int i) {

        try {
            HelpTopic item = helperIndexItems.get(i);

            ((TextView) holder.itemView.findViewById(ViewIds.buddyHelperIndexTitle)).setText(item.title);
            ((TextView) holder.itemView.findViewById(ViewIds.buddyHelperIndexDesc)).setText(item.description);
            // The click is set on the whole row rather than on a child view, and it carries the
            // bound index, not the topic object.
            holder.itemView.setOnClickListener(view -> listener.onIndexSelected(i));

        } catch (Exception ignored) {
        }
    }

    @Override
    public BuddyHelperIndexViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = AppUtils.inflateFromGroup(viewGroup, "parent", R.layout.buddy_helper_index_item, viewGroup, false);

        return new BuddyHelperIndexViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return helperIndexItems.size();
    }

    public final class BuddyHelperIndexViewHolder extends RecyclerView.ViewHolder {


        public BuddyHelperIndexViewHolder(View view) {

            super(view);

        }
    }

    public interface BuddyHelperIndexListener {
        void onIndexSelected(int position);
    }
}
