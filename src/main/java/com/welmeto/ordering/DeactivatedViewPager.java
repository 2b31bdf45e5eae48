/*
 * A ViewPager that pages only while it is enabled. When disabled, it neither intercepts touches
 * from its children nor pages, yet it still consumes touch events.
 */
package com.welmeto.ordering;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DeactivatedViewPager extends ViewPager {

    public DeactivatedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNull(context);
        // Unused view cache
        new LinkedHashMap<>();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        return isEnabled() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // When disabled, returning true consumes the event without paging.
        return !isEnabled() || super.onTouchEvent(event);
    }

}
