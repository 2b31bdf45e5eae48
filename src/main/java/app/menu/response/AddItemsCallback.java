/*
 * Handles the server reply to an attachment upload for RestaurantMenuFragment. On success it
 * appends the returned images to the fragment's prescriptionImages list, refreshes the image
 * adapter, stores the new attachment count through AppUtils and recalculates the cart summary. Any
 * other outcome shows a toast: the server's msg when the HTTP code is 200, and a generic retry
 * message otherwise. Both callbacks hide the progress indicator first, whatever the outcome.
 */
package app.menu.response;

import android.content.Context;

import com.welmeto.ordering.R;

import androidx.fragment.app.FragmentActivity;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.model.order.ImageInfo;
import app.model.order.ListResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Adds the attachments returned by the server to the fragment's list. */
public final class AddItemsCallback implements Callback<ListResponse> {
    /**
     * Fragment whose image list, image adapter and cart summary this callback updates when the
     * reply arrives.
     */
    public final RestaurantMenuFragment fragment;

    public AddItemsCallback(RestaurantMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListResponse> call, Response<ListResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        String message;
        // The indicator is hidden before any branch, so it is cleared on success and on every
        // error path alike.
        AppUtils.INSTANCE.hideProgress();
        // Success needs response.code() and the body code both 200; returned images are appended to
        // the existing list, not replacing it.
        if (response.code() == 200 && response.body().code == 200) {
            ArrayList images = fragment.prescriptionImages;
            ListResponse listResponse = response.body();
            Intrinsics.checkNotNull(listResponse);
            ArrayList<ImageInfo> result = listResponse.result;
            Intrinsics.checkNotNull(result);
            images.addAll(result);
            fragment.getImageAdapter().notifyDataSetChanged();
            AppUtils appUtils = AppUtils.INSTANCE;
            // The count is read after addAll, so with 2 existing attachments and 3 returned the
            // stored count becomes 5.
            int attachmentsCount = fragment.prescriptionImages.size();
            Context context = fragment.getContext();
            Intrinsics.checkNotNull(context);
            Intrinsics.checkNotNullExpressionValue(context, "context!!");
            appUtils.updateAttachmentCount(attachmentsCount, context);
            fragment.updateCartSummary();
            return;
        } else if (response.code() == 200) {
            ListResponse errorResponse = response.body();
            Intrinsics.checkNotNull(errorResponse);
            message = errorResponse.msg;
            Intrinsics.checkNotNull(message);
        } else {
            message = fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            Intrinsics.checkNotNullExpressionValue(message, "getResources()\n         …nt_wrong_Try_again_later)");
        }
        ToastHelper toastHelper = ToastHelper.ToastUtil;
        FragmentActivity activity = fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        toastHelper.showToast(activity, message);
        // The list is unchanged on this path, but the summary is still recomputed, as it is on
        // success.
        fragment.updateCartSummary();
    }

    /**
     * A network or conversion failure shows only the generic toast; it does not change the list
     * and does not refresh the cart summary.
     */
    @Override
    public void onFailure(Call<ListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.INSTANCE.hideProgress();
        String errorMsg = fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(errorMsg, "getResources()\n         …nt_wrong_Try_again_later)");
        ToastHelper toastHelper = ToastHelper.ToastUtil;
        FragmentActivity activity = fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        toastHelper.showToast(activity, errorMsg);
    }
}
