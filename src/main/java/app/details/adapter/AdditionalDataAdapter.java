/*
 * Shows ContentEntry label and value pairs as rows, one row per entry. RecyclerView asks
 * getItemCount for the size and creates rows from the provideradditionaldata_item layout.
 * onBindViewHolder fills each row's label and description text, then sets the visibility of the
 * label, the description and the separator line according to which strings are empty. The list
 * passed to the constructor is kept by reference, so later changes to it show only after the usual
 * adapter notifications.
 */
package app.details.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;
import app.vendor.model.ContentResponse.ContentEntry;

import java.util.ArrayList;
import java.util.Objects;

public final class AdditionalDataAdapter extends RecyclerView.Adapter {
    public final ArrayList<ContentEntry> dataList;

    /**
     * Holds no view references; each bind looks every child view up by id on itemView again.
     */
    public final class AdditionalDataViewHolder extends RecyclerView.ViewHolder {
        public AdditionalDataViewHolder(View view) {
            super(view);
        }
    }

    public interface AdditionalDataClickListener {
    }

    @Override
    public int getItemCount() {
        ArrayList<ContentEntry> list = dataList;
        Objects.requireNonNull(list);
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = AppUtils.inflateFromGroup(viewGroup, "parent", R.layout.provideradditionaldata_item, viewGroup, false);
        return new AdditionalDataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Any exception while binding, such as an index out of range or a wrong element type, is
        // dropped, and the row keeps whatever it had shown up to that point.
        try {
            ArrayList<ContentEntry> list = dataList;
            Objects.requireNonNull(list);
            Object item = list.get(i);
            ContentEntry contentEntry = (ContentEntry) item;
            ((TextView) holder.itemView.findViewById(ViewIds.additionalDataLabel)).setText(contentEntry.label);
            ((TextView) holder.itemView.findViewById(ViewIds.additionalDataDesc)).setText(contentEntry.value);
            View lineView = holder.itemView.findViewById(ViewIds.additionalDataLine);
            String label = contentEntry.label;
            int lineVisibility;
            // the separator is hidden only when both label and value are empty
            if (label == null || label.length() == 0) {
                String value = contentEntry.value;
                // Example: with label "" and value "Blue" the label is empty but the value is not,
                // so the line stays VISIBLE; with both null it becomes GONE.
                lineVisibility = (value == null || value.length() == 0) ? View.GONE : View.VISIBLE;
            } else {
                lineVisibility = View.VISIBLE;
            }
            lineView.setVisibility(lineVisibility);
            TextView labelView = holder.itemView.findViewById(ViewIds.additionalDataLabel);
            String labelText = contentEntry.label;
            // The label and the description hide independently, so a row with only a value shows
            // the description and the line but no label.
            labelView.setVisibility(labelText == null || labelText.length() == 0 ? View.GONE : View.VISIBLE);
            TextView descView = holder.itemView.findViewById(ViewIds.additionalDataDesc);
            String valueText = contentEntry.value;
            descView.setVisibility(valueText == null || valueText.length() == 0 ? View.GONE : View.VISIBLE);
        } catch (Exception ignored) {
        }
    }

    public AdditionalDataAdapter(Context context, ArrayList<ContentEntry> dataList, AdditionalDataClickListener additionalDataClickListener) {
        this.dataList = dataList;
    }
}
