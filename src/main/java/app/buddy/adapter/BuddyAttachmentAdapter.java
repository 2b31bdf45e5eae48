package app.buddy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.client.core.util.CommonUtils;
import app.ui.helpers.common.AppUtils;

import java.util.ArrayList;

import e.d.a.b;
import e.d.a.m.v.k_2;
import e.d.a.m.x.c.i_2;
import e.d.a.m.x.c.z;
import e.d.a.q.e_2;

import k.r.c.u;

/**
 * Thumbnail rows for attachment URLs, each with a remove button; the owner handles removal through
 * the listener.
 */
public final class BuddyAttachmentAdapter extends RecyclerView.Adapter<BuddyAttachmentAdapter.BuddyAttachmentViewHolder> {

    public final ArrayList<String> attachmentUrls;
    public Context context;
    public BuddyAttachmentListener listener;

    public BuddyAttachmentAdapter(Context context, ArrayList<String> attachmentUrls, BuddyAttachmentListener buddyAttachmentListener) {

        // Kept for the image load on each bind.
        this.context = context;
        this.attachmentUrls = attachmentUrls;
        this.listener = buddyAttachmentListener;
    }

    @Override
    public void onBindViewHolder(BuddyAttachmentViewHolder holder, int i) {

        try {

            u<String> url = new u<>();
            url.e = attachmentUrls.get(i);

            // The list entry is replaced by the resolved URL, so both listeners below receive the
            // resolved value, not the raw entry.
            url.e = CommonUtils.Companion.getImageUrl((String) url.e);
            // An empty resolved URL skips the load and sets the placeholder directly, so a
            // recycled row does not keep an older image.
            if (url.e.length() > 0) {
                e_2 options = new e_2();
                options.k(R.drawable.ic_place_holder)
                        .f(k_2.c_3)
                        .g(R.drawable.ic_place_holder);

                b.d(context)
                        .j((String) url.e)
                        .u(new i_2(), new z(10))
                        .a(options)
                        .z((ImageView) holder.itemView.findViewById(ViewIds.buddyItemAttachmentImg));
            } else {
                ((ImageView) holder.itemView.findViewById(ViewIds.buddyItemAttachmentImg)).setImageResource(R.drawable.ic_place_holder);
            }

            ((ImageView) holder.itemView.findViewById(ViewIds.buddyItemAttachmentImg)).setOnClickListener(view -> {
                // Position is the one at bind time; after the list changes, the row must be
                // rebound or it reports the old index.
                listener.onAttachmentClicked(i, (String) url.e);
            });

            ((ImageView) holder.itemView.findViewById(ViewIds.buddyItemAttachmentRemove)).setOnClickListener(view -> {
                listener.onAttachmentRemoved(i, (String) url.e);
            });

        } catch (Exception ignored) {
        }
    }

    @Override
    public BuddyAttachmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = AppUtils.inflateFromGroup(viewGroup, "parent", R.layout.buddy_attachment_item, viewGroup, false);

        return new BuddyAttachmentViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return attachmentUrls.size();
    }

    public final class BuddyAttachmentViewHolder extends RecyclerView.ViewHolder {


        public BuddyAttachmentViewHolder(View view) {

            super(view);

        }
    }

    public interface BuddyAttachmentListener {
        void onAttachmentClicked(int position, String attachment);

        void onAttachmentRemoved(int position, String data);
    }
}
