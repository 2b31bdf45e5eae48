/*
 * Handles the reply to a cart delete request for ViewCartPage. Both outcomes first hide the
 * progress indicator. A body with code 200 has the page clear the cart and exit. A null body, any
 * other code, an exception from clearCartAndExit or a network failure all end in the same generic
 * try-again toast on the page.
 */
package app.cart.callback;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;

import app.imagepicker.ToastHelper;
import app.model.status.StatusResponse;
import app.ui.helpers.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class CartDeleteCallback implements Callback<StatusResponse> {
    /**
     * The screen that receives the outcome; it also supplies the string resources for the toast.
     */
    public final ViewCartPage page;

    public CartDeleteCallback(ViewCartPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        // Progress is hidden first on every path.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        app.imagepicker.AppUtils.INSTANCE.hideProgress();
        // Looked up before the body is read, so the message is ready for whichever path ends in
        // the toast.
        String errorMsg = AppUtils.getViewCartString(this.page, R.string.Something_went_wrong_Try_again_later, "resources.getString(R.st…nt_wrong_Try_again_later)");
        // Null for an unsuccessful HTTP status or an empty reply, which skips the success branch.
        StatusResponse body = response.body();
        // Code 200 clears the cart and leaves the page. If that throws, the generic error toast
        // below is shown instead.
        if (body != null && body.code == 200) {
            try {
                this.page.clearCartAndExit();
                return;
            } catch (Exception e) {
            }
        }
        // Reached for any code other than 200.
        ToastHelper.INSTANCE.showErrorToast(this.page, errorMsg);
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        // A failed call also ends with the generic error toast.
        app.imagepicker.AppUtils.INSTANCE.hideProgress();
        String errormessage = AppUtils.getViewCartString(this.page, R.string.Something_went_wrong_Try_again_later, "resources.getString(R.st…nt_wrong_Try_again_later)");
        ToastHelper.INSTANCE.showErrorToast(this.page, errormessage);
    }
}
