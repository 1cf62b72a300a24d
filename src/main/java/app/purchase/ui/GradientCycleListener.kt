/*
 * Runs only on animation repeats: each repeat advances the shared cycle index through colorSets,
 * wrapping back to zero. It then paints the gradient with that color set, tints the purchase card
 * by whether the index has reached highlightIndex, and gives the set's first and last colors to
 * the activity. Start, end and cancel do nothing.
 */
package app.purchase.ui

import app.databinding.PurchaseLayoutBinding

import android.animation.Animator
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import com.welnetro.ahisab.preference.paid.PurchaseActivity

import kotlin.jvm.internal.Ref

/**
 * The IntRef lets the caller and this listener share and keep the same index across repeats;
 * colorSets must not be empty.
 */
class GradientCycleListener(
    val cycleIndex: Ref.IntRef,
    val colorSets: ArrayList<IntArray>,
    val gradient: GradientDrawable,
    val activity: PurchaseActivity,
    val highlightIndex: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {
        // With three sets the index goes 0, 1, 2, then 3 wraps to 0.
        cycleIndex.element++
        if (cycleIndex.element >= colorSets.size) {
            cycleIndex.element = 0
        }
        gradient.colors = colorSets[cycleIndex.element]
        (activity.binding as PurchaseLayoutBinding).card.setCardBackgroundColor(
            if (cycleIndex.element >= highlightIndex) androidx.core.graphics.ColorUtils.setAlphaComponent(Color.WHITE, 30)
            else androidx.core.graphics.ColorUtils.setAlphaComponent(Color.BLACK, 50)
        )
        activity.setGradientColors(
            colorSets[cycleIndex.element].first(),
            colorSets[cycleIndex.element].last()
        )
    }
    override fun onAnimationCancel(animation: Animator) {}
}
