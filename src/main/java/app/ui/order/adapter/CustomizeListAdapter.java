/*
 * Renders a list of Customization groups, each row showing the group's type name in title case and
 * a nested vertical RecyclerView of its selections. Every bind builds a new CustomizeItemAdapter
 * over the group's options list. It attaches that adapter with a fresh LinearLayoutManager and an
 * item animator whose change animation has zero duration. Any exception during a bind, such as a
 * null type name, is caught and ends that row's binding.
 */
package app.ui.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;
import app.order.model4.OrderListResponse.Customization;

import androidx.recyclerview.widget.DefaultItemAnimator;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CustomizeListAdapter extends RecyclerView.Adapter {
  public Context context;
  /**
   * Groups to show; its size is the item count, and a null list makes getItemCount throw through
   * checkNotNull.
   */
  public final ArrayList<Customization> items;

  public CustomizeListAdapter(Context context, ArrayList<Customization>items) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    this.items = items;
  }

  @Override
  public int getItemCount() {
    ArrayList customizationList = this.items;
    Intrinsics.checkNotNull(customizationList);
    return customizationList.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    CustomizeListViewHolder viewHolder = (CustomizeListViewHolder)holder;
    Intrinsics.checkNotNullParameter(viewHolder, "holder");

    try {
      ArrayList customizationList = this.items;
      Intrinsics.checkNotNull(customizationList);
      Intrinsics.checkNotNullExpressionValue(customizationList.get(position), "itemDetailsImageList!!.get(position)");
      String name = ((Customization)customizationList.get(position)).typeName;
      Intrinsics.checkNotNull(name);
      // An empty type name leaves the title text untouched; a null one has already thrown in
      // checkNotNull before this test.
      if(!(name.length() == 0)) {
        // Capitalize the first letter of each word and lower-case the rest
        StringBuilder builder = new StringBuilder(name);
        int length = builder.length();
        boolean capitalizeNext = true;
        // Whitespace arms capitalization of the next character, and every other letter is
        // lower-cased, so "EXTRA  cheese" becomes "Extra  Cheese" with the double space kept.
        for(int index = 0; index < length; ++index) {
          char ch = builder.charAt(index);
          if(Character.isWhitespace(ch)) {
            capitalizeNext = true;
          }
          else if(capitalizeNext) {
            // toTitleCase rather than toUpperCase handles the few characters whose title-case form
            // differs from their upper-case form.
            builder.setCharAt(index, Character.toTitleCase(ch));
            capitalizeNext = false;
          }
          else {
            builder.setCharAt(index, Character.toLowerCase(ch));
          }
        }
        String title = builder.toString();
        ((TextView)viewHolder.itemView.findViewById(ViewIds.textViewMLIName)).setText(title);
      }

      Object current = this.items.get(position);
      Intrinsics.checkNotNullExpressionValue(current, "itemDetailsImageList.get(position)");
      Customization customList = (Customization)current;
      // The nested list is shown and rebuilt only when options is non-null and non-empty; each
      // bind gets its own adapter instance, holding the same options list object as this row's
      // Customization.
      if(customList.options != null) {
        ArrayList selections = customList.options;
        Intrinsics.checkNotNull(selections);
        if(selections.size() > 0) {
          viewHolder.itemView.findViewById(ViewIds.subItemRecyclerView).setVisibility(View.VISIBLE);
          CustomizeItemAdapter itemAdapter = new CustomizeItemAdapter(this.context, customList.options);
          itemAdapter.setHasStableIds(true);
          LinearLayoutManager layoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.VERTICAL, false);
          ((RecyclerView)viewHolder.itemView.findViewById(ViewIds.subItemRecyclerView)).setLayoutManager((RecyclerView.LayoutManager)layoutManager);
          DefaultItemAnimator animation = new DefaultItemAnimator();
          // Change animations stay enabled but with zero duration, so changed nested rows update
          // at once instead of animating.
          animation.setSupportsChangeAnimations(true);
          animation.setChangeDuration(0L);
          ((RecyclerView)viewHolder.itemView.findViewById(ViewIds.subItemRecyclerView)).setItemAnimator((RecyclerView.ItemAnimator)animation);
          ((RecyclerView)viewHolder.itemView.findViewById(ViewIds.subItemRecyclerView)).setAdapter((RecyclerView.Adapter)itemAdapter);
        }
      }
    }

    catch (Exception e) {
    }

  }

  /**
   * Inflates item_customize_list_layout without attaching it; RecyclerView attaches the row
   * itself.
   */
  @Override
  public CustomizeListViewHolder onCreateViewHolder(ViewGroup group, int n) {
    Intrinsics.checkNotNullParameter(group, "parent");
    View view = LayoutInflater.from(group.getContext()).inflate(R.layout.item_customize_list_layout, group, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new CustomizeListViewHolder(view);
  }

  public final class CustomizeListViewHolder extends RecyclerView.ViewHolder {
    public CustomizeListViewHolder(View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }
  }
}
