/*
 * A horizontal, non-reversed linear layout manager for RecyclerView that asks for no extra
 * off-screen layout space.
 */
package com.welmeto.ordering.common;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * The only override is getExtraLayoutSpace, which returns 0 for every state.
 */
public final class PreCachingLayoutManager extends LinearLayoutManager {

    @Override
    protected int getExtraLayoutSpace(RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(state, "state");
        return 0;
    }

    protected PreCachingLayoutManager() {
        // Passes a null context, orientation 0 for horizontal, and no reversed layout.
        super(null, 0, false);
    }

}
