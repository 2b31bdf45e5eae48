/*
 * Shows a list of label and count pairs in a RecyclerView, inflating one row layout per item. The
 * row at the selected position is drawn in the primary text color with the medium font, and every
 * other row uses the gray color and book font. A tap on any row reports its bound position to the
 * listener given at construction. The adapter never moves the highlight itself, because
 * selectedPosition is fixed for its lifetime.
 */
package app.menu.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.restaurant.menu.model.LabelValue;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MenuCountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public OnItemClickListener listener;
    /**
     * The list is stored by reference, not copied. getItemCount fails on a null list, and changes
     * made to the list elsewhere show only after the RecyclerView is notified.
     */
    public final ArrayList<LabelValue> dataList;
    /**
     * Compared directly with adapter positions, so a value outside 0..size-1, such as -1, leaves
     * every row in the unselected style.
     */
    public final int selectedPosition;
    public Context context;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public MenuCountAdapter(Context context, ArrayList<LabelValue> listDeatailData, int selectedPosition, OnItemClickListener onClickListener) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");

        this.context = context;
        dataList = listDeatailData;
        this.selectedPosition = selectedPosition;
        listener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_count_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new MenuCountViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Intrinsics.checkNotNullParameter(holder, "holder");

        // Any exception while binding, such as a position beyond the list, is caught and ignored,
        // so the row keeps whatever text and style its recycled view last had.
        try {

            ArrayList<LabelValue> arrayList = this.dataList;
            Intrinsics.checkNotNull(arrayList);
            LabelValue myListData = arrayList.get(position);

            Intrinsics.checkNotNullExpressionValue(myListData, "mDataList!!.get(position)");

            ((TextView) holder.itemView.findViewById(ViewIds.mCountMenuNameText)).setText(myListData.label);
            ((TextView) holder.itemView.findViewById(ViewIds.mCountMenuCountText)).setText(String.valueOf(myListData.value));

            // Only the last row hides its divider. With three items, position 2 gets GONE and
            // positions 0 and 1 are set back to VISIBLE, because recycled views keep their earlier
            // visibility.
            if (dataList.size() - 1 == position) {
                holder
                    .itemView
                    .findViewById(ViewIds.mCountMenuViewDivider).setVisibility(View.GONE);
            } else {
                holder
                    .itemView
                    .findViewById(ViewIds.mCountMenuViewDivider).setVisibility(View.VISIBLE);
            }

            // The lambda captures the position at bind time, so a row that moves without being
            // rebound reports its old position.
            holder.itemView.setOnClickListener(view -> MenuCountAdapter.this.listener.onItemClick(position));

            Typeface typeface;
            // Both branches set color and typeface, so a recycled view styled as selected is reset
            // when it is rebound to another position.
            if (selectedPosition == position) {
                ((TextView) holder.itemView.findViewById(ViewIds.mCountMenuNameText)).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.primary_text));
                ((TextView) holder.itemView.findViewById(ViewIds.mCountMenuCountText)).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.primary_text));
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.f_medium);
                ((TextView) holder.itemView.findViewById(ViewIds.mCountMenuNameText)).setTypeface(typeface);
                ((TextView) holder.itemView.findViewById(ViewIds.mCountMenuCountText)).setTypeface(typeface);
            } else {
                ((TextView) holder.itemView.findViewById(ViewIds.mCountMenuNameText)).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.AppGrayDark));
                ((TextView) holder.itemView.findViewById(ViewIds.mCountMenuCountText)).setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.AppGrayDark));
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.f_book);
                ((TextView) holder.itemView.findViewById(ViewIds.mCountMenuNameText)).setTypeface(typeface);
                ((TextView) holder.itemView.findViewById(ViewIds.mCountMenuCountText)).setTypeface(typeface);
            }

        } catch (Exception ignored) {

        }

    }

    @Override
    public int getItemCount() {
        ArrayList<LabelValue> arrayList = this.dataList;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    public final class MenuCountViewHolder extends RecyclerView.ViewHolder {
        public MenuCountViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(MenuCountAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }


}
