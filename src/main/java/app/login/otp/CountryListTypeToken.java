/*
 * Keeps the generic element type so Gson can build an ArrayList of CountryCodeWithFlagModel.
 */
package app.login.otp;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class CountryListTypeToken extends TypeToken<ArrayList<CountryCodeWithFlagModel>> {
}
