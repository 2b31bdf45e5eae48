/*
 * Holds one restaurant entry parsed by Gson, with its rental availability flag, a list of
 * RentalVehicle options and a CustomerDocuments object.
 */
package app.network.orders;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Restaurant {

    @SerializedName("restaurant_id")
    @Expose
    public int restaurantId;

    @SerializedName("restaurant_name")
    @Expose
    public final String restaurantName;

    @SerializedName("restaurant_alise_name")
    @Expose
    public final String restaurantAliasName;

    /**
     * This is an int flag and reads 0 when the key is absent.
     */
    @SerializedName("is_rental_available")
    @Expose
    public int isRentalAvailable;

    @SerializedName("gst_percentage")
    @Expose
    public final String gstPercentage;

    @SerializedName("rental_vehicles")
    @Expose
    public final ArrayList<RentalVehicle> rentalVehicles;

    /**
     * The key customer_documets is matched exactly as written. The constructor creates an empty
     * CustomerDocuments, so this stays non-null when the key is absent, though an explicit JSON
     * null still clears it.
     */
    @SerializedName("customer_documets")
    @Expose
    public final CustomerDocuments customerDocuments;

    public Restaurant() {
        restaurantName = "";
        restaurantAliasName = "";
        gstPercentage = "";
        rentalVehicles = new ArrayList<>();
        customerDocuments = new CustomerDocuments();
    }
}
