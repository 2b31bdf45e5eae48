/*
 * Gson TypeToken that keeps the ArrayList of Route2 element type at runtime.
 */
package app.ride.callbacks;

import com.google.gson.reflect.TypeToken;

import app.ride.model3.DirectionsResponse;

import java.util.ArrayList;

public final class RouteListTypeToken extends TypeToken<ArrayList<DirectionsResponse.Route2>> {
}
