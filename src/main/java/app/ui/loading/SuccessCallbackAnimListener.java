package app.ui.loading;

import android.animation.Animator;

import com.welmeto.ordering.custom.LoadingButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * A custom AnimatorListener class which reports a successful result to the button's result
 * listener once the animation has completed.
 */
public final class SuccessCallbackAnimListener extends LoadingButton.AnimationEndListener {
    public final LoadingButton button;

    public SuccessCallbackAnimListener(LoadingButton button) {
        button.super();
        this.button = button;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        // The listener is read when the animation ends, not at construction, so one set during the
        // animation still gets SUCCESSFUL; with none set, the result is dropped.
        LoadingButton.ResultListener listener = this.button.resultListener;
        if (listener != null) {
            Intrinsics.checkNotNull(listener);
            listener.onResult(LoadingButton.Result.SUCCESSFUL);
        }
    }
}
