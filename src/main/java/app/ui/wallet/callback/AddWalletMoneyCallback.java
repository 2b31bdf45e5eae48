/*
 * Handles the reply to a wallet top-up order request. The progress indicator is hidden first. On
 * HTTP 200 with a body status of 200, the returned order and wallet ids are stored on the activity
 * and Razorpay Checkout is opened for the stored amount, prefilled from the activity's
 * walletRepository user details. Every other outcome shows a toast, either with the server's
 * message or with a generic retry string. The shared AppPreferences store is created here if
 * nothing has set it yet.
 */
package app.ui.wallet.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.razorpay.Checkout;
import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.Wallet.Activity.Add_Wallet_Money_Activity;

import app.imagepicker.AppPreferences;
import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;
import app.login.otp.UserDetails;
import app.wallet.model.WalletOrderResponse;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AddWalletMoneyCallback implements Callback<WalletOrderResponse> {
    /**
     * Activity that receives the order and wallet ids and hosts the Checkout screen.
     */
    public final Add_Wallet_Money_Activity activity;
    /**
     * Amount fixed when the request was made, converted below to hundredths for Checkout.
     */
    public final float amount;

    @Override
    public void onResponse(Call<WalletOrderResponse> call, Response<WalletOrderResponse> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        AppUtils.INSTANCE.hideProgress();
        // The HTTP status and the body's own statusCode are checked separately; under HTTP 200 a
        // body is required, or checkNotNull throws.
        if (response.code() == 200) {
            WalletOrderResponse body = response.body();
            Intrinsics.checkNotNull(body);
            if (body.statusCode == 200) {
                Add_Wallet_Money_Activity activity = this.activity;
                body = response.body();
                Intrinsics.checkNotNull(body);
                String orderId = body.orderId;
                Intrinsics.checkNotNull(orderId);
                // transactionId becomes the top-level order_id option below, while the wallet id
                // is kept as transactionRef.
                activity.transactionId = orderId;
                body = response.body();
                Intrinsics.checkNotNull(body);
                String walletId = body.walletId;
                Intrinsics.checkNotNull(walletId);
                activity.transactionRef = walletId;
                String transactionId = activity.transactionId;
                float amount = this.amount;
                body = response.body();
                Intrinsics.checkNotNull(body);
                String typeValue = body.type;
                Intrinsics.checkNotNull(typeValue);
                Intrinsics.checkNotNullParameter(transactionId, "transactionId");
                Intrinsics.checkNotNullParameter(typeValue, "typeValue");
                // mobileNumber and userEmail must be non-null or checkNotNull throws before
                // Checkout opens; only userName falls back to "".
                UserDetails user = activity.walletRepository;
                Intrinsics.checkNotNull(user);
                String contact = user.mobileNumber;
                Intrinsics.checkNotNull(contact);
                user = activity.walletRepository;
                Intrinsics.checkNotNull(user);
                String name;
                if (user.userName != null) {
                    user = activity.walletRepository;
                    Intrinsics.checkNotNull(user);
                    name = user.userName;
                } else {
                    name = "";
                }

                user = activity.walletRepository;
                Intrinsics.checkNotNull(user);
                String email = user.userEmail;
                Intrinsics.checkNotNull(email);
                // amount in the smallest currency unit
                int amountInPaise = (int)(amount * 100);

                try {
                    Checkout checkout = new Checkout();
                    checkout.setImage(R.drawable.ic_splash_main_logo);
                    JSONObject options = new JSONObject();
                    options.put("order_id", transactionId);
                    options.put("name", name);
                    options.put("description", Intrinsics.stringPlus("Order_", Long.valueOf(System.currentTimeMillis())));
                    options.put("currency", "INR");
                    // The hundredths value from above: 10.5 becomes 1050, and the int cast drops
                    // any fraction left over.
                    options.put("amount", amountInPaise);
                    Context applicationContext = activity.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
                    Intrinsics.checkNotNullParameter(applicationContext, "context");
                    // Creates the shared preferences store from the package-named private file
                    // when nothing has set it yet, so the read below does not see null.
                    if (AppPreferences.preferences == null) {
                        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(applicationContext.getPackageName(), Context.MODE_PRIVATE);
                        AppPreferences.preferences = sharedPreferences;
                        Intrinsics.checkNotNull(sharedPreferences);
                        AppPreferences.editor = sharedPreferences.edit();
                    }

                    SharedPreferences preferences = AppPreferences.preferences;
                    Intrinsics.checkNotNull(preferences);
                    // payment_capture follows the stored REZERPAY_PAYMENT_CAPTURE flag and is
                    // false if the flag was never saved.
                    options.put("payment_capture", preferences.getBoolean("REZERPAY_PAYMENT_CAPTURE", false));
                    JSONObject prefill = new JSONObject();
                    prefill.put("email", email);
                    prefill.put("contact", contact);
                    options.put("prefill", prefill);
                    JSONObject notes = new JSONObject();
                    // The response's type value travels in notes under the key order_id, separate
                    // from the top-level order_id, which holds the transaction id.
                    notes.put("order_id", typeValue);
                    options.put("notes", notes);
                    checkout.open(activity, options);
                } catch (Exception e) {
                    Toast.makeText(activity.getApplicationContext(), Intrinsics.stringPlus("Error in payment: ", e.getMessage()), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            } else {
                // The server turned the order down, so its own message is shown and no ids are
                // stored.
                body = response.body();
                Intrinsics.checkNotNull(body);
                ToastHelper.INSTANCE.showToast(this.activity, body.message);
            }
        } else {
            ToastHelper.INSTANCE.showToast(this.activity, this.activity.getResources().getString(R.string.please_try_again));
        }

    }

    /**
     * On a network or conversion failure, no ids are stored and only the generic retry string is
     * shown.
     */
    @Override
    public void onFailure(Call<WalletOrderResponse> call, Throwable t) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(t, "t");
        AppUtils.INSTANCE.hideProgress();
        ToastHelper.INSTANCE.showToast(this.activity, this.activity.getResources().getString(R.string.please_try_again));
    }

    public AddWalletMoneyCallback(Add_Wallet_Money_Activity activity, float amount) {
        super();
        this.activity = activity;
        this.amount = amount;
    }
}
