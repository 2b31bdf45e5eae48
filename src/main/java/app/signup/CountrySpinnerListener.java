/*
 * Spinner selection handler on the sign-up screen that copies the value of the chosen LabelValue
 * into SignUpActivity.referralCode. Positions map straight onto items, so the list must follow the
 * spinner's entries in order; clearing the selection leaves referralCode unchanged.
 */
package app.signup;

import android.view.View;
import android.widget.AdapterView;

import com.welmeto.ordering.ui.signup.SignUpActivity;

import app.user.model.LabelValue;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class CountrySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SignUpActivity activity;
    public final ArrayList<LabelValue> items;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Intrinsics.checkNotNullParameter(view, "view");
        SignUpActivity signUpActivity = this.activity;
        // Position 2 takes the third LabelValue; a position past the end of items throws.
        Object item = this.items.get(i);
        String value = ((LabelValue) item).value;
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        signUpActivity.referralCode = value;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    public CountrySpinnerListener(SignUpActivity activity, ArrayList<LabelValue> items) {
        this.activity = activity;
        this.items = items;
    }
}
