package app.ui.loading;

import android.animation.Animator;

import com.welmeto.ordering.custom.LoadingButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * A custom AnimatorListener which invokes button's method to transition to state 6, once the
 * animation is complete.
 */
public final class FailureStateAnimListener extends LoadingButton.AnimationEndListener {
    public final LoadingButton button;

    public FailureStateAnimListener(LoadingButton button) {
        // The superclass is an inner class of LoadingButton, so its enclosing button must be
        // supplied before this field is set.
        button.super();
        this.button = button;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        this.button.setCurrentState(LoadingButton.STATE_FAILED);
    }
}
