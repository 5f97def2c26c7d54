/*
 * Sets an ImageView's picture from a sprite name by looking up a drawable of that name through
 * MyUtils. An id of 0, from a blank name or no match, falls back to
 * R.drawable.bp_item_placeholder.
 */
package com.obrirel.game

import android.widget.ImageView
import com.obrirel.app.R
import com.obrirel.common.utils.MyUtils

/** Game sprites shown in the in-game screens. */
object SnapshotHelper {
    /** The drawable named as the sprite, or a placeholder for a sprite this build has no drawable of. */
    fun loadSpriteToImageView(view: ImageView, sprite: String) {
        val id = MyUtils.getDrawableIdByName(view.context, sprite)
        view.setImageResource(if (id != 0) id else R.drawable.bp_item_placeholder)
    }
}
