/*
 * Carries a zone check reply. The constructor sets the message to an empty string, and issamezone
 * stays 0 when absent.
 */
package app.ride.model3;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ZoneCheckResponse {
  @Expose
  @SerializedName("code")
  public int statusCode;

  @Expose
  @SerializedName("msg")
  public final String message;

  @Expose
  @SerializedName("issamezone")
  public int sameZone;

  public ZoneCheckResponse() {
    message = "";
  }
}
