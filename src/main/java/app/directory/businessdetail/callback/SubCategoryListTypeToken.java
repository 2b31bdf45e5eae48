/*
 * Captures the generic type ArrayList of ItemsResponse.ChildWork so Gson can deserialize a list of
 * that element type.
 */
package app.directory.businessdetail.callback;

import com.google.gson.reflect.TypeToken;

import app.vendor.model.ItemsResponse;

import java.util.ArrayList;

public final class SubCategoryListTypeToken extends TypeToken<ArrayList<ItemsResponse.ChildWork>> {
}
