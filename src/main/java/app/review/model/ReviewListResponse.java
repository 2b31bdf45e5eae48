/*
 * Gson target for a review list reply: a status code, the reviews under Result, and a msg text; a
 * reply omitting Result leaves results empty.
 */
package app.review.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ReviewListResponse {
   @SerializedName("code")
   @Expose
   public int code;
   @SerializedName("Result")
   @Expose
   public ArrayList<ReviewModel> results = new ArrayList<>();
   @SerializedName("msg")
   @Expose
   public String message;
}
