/*
 * Captures the full generic type ArrayList<RestaurantMenuItem>, so Gson can deserialize a JSON
 * array into that list.
 */
package app.restaurant.search;

import com.google.gson.reflect.TypeToken;

import app.restaurant.menu.model.RestaurantMenuItem;

import java.util.ArrayList;

public final class ItemListTypeToken extends TypeToken<ArrayList<RestaurantMenuItem>> {
}
