// Stand-in for Juspay hypersdk HyperServices (not served by Maven Central). No gateway is reached:
// initiate succeeds, and every process call ends unpaid, reported as the user leaving the payment
// page ("user_aborted"), through the same events the real SDK sends, on the main thread.
package in.juspay.services;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

import in.juspay.hypersdk.ui.HyperPaymentsCallbackAdapter;

public class HyperServices {
    private final FragmentActivity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HyperPaymentsCallbackAdapter callback;
    private String requestId;

    public HyperServices(FragmentActivity activity) {
        this.activity = activity;
    }

    public void initiate(JSONObject payload, HyperPaymentsCallbackAdapter callback) {
        this.callback = callback;
        // Only requestId is read from the initiate payload; every other field is ignored, and
        // initiate always reports success.
        this.requestId = payload.optString("requestId");
        JSONObject result = new JSONObject();
        try {
            result.put("status", "success");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(event("initiate_result", false, result));
    }

    public boolean isInitialised() {
        return callback != null;
    }

    public void process(JSONObject payload) {
        if (callback == null) {
            throw new IllegalStateException("HyperServices.process called before initiate");
        }
        JSONObject result = new JSONObject();
        // Only the action and order id are read from the inner payload, and they are echoed back
        // in the result.
        JSONObject inner = payload.optJSONObject("payload");
        try {
            result.put("status", "user_aborted");
            if (inner != null) {
                result.put("action", inner.optString("action"));
                result.put("orderId", inner.optString("orderId"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        JSONObject processResult = event("process_result", true, result);
        try {
            processResult.put("errorCode", "JP_002");
            processResult.put("errorMessage", "User aborted the transaction");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        send(event("show_loader", false, new JSONObject()));
        send(event("hide_loader", false, new JSONObject()));
        send(processResult);
    }

    /** No Juspay screen is ever shown here, so back is never taken by it. */
    public boolean onBackPressed() {
        return false;
    }

    public void terminate() {
        callback = null;
    }

    private JSONObject event(String name, boolean error, JSONObject payload) {
        JSONObject data = new JSONObject();
        try {
            data.put("event", name);
            data.put("requestId", requestId);
            data.put("error", error);
            data.put("payload", payload);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return data;
    }

    private void send(final JSONObject data) {
        final HyperPaymentsCallbackAdapter target = callback;
        handler.post(() -> {
            if (target != null && !activity.isFinishing()) {
                // The response handler given to the merchant throws away whatever it is passed.
                target.onEvent(data, response -> { });
            }
        });
    }
}
