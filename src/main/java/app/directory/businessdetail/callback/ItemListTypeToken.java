/*
 * Captures the generic type ArrayList of VendorResponse.DayPlan so Gson can deserialize a list of
 * that element type.
 */
package app.directory.businessdetail.callback;

import com.google.gson.reflect.TypeToken;

import app.vendor.model.VendorResponse;

import java.util.ArrayList;

public final class ItemListTypeToken extends TypeToken<ArrayList<VendorResponse.DayPlan>> {
}
