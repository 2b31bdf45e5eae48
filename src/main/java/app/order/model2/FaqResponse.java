/*
 * Reply model for an FAQ list: Gson maps code, msg and data, where data is a list of Faq entries,
 * each with an id, question text and status string. The fields default to 0, empty text and an
 * empty list.
 */
package app.order.model2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class FaqResponse {
    @Expose
    @SerializedName("code")
    public int code = 0;

    @Expose
    @SerializedName("msg")
    public String message = "";

    @Expose
    @SerializedName("data")
    public final ArrayList<Faq> data = new ArrayList<>();

    public final class Faq {
        @Expose
        @SerializedName("faq_id")
        public String faqId;

        @Expose
        @SerializedName("question")
        public String question;

        @Expose
        @SerializedName("status")
        public String status;
    }
}
