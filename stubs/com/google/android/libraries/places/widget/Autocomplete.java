// Stand-in for Google Places SDK (not served by Maven Central): the place search screen's intent
// and result. No search screen ships here: the intent names the action below, and the result
// intent carries the chosen place in the EXTRA_* extras (or a status on error).
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.ArrayList;
import java.util.List;

public final class Autocomplete {
    public static final String ACTION_AUTOCOMPLETE = "com.google.android.libraries.places.widget.AUTOCOMPLETE";
    public static final String EXTRA_MODE = "places/mode";
    public static final String EXTRA_FIELDS = "places/fields";
    public static final String EXTRA_PLACE_ID = "places/id";
    public static final String EXTRA_PLACE_NAME = "places/name";
    public static final String EXTRA_PLACE_LATITUDE = "places/latitude";
    public static final String EXTRA_PLACE_LONGITUDE = "places/longitude";
    public static final String EXTRA_PLACE_ADDRESS = "places/address";
    public static final String EXTRA_STATUS_CODE = "places/status_code";
    public static final String EXTRA_STATUS_MESSAGE = "places/status_message";

    private Autocomplete() {
    }

    /**
     * Reads separate extras, so any missing extra gives a null field, and a place without both
     * coordinates gets a null LatLng; the SDK reads one whole Place instead.
     */
    public static Place getPlaceFromIntent(Intent intent) {
        LatLng latLng = null;
        if (intent.hasExtra(EXTRA_PLACE_LATITUDE) && intent.hasExtra(EXTRA_PLACE_LONGITUDE)) {
            latLng = new LatLng(intent.getDoubleExtra(EXTRA_PLACE_LATITUDE, 0.0), intent.getDoubleExtra(EXTRA_PLACE_LONGITUDE, 0.0));
        }
        return new Place(intent.getStringExtra(EXTRA_PLACE_ID), intent.getStringExtra(EXTRA_PLACE_NAME), latLng,
                intent.getStringExtra(EXTRA_PLACE_ADDRESS));
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(intent.getIntExtra(EXTRA_STATUS_CODE, CommonStatusCodes.ERROR), intent.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    public static final class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private final List<Place.Field> fields;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
            this.fields = fields;
        }

        public Intent build(Context context) {
            ArrayList<String> names = new ArrayList<>();
            for (Place.Field field : fields) {
                names.add(field.name());
            }
            // Unlike the SDK, which opens its own search screen, this intent reaches only an
            // activity in this app that handles ACTION_AUTOCOMPLETE.
            return new Intent(ACTION_AUTOCOMPLETE).setPackage(context.getPackageName())
                    .putExtra(EXTRA_MODE, mode.name())
                    .putStringArrayListExtra(EXTRA_FIELDS, names);
        }
    }
}
