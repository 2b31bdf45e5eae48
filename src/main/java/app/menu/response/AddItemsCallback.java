package app.menu.response;

import android.content.Context;

import com.welmeto.ordering.R;

import d.m.a.FragmentActivity;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.model.order.ImageInfo;
import app.model.order.ListResponse;

import java.util.ArrayList;

import k.r.c.Intrinsics;

import o.Call;
import o.Callback;
import o.Response;

/** Adds the attachments returned by the server to the fragment's list. */
public final class AddItemsCallback implements Callback<ListResponse> {
    public final RestaurantMenuFragment fragment;

    public AddItemsCallback(RestaurantMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ListResponse> call, Response<ListResponse> response) {
        Intrinsics.e(call, "call");
        Intrinsics.e(response, "response");
        String message;
        AppUtils.INSTANCE.hideProgress();
        // Success needs response.b() and the body code both 200; returned images are appended to
        // the existing list, not replacing it.
        if (response.b() == 200 && response.b.code == 200) {
            ArrayList images = fragment.prescriptionImages;
            ListResponse listResponse = response.b;
            Intrinsics.c(listResponse);
            ArrayList<ImageInfo> result = listResponse.result;
            Intrinsics.c(result);
            images.addAll(result);
            fragment.getImageAdapter().notifyDataSetChanged();
            AppUtils appUtils = AppUtils.INSTANCE;
            // The count follows the list size after appending, e.g. 2 existing plus 3 returned
            // gives 5.
            int attachmentsCount = fragment.prescriptionImages.size();
            Context context = fragment.getContext();
            Intrinsics.c(context);
            Intrinsics.d(context, "context!!");
            appUtils.updateAttachmentCount(attachmentsCount, context);
            fragment.updateCartSummary();
            return;
        } else if (response.b() == 200) {
            ListResponse errorResponse = response.b;
            Intrinsics.c(errorResponse);
            message = errorResponse.msg;
            Intrinsics.c(message);
        } else {
            message = fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later);
            Intrinsics.d(message, "getResources()\n         …nt_wrong_Try_again_later)");
        }
        ToastHelper toastHelper = ToastHelper.ToastUtil;
        FragmentActivity activity = fragment.getActivity();
        Intrinsics.c(activity);
        Intrinsics.d(activity, "activity!!");
        toastHelper.showToast(activity, message);
        // The cart summary is refreshed on both the success and error paths, but not on network
        // failure.
        fragment.updateCartSummary();
    }

    /**
     * On network failure the progress is hidden and the generic error shown; the list and cart
     * summary stay unchanged.
     */
    @Override
    public void onFailure(Call<ListResponse> call, Throwable t) {
        Intrinsics.e(call, "call");
        Intrinsics.e(t, "t");
        AppUtils.INSTANCE.hideProgress();
        String errorMsg = fragment.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.d(errorMsg, "getResources()\n         …nt_wrong_Try_again_later)");
        ToastHelper toastHelper = ToastHelper.ToastUtil;
        FragmentActivity activity = fragment.getActivity();
        Intrinsics.c(activity);
        Intrinsics.d(activity, "activity!!");
        toastHelper.showToast(activity, errorMsg);
    }
}
