/*
 * Shows a list of attachment image URLs as thumbnails, each with a remove control, and reports
 * taps to a listener instead of changing the list itself. onCreateViewHolder inflates one row
 * layout per holder. onBindViewHolder resolves the URL for a position, loads it with Glide or
 * falls back to the placeholder, and wires both click handlers with that position and the resolved
 * URL. The caller owns the list, and getItemCount reads its size live, so the caller must notify
 * the adapter after adding or removing entries.
 */
package app.buddy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.ui.helpers.AppUtils;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class BuddyAttachmentAdapter extends RecyclerView.Adapter<BuddyAttachmentAdapter.BuddyAttachmentViewHolder> {

    /**
     * Held by reference rather than copied, so the caller's edits show up here once the adapter is
     * notified.
     */
    public final ArrayList<String> attachmentUrls;
    public Context context;
    public BuddyAttachmentListener listener;

    public BuddyAttachmentAdapter(Context context, ArrayList<String> attachmentUrls, BuddyAttachmentListener buddyAttachmentListener) {

        this.context = context;
        this.attachmentUrls = attachmentUrls;
        this.listener = buddyAttachmentListener;
    }

    @Override
    public void onBindViewHolder(BuddyAttachmentViewHolder holder, int i) {

        try {

            // Kotlin's ObjectRef gives the lambdas below a holder for the resolved URL, so both
            // click handlers report the value that was loaded, not the raw list entry.
            ObjectRef<String> url = new ObjectRef<>();
            url.element = attachmentUrls.get(i);

            url.element = app.imagepicker.AppUtils.getImageUrl(url.element);
            // An empty resolved URL skips Glide and sets the placeholder directly. The placeholder
            // also covers the time spent loading and any failed load.
            if (url.element.length() > 0) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .error(R.drawable.ic_place_holder);

                // Center-crop runs first and the corners are then rounded by 10 pixels, so the
                // rounding is applied to the cropped image.
                Glide.with(context)
                        .load(url.element)
                        .transform(new CenterCrop(), new RoundedCorners(10))
                        .apply(options)
                        .into((ImageView) holder.itemView.findViewById(ViewIds.buddyItemAttachmentImg));
            } else {
                ((ImageView) holder.itemView.findViewById(ViewIds.buddyItemAttachmentImg)).setImageResource(R.drawable.ic_place_holder);
            }

            holder.itemView.findViewById(ViewIds.buddyItemAttachmentImg).setOnClickListener(view -> {
                listener.onAttachmentClicked(i, url.element);
            });

            holder.itemView.findViewById(ViewIds.buddyItemAttachmentRemove).setOnClickListener(view -> {
                listener.onAttachmentRemoved(i, url.element);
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
