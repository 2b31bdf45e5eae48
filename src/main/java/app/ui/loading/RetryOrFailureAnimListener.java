package app.ui.loading;

import android.animation.Animator;

import com.welmeto.ordering.custom.LoadingButton;

import kotlin.jvm.internal.Intrinsics;

/**
 * A custom AnimatorListener which, once the animation has completed, either retries after a
 * one second delay when the button allows it, or reports a failed result to the button's
 * result listener.
 */
public final class RetryOrFailureAnimListener extends LoadingButton.AnimationEndListener {
    public final LoadingButton button;

    public RetryOrFailureAnimListener(LoadingButton button) {
        button.super();
        this.button = button;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animator");
        final LoadingButton loadingButton = this.button;
        // With retry enabled, no result is reported yet; the retry runs one second after the
        // animation ends, posted on the button's message queue.
        if (loadingButton.retryOnFailure) {
            loadingButton.postDelayed(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    RetryOrFailureAnimListener.retryLoading(loadingButton);
                }
            }, 1000L);
            return;
        }
        // With no listener set, the failure goes unreported and nothing is thrown.
        LoadingButton.ResultListener listener = loadingButton.resultListener;
        if (listener != null) {
            Intrinsics.checkNotNull(listener);
            listener.onResult(LoadingButton.Result.FAILED);
        }
    }

    /**
     * Static helper called from the delayed runnable; throws if the button passed in is null.
     */
    public static final void retryLoading(LoadingButton loadingButton) {
        Intrinsics.checkNotNullParameter(loadingButton, "this$0");
        LoadingButton.retry(loadingButton);
    }
}
