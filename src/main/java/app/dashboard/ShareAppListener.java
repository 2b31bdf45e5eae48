/*
 * Sends an invite message through the app the user picks from a bottom sheet. The listener holds
 * the sheet, the fragment and the list of share targets. On a click it dismisses the sheet and
 * fires a plain-text ACTION_SEND intent aimed at the chosen target, so positions from
 * InviteAppsAdapter must index the same list.
 */
package app.dashboard;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.dashboard.adapter2.InviteAppsAdapter;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ShareAppListener implements InviteAppsAdapter.OnInviteAppClickListener {

    public final BottomSheetDialog dialog;
    public final DashboardFragment fragment;
    /**
     * Share targets in the order the adapter shows them; a click position is used directly as an
     * index into this list.
     */
    public final List<ResolveInfo> shareTargets;

    public ShareAppListener(BottomSheetDialog bottomSheetDialog, DashboardFragment dashboardFragment, List<? extends ResolveInfo> shareTargets) {
        this.dialog = bottomSheetDialog;
        this.fragment = dashboardFragment;
        // The wildcard list is cast to List<ResolveInfo>; this class only reads from it.
        this.shareTargets = (List<ResolveInfo>) shareTargets;
    }

    @Override
    public void onInviteAppClick(int position) {
        this.dialog.dismiss();
        DashboardFragment dashboardFragment = this.fragment;
        ResolveInfo resolveInfo = this.shareTargets.get(position);
        dashboardFragment.getClass();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        Activity activity = dashboardFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        // The store link is built from the running activity's package name, so it always points at
        // the installed package.
        String str = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        // trimIndent removes the blank first and last lines and the common leading indentation,
        // leaving a multi-line message that ends with both download links.
        intent.putExtra(Intent.EXTRA_TEXT, StringsKt.trimIndent("\n            Hey, I am using Examplemart App and enjoying their service.\n            \n            Suggest you to try using it and get all your home needs (Food \ud83c\udf54\ud83c\udf5f, Vegetables \ud83c\udf36 \ud83e\udd6c, Fruits \ud83c\udf4e\ud83e\udd51, Groceries \ud83e\uddc0\ud83e\uddc2) delivered at your doorsteps..!!\n            \n            Download EXAMPLEMART App now and start ordering all your home needs from the comfort of your home!\n            \n            Download from Google Play:\n            " + str + "\n            Download from App Store:\n            https://itunes.apple.com/sg/app/examplemart-user/id1000000000?mt=8\n            "));
        // A null entry leaves the intent without a component, so Android resolves the handler
        // itself. Otherwise the chosen activity is targeted by its package and class name.
        if (resolveInfo != null) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            intent.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
        }
        intent.setType("text/plain");
        // The intent is started from the fragment's context, which must still be attached or the
        // null check throws.
        Context context = dashboardFragment.getContext();
        Intrinsics.checkNotNull(context);
        context.startActivity(intent);
    }
}
