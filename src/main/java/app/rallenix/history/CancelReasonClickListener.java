/*
 * Handles a tap on a ride-cancellation reason shown in a bottom sheet list: the sheet is
 * dismissed, then the tapped reason picks the path. When it equals the localized custom-reason
 * string, a full-screen, non-cancelable dialog with a text field is built. Its two buttons are
 * routed to the fragment's dismiss and submit handlers. Any other reason is passed straight to the
 * fragment's view model cancelRide together with the booking's order id.
 */
package app.rallenix.history;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.welmeto.ordering.R;

import app.order.chat.adapter.CancelListAdapter;
import app.ride.viewmodel.RideViewModel;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CancelReasonClickListener implements CancelListAdapter.CancelItemListener {
    public final BottomSheetDialog dialog;
    public final ArrayList<String> reasons;
    public final RideBookingFragment fragment;

    public CancelReasonClickListener(BottomSheetDialog bottomSheetDialog, ArrayList<String> reasons, RideBookingFragment rideBookingFragment) {
        this.dialog = bottomSheetDialog;
        this.reasons = reasons;
        this.fragment = rideBookingFragment;
    }

    @Override
    public void onItemClick(int position) {
        // The bottom sheet is dismissed before either path runs.
        this.dialog.dismiss();
        // The match is against the localized custom-reason text, so the reasons list must hold
        // that exact string; a position outside the list throws IndexOutOfBoundsException.
        if (Intrinsics.areEqual(this.reasons.get(position), this.fragment.getResources().getString(R.string.custom_reason_cancel))) {
            RideBookingFragment rideBookingFragment = this.fragment;
            Objects.requireNonNull(rideBookingFragment);
            FragmentActivity activity = rideBookingFragment.getActivity();
            Intrinsics.checkNotNull(activity);
            Dialog dialog2 = new Dialog(activity);
            Window window = dialog2.getWindow();
            Intrinsics.checkNotNull(window);
            // requestFeature must come before setContentView, which would otherwise make it throw.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            // Not cancelable, so a back press or an outside tap does not close it.
            dialog2.setCancelable(false);
            dialog2.setContentView(R.layout.order_cancel_dialog);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View findViewById = dialog2.findViewById(R.id.commonEditDialogTitleText);
            Intrinsics.checkNotNullExpressionValue(findViewById, "dialogbox.findViewById(R\u2026ommonEditDialogTitleText)");
            TextView textView = (TextView) findViewById;
            View findViewById2 = dialog2.findViewById(R.id.commonEditDialogReason);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "dialogbox.findViewById(R\u2026d.commonEditDialogReason)");
            EditText editText = (EditText) findViewById2;
            View findViewById3 = dialog2.findViewById(R.id.commonEditDialogNotNowBtn);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "dialogbox.findViewById(R\u2026ommonEditDialogNotNowBtn)");
            Button button = (Button) findViewById3;
            View findViewById4 = dialog2.findViewById(R.id.commonEditDialogSubmitBtn);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "dialogbox.findViewById(R\u2026ommonEditDialogSubmitBtn)");
            Button button2 = (Button) findViewById4;
            // Both handlers receive this dialog, and the submit handler also receives the reason
            // field.
            button.setOnClickListener(view -> rideBookingFragment.onDialogDismissClick(dialog2, view));
            button2.setOnClickListener(view -> rideBookingFragment.onReasonSubmitClick(editText, dialog2, view));
            textView.setText(rideBookingFragment.getResources().getText(R.string.title_cancel_booking_reason));
            dialog2.show();
            Window window2 = dialog2.getWindow();
            Intrinsics.checkNotNull(window2);
            // The size is set after show() so the shown window is match-parent in both width and
            // height.
            window2.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            RideViewModel viewModel2 = this.fragment.getViewModel();
            FragmentActivity activity2 = this.fragment.getActivity();
            Intrinsics.checkNotNull(activity2);
            Intrinsics.checkNotNullExpressionValue(activity2, "activity!!");
            String orderId = this.fragment.bookingOrderId;
            String reason = this.reasons.get(position);
            Intrinsics.checkNotNullExpressionValue(reason, "cancelListArray[position]");
            // The reason text is sent as-is with the booking's order id; cancelRide needs the
            // attached activity, which checkNotNull enforces above.
            viewModel2.cancelRide(activity2, orderId, reason);
        }
    }
}
