/*
 * An image view that always lays itself out as a square, with its height forced to match its
 * measured width.
 */
package com.welmeto.ordering.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class SquareImageView extends AppCompatImageView {

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = getMeasuredWidth();
    // The width from super.onMeasure is reused as the height, so a view measured 300 pixels wide
    // ends up 300 by 300 whatever height spec was passed.
    setMeasuredDimension(width, width);
  }

  public SquareImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkNotNull(context);
    new LinkedHashMap<>();
  }
}
