package com.zalmelix.loadingoverlay

import android.app.Activity
import com.zalmelix.loadingoverlay.internal.LoadingOverlayImpl
import java.util.concurrent.TimeUnit

/**
 * Represents a [Dialog] that displays a loading animation and some additional features like dimming
 * the background, adding cancellable behavior and providing hooks for whatever status change
 * (onShow, onCancel or onDismiss)
 *
 */
interface LoadingOverlay {

    /**
     * Shows the overlay in the provided [Activity] and start the animation.
     */
    fun show()

    /**
     * Shows the overlay for a specific period of time.
     * @param period the overlay display time.
     * @param unit the overlay display time unit.
     */
    fun showFor(period: Long, unit: TimeUnit = TimeUnit.MILLISECONDS, action: (() -> Unit)? = null)

    /**
     * Dismiss the overlay and stop the animation.
     */
    fun dismiss()

    /**
     * @return true if the overlay is showing, false otherwise
     */
    fun isShowing(): Boolean

    /**
     * Factory for overlays. Every parameter except the host Activity has a default, so
     * `with(activity)` alone gives a progress bar, half dimming and no back-button cancel.
     */
    companion object {

        /**
         * @param context the [Activity] which this overlay will be displayed in.
         * @param animation animation to be used
         * @param dimAmount from 0.0 which means no dimming at all to 1.0 which means solid background.
         * @param isCancellable whether the user can cancel this overlay by pressing back button
         * @param onShowListener will be invoked if the overlay was shown.
         * @param onCancelListener will be invoked if the overlay was cancelled.
         * @param onDismissListener will be invoked if the overlay was dismissed.
         */
        fun with(
            context: Activity,
            animation: LoadingAnimation = LoadingAnimation.BuiltinAnimations.PROGRESS_BAR,
            dimAmount: Float = 0.5F,
            isCancellable: Boolean = false,
            onShowListener: (() -> Unit)? = null,
            onCancelListener: (() -> Unit)? = null,
            onDismissListener: (() -> Unit)? = null
        ): LoadingOverlay {
            // The arguments are passed by position, so this order must match the
            // LoadingOverlayImpl constructor's parameters.
            return LoadingOverlayImpl(context, animation, dimAmount, isCancellable, onShowListener, onCancelListener, onDismissListener)
        }
    }
}
