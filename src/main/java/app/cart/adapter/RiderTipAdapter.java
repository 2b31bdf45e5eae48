/*
 * Renders a row of rider tip choices from a list of integer amounts and tracks at most one
 * selected index. A positive amount shows the currency text followed by the number, while zero or
 * a negative amount shows "Other". Positions 0 to 3 get fixed icons. A tap toggles
 * selectedPosition between the tapped index and -1, redraws every row, and then tells the
 * listener. The starting selection comes from the constructor.
 */
package app.cart.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.imagepicker.AppUtils;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RiderTipAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating rows, the currency text, the background drawables and the text colours.
     */
    public Context context;
    public final ArrayList<Integer> mDataList;
    public RiderTipSelectionListener mSubSelectListener;
    /**
     * Index of the highlighted tip, or -1 when none is selected. Only the row whose index equals
     * this value is drawn as selected.
     */
    public int selectedPosition;
    public final int subId;

    public interface RiderTipSelectionListener {
        void onSelectionChanged(int position, boolean wasSelected);
    }

    public class BaseRiderTipViewHolder extends RecyclerView.ViewHolder {
        public BaseRiderTipViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public final class RiderTipViewHolder extends BaseRiderTipViewHolder {
        public RiderTipViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }

        // Tapping the selected tip again clears the selection (-1)
        public static final void onTipClicked(RiderTipAdapter riderTipAdapter, int position, View view) {
            Intrinsics.checkNotNullParameter(riderTipAdapter, "this$0");
            // Example: with selectedPosition at 2, tapping row 2 sets z to true and clears the
            // selection to -1. Tapping row 1 instead sets z to false and selects 1.
            boolean z = true;
            if (riderTipAdapter.selectedPosition != position) {
                z = false;
            }
            if (z) {
                riderTipAdapter.selectedPosition = -1;
            } else {
                riderTipAdapter.selectedPosition = position;
            }
            // All rows are redrawn because at least two rows change look: the one losing the
            // selection and the one gaining it.
            riderTipAdapter.notifyDataSetChanged();
            // The listener always gets the tapped position. The flag is true when this tap cleared
            // the selection, so position is still passed after selectedPosition has become -1.
            riderTipAdapter.mSubSelectListener.onSelectionChanged(position, z);
        }
    }

    /**
     * Inflates with the adapter's stored context rather than the parent's.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return new RiderTipViewHolder(app.ui.helpers.AppUtils.inflateFromContext(this.context,
                R.layout.cart_rider_tip_item, viewGroup, false,
                "from(context).inflate(R.\u2026_tip_item, parent, false)"));
    }

    /**
     * Only RiderTipViewHolder instances are bound; any other holder is left untouched. The binding
     * itself sits in a try whose catch is empty.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BaseRiderTipViewHolder baseRiderTipViewHolder = (BaseRiderTipViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(baseRiderTipViewHolder, "holder");
        if (baseRiderTipViewHolder instanceof RiderTipViewHolder) {
            RiderTipViewHolder riderTipViewHolder = (RiderTipViewHolder) baseRiderTipViewHolder;
            try {
                Object obj = this.mDataList.get(i);
                Intrinsics.checkNotNullExpressionValue(obj, "mDataList.get(position)");
                // Amounts are taken as whole numbers. For example, 20 becomes the currency text
                // with "20" appended by concatenation, while 0 becomes "Other".
                int intValue = ((Number) obj).intValue();
                String str = "Other";
                if (intValue > 0) {
                    TextView textView = riderTipViewHolder.itemView.findViewById(ViewIds.cartRiderTipItemText);
                    textView.setText(Intrinsics.stringPlus(AppUtils.INSTANCE.getCurrencyText(this.context),
                            Integer.valueOf(intValue)));
                } else {
                    ((TextView) riderTipViewHolder.itemView.findViewById(ViewIds.cartRiderTipItemText)).setText(str);
                }
                TextView textView2 = riderTipViewHolder.itemView.findViewById(ViewIds.cartRiderTipItemText);
                boolean z = true;
                if (this.selectedPosition != i) {
                    z = false;
                }
                // i2 starts as orange and switches to black only in the unselected branch. The
                // branch chosen here therefore decides the text colour applied afterwards.
                int i2 = R.color.app_orange;
                // The selected row gets the selected background, a visible close icon and
                // orange text. Every other row gets the plain background, a gone close icon and
                // black text.
                if (z) {
                    ((LinearLayout) riderTipViewHolder.itemView.findViewById(ViewIds.cartRiderTipItemLayout))
                            .setBackground(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.selected_rider_tip_background));
                    ((ImageView) riderTipViewHolder.itemView.findViewById(ViewIds.cartRiderTipItemClose))
                            .setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) riderTipViewHolder.itemView.findViewById(ViewIds.cartRiderTipItemLayout))
                            .setBackground(androidx.core.content.ContextCompat.getDrawable(this.context, R.drawable.un_selected_rider_tip_background));
                    ((ImageView) riderTipViewHolder.itemView.findViewById(ViewIds.cartRiderTipItemClose))
                            .setVisibility(View.GONE);
                    i2 = R.color.black;
                }
                textView2.setTextColor(androidx.core.content.ContextCompat.getColor(this.context, i2));
                // Only positions 0 to 3 set an icon. From position 4 onwards the icon is left
                // alone, so a recycled row keeps whatever icon it last had.
                if (i == 0) {
                    ((ImageView) riderTipViewHolder.itemView.findViewById(ViewIds.tipsIcon))
                            .setImageResource(R.drawable.tips_happy);
                } else if (i == 1) {
                    ((ImageView) riderTipViewHolder.itemView.findViewById(ViewIds.tipsIcon))
                            .setImageResource(R.drawable.tips_star);
                } else if (i == 2) {
                    ((ImageView) riderTipViewHolder.itemView.findViewById(ViewIds.tipsIcon))
                            .setImageResource(R.drawable.tips_love);
                } else if (i == 3) {
                    ((ImageView) riderTipViewHolder.itemView.findViewById(ViewIds.tipsIcon))
                            .setImageResource(R.drawable.tips_clapping);
                }
                // The click captures the bound position i. onTipClicked compares this value
                // against selectedPosition.
                riderTipViewHolder.itemView.setOnClickListener(view -> RiderTipViewHolder.onTipClicked(this, i, view));
            } catch (Exception unused) {
            }
        }
    }

    public int getItemCount() {
        ArrayList<Integer> arrayList = this.mDataList;
        Intrinsics.checkNotNull(arrayList);
        return arrayList.size();
    }

    /**
     * The given selectedPosition becomes the initial highlight and is also stored in subId.
     * Passing -1 starts with nothing selected, and any index outside the list likewise matches no
     * row.
     */
    public RiderTipAdapter(Context context, ArrayList<Integer> tipAmounts, int selectedPosition, RiderTipSelectionListener riderTipSelectionListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tipAmounts, "mDataList");
        Intrinsics.checkNotNullParameter(riderTipSelectionListener, "mSubSelectListener");
        this.context = context;
        this.mDataList = tipAmounts;
        this.subId = selectedPosition;
        this.mSubSelectListener = riderTipSelectionListener;
        this.selectedPosition = selectedPosition;
    }
}
