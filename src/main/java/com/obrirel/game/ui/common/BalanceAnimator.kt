/*
 * Keeps the last value it was given and writes numbers into a TextView through the format string.
 * setWithAnim counts from that stored value to the new one over one second with a ValueAnimator,
 * writing each step. set, stop and end manage that single running animator. The stored value
 * changes when a count starts, so a call made during a count starts from the earlier target, not
 * from the number on screen.
 */
package com.obrirel.game.ui.common

import android.animation.ValueAnimator
import android.widget.TextView
import java.util.Locale

/**
 * Shows a number in a TextView and counts it to each new value. animateUp and animateDown say
 * whether a rise or a fall is counted; otherwise the new value is shown at once.
 */
class BalanceAnimator(
    private val format: String,
    private val type: Type,
    private val animateUp: Boolean,
    private val animateDown: Boolean
) {
    enum class Type {
        /** The value goes through String.format with the format string. */
        FMT
    }

    private var value = 0
    private var animator: ValueAnimator? = null

    private fun show(value: Int, view: TextView) {
        view.text = when (type) {
            Type.FMT -> String.format(Locale.US, format, value)
        }
    }

    /** Shows the value at once, stopping a count that runs. */
    fun set(value: Int, view: TextView) {
        stop()
        this.value = value
        show(value, view)
    }

    /** Counts from the value shown to this one. */
    fun setWithAnim(value: Int, view: TextView) {
        val from = this.value
        // Example: with 100 stored, a new value of 150 while animateUp is false goes through set
        // and shows 150 at once; a new value of 100 does the same, because there is nothing to
        // count.
        if (value == from || (value > from && !animateUp) || (value < from && !animateDown)) {
            set(value, view)
            return
        }
        // A count that is still running is cancelled, and its last written step stays on screen
        // until the new count's first update.
        stop()
        this.value = value
        animator = ValueAnimator.ofInt(from, value).apply {
            duration = DURATION
            // Each frame writes the interpolated integer, so a count from 100 to 150 shows the
            // values in between at the animator's pace.
            addUpdateListener { show(it.animatedValue as Int, view) }
            start()
        }
    }

    /** Jumps a running count to its final value. */
    fun end() {
        // ValueAnimator.end jumps to the end and writes the final value through the update
        // listener before the animator is dropped.
        animator?.end()
        animator = null
    }

    /** Stops a running count where it is. */
    fun stop() {
        // cancel stops without a final update, so the text keeps its last step while value already
        // holds the target.
        animator?.cancel()
        animator = null
    }

    private companion object {
        const val DURATION = 1000L
    }
}
