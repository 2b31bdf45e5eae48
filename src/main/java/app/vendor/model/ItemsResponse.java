/*
 * Gson model of a reply whose data is a list of work items, each with an id, a name, an icon and
 * optional nested child works. The nesting is typed for two levels: WorkItem holds ChildWork
 * objects, while a ChildWork's own childWorks is untyped.
 */
package app.vendor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ItemsResponse {

    public final class WorkItem {
        @Expose
        @SerializedName("id")
        public int id;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("iconImage")
        public String iconImage;
        /**
         * Object-typed fields accept any JSON shape, and Gson fills them with its generic values,
         * with numbers arriving as Double.
         */
        @Expose
        @SerializedName("description")
        public Object description;
        @Expose
        @SerializedName("price")
        public Object price;
        @Expose
        @SerializedName("duration")
        public Object duration;
        @Expose
        @SerializedName("editable")
        public Object editable;
        @Expose
        @SerializedName("parentWork")
        public Object parentWork;
        @Expose
        @SerializedName("childWorks")
        public ArrayList<ChildWork> childWorks;
        @Expose
        @SerializedName("status")
        public Object status;
    }


    public final class ChildWork {
        @Expose
        @SerializedName("id")
        public Integer id;
        @Expose
        @SerializedName("name")
        public String name;
        @Expose
        @SerializedName("iconImage")
        public String iconImage;
        @Expose
        @SerializedName("description")
        public Object description;
        @Expose
        @SerializedName("price")
        public Object price;
        @Expose
        @SerializedName("duration")
        public Object duration;
        @Expose
        @SerializedName("editable")
        public Object editable;
        @Expose
        @SerializedName("parentWork")
        public Object parentWork;
        /**
         * Untyped list: entries below this level come back as Gson's generic maps and lists, not
         * as ChildWork.
         */
        @Expose
        @SerializedName("childWorks")
        public List<? extends Object> childWorks;
        @Expose
        @SerializedName("status")
        public Object status;
    }


    @Expose
    @SerializedName("version")
    public String version;
    @Expose
    @SerializedName("additionalData")
    public Object additionalData;
    /**
     * Empty by default, so a reply without a data key yields an empty list.
     */
    @Expose
    @SerializedName("data")
    public ArrayList<WorkItem> data = new ArrayList<>();
    @Expose
    @SerializedName("error")
    public Object error;
    @Expose
    @SerializedName("statusCode")
    public Integer statusCode;

}
