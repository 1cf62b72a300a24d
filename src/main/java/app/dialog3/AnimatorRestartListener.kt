/*
 * Restarts the fragment's animator set each time it ends, so the calibration animation loops until
 * this listener is removed.
 */
package app.dialog3

import android.animation.Animator

class AnimatorRestartListener(val dialog: CalibrationDialogFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        dialog.animatorSet?.start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
