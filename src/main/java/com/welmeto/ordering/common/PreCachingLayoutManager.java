package com.welmeto.ordering.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * The only override is m, which returns 0 for every state.
 */
public final class PreCachingLayoutManager extends LinearLayoutManager {

    @Override
    public int m(RecyclerView.a0 state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return 0;
    }

    protected PreCachingLayoutManager() {
        super(0, false);
    }

}
