/*
 * Gson type token for reading a JSON array as ArrayList<RestaurantMenuItem>.
 */
package app.menu.response;

import com.google.gson.reflect.TypeToken;

import app.restaurant.menu.model.RestaurantMenuItem;

import java.util.ArrayList;

public final class MenuItemListTypeToken extends TypeToken<ArrayList<RestaurantMenuItem>> {
}
