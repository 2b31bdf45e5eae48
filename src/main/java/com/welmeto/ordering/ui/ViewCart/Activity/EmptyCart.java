/*
 * Shows the empty-cart screen. onCreate sets the title from the empty_cart string and wires the
 * back arrow to goBack, which just finishes, and the store button to goToHome. goToHome opens
 * HomeActivity, finishes this screen and applies a fade transition. Views come through
 * findCachedViewById, which memoises lookups in viewCache.
 */
package com.welmeto.ordering.ui.ViewCart.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welmeto.ordering.R;
import com.welmeto.ordering.ui.tab.Activity.HomeActivity;

import app.ui.ids.ViewIds;
import app.imagepicker.AppUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EmptyCart extends AppCompatActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final void goBack(EmptyCart emptyCart, View view) {
        emptyCart.finish();
    }

    public static final void goToHome(EmptyCart emptyCart, View view) {
        Intent intent = new Intent(emptyCart.getApplicationContext(), HomeActivity.class);
        // setFlags replaces any flags already on the intent, so FLAG_ACTIVITY_NEW_TASK is the only
        // one set.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        emptyCart.startActivity(intent);
        emptyCart.finish();
        // Called after startActivity and finish so the switch to HomeActivity uses the fade-in and
        // fade-out animations.
        emptyCart.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_cart);

        AppUtils.INSTANCE.initActivity(this);
        ((ImageView) findCachedViewById(ViewIds.imageViewBack)).setOnClickListener(view -> EmptyCart.goBack(this, view));
        ((TextView) findCachedViewById(ViewIds.textViewTitle)).setText(this.getResources().getString(R.string.empty_cart));
        ((Button) findCachedViewById(ViewIds.emptyCartViewStoreBtn)).setOnClickListener(view -> EmptyCart.goToHome(this, view));

    }

    /**
     * Calls findViewById only on the first request for an id and caches non-null results; a
     * missing id returns null uncached.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
