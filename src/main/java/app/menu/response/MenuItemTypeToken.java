package app.menu.response;

import com.google.gson.reflect.TypeToken;

import app.restaurant.menu.model.RestaurantMenuItem;

import java.util.ArrayList;

// Helpers to create Type tokens
public final class MenuItemTypeToken extends TypeToken<ArrayList<RestaurantMenuItem>> {
}
