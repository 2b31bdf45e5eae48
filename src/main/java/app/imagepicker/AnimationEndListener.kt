/*
 * Closes a dialog when the Lottie animation shown in it finishes; of the four animator callbacks,
 * only the end callback has a body.
 */
package app.imagepicker

import android.animation.Animator
import android.app.Dialog
import com.airbnb.lottie.LottieAnimationView

/**
 * Each instance holds one view and its dialog, so every dialog needs its own listener.
 */
class AnimationEndListener(
    private val animationView: LottieAnimationView,
    private val dialog: Dialog
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Cancels the animation before the dialog is dismissed.
        animationView.cancelAnimation()
        dialog.dismiss()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
