/*
 * Converts between dp and px, animates a view's height open or closed, measures text width with a
 * StaticLayout to size a TextView or a set of tab-split columns, and scales coordinates linearly
 * by a coefficient. getColumnsWidth measures each cell through getTextWidth, while
 * changeTextViewWidth builds its own layout inside a posted runnable and sets the width later. The
 * object keeps no state, and @JvmStatic lets Java callers use each method without going through
 * the instance.
 */
package com.obrirel.common.utils

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import kotlin.math.max

object MyUiUtils {

    /**
     * Multipliers for nativeScaleX and nativeScaleY, whose result is dimensionCoef * multiplier *
     * value, so doubling either the coefficient or the value doubles the result.
     */
    const val NativeScaleMultX = 0.00052083336f
    const val NativeScaleMultY = 0.0009259259f

    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float {
        // DIP conversion multiplies by displayMetrics.density; at density 2.0, 16 dp gives 32 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics
        )
    }

    @JvmStatic
    fun pxToDp(px: Float, context: Context): Float {
        // Divides by densityDpi / 160 (DENSITY_DEFAULT); at 480 dpi the factor is 3, so 96 px
        // gives 32 dp.
        return px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }

    @JvmStatic
    fun expandView(
        view: View,
        duration: Int,
        height: Int
    ) {
        // Animates from the view's current laid-out height to the target, and shows the view
        // before the first frame so the growth is visible.
        val valueAnimator = ValueAnimator.ofInt(view.height, height)
        view.visibility = View.VISIBLE
        valueAnimator.addUpdateListener { animator ->
            view.layoutParams.height = animator.animatedValue as Int
            view.requestLayout()
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration.toLong()
        valueAnimator.start()
    }

    @JvmStatic
    fun collapseView(
        view: View,
        duration: Int,
        height: Int
    ) {
        val valueAnimator = ValueAnimator.ofInt(view.height, height)
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.addUpdateListener { animator ->
            view.layoutParams.height = animator.animatedValue as Int
            view.requestLayout()
            // The view becomes GONE only when a frame lands exactly on 0, so a nonzero target
            // leaves it visible at that height.
            if (animator.animatedValue as Int == 0) {
                view.visibility = View.GONE
            }
        }
        valueAnimator.interpolator = DecelerateInterpolator()
        valueAnimator.duration = duration.toLong()
        valueAnimator.start()
    }

    @JvmStatic
    fun changeTextViewWidth(textView: TextView) {
        // Posting defers the work to a later pass of the UI thread, so the width is applied after
        // this method returns.
        textView.post {
            val paint = TextPaint()
            paint.textSize = textView.textSize
            paint.typeface = textView.typeface
            paint.measureText(textView.text.toString())
            val staticLayout: StaticLayout
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // A 10000 px layout width means lines break at newlines and not by wrapping,
                // unless a line is wider than 10000 px.
                staticLayout =
                    StaticLayout.Builder.obtain(textView.text, 0, textView.text.length, paint, 10000)
                        .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                        .setLineSpacing(0f, 1f)
                        .setIncludePad(false)
                        .build()
            } else {
                @Suppress("DEPRECATION")
                staticLayout = StaticLayout(
                    textView.text,
                    paint,
                    10000,
                    Layout.Alignment.ALIGN_NORMAL,
                    1f,
                    0f,
                    false
                )
            }

            var lineWidth = staticLayout.getLineWidth(0)
            for (i in 0 until staticLayout.lineCount) {
                lineWidth = max(lineWidth, staticLayout.getLineWidth(i) * 1.1f)
            }

            textView.width = lineWidth.toInt()
        }
    }

    @JvmStatic
    fun getTextWidth(text: CharSequence, paint: TextPaint): Float {
        // Returns only the first line's width, so for text with a newline the later lines are
        // ignored.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            StaticLayout.Builder.obtain(text, 0, text.length, paint, 10000)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .setLineSpacing(0f, 1f)
                .setIncludePad(false)
                .build()
                .getLineWidth(0)
        else {
            @Suppress("DEPRECATION")
            StaticLayout(text, paint, 10000, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false)
                .getLineWidth(0)
        }
    }

    @JvmStatic
    fun getColumnsWidth(textView: TextView, lines: Array<String>): FloatArray {
        // Only the first four columns are measured; a column that no line reaches stays at 0.
        val widths = FloatArray(4) { 0f }
        val paint = TextPaint()

        paint.textSize = textView.textSize
        paint.typeface = textView.typeface

        for (line in lines) {
            val columns = MyTextUtils.getSplittedTabs(line)

            for (i in 0 until 4) {
                // A line with fewer than four tab-split columns stops at its own column count.
                if (i + 1 > columns.size) {
                    break
                }

                // Measures the text returned by MyTextUtils.transformColors, not the raw column
                // string.
                val width = getTextWidth(MyTextUtils.transformColors(columns[i]), paint)
                widths[i] = max(widths[i], width)
            }
        }

        return widths
    }

    @JvmStatic
    fun nativeScaleX(x: Float, dimensionCoef: Float): Float {
        return dimensionCoef * NativeScaleMultX * x
    }

    @JvmStatic
    fun nativeScaleY(y: Float, dimensionCoef: Float): Float {
        return dimensionCoef * NativeScaleMultY * y
    }

}
