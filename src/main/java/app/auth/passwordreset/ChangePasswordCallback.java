/*
 * Handles the reply to a change-password request sent through Retrofit and drives the owning
 * ForgotChangePasswordActivity from it. Success needs both an HTTP 200 and a body whose own code
 * is 200. On success the server's message appears as a toast, then a full-screen dialog shows the
 * account email and profile picture, and its buttons hand control back to the activity. Every
 * other reply shows an alert and clears the activity's loading state, while a transport failure
 * only clears the loading state. The request is kept so its password can reach the edit flow.
 */
package app.auth.passwordreset;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.forgot_password.ForgotChangePasswordActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import app.imagepicker.AppUtils;
import app.imagepicker.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ChangePasswordCallback implements Callback<ChangePasswordResponse> {

    /**
     * Receives every UI effect here: resources, toasts, the dialog's context and the loading
     * state.
     */
    public final ForgotChangePasswordActivity activity;

    public final ChangePasswordRequest request;

    public ChangePasswordCallback(ForgotChangePasswordActivity activity, ChangePasswordRequest request) {
        this.activity = activity;
        this.request = request;
    }

    @Override
    public void onResponse(Call<ChangePasswordResponse> call, Response<ChangePasswordResponse> response) {
        // Generic fallback text for the alerts shown when the reply is not a usable HTTP 200.
        String message = activity.getResources().getString(R.string.Something_went_wrong_Try_again_later);

        if (response.code() == 200) {
            ChangePasswordResponse responseModel = response.body();
            if (response.isSuccessful()) {
                // A null body or an app-level code other than 200 is a rejection; for example,
                // HTTP 200 with code 400 shows Invalid_change_password and clears loading.
                if (responseModel != null && responseModel.code == 200) {
                    String msg = responseModel.message;
                    // Loading state is set to true here, and the return below skips the false at
                    // the end, so it stays set while the dialog is open.
                    activity.setLoadingState(true);
                    ToastHelper.ToastUtil.showToast(activity, msg);

                    // Confirmation dialog with the account's email and profile picture
                    String email = responseModel.email;
                    String profileImage = responseModel.profileImage;
                    String changedCode = request.password;
                    Dialog dialogbox = new Dialog(activity);
                    // Not cancelable, so back or an outside tap cannot close it; the user has to
                    // press edit or confirm.
                    dialogbox.setCancelable(false);
                    dialogbox.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialogbox.setContentView(R.layout.user_profile_confirmation_dialog);
                    TextView emailAddressText = dialogbox.findViewById(R.id.emailAddressText);
                    ImageView userProfileImage = dialogbox.findViewById(R.id.userProfileImage);
                    Button dialogEditButton = dialogbox.findViewById(R.id.dialogEditButton);
                    Button dialogConfirmButton = dialogbox.findViewById(R.id.dialogConfirmButton);
                    emailAddressText.setText(email);
                    // Both handlers receive the dialog so the activity can close it when it acts.
                    dialogEditButton.setOnClickListener(view -> activity.openEditUserDetail(dialogbox, email, profileImage, changedCode, view));
                    dialogConfirmButton.setOnClickListener(view -> activity.submitForgotPasswordChange(dialogbox, view));
                    // An empty URL skips Glide and shows ic_no_profile directly; otherwise Glide
                    // loads the URL with a center crop plus the circle-crop options.
                    if (profileImage.length() > 0) {
                        BaseRequestOptions requestOptions = RequestOptions.circleCropTransform();
                        requestOptions.placeholder(R.drawable.ic_no_profile).diskCacheStrategy(DiskCacheStrategy.DATA)
                                .error(R.drawable.ic_no_profile);
                        Context applicationContext = activity.getApplicationContext();
                        // The application context ties this load to the app rather than to the
                        // activity's lifecycle.
                        Glide.with(applicationContext).load(profileImage).transform(new CenterCrop()).apply(requestOptions).into(userProfileImage);
                    } else {
                        userProfileImage.setImageResource(R.drawable.ic_no_profile);
                    }
                    Window window = dialogbox.getWindow();
                    // The transparent window background lets the layout's own shape show, and
                    // after show() the window is stretched to fill the screen.
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogbox.show();
                    dialogbox.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    return;
                } else {
                    String msg = activity.getResources().getString(R.string.Invalid_change_password);
                    AppUtils.INSTANCE.showAlertDialog("", msg, (String) activity.getResources().getText(R.string.OK), activity, true);
                }
            } else {
                AppUtils.INSTANCE.showAlertDialog("", message, (String) activity.getResources().getText(R.string.OK), activity, true);
            }
            activity.setLoadingState(false);
        } else {
            AppUtils.INSTANCE.showAlertDialog("", message, (String) activity.getResources().getText(R.string.OK), activity, true);
            activity.setLoadingState(false);
        }
    }

    @Override
    public void onFailure(Call<ChangePasswordResponse> call, Throwable t) {
        // Network or parsing failures show no message; the loading state is cleared.
        activity.setLoadingState(false);
    }
}
