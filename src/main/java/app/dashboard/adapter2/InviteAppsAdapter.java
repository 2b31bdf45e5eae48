/*
 * Lists apps described by ResolveInfo entries, showing each one's icon and label, loaded through
 * the context's PackageManager. A tap on a row calls OnInviteAppClickListener with only that row's
 * position, so the caller needs the same list to tell which app was chosen.
 */
package app.dashboard.adapter2;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InviteAppsAdapter
  extends RecyclerView.Adapter<InviteAppsAdapter.InviteAppViewHolder>
{
  /**
   * Supplies the PackageManager used to load each row's icon and label.
   */
  public Context context;
  /**
   * Kept by reference; the constructor's cast only widens the element type from "? extends
   * ResolveInfo".
   */
  @NotNull
  public final List<ResolveInfo> apps;
  @NotNull
  public InviteAppsAdapter.OnInviteAppClickListener listener;

  @Override
  public void onBindViewHolder(@NotNull InviteAppsAdapter.InviteAppViewHolder holder, int position) {
    Intrinsics.checkNotNullParameter(holder, "holder");
    try {
      // loadIcon and loadLabel run on every bind, on the thread doing the binding, so a row
      // re-bound after scrolling loads them again.
      ResolveInfo resolveInfo = (ResolveInfo)this.apps.get(position);
      ((ImageView)holder.itemView.findViewById(ViewIds.imageViewRIPic)).setImageDrawable(resolveInfo.loadIcon(this.context.getPackageManager()));
      ((TextView)holder.itemView.findViewById(ViewIds.textViewSATitle)).setText(resolveInfo.loadLabel(this.context.getPackageManager()));
      // Reports only the position captured at this bind, not the ResolveInfo itself.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        public final void onClick(View it) {
          InviteAppsAdapter.this.listener.onInviteAppClick(position);
        }
      });
    } catch (Exception exception) {
      ;
    }
  }

  @NotNull
  @Override
  public InviteAppsAdapter.InviteAppViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
    Intrinsics.checkNotNullParameter(parent, "parent");
    // Inflated without attaching; RecyclerView adds the row to the parent itself.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.invitefriends_item, parent, false);
    Intrinsics.checkNotNullExpressionValue(view, "view");
    return new InviteAppsAdapter.InviteAppViewHolder(view);
  }

  @Override
  public int getItemCount() {
    // Follows the size of the caller's list, so an empty list shows no rows.
    return this.apps.size();
  }

  public InviteAppsAdapter(@NotNull Context context, @NotNull List<? extends ResolveInfo> inviteapps, @NotNull InviteAppsAdapter.OnInviteAppClickListener onClickListener) {
    super();
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(inviteapps, "inviteapps");
    Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");


    this.context = context;
    // Not copied: later changes to the caller's list change what this adapter counts and binds.
    this.apps = (List)inviteapps;
    this.listener = onClickListener;
  }

  public final class InviteAppViewHolder extends RecyclerView.ViewHolder {
    public InviteAppViewHolder(@NotNull View view) {
      super(view);
      Intrinsics.checkNotNullParameter(view, "view");
    }
  }

  public interface OnInviteAppClickListener {
    /**
     * Gets the position of the tapped row in the list passed to the constructor.
     */
    void onInviteAppClick(int position);
  }
}
