/*
 * Type token letting Gson parse a JSON array into ArrayList<CategoryItem>.
 */
package app.imagepicker;

import com.google.gson.reflect.TypeToken;

import app.booking.model.CategoryItem;

import java.util.ArrayList;

public final class MenuCategoryListType extends TypeToken<ArrayList<CategoryItem>> {
}
