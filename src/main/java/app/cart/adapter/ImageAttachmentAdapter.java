/*
 * Lists attached images as titled rows and passes taps on them to a listener. Each row is labelled
 * with the attachment_label string followed by its 1-based position. No image is loaded; a row
 * carries only the title, a remove icon, and the row itself as a click target. Taps reach the
 * static helpers with the position captured at bind time. Those helpers fetch the ImageInfo from
 * the same list and call onRemoveItem or onItemClick.
 */
package app.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.model.order.ImageInfo;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ImageAttachmentAdapter extends RecyclerView.Adapter {
    /**
     * This is the caller's list reference, read live by getItemCount and both click helpers. It is
     * checked non-null in the constructor.
     */
    public final ArrayList<ImageInfo> attachments;
    public Context context;
    public ImageAttachmentListener listener;

    public interface ImageAttachmentListener {
        void onItemClick(int position, ImageInfo imageInfo);

        void onRemoveItem(int position, ImageInfo imageInfo);
    }

    public final class ImageAttachmentViewHolder extends RecyclerView.ViewHolder {
        public ImageAttachmentViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public ImageAttachmentAdapter(Context context, ArrayList<ImageInfo> attachments, ImageAttachmentListener imageAttachmentListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attachments, "mDataList");
        Intrinsics.checkNotNullParameter(imageAttachmentListener, "commonAttachmentListener");
        this.context = context;
        this.attachments = attachments;
        this.listener = imageAttachmentListener;
    }

    public int getItemCount() {
        ArrayList<ImageInfo> arrayList = this.attachments;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateFromGroup = app.ui.helpers.AppUtils.inflateFromGroup(viewGroup,
                "parent", R.layout.image_attachment_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflateFromGroup, "view");
        return new ImageAttachmentViewHolder(inflateFromGroup);
    }

    /**
     * The title is the label, a space, then i + 1; for example, position 2 shows the label
     * followed by " 3". All binding sits in a try whose catch is empty, so a missing view silently
     * skips the rest of the row.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ImageAttachmentViewHolder imageAttachmentViewHolder = (ImageAttachmentViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(imageAttachmentViewHolder, "holder");
        try {
            ((TextView) imageAttachmentViewHolder.itemView.findViewById(ViewIds.textViewPrescriptionAttachmentTitle)).setText(this.context.getResources().getString(R.string.attachment_label) + ' ' + (i + 1));
            ((ImageView) imageAttachmentViewHolder.itemView.findViewById(ViewIds.removePrescriptionIcon))
                    .setOnClickListener(view -> removeAttachment(this, i, view));
            // The whole row opens the attachment, while the remove icon has its own listener.
            // Titles depend on position, so after an item is removed the other rows keep their old
            // numbers until they are rebound.
            imageAttachmentViewHolder.itemView.setOnClickListener(view -> openAttachment(this, i, view));
        } catch (Exception unused) {
        }
    }

    /**
     * Looks up the item at the position captured at bind time and reports onRemoveItem. The list
     * is not changed here; the listener has to remove the item and notify the adapter, or
     * positions and titles stay as they were.
     */
    public static final void removeAttachment(ImageAttachmentAdapter imageAttachmentAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(imageAttachmentAdapter, "this$0");
        ImageAttachmentListener imageAttachmentListener = imageAttachmentAdapter.listener;
        ArrayList<ImageInfo> arrayList = imageAttachmentAdapter.attachments;
        Intrinsics.checkNotNull(arrayList);
        ImageInfo imageInfo = arrayList.get(position);
        Intrinsics.checkNotNull(imageInfo);
        Intrinsics.checkNotNullExpressionValue(imageInfo, "mDataList!!.get(position)!!");
        imageAttachmentListener.onRemoveItem(position, imageInfo);
    }

    /**
     * Performs the same lookup as removeAttachment but reports onItemClick. A captured position
     * beyond the current list end makes get throw IndexOutOfBoundsException.
     */
    public static final void openAttachment(ImageAttachmentAdapter imageAttachmentAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(imageAttachmentAdapter, "this$0");
        ImageAttachmentListener imageAttachmentListener = imageAttachmentAdapter.listener;
        ArrayList<ImageInfo> arrayList = imageAttachmentAdapter.attachments;
        Intrinsics.checkNotNull(arrayList);
        ImageInfo imageInfo = arrayList.get(position);
        Intrinsics.checkNotNull(imageInfo);
        Intrinsics.checkNotNullExpressionValue(imageInfo, "mDataList!!.get(position)!!");
        imageAttachmentListener.onItemClick(position, imageInfo);
    }
}
