package app.ui.loading;

import android.animation.Animator;

import com.welmeto.ordering.custom.LoadingButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * A custom AnimatorListener used to transition LoadingButton to state 5, once the animation has
 * completed.
 */
public final class IdleStateAnimListener extends LoadingButton.AnimationEndListener {
    public final LoadingButton button;

    public IdleStateAnimListener(LoadingButton button) {
        button.super();
        this.button = button;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // Android calls onAnimationEnd after a cancel as well, so a cancelled animation still
        // moves the button to state 5.
        this.button.setCurrentState(LoadingButton.STATE_IDLE);
    }
}
