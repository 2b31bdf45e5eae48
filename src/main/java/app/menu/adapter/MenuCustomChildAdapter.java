/*
 * Binds the option rows of one customization group, each with a name, an optional price and a
 * check icon. Taps follow rules that keep the options' selected flags in step with the group's
 * ordered position list, listInt. Group settings (selection limit, minimum, price type) are read
 * from parentItems at parentPos on every use rather than copied. A tap changes the shared model,
 * redraws every row through notifyDataSetChanged and reports the tapped position through
 * SelectionListener. When validateMinSelection refuses a deselect, it calls showRequiredAlert so
 * the parent row can react.
 */
package app.menu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.restaurant.menu.model.CustomizeSelection;
import app.restaurant.menu.model.CustomizeType;
import app.imagepicker.AppUtils;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class MenuCustomChildAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The option rows; a row's index is the value stored in listInt and passed to onItemSelected.
     */
    public final ArrayList<CustomizeSelection> childItems;
    public SelectionListener listener;
    /**
     * The whole group list, kept with parentPos so each rule reads the owning group's current
     * settings and listInt.
     */
    public final ArrayList<CustomizeType> parentItems;
    public final int parentPos;

    /**
     * Within this adapter, showRequiredAlert is called only from validateMinSelection, and
     * onItemSelected after every tap on a group with a non-empty isSelection.
     */
    public interface SelectionListener {
        void onItemSelected(int childPos);

        void showRequiredAlert();
    }

    public MenuCustomChildAdapter(Context context, ArrayList<CustomizeType> parentItems, ArrayList<CustomizeSelection> mDataChildList, int parentPos, SelectionListener menuCustListener) {
        this.context = context;
        this.parentItems = parentItems;
        this.childItems = mDataChildList;
        this.parentPos = parentPos;
        this.listener = menuCustListener;
    }

    @Override
    public int getItemCount() {
        return this.childItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View childView = app.ui.helpers.AppUtils.inflateFromGroup(parent, "parent", R.layout.res_customization_child_item, parent, false);
        return new ChildViewHolder(childView);
    }

    /**
     * Returns false and shows the required alert when the selected count is already at or below the minimum.
     */
    public final boolean validateMinSelection() {
        ArrayList<CustomizeType> parents = parentItems;
        // A minimum of 0 skips counting, so deselecting is never refused.
        if (parents.get(parentPos).is_min_selection != 0) {
            int size = childItems.size();
            int selectedCount = 0;
            for (int childIndex = 0; childIndex < size; childIndex = childIndex + 1) {
                if (childItems.get(childIndex).selected) {
                    selectedCount++;
                }
            }
            // This runs before the deselect, so the count must exceed the minimum for at least the
            // minimum to remain: with a minimum of 1, two selected allows it and leaves one, while
            // one selected is refused.
            if (selectedCount <= parentItems.get(parentPos).is_min_selection) {
                listener.showRequiredAlert();
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int childPos) {
        // Any exception ends binding and leaves the rest of the row
        // as the recycled view had it.
        try {
            final CustomizeSelection chlidItem = this.childItems.get(childPos);
            final CustomizeSelection customizeSelection = chlidItem;
            String selectionName = customizeSelection.selectionName;
            // A null or empty name leaves the text the recycled row already had.
            if (!(selectionName == null || selectionName.length() == 0)) {
                ((TextView) holder.itemView.findViewById(ViewIds.rCustMenuChildName)).setText(customizeSelection.selectionName);
            }
            // A non-numeric price counts as no price; a non-numeric discount_price falls back to
            // the price.
            float price = parsePrice(customizeSelection.selectionPrice, 0.0f);
            String discountPriceText = customizeSelection.discount_price;
            float discountPrice = parsePrice(discountPriceText, price);
            // A price of zero or less, including an unparsable one, hides both price views.
            if (price > 0.0f) {
                holder.itemView.findViewById(ViewIds.rCustMenuChildPrice).setVisibility(View.VISIBLE);
                // A discount starting with "0" means none; any other value shows the original
                // price struck through beside the discounted price.
                if (!(StringsKt.startsWith(customizeSelection.discount, "0", false))) {
                    holder.itemView.findViewById(ViewIds.rCustMenuChildOriginalPrice).setVisibility(View.VISIBLE);
                    String originalPriceText = AppUtils.INSTANCE.getCurrencySymbol(this.context) + AppUtils.INSTANCE.formatPrice(price);
                    ((TextView) holder.itemView.findViewById(ViewIds.rCustMenuChildOriginalPrice)).setText(originalPriceText);
                    TextView textView = holder.itemView.findViewById(ViewIds.rCustMenuChildOriginalPrice);
                    // 16 is Paint.STRIKE_THRU_TEXT_FLAG; OR-ing it keeps the view's other paint
                    // flags.
                    textView.setPaintFlags(textView.getPaintFlags() | 16);
                    String priceText = AppUtils.INSTANCE.getCurrencySymbol(this.context) + AppUtils.INSTANCE.formatPrice(discountPrice);
                    ArrayList<CustomizeType> parents = this.parentItems;
                    // A price_type starting with "1" shows the price as a signed extra: text
                    // containing "-" has every "-" removed and one put in front, so "$-1.50"
                    // becomes "-$1.50"; other text gets "+", so "$2.00" becomes "+$2.00". Any
                    // other price_type shows the text as is.
                    if (StringsKt.startsWith(parents.get(this.parentPos).price_type, "1", false)) {
                        if (StringsKt.contains(priceText, "-", false)) {
                            ((TextView) holder.itemView.findViewById(ViewIds.rCustMenuChildPrice)).setText("-" + StringsKt.replace(priceText, "-", "", false));
                        } else {
                            ((TextView) holder.itemView.findViewById(ViewIds.rCustMenuChildPrice)).setText("+" + priceText);
                        }
                    } else {
                        ((TextView) holder.itemView.findViewById(ViewIds.rCustMenuChildPrice)).setText(priceText);
                    }
                } else {
                    // With no discount the regular price goes through the same sign rule and the
                    // original-price view is hidden.
                    String priceText = AppUtils.INSTANCE.getCurrencySymbol(this.context) + AppUtils.INSTANCE.formatPrice(price);
                    ArrayList<CustomizeType> parents = this.parentItems;
                    if (StringsKt.startsWith(parents.get(this.parentPos).price_type, "1", false)) {
                        if (StringsKt.contains(priceText, "-", false)) {
                            ((TextView) holder.itemView.findViewById(ViewIds.rCustMenuChildPrice)).setText("-" + StringsKt.replace(priceText, "-", "", false));
                        } else {
                            ((TextView) holder.itemView.findViewById(ViewIds.rCustMenuChildPrice)).setText("+" + priceText);
                        }
                    } else {
                        ((TextView) holder.itemView.findViewById(ViewIds.rCustMenuChildPrice)).setText(priceText);
                    }
                    holder.itemView.findViewById(ViewIds.rCustMenuChildOriginalPrice).setVisibility(View.GONE);
                }
            } else {
                holder.itemView.findViewById(ViewIds.rCustMenuChildPrice).setVisibility(View.GONE);
                holder.itemView.findViewById(ViewIds.rCustMenuChildOriginalPrice).setVisibility(View.GONE);
            }
            ArrayList<CustomizeType> parentList = this.parentItems;
            // Circle icons appear only when isSelection starts with "1" and the minimum is exactly
            // 1; all other groups get checkbox icons.
            boolean selectionIsOne = StringsKt.startsWith(parentList.get(this.parentPos).isSelection, "1", false);
            if (selectionIsOne && this.parentItems.get(this.parentPos).is_min_selection == 1) {
                if (this.childItems.get(childPos).selected) {
                    ((AppCompatImageView) holder.itemView.findViewById(ViewIds.rCustMenuChildCheckIcon)).setImageResource(R.drawable.ic_checked_circle);
                } else {
                    ((AppCompatImageView) holder.itemView.findViewById(ViewIds.rCustMenuChildCheckIcon)).setImageResource(R.drawable.ic_unchecked_circle);
                }
            } else if (this.childItems.get(childPos).selected) {
                ((AppCompatImageView) holder.itemView.findViewById(ViewIds.rCustMenuChildCheckIcon)).setImageResource(R.drawable.ic_checked);
            } else {
                ((AppCompatImageView) holder.itemView.findViewById(ViewIds.rCustMenuChildCheckIcon)).setImageResource(R.drawable.ic_uncheck);
            }
            // Only the last option row hides its separator line.
            if (this.childItems.size() - 1 == childPos) {
                holder.itemView.findViewById(ViewIds.rMenuCustomChildItemLineView).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(ViewIds.rMenuCustomChildItemLineView).setVisibility(View.VISIBLE);
            }
            // The handler captures this bind's childPos; after each tap notifyDataSetChanged
            // rebinds the rows, installing fresh handlers.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<Integer> selectedPositions;
                    ArrayList<CustomizeType> parents;
                    String selection = parentItems.get(parentPos).isSelection;
                    // A null or empty isSelection makes a tap do nothing: no state change, no
                    // redraw and no listener call.
                    if (!(selection == null || selection.length() == 0)) {
                        String selectionValue = parentItems.get(parentPos).isSelection;
                        // isSelection is the most options selectable at once, with 0 meaning no
                        // limit; the limited path tracks order in listInt.
                        int selectionLimit = Integer.parseInt(selectionValue);
                        if (selectionLimit == 0) {
                            // Unlimited mode flips only the flag, leaving listInt and the minimum
                            // check out.
                            childItems.get(childPos).selected = !childItems.get(childPos).selected;
                        } else {
                            try {
                                if (childItems.get(childPos).selected) {
                                    // A refused deselect keeps the option selected, but the redraw
                                    // and listener call below still happen.
                                    if (validateMinSelection()) {
                                        childItems.get(childPos).selected = false;
                                        childItems.get(childPos).selected = false;
                                        parents = parentItems;
                                        // The entry is removed by its index in listInt, which
                                        // holds positions in the order they were selected, oldest
                                        // first.
                                        if (parents.get(parentPos).listInt.size() > 0 && parentItems.get(parentPos).listInt.contains(childPos)) {
                                            selectedPositions = parentItems.get(parentPos).listInt;
                                            selectedPositions.remove(parentItems.get(parentPos).listInt.indexOf(Integer.valueOf(childPos)));
                                            parents = parentItems;
                                            parents.get(parentPos).setListInt(selectedPositions);
                                        }
                                    }
                                } else {
                                    parents = parentItems;
                                    // Dropping any stale entry first keeps each position in
                                    // listInt at most once before it is appended at the end as the
                                    // newest.
                                    if (parents.get(parentPos).listInt.size() > 0 && parentItems.get(parentPos).listInt.contains(childPos)) {
                                        selectedPositions = parentItems.get(parentPos).listInt;
                                        selectedPositions.remove(parentItems.get(parentPos).listInt.indexOf(Integer.valueOf(childPos)));
                                        parentItems.get(parentPos).setListInt(selectedPositions);
                                    }
                                    parentItems.get(parentPos).listInt.add(childPos);
                                    childItems.get(childPos).selected = true;
                                    // Over the limit: drop the oldest selection
                                    if (parentItems.get(parentPos).listInt.size() > selectionLimit) {
                                        ArrayList<CustomizeSelection> children = childItems;
                                        // With a limit of 1 and listInt [2], tapping option 4
                                        // gives [2, 4]; option 2 is unselected and removed,
                                        // leaving [4], so the group acts like a radio group.
                                        Object firstSelected = parentItems.get(parentPos).listInt.get(0);
                                        children.get(((Number) firstSelected).intValue()).selected = false;
                                        selectedPositions = parentItems.get(parentPos).listInt;
                                        selectedPositions.remove(0);
                                        parents = parentItems;
                                        parents.get(parentPos).setListInt(selectedPositions);
                                    }
                                }
                                int size = childItems.size();
                                // Rebuilds every option's flag from listInt, so any option not
                                // listed ends up unselected. It writes to the group's own options
                                // list, which MenuCustomParentAdapter passes in as childItems, so
                                // the redrawn rows show these flags.
                                for (int optionIndex = 0; optionIndex < size; optionIndex = optionIndex + 1) {
                                    ArrayList<CustomizeType> parentsForSync = parentItems;
                                    int selectedCount = parentsForSync.get(parentPos).listInt.size();
                                    boolean isSelected = false;
                                    for (int selectionIndex = 0; selectionIndex < selectedCount; selectionIndex = selectionIndex + 1) {
                                        Integer selectedPosition = parentItems.get(parentPos).listInt.get(selectionIndex);
                                        // Compares unboxed values; null entries are skipped.
                                        if (selectedPosition != null && selectedPosition == optionIndex) {
                                            isSelected = true;
                                        }
                                    }
                                    ArrayList<CustomizeSelection> options = parentItems.get(parentPos).options;
                                    options.get(optionIndex).selected = isSelected;
                                }
                            } catch (Exception ignored) {
                            }
                        }
                        // Runs even if the limited path threw, redrawing every row from whatever
                        // state was reached.
                        notifyDataSetChanged();
                        // Through ChildAdapterCallback this reaches the parent adapter's
                        // ParentListener with the option position only, not the group position.
                        listener.onItemSelected(childPos);
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Any failure, including null text, returns fallback: parsePrice("abc", 0f) gives 0, and for
     * the discount the fallback is the already parsed price.
     */
    private static float parsePrice(String text, float fallback) {
        try {
            return Float.parseFloat(text);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * Holds only the row view; child views are looked up by id on every bind.
     */
    public final class ChildViewHolder extends RecyclerView.ViewHolder {
        public ChildViewHolder(View view) {
            super(view);
        }
    }
}
