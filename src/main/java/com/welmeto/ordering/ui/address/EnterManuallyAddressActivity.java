/*
 * Shows the manual address entry layout; the activity only inflates that view when created and
 * attaches no listeners or data.
 */
package com.welmeto.ordering.ui.address;

import android.os.Bundle;
import android.view.View;

import com.welmeto.ordering.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EnterManuallyAddressActivity extends AppCompatActivity {
    private Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_enter_manually_address);
    }

}
