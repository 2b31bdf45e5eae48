/*
 * Lists the Selection entries of one customization as checkbox rows, each labeled with the
 * selection name. For each row it sums prices into a "+" label built from AppUtils' currency
 * symbol and formatted amount, and joins the sub option names into a comma-separated description.
 * Sub option prices are strings parsed with Float.parseFloat; a bad or null price throws, the
 * catch logs the message and the rest of that row's binding is skipped. CustomizeListAdapter
 * creates one of these adapters for each customization group it binds.
 */
package app.ui.order.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.order.model4.OrderListResponse.Selection;
import app.order.model4.OrderListResponse.SubOption;
import app.imagepicker.AppUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class CustomizeItemAdapter extends RecyclerView.Adapter {
  public Context context;
  /**
   * Selections to display; its size is the item count, and a null list makes getItemCount throw
   * through checkNotNull.
   */
  public final ArrayList<Selection> items;

  public CustomizeItemAdapter(Context context, ArrayList<Selection>items) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    this.items = items;
  }

  @Override
  public int getItemCount() {
    ArrayList selectionList = this.items;
    Intrinsics.checkNotNull(selectionList);
    return selectionList.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CustomizeItemViewHolder viewHolder = (CustomizeItemViewHolder)holder;
    Intrinsics.checkNotNullParameter(viewHolder, "holder");

    try {
      ArrayList selectionList = this.items;
      Intrinsics.checkNotNull(selectionList);
      Intrinsics.checkNotNullExpressionValue(selectionList.get(position), "mDataList!!.get(position)");
      Selection selectionItem = (Selection)selectionList.get(position);
      ((CheckBox)viewHolder.itemView.findViewById(ViewIds.checkMDIItem)).setText(selectionItem.selectionName);
      String optionPrice;
      String priceLabel;

      // A non-zero selection price is the starting total, e.g. 2.50 with sub options "1.00" and
      // "0.50" gives 4.00, shown as "+" followed by the currency symbol and the formatted 4.00.
      // The options list must be non-null here or checkNotNull throws.
      if(selectionItem.selectionPrice != 0.0F) {
        // Selection price plus the prices of all its sub options
        float totalAmount = selectionItem.selectionPrice;
        ArrayList options = selectionItem.options;
        Intrinsics.checkNotNull(options);
        int optionCount = options.size();

        for(int index = 0; index < optionCount; ++index) {
          ArrayList subOptions = selectionItem.options;
          Intrinsics.checkNotNull(subOptions);
          Object option = subOptions.get(index);
          Intrinsics.checkNotNull(option);
          optionPrice = ((SubOption)option).selectionPrice;
          Intrinsics.checkNotNull(optionPrice);
          totalAmount += Float.parseFloat(optionPrice);
        }

        priceLabel = Intrinsics.stringPlus(AppUtils.INSTANCE.getCurrencySymbol(this.context), AppUtils.INSTANCE.formatAmount(totalAmount));
        viewHolder.itemView.findViewById(ViewIds.textMDIPrice).setVisibility(View.VISIBLE);
        ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIPrice)).setText(Intrinsics.stringPlus("+", priceLabel));
      }
      else {
        ArrayList subOption = selectionItem.options;
        Intrinsics.checkNotNull(subOption);
        int optionCount = subOption.size();

        // A zero-priced selection without sub options hides the price with INVISIBLE, which keeps
        // its space in the row, unlike the GONE used for the description.
        if(optionCount <= 0) {
          viewHolder.itemView.findViewById(ViewIds.textMDIPrice).setVisibility(View.INVISIBLE);
        }

        else {
          // With a zero selection price the label is just the sum of the sub option prices, e.g.
          // "0.75" and "0.25" give +1.00 after the currency symbol.
          float optionTotal = 0.0F;
          subOption = selectionItem.options;
          Intrinsics.checkNotNull(subOption);
          int size = subOption.size();

          int subOptionIndex;
          for(subOptionIndex = 0; subOptionIndex < size; ++subOptionIndex) {
            ArrayList subOption2 = selectionItem.options;
            Intrinsics.checkNotNull(subOption2);
            SubOption option = (SubOption)subOption2.get(subOptionIndex);
            Intrinsics.checkNotNull(option);
            optionPrice = option.selectionPrice;
            Intrinsics.checkNotNull(optionPrice);
            optionTotal += Float.parseFloat(optionPrice);
          }

          priceLabel = Intrinsics.stringPlus(AppUtils.INSTANCE.getCurrencySymbol(this.context), AppUtils.INSTANCE.formatAmount(optionTotal));
          viewHolder.itemView.findViewById(ViewIds.textMDIPrice).setVisibility(View.VISIBLE);
          ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIPrice)).setText(Intrinsics.stringPlus("+", priceLabel));
        }
      }

      ArrayList descOptions = selectionItem.options;
      Intrinsics.checkNotNull(descOptions);
      // The description shows only when sub options exist; otherwise tvDesc is GONE.
      if(descOptions.size() > 0) {
        viewHolder.itemView.findViewById(ViewIds.tvDesc).setVisibility(View.VISIBLE);
        descOptions = selectionItem.options;
        Intrinsics.checkNotNull(descOptions);
        int optionCount = descOptions.size();
        String description = "";

        // Comma-separated names of the sub options
        for(int index = 0; index < optionCount; ++index) {
          ArrayList options = selectionItem.options;
          Intrinsics.checkNotNull(options);
          Object option = options.get(index);
          Intrinsics.checkNotNull(option);
          // Each name is appended followed by a comma, so "Cheese" and "Olives" build
          // "Cheese,Olives," before trimming.
          description = Intrinsics.stringPlus(description + ((SubOption)option).selectionName, ",");
        }

        // With at least one option the text always ends in a comma, so the last character is
        // dropped, giving "Cheese,Olives".
        if(StringsKt.endsWith(description, ",", false)) {
          description = description.substring(0, description.length() - 1);
          Intrinsics.checkNotNullExpressionValue(description, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        }

        ((TextView)viewHolder.itemView.findViewById(ViewIds.tvDesc)).setText(description);
      }
      else {
        viewHolder.itemView.findViewById(ViewIds.tvDesc).setVisibility(View.GONE);
      }
    }

    catch (Exception e) {
      // Any exception from parsing, null checks or casting ends the bind for this row here,
      // leaving the fields not yet set as they were.
      Log.e("CustomizeItemDeAdapter", Intrinsics.stringPlus("Exception occurs ", e.getMessage()));
    }

  }

  /**
   * Inflates item_customize_order_layout_view without attaching it; RecyclerView adds the view
   * itself.
   */
  @Override
  public CustomizeItemViewHolder onCreateViewHolder(ViewGroup group, int n) {
    Intrinsics.checkNotNullParameter(group, "parent");
    View
            view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_customize_order_layout_view, group, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new CustomizeItemViewHolder(view);
  }

  public final class CustomizeItemViewHolder extends RecyclerView.ViewHolder {

    public CustomizeItemViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }
  }
}
