/*
 * Handles the result of an attachment delete request on the cart page: either outcome hides the
 * progress indicator, and only a confirmed success shows a toast.
 */
package app.cart.callback;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.model.status.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AttachmentDeleteCallback implements Callback<StatusResponse> {
    public final ViewCartPage page;

    public AttachmentDeleteCallback(ViewCartPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.hideProgress();
        // The toast needs all three checks to pass: an HTTP success code, a non-null body and a
        // body code of 200. Any other response ends silently once progress is hidden.
        if (response.isSuccessful() && response.body() != null && response.body().code == 200) {
            ToastHelper.INSTANCE.showToast(this.page, this.page.getResources().getString(R.string.attachment_delete_message));
        }
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // A network or conversion failure only hides the progress indicator and shows no message.
        AppUtils.INSTANCE.hideProgress();
    }
}
