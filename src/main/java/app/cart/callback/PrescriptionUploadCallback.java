/*
 * Routes the reply of the cart's image-list call to ViewCartPage. A body holding a result list
 * goes to addPrescriptionImages. Every other outcome shows a plain toast, using the server's msg
 * when the HTTP status is 200 and the generic try-again string otherwise. Network failures get the
 * same generic toast.
 */
package app.cart.callback;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.model.order.ImageInfo;
import app.model.order.ListResponse;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply that lists the cart's prescription images. Every outcome hides the loader
 * first, and anything short of full success ends in a toast on the cart page.
 */
public final class PrescriptionUploadCallback implements Callback<ListResponse> {

    /**
     * The page that receives the images and shows every toast; it is also used to read the string
     * resource.
     */
    public final ViewCartPage cartPage;

    public PrescriptionUploadCallback(ViewCartPage cartPage) {
        this.cartPage = cartPage;
    }

    @Override
    public void onResponse(Call<ListResponse> call, Response<ListResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");

        // Hidden before anything is read, so a later exception still leaves the loader off.
        AppUtils.INSTANCE.hideLoader();
        String errorMsg;

        // Success needs two 200s: the HTTP status and the code inside the body. An HTTP 200 whose
        // body code differs shows the server's own msg.
        if (response.code() == 200) {
            ListResponse listResponse = response.body();
            // An HTTP 200 with no body throws here. The generic message is used only for non-200
            // HTTP codes.
            Intrinsics.checkNotNull(listResponse);

            if (listResponse.code == 200) {
                // The same body as listResponse, read again rather than reused.
                ListResponse successResponse = response.body();
                Intrinsics.checkNotNull(successResponse);
                ArrayList<ImageInfo> images = successResponse.result;
                // A success reply without a result list throws here instead of passing null to the
                // page.
                Intrinsics.checkNotNull(images);
                // The early return keeps the success path free of any toast.
                cartPage.addPrescriptionImages(images);
                return;
            }

            ListResponse errorResponse = response.body();
            Intrinsics.checkNotNull(errorResponse);
            errorMsg = errorResponse.msg;
            // A null msg throws, so an error body without one ends without a toast.
            Intrinsics.checkNotNull(errorMsg);
        } else {
            errorMsg = app.ui.helpers.AppUtils.getViewCartString(cartPage, R.string.Something_went_wrong_Try_again_later,
                    "getResources()\n         \u2026nt_wrong_Try_again_later)");
        }

        ToastHelper.toastUtil.show(cartPage, errorMsg);
    }

    @Override
    public void onFailure(Call<ListResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");

        // Hidden here too, so the loader is off on every outcome.
        AppUtils.INSTANCE.hideLoader();
        String errorMsg = app.ui.helpers.AppUtils.getViewCartString(
                cartPage, R.string.Something_went_wrong_Try_again_later,
                "getResources()\n         \u2026nt_wrong_Try_again_later)");
        ToastHelper.toastUtil.show(cartPage, errorMsg);
    }
}
