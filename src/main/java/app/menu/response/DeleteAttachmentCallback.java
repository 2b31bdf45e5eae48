/*
 * Completes the server-side delete started from the attachment list. It only hides the progress
 * indicator and, for a confirmed delete, shows a success toast. The caller has already changed the
 * local list, so no reply path touches it.
 */
package app.menu.response;

import com.welmeto.ordering.R;

import androidx.fragment.app.FragmentActivity;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.model.status.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hides the progress and tells the user that the attachment was deleted. */
public final class DeleteAttachmentCallback implements Callback<StatusResponse> {
    public final RestaurantMenuFragment fragment;

    public DeleteAttachmentCallback(RestaurantMenuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only a successful response is shown to the user as a successful delete.
     */
    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.hideProgress();
        // Failure is silent here. A non-2xx status, a missing body or a body code other than 200
        // all return without a toast.
        if (!response.isSuccessful() || response.body() == null || response.body().code != 200) {
            return;
        }
        ToastHelper toastHelper = ToastHelper.ToastUtil;
        FragmentActivity activity = fragment.getActivity();
        // The reply can arrive after the fragment has left its activity; in that case the toast is
        // skipped.
        if (activity == null) {
            return;
        }
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
        toastHelper.showSuccessToast(activity, fragment.getResources().getString(R.string.attachment_delete_message));
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.INSTANCE.hideProgress();
    }
}
