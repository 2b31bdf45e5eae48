/*
 * Reacts to taps in the fragment's attachment list. onItemClick opens an untitled, non-cancelable
 * dialog that shows the attachment's originalImg through Glide, or a placeholder when that URL is
 * empty. onRemoveItem removes the entry at the tapped position from prescriptionImages straight
 * away. For entries that carry a server row id, it also sends a delete request whose reply goes to
 * DeleteAttachmentCallback. After removal, the adapter, the cart summary and the stored attachment
 * count are all refreshed from the list's new size.
 */
package app.menu.response;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.welmeto.ordering.R;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.api.RestApiService;
import app.cart.adapter.ImageAttachmentAdapter;
import app.imagepicker.AppUtils;
import app.model.order.ImageInfo;
import app.model.status.StatusResponse;
import app.network.auth.RetrofitProvider;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Shows an attachment in a dialog and removes attachments from the fragment's list.
 */
public final class AttachmentClickListener implements ImageAttachmentAdapter.ImageAttachmentListener {
    /**
     * Source of the activity, the prescriptionImages list and the image adapter used by both
     * handlers.
     */
    public final RestaurantMenuFragment fragment;

    public AttachmentClickListener(RestaurantMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, ImageInfo imagePath) {
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        //get image url from this item
        String imagePathUrl = imagePath.originalImg;
        Intrinsics.checkNotNull(imagePathUrl);
        FragmentActivity activity = fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        Dialog dialogbox = new Dialog(activity);
        dialogbox.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogbox.setContentView(R.layout.view_buddy_attachment_dialog);
        // With cancelable off, back presses and taps outside do not close the dialog; the close
        // icon wired below is the only way out.
        dialogbox.setCancelable(false);

        View closeView = dialogbox.findViewById(R.id.buddyAttachmentCloseDialog);
        Intrinsics.checkNotNullExpressionValue(closeView, "dialogbox.findViewById(R…ddyAttachmentCloseDialog)");
        ImageView closeDialog = (ImageView) closeView;

        View imageView = dialogbox.findViewById(R.id.buddyAttachmentImageDialog);
        Intrinsics.checkNotNullExpressionValue(imageView, "dialogbox.findViewById(R…ddyAttachmentImageDialog)");
        ImageView image = (ImageView) imageView;

        //close the dialog
        closeDialog.setOnClickListener(v -> RestaurantMenuFragment.dismissDialog(dialogbox, v));

        Window window = dialogbox.getWindow();
        Intrinsics.checkNotNull(window);
        // Replaces the default window background with a transparent one, so only the layout's own
        // content is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int length = imagePathUrl.length();
        // An empty URL skips Glide and shows the placeholder directly. A non-empty URL shows the
        // placeholder while loading and on error, and the fetched source data is cached on disk.
        if (length > 0) {
            //set image to dialog
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.ic_place_holder)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .error(R.drawable.ic_place_holder);
            FragmentActivity glideActivity = fragment.getActivity();
            Intrinsics.checkNotNull(glideActivity);
            Glide.with(glideActivity).load(imagePathUrl).apply(requestOptions).into(image);
        } else {
            image.setImageResource(R.drawable.ic_place_holder);
        }
        dialogbox.show();
        Window shownWindow = dialogbox.getWindow();
        Intrinsics.checkNotNull(shownWindow);
        // The window size is set after show(), wrapping the content so the dialog is only as large
        // as its views.
        shownWindow.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * If rowId is -1, no api call is made.
     */
    @Override
    public void onRemoveItem(int position, ImageInfo imagePath) {
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        int rowId = imagePath.rowId;
        // Any other row id, for example 42, is sent as the string "42". The request runs
        // asynchronously, and the local removal below does not wait for its reply.
        if (rowId != -1) {
            RestaurantMenuFragment fragment = this.fragment;
            String rowIdStr = String.valueOf(rowId);
            AppUtils appUtils = AppUtils.INSTANCE;
            FragmentActivity activity = fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            // Progress is shown here and is hidden by DeleteAttachmentCallback on either reply or
            // failure.
            appUtils.showProgress(
                    activity);

            FragmentActivity clientActivity = fragment.getActivity();
            Intrinsics.checkNotNull(clientActivity);
            Retrofit retrofit = RetrofitProvider.instance.getRetrofit(
                    clientActivity);
            Intrinsics.checkNotNull(retrofit);

            RestApiService restApiService = retrofit.create(RestApiService.class);
            Intrinsics.checkNotNullExpressionValue(restApiService, "ApiHeaderClient.client(a…ApiInterface::class.java)");
            Call<StatusResponse> call = restApiService.deletePrescriptionImage(
                    rowIdStr);

            call.enqueue(new DeleteAttachmentCallback(
                    fragment));
        }
        // Removal by position happens for every item, uploaded or local-only, so position must
        // still match the list the adapter is showing.
        fragment.prescriptionImages.remove(position);
        fragment.getImageAdapter().notifyDataSetChanged();
        fragment.updateCartSummary();
        AppUtils appUtils = AppUtils.INSTANCE;
        // The count is read after removal, so 3 attachments become 2.
        int size = fragment.prescriptionImages.size();
        Context context = fragment.getContext();
        Intrinsics.checkNotNull(context);
        Intrinsics.checkNotNullExpressionValue(context, "context!!");
        appUtils.updateAttachmentCount(size, context);
    }
}
