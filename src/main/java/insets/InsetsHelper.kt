/*
 * Sets a view's start margin to a window inset plus a dimension resource converted to pixels.
 */
package insets

import android.view.View
import android.view.ViewGroup
import androidx.annotation.DimenRes

class InsetsHelper {
    companion object {
        /** The start margin becomes the inset plus the base margin, so the view clears a cutout. */
        fun applyMarginStart(view: View, inset: Int, @DimenRes baseMargin: Int) {
            // The cast throws ClassCastException when the view's layout params carry no margins.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            // For example, an inset of 40 and a base margin of 16 pixels give a marginStart of 56.
            params.marginStart = inset + view.resources.getDimensionPixelSize(baseMargin)
            // Assigning the params back requests a new layout, so the new margin takes effect.
            view.layoutParams = params
        }
    }
}
