/*
 * A text view that routes its clicks through itself so that one click can be swallowed, and that
 * feeds touches to its movement method before normal handling. setOnClickListener keeps the
 * caller's listener and registers the view itself with the framework. onClick then either consumes
 * a pending suppressClick or forwards the click to the stored listener.
 */
package com.welmeto.ordering.custom;

import android.content.Context;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TextViewPlus extends AppCompatTextView implements View.OnClickListener {

  public View.OnClickListener clickListener;
  // When set, the next click is consumed without notifying the listener
  public boolean suppressClick;
  public boolean touchInProgress;

  public TextViewPlus(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNull(context);
    new LinkedHashMap<>();
  }

  @Override
  public void onClick(View v) {
    Intrinsics.checkNotNullParameter(v, "v");
    // The flag is cleared as it is consumed, so only one click is skipped each time it is set.
    if (suppressClick) {
      suppressClick = false;
      return;
    }
    if (clickListener != null) {
      Intrinsics.checkNotNull(clickListener);
      clickListener.onClick(v);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (getMovementMethod() != null) {
      // Lets a movement method see the event first; the cast assumes the text is held as a
      // Spannable whenever a movement method is set.
      getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
    }
    // touchInProgress is true only while super.onTouchEvent is running.
    touchInProgress = true;
    boolean result = super.onTouchEvent(event);
    touchInProgress = false;
    return result;
  }

  @Override
  public void setOnClickListener(View.OnClickListener l) {
    clickListener = l;
    // The framework always gets this view and not l, so every click passes through onClick above;
    // a null l still registers this view and simply leaves nothing to forward to.
    super.setOnClickListener(this);
  }
}
