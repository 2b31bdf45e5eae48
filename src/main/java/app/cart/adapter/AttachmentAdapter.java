/*
 * Shows a list of ImageInfo entries as rows that each hold a thumbnail and a remove control, and
 * passes taps on them to a listener. Each row resolves originalImg to a URL through
 * AppUtils.resolveImageUrl. A non-empty URL is loaded with Glide into a rounded, center-cropped
 * image; otherwise the placeholder drawable is set directly. Taps on the image or the remove
 * control call the static helpers with the position the row had when it was bound. Those helpers
 * read the item from the same list and call onOpen or onRemove.
 */
package app.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.imagepicker.AppUtils;
import app.model.order.ImageInfo;
import app.ui.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class AttachmentAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list itself, stored without copying. getItemCount and both click
     * helpers read it live, so the caller's changes show up here once the adapter is notified.
     */
    public final ArrayList<ImageInfo> attachments;
    public Context context;
    /**
     * Checked non-null in the constructor. Every image and remove tap ends in a call on this
     * listener.
     */
    public AttachmentListener listener;

    public interface AttachmentListener {
        void onOpen(int position, ImageInfo imageInfo);

        void onRemove(int position, ImageInfo imageInfo);
    }

    public final class AttachmentViewHolder extends RecyclerView.ViewHolder {
        public AttachmentViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public AttachmentAdapter(Context context, ArrayList<ImageInfo> attachments, AttachmentListener attachmentListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attachments, "mDataList");
        Intrinsics.checkNotNullParameter(attachmentListener, "commonAttachmentListener");
        this.context = context;
        this.attachments = attachments;
        this.listener = attachmentListener;
    }

    public int getItemCount() {
        ArrayList<ImageInfo> arrayList = this.attachments;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateFromGroup = app.ui.helpers.AppUtils.inflateFromGroup(viewGroup,
                "parent", R.layout.common_attachment_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflateFromGroup, "view");
        return new AttachmentViewHolder(inflateFromGroup);
    }

    /**
     * Everything after the cast runs inside a try whose catch is empty. A failure such as an
     * out-of-range index, a null item or a missing view stops binding for that row and leaves it
     * showing what it last displayed.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(attachmentViewHolder, "holder");
        try {
            ArrayList<ImageInfo> arrayList = this.attachments;
            Intrinsics.checkNotNull(arrayList);
            ImageInfo imageInfo = arrayList.get(i);
            Intrinsics.checkNotNull(imageInfo);
            ImageInfo imageInfo2 = imageInfo;
            boolean hasImage = false;
            // hasImage becomes true only when the resolved URL has at least one character. An
            // empty result skips Glide and shows the placeholder resource directly.
            String resolveImageUrl = AppUtils.INSTANCE.resolveImageUrl(imageInfo2.originalImg);
            if (resolveImageUrl.length() > 0) {
                hasImage = true;
            }
            if (hasImage) {
                // The placeholder covers both the loading phase and a failed load.
                // DiskCacheStrategy.DATA keeps the downloaded source data on disk rather than the
                // transformed bitmap.
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(DiskCacheStrategy.DATA).error(R.drawable.ic_place_holder);
                // CenterCrop runs before RoundedCorners, so the corners are cut on the
                // already-cropped bitmap. The value 10 is Glide's corner radius in pixels.
                Glide.with(this.context).load(resolveImageUrl)
                        .transform(new CenterCrop(), new RoundedCorners(10)).apply(requestOptions)
                        .into((ImageView) attachmentViewHolder.itemView.findViewById(ViewIds.buddyItemAttachmentImg));
            } else {
                ((ImageView) attachmentViewHolder.itemView.findViewById(ViewIds.buddyItemAttachmentImg))
                        .setImageResource(R.drawable.ic_place_holder);
            }
            ((ImageView) attachmentViewHolder.itemView.findViewById(ViewIds.buddyItemAttachmentImg))
                    .setOnClickListener(view -> openAttachment(this, i, view));
            ((ImageView) attachmentViewHolder.itemView.findViewById(ViewIds.buddyItemAttachmentRemove))
                    .setOnClickListener(view -> removeAttachment(this, i, view));
        } catch (Exception unused) {
        }
    }

    /**
     * Reads the item at the position captured when the row was bound, not the holder's current
     * position. If the list shrinks without a rebind, get throws IndexOutOfBoundsException. The
     * view argument is not used.
     */
    public static final void openAttachment(AttachmentAdapter attachmentAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(attachmentAdapter, "this$0");
        AttachmentListener attachmentListener = attachmentAdapter.listener;
        ImageInfo imageInfo = attachmentAdapter.attachments.get(position);
        Intrinsics.checkNotNull(imageInfo);
        Intrinsics.checkNotNullExpressionValue(imageInfo, "mDataList.get(position)!!");
        attachmentListener.onOpen(position, imageInfo);
    }

    /**
     * Performs the same lookup as openAttachment but reports onRemove. The adapter does not change
     * the list here, so removing the item and notifying the adapter are left to the listener.
     */
    public static final void removeAttachment(AttachmentAdapter attachmentAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(attachmentAdapter, "this$0");
        AttachmentListener attachmentListener = attachmentAdapter.listener;
        ImageInfo imageInfo = attachmentAdapter.attachments.get(position);
        Intrinsics.checkNotNull(imageInfo);
        Intrinsics.checkNotNullExpressionValue(imageInfo, "mDataList.get(position)!!");
        attachmentListener.onRemove(position, imageInfo);
    }
}
