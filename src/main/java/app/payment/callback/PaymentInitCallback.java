/*
 * Handles the reply to a payment init request and, on success, starts the payment SDK with it. A
 * transport failure or an HTTP code other than 200 clears the activity's processing state and
 * shows a retry toast. A body whose code is null or not 200 shows the server's message instead.
 * Otherwise the nested SDK payload is turned into a JSONObject and passed to the activity's
 * HyperServices instance, which must already be set by then. The activity is held in a final
 * field, so all UI updates go to the screen that started the request.
 */
package app.payment.callback;

import app.payment.model.JuspayResponse;
import app.payment.model.PaymentResponse;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;

import in.juspay.services.HyperServices;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;


public final class PaymentInitCallback implements Callback<JuspayResponse> {
    public PaymentInitCallback(PaymentInfoActivity paymentInfoActivity) {
        this.activity = paymentInfoActivity;
    }

    /**
     * Runs when the request never produced an HTTP response, for example a network error; unlike
     * the other failure paths it also hides the loader.
     */
    @Override
    public void onFailure(Call<JuspayResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        PaymentInfoActivity.setProcessingState(activity, false);
        AppUtils.INSTANCE.hideLoader();
        ToastHelper.toastUtil.showToast(activity, activity.getResources().getString(R.string.please_try_again));
    }

    @Override
    public void onResponse(Call<JuspayResponse> call, Response<JuspayResponse> response) {
        // The helper's result is compared as an HTTP status, so any value other than 200 ends here
        // with the generic retry message rather than a server text.
        if (app.ui.helpers.AppUtils.checkAndGetValue(call, "call", response, "response") != 200) {
            PaymentInfoActivity.setProcessingState(activity, false);
            ToastHelper.toastUtil.showToast(activity, activity.getResources().getString(R.string.please_try_again));
            return;
        }
        JuspayResponse body = response.body();
        Intrinsics.checkNotNull(body);
        Integer statusCode = body.statusCode;
        // A missing code counts as failure just like a wrong one; a body with code 400 and msg "x"
        // shows the toast "x".
        if (statusCode == null || statusCode.intValue() != 200) {
            PaymentInfoActivity.setProcessingState(activity, false);
            JuspayResponse body2 = response.body();
            Intrinsics.checkNotNull(body2);
            ToastHelper.toastUtil.showToast(activity, body2.message);
            return;
        }
        // Gson writes the typed SdkPayload back to JSON text using its SerializedName keys,
        // because HyperServices.process takes an org.json JSONObject, not the model class.
        Gson gson = new Gson();
        JuspayResponse body3 = response.body();
        Intrinsics.checkNotNull(body3);
        PaymentResponse.PaymentData paymentData = body3.juspayResponse;
        Intrinsics.checkNotNull(paymentData);
        String json = gson.toJson(paymentData.sdkPayload);
        JSONObject payload;
        try {
            payload = new JSONObject(json);
        } catch (JSONException e) {
            // The JSONException leaves the method as it is, without being wrapped or declared.
            throw rethrow(e);
        }
        // The loader is shown just before handing off, so it stays visible while the SDK processes
        // the payload.
        AppUtils.INSTANCE.showLoader(activity);
        HyperServices hyperServices = activity.hyperServices;
        Intrinsics.checkNotNull(hyperServices);
        hyperServices.process(payload);
    }

    // Passes a checked exception on unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private final PaymentInfoActivity activity;
}
