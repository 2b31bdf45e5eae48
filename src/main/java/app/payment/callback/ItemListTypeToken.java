package app.payment.callback;

import com.google.gson.reflect.TypeToken;

import app.restaurant.menu.model.MenuItem2;

import java.util.ArrayList;

/**
 * Lets Gson deserialize a JSON array into ArrayList<MenuItem2>; the subclass keeps the element
 * type that erasure would otherwise drop.
 */
public final class ItemListTypeToken extends TypeToken<ArrayList<MenuItem2>>{
    }
