/*
 * Type token for ArrayList<RatingResponse.RatingItem>, the list shape that saveRatingDetails
 * writes.
 */
package app.imagepicker;

import com.google.gson.reflect.TypeToken;

import app.order.model2.RatingResponse;

import java.util.ArrayList;

public final class RatingDetailListType extends TypeToken<ArrayList<RatingResponse.RatingItem>> {
}
