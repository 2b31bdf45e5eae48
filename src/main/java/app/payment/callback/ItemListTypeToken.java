package app.payment.callback;

import com.google.gson.reflect.TypeToken;

import app.restaurant.menu.model.RestaurantMenuItem;

import java.util.ArrayList;

/**
 * Lets Gson deserialize a JSON array into ArrayList<RestaurantMenuItem>; the subclass keeps the element
 * type that erasure would otherwise drop.
 */
public final class ItemListTypeToken extends TypeToken<ArrayList<RestaurantMenuItem>>{
    }
