/*
 * A vertical LinearLayoutManager whose smoothScrollToPosition uses its own scroller instead of the
 * default one. Each call builds a PositionSmoothScroller on the RecyclerView's context, sets the
 * requested adapter position and passes it to startSmoothScroll. The scroller asks the enclosing
 * manager which direction to move and stops with the target item at the top edge.
 */
package com.welmeto.ordering.custom;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

import kotlin.jvm.internal.Intrinsics;

public final class SmoothScrollLinearLayoutManager extends LinearLayoutManager {

  @Override
  public void smoothScrollToPosition(
    RecyclerView recyclerView,
    RecyclerView.State state,
    int position
  ) {
    Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    Intrinsics.checkNotNullParameter(state, "state");
    // A new scroller is built for each call, and each one carries its own target position.
    RecyclerView.SmoothScroller smoothScroller =
      new PositionSmoothScroller(recyclerView.getContext());
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }

  public SmoothScrollLinearLayoutManager(Context context) {
    // Orientation 1 is RecyclerView.VERTICAL, and false keeps the items in normal, unreversed
    // order.
    super(context, 1, false);
  }

  public final class PositionSmoothScroller extends LinearSmoothScroller {

    public PositionSmoothScroller(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(SmoothScrollLinearLayoutManager.this, "this$0");
    }

    // Scroll vector toward the target, taken from the enclosing layout manager
    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
      return SmoothScrollLinearLayoutManager.this.computeScrollVectorForPosition(
        targetPosition
      );
    }

    @Override
    protected int getVerticalSnapPreference() {
      // -1 is SNAP_TO_START, so the target stops with its top edge at the top of the list instead
      // of where it first becomes fully visible.
      return -1;
    }
  }
}
