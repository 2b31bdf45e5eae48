/*
 * Type token letting Gson parse a JSON object into ShopOptions.
 */
package app.imagepicker;

import com.google.gson.reflect.TypeToken;

import app.booking.model.ShopOptions;

public final class BaseResponseType extends TypeToken<ShopOptions> {
}
