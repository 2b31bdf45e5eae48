/*
 * Binds each OrderedItem of an order into a row of item_detail_row_layout: name, quantity, price
 * with an optional struck-through original price, description, a veg or non-veg icon, an optional
 * category, and badges for unavailable and free items. Unavailable items get their texts struck
 * through by setting Paint flags. Available ones get the strike-through bit cleared, since
 * recycled views may carry flags from an earlier row. A customization button opens
 * OrderCustomizeActivity with the item serialized by Gson, and a prescription button reports the
 * item's uploaded image URL to the OrderClickListener.
 */
package app.ui.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.welmeto.ordering.R;
import com.welmeto.ordering.common.ReadMoreTextView;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.OrderCustomizeActivity;

import app.ui.ids.ViewIds;
import app.order.model4.OrderListResponse.OrderedItem;
import app.imagepicker.AppUtils;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;

public final class ItemDetailAdapter extends RecyclerView.Adapter {
  public Context context;
  /**
   * Ordered items to show; its size is the item count, and a null list makes getItemCount throw
   * through checkNotNull.
   */
  public final ArrayList<OrderedItem> items;
  /**
   * Order type code compared with "2"; that value hides the category line.
   */
  public String orderType;
  public OrderClickListener orderClickListener;

  public ItemDetailAdapter(Context context, ArrayList<OrderedItem>items, String ordertype, OrderClickListener orderClickListener) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(orderClickListener, "orderClickListner");
    this.context = context;
    this.items = items;
    this.orderType = ordertype;
    this.orderClickListener = orderClickListener;
  }

  /**
   * Called from the customization button; a null price throws before anything is launched. The
   * item goes to the activity as a JSON string under "MenuItemData", and its raw price text goes
   * under "TotalAmount". FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is
   * not an Activity.
   */
  public static final void openCustomizeScreen(OrderedItem item, ItemDetailAdapter adapter, View view) {
    Intrinsics.checkNotNullParameter(item, "$ItemDetailData");
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    String totalAmount = item.price;
    Intrinsics.checkNotNull(totalAmount);
    String itemJson = (new Gson()).toJson(item);
    Intent intent = new Intent(adapter.context, OrderCustomizeActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("MenuItemData", itemJson);
    intent.putExtra("TotalAmount", totalAmount);
    adapter.context.startActivity(intent);
  }

  /**
   * Forwards the bound position and the item's uploadImageOriginalUrl to the listener; a null URL
   * throws in checkNotNull. The binding code only wires this when the URL is non-empty.
   */
  public static final void onPrescriptionButtonClick(ItemDetailAdapter adapter, int position, OrderedItem item, View view) {
    Intrinsics.checkNotNullParameter(adapter, "this$0");
    Intrinsics.checkNotNullParameter(item, "$ItemDetailData");
    OrderClickListener listener = adapter.orderClickListener;
    String prescription = item.uploadImageOriginalUrl;
    Intrinsics.checkNotNull(prescription);
    listener.onPrescriptionClick(position, prescription);
  }

  @Override
  public int getItemCount() {
    ArrayList itemList = this.items;
    Intrinsics.checkNotNull(itemList);
    return itemList.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    ItemDetailViewHolder viewHolder = (ItemDetailViewHolder)holder;
    Intrinsics.checkNotNullParameter(viewHolder, "holder");

    try {
      ArrayList itemList = this.items;
      Intrinsics.checkNotNull(itemList);
      Intrinsics.checkNotNullExpressionValue(itemList.get(position), "ItemDetailDataList!!.get(position)");
      // The name and quantity are written first; stringPlus with an empty string turns the
      // quantity into its text, e.g. 3 becomes "3".
      OrderedItem item = (OrderedItem)itemList.get(position);
      ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIName)).setText(item.name);
      ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIItems)).setText(Intrinsics.stringPlus(item.quantity, ""));
      // itemActiveStatus 1 takes the available branch. Masking with -17, which is ~16, clears only
      // Paint.STRIKE_THRU_TEXT_FLAG (16) and keeps the rest, e.g. flags 17 become 1.
      if(item.itemActiveStatus == 1) {
        // Available: clear the strike-through flag
        viewHolder.itemView.findViewById(ViewIds.layoutNotAvilable).setVisibility(View.GONE);
        ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIName)).setPaintFlags(((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIName)).getPaintFlags() & -17);
        ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIItems)).setPaintFlags(((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIName)).getPaintFlags() & -17);
        ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIPrice)).setPaintFlags(((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIName)).getPaintFlags() & -17);
        ((TextView)viewHolder.itemView.findViewById(ViewIds.textItemcategory)).setPaintFlags(((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIMrp)).getPaintFlags() & -17);
      }
      else {
        // Not available: strike through the texts
        viewHolder.itemView.findViewById(ViewIds.layoutNotAvilable).setVisibility(View.VISIBLE);
        // A non-empty deleteDesc is shown in deleteItemLabel, and an empty one hides the label.
        // After this, OR-ing 16 and 1 sets Paint.STRIKE_THRU_TEXT_FLAG and Paint.ANTI_ALIAS_FLAG
        // on the four texts.
        if(!item.deleteDesc.equals("")) {
          viewHolder.itemView.findViewById(ViewIds.deleteItemLabel).setVisibility(View.VISIBLE);
          ((TextView)viewHolder.itemView.findViewById(ViewIds.deleteItemLabel)).setText(item.deleteDesc);
        }

        else {
          viewHolder.itemView.findViewById(ViewIds.deleteItemLabel).setVisibility(View.GONE);
        }

        ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIName)).setPaintFlags(((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIMrp)).getPaintFlags() | 16 | 1);
        ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIItems)).setPaintFlags(((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIMrp)).getPaintFlags() | 16 | 1);
        ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIPrice)).setPaintFlags(((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIMrp)).getPaintFlags() | 16 | 1);
        ((TextView)viewHolder.itemView.findViewById(ViewIds.textItemcategory)).setPaintFlags(((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIMrp)).getPaintFlags() | 16 | 1);
      }

      // The regular price label is built once and reused below, either as the price when no
      // discount applies or as the struck-through MRP. A non-numeric price throws
      // NumberFormatException and the rest of the bind is skipped.
      String priceText = item.price;
      Intrinsics.checkNotNull(priceText);
      float price = Float.parseFloat(priceText);
      String priceLabel = Intrinsics.stringPlus(AppUtils.INSTANCE.getCurrencySymbol(this.context), AppUtils.INSTANCE.formatAmount(price));
      ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIPrice)).setText(priceLabel);
      // Only a null description hides textItemDesc; an empty string still shows the view.
      if(item.itemDescription != null) {
        viewHolder.itemView.findViewById(ViewIds.textItemDesc).setVisibility(View.VISIBLE);
        ((ReadMoreTextView)viewHolder.itemView.findViewById(ViewIds.textItemDesc)).setText(item.itemDescription);
      }
      else {
        viewHolder.itemView.findViewById(ViewIds.textItemDesc).setVisibility(View.GONE);
      }

      // An itemType starting with "1" gets the non-veg icon; every other value gets the veg icon.
      if(StringsKt.startsWith(item.itemType, "1", false)) {
        ((ImageView)viewHolder.itemView.findViewById(ViewIds.imageMDIFoodType)).setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_non_veg));
      }
      else {
        ((ImageView)viewHolder.itemView.findViewById(ViewIds.imageMDIFoodType)).setImageDrawable(ContextCompat.getDrawable(this.context, R.drawable.ic_veg));
      }

      // The category shows as "Category: " plus menuName when the name is non-empty and the order
      // type is not "2"; otherwise it is hidden.
      if(item.menuName != null && !item.menuName.isEmpty()) {
        if(!Intrinsics.areEqual(this.orderType, "2")) {
          viewHolder.itemView.findViewById(ViewIds.textItemcategory).setVisibility(View.VISIBLE);
          ((TextView)viewHolder.itemView.findViewById(ViewIds.textItemcategory)).setText(Intrinsics.stringPlus("Category: ", item.menuName));
        }
        else {
          viewHolder.itemView.findViewById(ViewIds.textItemcategory).setVisibility(View.GONE);
        }
      }
      else {
        viewHolder.itemView.findViewById(ViewIds.textItemcategory).setVisibility(View.GONE);
      }

      // A discount string starting with "0", such as "0" or "0.00", counts as no discount: the
      // regular price is shown and the MRP is hidden. Otherwise, e.g. with price "200" and
      // discountPrice "180", the MRP view shows the label for 200 struck through and the price
      // view shows the label for 180.
      if(!StringsKt.startsWith(item.discount, "0", false)) {
        if(!String.valueOf(item.discount).equals("0.00")) {
          // Discounted: the original price is shown struck through as MRP
          String discountedPriceText = item.discountPrice;
          Intrinsics.checkNotNull(discountedPriceText);
          price = Float.parseFloat(discountedPriceText);
          String discountedPriceLabel = Intrinsics.stringPlus(AppUtils.INSTANCE.getCurrencySymbol(this.context), AppUtils.INSTANCE.formatAmount(price));
          ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIMrp)).setText(priceLabel);
          ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIPrice)).setText(discountedPriceLabel);
          ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIMrp)).setPaintFlags(((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIMrp)).getPaintFlags() | 16 | 1);
          viewHolder.itemView.findViewById(ViewIds.textMDIMrp).setVisibility(View.VISIBLE);
        }
        else {
          String originalPriceText = item.price;
          Intrinsics.checkNotNull(originalPriceText);
          price = Float.parseFloat(originalPriceText);
          String originalPriceLabel = Intrinsics.stringPlus(AppUtils.INSTANCE.getCurrencySymbol(this.context), AppUtils.INSTANCE.formatAmount(price));
          viewHolder.itemView.findViewById(ViewIds.textMDIMrp).setVisibility(View.GONE);
          ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIPrice)).setText(originalPriceLabel);
        }
      }
      else {
        viewHolder.itemView.findViewById(ViewIds.textMDIMrp).setVisibility(View.GONE);
        ((TextView)viewHolder.itemView.findViewById(ViewIds.textMDIPrice)).setText(priceLabel);
      }

      // The customization button shows only for a non-null, non-empty customizations list; its
      // click opens the customization screen for the item bound here.
      if(item.customizations != null) {
        ArrayList customizations = item.customizations;
        Intrinsics.checkNotNull(customizations);
        if(customizations.size() > 0) {
          viewHolder.itemView.findViewById(ViewIds.textViewCustomization).setVisibility(View.VISIBLE);
          TextView customizeButton = viewHolder.itemView.findViewById(ViewIds.textViewCustomization);
          View.OnClickListener customizeListener = new View.OnClickListener() {
            public final void onClick(View view) {
              ItemDetailAdapter.openCustomizeScreen(item, ItemDetailAdapter.this, view);
            }
          };
          customizeButton.setOnClickListener(customizeListener);
        }
        else {
          viewHolder.itemView.findViewById(ViewIds.textViewCustomization).setVisibility(View.GONE);
        }
      }

      else {
        viewHolder.itemView.findViewById(ViewIds.textViewCustomization).setVisibility(View.GONE);
      }

      // The prescription button needs isImageUploadItem equal to 1 and a non-empty
      // uploadImageOriginalUrl; a null URL throws in checkNotNull and ends the bind. The click
      // reports the position captured in this bind.
      if(item.isImageUploadItem == 1) {
        String prescription = item.uploadImageOriginalUrl;
        Intrinsics.checkNotNull(prescription);
        if(prescription.length() > 0) {
          viewHolder.itemView.findViewById(ViewIds.textViewPrescriptionButton).setVisibility(View.VISIBLE);
          TextView prescriptionButton = viewHolder.itemView.findViewById(ViewIds.textViewPrescriptionButton);
          View.OnClickListener prescriptionListener = new View.OnClickListener() {
            public final void onClick(View view) {
              ItemDetailAdapter.onPrescriptionButtonClick(ItemDetailAdapter.this, position, item, view);
            }
          };
          prescriptionButton.setOnClickListener(prescriptionListener);
        }

        else {
          viewHolder.itemView.findViewById(ViewIds.textViewPrescriptionButton).setVisibility(View.GONE);
        }
      }

      else {
        viewHolder.itemView.findViewById(ViewIds.textViewPrescriptionButton).setVisibility(View.GONE);
      }

      // isFreebieItem is a nullable Integer, so it is null-checked before unboxing for the
      // comparison; null or any value other than 1 hides the free badge.
      Integer freeItem = item.isFreebieItem;
      if(freeItem != null && freeItem == 1) {
        viewHolder.itemView.findViewById(ViewIds.freeItemLayout).setVisibility(View.VISIBLE);
      }

      else {
        viewHolder.itemView.findViewById(ViewIds.freeItemLayout).setVisibility(View.GONE);
      }
    }

    catch (Exception e) {
    }

  }

  @Override
  public ItemDetailViewHolder onCreateViewHolder(ViewGroup group, int n) {
    Intrinsics.checkNotNullParameter(group, "parent");
    // Inflated without attaching, since RecyclerView adds the row itself.
    View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_detail_row_layout, group, false);

    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new ItemDetailViewHolder(view);
  }

  /**
   * Holds no view references; each bind finds the row's views with findViewById.
   */
  public final class ItemDetailViewHolder extends RecyclerView.ViewHolder {

    public ItemDetailViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }
  }

  /**
   * Callback for prescription taps, receiving the row position and the item's uploaded image URL.
   */
  public interface OrderClickListener {

    void onPrescriptionClick(int position, String prescription);
  }
}
