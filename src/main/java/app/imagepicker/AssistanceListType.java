/*
 * Type token letting Gson parse a JSON array into ArrayList<ItemInfo>.
 */
package app.imagepicker;

import com.google.gson.reflect.TypeToken;

import app.restaurant.model.ItemInfo;

import java.util.ArrayList;

public final class AssistanceListType extends TypeToken<ArrayList<ItemInfo>> {
}
