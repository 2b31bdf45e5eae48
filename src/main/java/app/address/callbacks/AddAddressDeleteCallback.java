/*
 * Handles the server reply to deleting an address from the add-address screen. It dismisses the
 * activity's wait dialog on every reply. On HTTP 200 with a body code of 200 it returns RESULT_OK
 * on the activity's own intent and finishes the screen. On HTTP 200 with any other body code it
 * shows a toast about an ongoing order. A network failure only dismisses the dialog and leaves the
 * screen open.
 */
package app.address.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.address.AddAddressActivity;

import app.imagepicker.ToastHelper;
import app.model.status.StatusResponse;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddAddressDeleteCallback implements Callback<StatusResponse> {
    public final AddAddressActivity activity;

    public AddAddressDeleteCallback(final AddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // waitDialog must already exist on the activity, because checkNotNull throws if it is
        // null; the same holds in onFailure.
        final Dialog waitDialog = this.activity.waitDialog;
        Intrinsics.checkNotNull(waitDialog);
        waitDialog.dismiss();
        final String string = this.activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);
        Intrinsics.checkNotNullExpressionValue(string, "getResources().getString\u2026nt_wrong_Try_again_later)");
        // A non-200 HTTP code falls through with nothing beyond the dialog dismissal.
        if (response.code() == 200) {
            final StatusResponse body = response.body();
            Intrinsics.checkNotNull(body);
            if (body.code == 200) {
                Intrinsics.checkNotNull(body.message);
                final Intent intent = this.activity.getIntent();
                Intrinsics.checkNotNullExpressionValue(intent, "getIntent()");
                // The caller gets back the same intent that started the activity, with no extra
                // added to mark the deletion.
                this.activity.setResult(Activity.RESULT_OK, intent);
                this.activity.finish();
            }
            else {
                ToastHelper.instance.showMessage(this.activity, "This address can't be deleted now, as there is an ongoing order releated to this address.");
            }
        }
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        final Dialog waitDialog = this.activity.waitDialog;
        Intrinsics.checkNotNull(waitDialog);
        waitDialog.dismiss();
    }
}
