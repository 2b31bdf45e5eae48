/*
 * Connects one group's option list to its parent row: a chosen option position is passed to the
 * parent adapter's listener, and a refused deselect plays the shake animation on that row's
 * required-alert label.
 */
package app.menu.adapter;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.welmeto.ordering.R;

import app.ui.ids.ViewIds;

public final class ChildAdapterCallback implements MenuCustomChildAdapter.SelectionListener {
    public final MenuCustomParentAdapter adapter;
    public final MenuCustomParentAdapter.ParentViewHolder holder;

    public ChildAdapterCallback(MenuCustomParentAdapter adapter, MenuCustomParentAdapter.ParentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onItemSelected(int childPos) {
        this.adapter.listener.onPositionSelected(childPos);
    }

    @Override
    public void showRequiredAlert() {
        Animation shakeAnimation = AnimationUtils.loadAnimation(this.adapter.context, R.anim.shake);
        // The label is found inside the row held at construction, so the shake plays on this
        // callback's own group.
        this.holder.itemView.findViewById(ViewIds.rCustMenuRequiredAlert).startAnimation(shakeAnimation);
    }
}
