/*
 * Type token letting Gson parse a JSON object into AddressData.
 */
package app.imagepicker;

import com.google.gson.reflect.TypeToken;

import app.model.address.AddressData;

public final class DashboardRequestType extends TypeToken<AddressData> {
}
