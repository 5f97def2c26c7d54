/*
 * Builds the dialog behind the overlay: a transparent, dimmed window whose content is a square
 * FrameLayout holding either a looping Lottie animation from a raw resource or a plain
 * ProgressBar. The init block creates the animation view first because both the listeners and the
 * content view need it. The show and dismiss listeners start and stop the animation around the
 * caller's callbacks.
 */
package com.zalmelix.loadingoverlay.internal

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.RawRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

internal class LoadingOverlayDialog(
    context: Activity,
    @RawRes val rawRes: Int,
    dimensDp: Int,
    dimAmount: Float,
    isCancellable: Boolean,
    onShowListener: (() -> Unit)?,
    onCancelListener: (() -> Unit)?,
    onDismissListener: (() -> Unit)?
) : Dialog(context) {

    init {
        // Null when rawRes is 0, which makes setContentView fall back to a ProgressBar.
        val lottieAnimationView = loadLottieAnimationView(rawRes)
        setBackground(dimAmount)
        setCancelable(isCancellable)
        setListeners(lottieAnimationView, onShowListener, onCancelListener, onDismissListener)
        setContentView(context, dimensDp, lottieAnimationView)
    }

    // A raw resource of 0 means no Lottie animation; a ProgressBar is shown instead
    private fun loadLottieAnimationView(@RawRes rawRes: Int): LottieAnimationView? =
        if (rawRes != 0)
            /**
             * Set to loop without end; playback starts only when the dialog is shown.
             */
            LottieAnimationView(context).apply {
                setAnimation(rawRes)
                repeatCount = LottieDrawable.INFINITE
            }
        else null


    private fun setBackground(dimAmount: Float) {
        window?.apply {
            // With a transparent window background, only the indicator shows over the dimmed
            // activity; dimAmount 0 gives no dimming and 1 gives full dark.
            setBackgroundDrawableResource(android.R.color.transparent)
            addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setDimAmount(dimAmount)
        }
    }


    private fun setListeners(
        lottieAnimationView: LottieAnimationView?,
        onShowListener: (() -> Unit)?,
        onCancelListener: (() -> Unit)?,
        onDismissListener: (() -> Unit)?
    ) {
        // Cancelling an Android dialog also dismisses it, so after a cancel both the cancel and
        // the dismiss callbacks run, and the animation is stopped either way.
        setOnShowListener {
            lottieAnimationView?.playAnimation()
            onShowListener?.invoke()
        }
        setOnCancelListener {
            onCancelListener?.invoke()
        }
        setOnDismissListener {
            lottieAnimationView?.cancelAnimation()
            onDismissListener?.invoke()
        }
    }

    private fun setContentView(
        context: Context,
        dimensDp: Int,
        lottieAnimationView: LottieAnimationView?
    ) {
        val container = FrameLayout(context)
        // Both sides of the view take the pixel value dpToPixel returns for dimensDp, so the
        // indicator is square.
        val dimensPx = context.dpToPixel(dimensDp)

        container.addView(
            lottieAnimationView ?: ProgressBar(context),
            dimensPx,
            dimensPx
        )

        setContentView(container)
    }


}
