/*
 * Gives Gson the full ArrayList<ImageInfo> type for deserializing JSON arrays.
 */
package app.payment.callback;

import com.google.gson.reflect.TypeToken;

import app.model.order.ImageInfo;

import java.util.ArrayList;

public final class ResponseListTypeToken extends TypeToken<ArrayList<ImageInfo>>{
    }
