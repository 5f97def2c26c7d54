/*
 * Extension functions that install a click listener on a view and play a two-stage press: the view
 * scales to 0.9 in 80 ms, then back to full size in 80 ms. The two setters differ only in when
 * their callbacks run. setOnClickListenerWithAnim calls action and onClick before the animation,
 * and animateClick calls onEnd and onClick after it.
 */
package com.obrirel.game.ui.common

import android.view.View

/**
 * Click handlers with a short press animation (the view shrinks a little and comes back).
 * A click listener, so a view set non-clickable takes no clicks.
 */
object EasyAnimation {

    private const val PRESS_SCALE = 0.9f
    private const val PRESS_DURATION = 80L

    /** action and onClick run on the click, afterAnimAction once the animation is over. */
    fun View.setOnClickListenerWithAnim(
        action: (() -> Unit)? = null,
        afterAnimAction: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
    ) = setOnClickListener {
        action?.invoke()
        onClick?.invoke()
        press { afterAnimAction?.invoke() }
    }

    /** onStart runs on the click; onEnd, then onClick, once the animation is over. */
    fun View.animateClick(
        onStart: (() -> Unit)? = null,
        onEnd: (() -> Unit)? = null,
        onClick: (() -> Unit)? = null,
    ) = setOnClickListener {
        onStart?.invoke()
        press {
            onEnd?.invoke()
            onClick?.invoke()
        }
    }

    private fun View.press(after: () -> Unit) {
        // The return to full size starts in the shrink's end action, so after runs about 160 ms
        // after the click; if the animation is cancelled, the end actions, and so after, do not
        // run.
        animate().scaleX(PRESS_SCALE).scaleY(PRESS_SCALE).setDuration(PRESS_DURATION).withEndAction {
            animate().scaleX(1f).scaleY(1f).setDuration(PRESS_DURATION).withEndAction(after)
        }
    }
}
