/*
 * Type token letting Gson parse a JSON array into ArrayList<String>.
 */
package app.imagepicker;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListType extends TypeToken<ArrayList<String>> {
}
