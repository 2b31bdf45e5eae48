/*
 * Shows a rate-the-app dialog once the server replies with a non-null body. The dialog's two
 * buttons pass the dialog to DashboardFragment.onAlertCancel or onAlertConfirm, which decide what
 * happens next. A failed call or an empty body shows nothing.
 */
package app.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welmeto.ordering.R;

import app.ui.helpers.AppUtils;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class RatingDialogCallback implements Callback<Object> {

    public final DashboardFragment fragment;

    public RatingDialogCallback(DashboardFragment dashboardFragment) {
        this.fragment = dashboardFragment;
    }

    @Override
    public void onResponse(Call<Object> call, Response<Object> response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        // Any non-null body triggers the dialog; its content is never read.
        if (response.body() != null) {
            DashboardFragment dashboardFragment = this.fragment;
            Context context = dashboardFragment.getContext();
            Intrinsics.checkNotNull(context);
            Dialog dialog = new Dialog(context);
            // The helper prepares the dialog window with the ratingdialog layout and returns the
            // title view. The message and both buttons are then looked up on the same dialog, so
            // the layout must contain all four ids or the checks throw.
            TextView textView = (TextView) AppUtils.findDialogView(0,
                    AppUtils.setupDialogWindow(dialog, 1, false, R.layout.ratingdialog), dialog, R.id.titletext,
                    "dialogbox.findViewById(R.id.titletext)");
            View findViewById2 = dialog.findViewById(R.id.messagetext);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "dialogbox.findViewById(R.id.messagetext)");
            TextView textView2 = (TextView) findViewById2;
            View findViewById3 = dialog.findViewById(R.id.notnowbtn);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "dialogbox.findViewById(R.id.notnowbtn)");
            Button button = (Button) findViewById3;
            View findViewById4 = dialog.findViewById(R.id.yesbtn);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "dialogbox.findViewById(R.id.yesbtn)");
            Button button2 = (Button) findViewById4;
            // Both listeners capture the same dialog instance, so the fragment's handlers act on
            // the dialog that was shown.
            button.setOnClickListener(view -> dashboardFragment.onAlertCancel(dialog));
            button2.setOnClickListener(view -> dashboardFragment.onAlertConfirm(dialog));
            // Title and message are set and the dialog is shown, and the returned object's layout
            // is stretched to MATCH_PARENT in both directions.
            AppUtils.showDialogWithTexts(textView, "Hope You're Enjoying the App.! \ud83d\ude0a\nWould you like to rate us?", textView2,
                    "Your rating & review will be the best encouragement for our team..!", dialog).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onFailure(Call<Object> call, Throwable th) {
        // Failures are ignored, so no dialog appears.
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(th, "t");
    }
}
