/*
 * Binds one row per customization group: its name, a required-count label and a nested vertical
 * list of its options. Each bind creates a fresh MenuCustomChildAdapter over the group's options
 * list, wired through a ChildAdapterCallback holding this adapter and the row's holder, so option
 * taps reach listener and shakes play on this row. Child adapters receive dataList itself and
 * change selection state in it directly.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.restaurant.menu.model.CustomizeType;
import app.ui.ids.ViewIds;
import app.ui.helpers.AppUtils;

import java.util.ArrayList;

public final class MenuCustomParentAdapter extends RecyclerView.Adapter {
    /**
     * Also read by ChildAdapterCallback to load the shake animation.
     */
    public Context context;
    /**
     * Passed whole to every child adapter, which finds its own group by position.
     */
    public final ArrayList<CustomizeType> dataList;
    /**
     * Receives option positions from all groups through ChildAdapterCallback; which group was
     * tapped is not passed.
     */
    public ParentListener listener;

    public interface ParentListener {
        void onPositionSelected(int childPos);
    }

    public MenuCustomParentAdapter(Context context, ArrayList<CustomizeType> dataList, ParentListener menuCustListener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = menuCustListener;
    }

    @Override
    public int getItemCount() {
        ArrayList<CustomizeType> items = this.dataList;
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View parentView = AppUtils.inflateFromGroup(parent, "parent", R.layout.res_customization_parent_item, parent, false);
        return new ParentViewHolder(parentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int parentPos) {
        ParentViewHolder parentHolder = (ParentViewHolder) holder;
        ArrayList<CustomizeType> items;
        String requiredText;
        // Any exception stops binding and leaves the rest of the row as the recycled view had it.
        try {
            items = this.dataList;
            Object item = items.get(parentPos);
            final CustomizeType customizeType = (CustomizeType) item;
            String name = customizeType.name;
            if (!(name == null || name.length() == 0)) {
                ((TextView) holder.itemView.findViewById(ViewIds.rCustMenuHeaderName)).setText(customizeType.name);
            }
            // Label by minimum: 1 gives "Required  1 Item", 3 gives "Required  3 Items", and 0 or
            // less clears the label so a recycled row loses an old one.
            if (customizeType.is_min_selection == 1) {
                requiredText = "Required  " + customizeType.is_min_selection + " Item";
                ((TextView) holder.itemView.findViewById(ViewIds.rCustMenuRequiredAlert)).setText(requiredText);
            } else if (customizeType.is_min_selection <= 1) {
                ((TextView) holder.itemView.findViewById(ViewIds.rCustMenuRequiredAlert)).setText("");
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("Required  ");
                sb.append(customizeType.is_min_selection);
                requiredText = sb.append(" Items").toString();
                ((TextView) holder.itemView.findViewById(ViewIds.rCustMenuRequiredAlert)).setText(requiredText);
            }
            ((RecyclerView) holder.itemView.findViewById(ViewIds.rCustMenuChildList)).setHasFixedSize(true);
            ((RecyclerView) holder.itemView.findViewById(ViewIds.rCustMenuChildList)).setNestedScrollingEnabled(false);
            ((RecyclerView) holder.itemView.findViewById(ViewIds.rCustMenuChildList)).setLayoutManager(new LinearLayoutManager(this.context, 1, false));
            // While isValidate stays true the label shakes on every bind of this row.
            if (this.dataList.get(parentPos).isValidate) {
                Animation shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.shake);
                holder.itemView.findViewById(ViewIds.rCustMenuRequiredAlert).startAnimation(shakeAnimation);
            }
            // A new child adapter on each bind ties the option list and callback to this parentPos
            // and holder, so a recycled row never keeps another group's options.
            final MenuCustomChildAdapter menuCustomChildAdapter = new MenuCustomChildAdapter(this.context, this.dataList, this.dataList.get(parentPos).options, parentPos, new ChildAdapterCallback(this, parentHolder));
            ((RecyclerView) holder.itemView.findViewById(ViewIds.rCustMenuChildList)).setAdapter(menuCustomChildAdapter);
        } catch (Exception ignored) {
        }
    }

    /**
     * ChildAdapterCallback keeps this holder to find the row's required-alert label.
     */
    public final class ParentViewHolder extends RecyclerView.ViewHolder {
        public ParentViewHolder(View view) {
            super(view);
        }
    }
}
