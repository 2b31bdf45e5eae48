/*
 * Shows DialogData rows of icon, title, description and button text, and acts on taps according to
 * each item's gravity code. Binding fills the views, chooses between the button and the arrow from
 * showIcon, and sets a click handler. handleItemClick then either forwards the position to the
 * ProviderInfoClickListener or treats the description as a phone number, an email address or a web
 * address. The context given to the constructor must be an Activity for the phone and email cases.
 */
package app.details.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.imagepicker.AppUtils;
import app.ui.ids.ViewIds;
import app.vendor.model.DialogData;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.text.StringsKt;

public final class ProviderInfoAdapter extends RecyclerView.Adapter {
    public Context context;
    public final ArrayList<DialogData> dataList;
    public ProviderInfoClickListener onClickListener;

    public final class ProviderInfoViewHolder extends RecyclerView.ViewHolder {
        public ProviderInfoViewHolder(View view) {
            super(view);
        }
    }

    public interface ProviderInfoClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = app.ui.helpers.AppUtils.inflateFromGroup( viewGroup, "parent", R.layout.providerinfo_item, viewGroup, false);
        return new ProviderInfoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        ArrayList<DialogData> list = dataList;
        Objects.requireNonNull(list);
        return list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        try {
            ArrayList<DialogData> list = dataList;
            Objects.requireNonNull(list);
            Object item = list.get(i);
            DialogData dialogData = (DialogData) item;
            ((ImageView) holder.itemView.findViewById(ViewIds.providerInfoImg)).setImageResource(dialogData.iconRes);
            ((TextView) holder.itemView.findViewById(ViewIds.providerInfoTitle)).setText(dialogData.title);
            ((TextView) holder.itemView.findViewById(ViewIds.providerInfoDescription)).setText(dialogData.description);
            ((TextView) holder.itemView.findViewById(ViewIds.providerInfoBtn)).setText(dialogData.buttonName);
            // If showIcon is true the button text shows and the arrow hides; if it is false the
            // reverse happens, so exactly one of the two is visible after each bind.
            if (dialogData.showIcon) {
                holder.itemView.findViewById(ViewIds.providerInfoBtn).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(ViewIds.providerInfoArrow).setVisibility(View.GONE);
            } else {
                holder.itemView.findViewById(ViewIds.providerInfoBtn).setVisibility(View.GONE);
                holder.itemView.findViewById(ViewIds.providerInfoArrow).setVisibility(View.VISIBLE);
            }
            // Captures dialogData and the bound position, so the tap acts on the entry shown when
            // the row was last bound.
            holder.itemView.setOnClickListener(view -> handleItemClick(dialogData, this, i, view));
        } catch (Exception ignored) {
        }
    }

    // 1: listener callback, 2: phone call, 3: e-mail, 4: open the description as a web address
    public static final void handleItemClick(DialogData providerInfoData, ProviderInfoAdapter adapter, int position, View view) {
        // Any gravity other than 1 to 4 makes a tap do nothing.
        int gravity = providerInfoData.gravity;
        if (gravity == 1) {
            adapter.onClickListener.onItemClick(position);
        } else if (gravity == 2) {
            AppUtils.INSTANCE.dialPhone(providerInfoData.description, (Activity) adapter.context);
        } else if (gravity == 3) {
            AppUtils.INSTANCE.sendEmail(providerInfoData.description, (Activity) adapter.context);
        } else if (gravity == 4) {
            try {
                String url = providerInfoData.description;
                if (!StringsKt.startsWith(url, "http://", false) && !StringsKt.startsWith(url, "https://", false)) {
                    url = "http://" + url;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Starting the view intent can throw, for example ActivityNotFoundException when
                // no app handles the URI, and the catch then makes the tap do nothing.
                adapter.context.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
    }

    public ProviderInfoAdapter(Context context, ArrayList<DialogData> dataList, ProviderInfoClickListener providerInfoClickListener) {
        this.context = context;
        this.dataList = dataList;
        this.onClickListener = providerInfoClickListener;
    }
}
