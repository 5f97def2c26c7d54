/*
 * Renders menu buttons as fixed-size cells in a RecyclerView grid and reports taps by adapter
 * position. onCreateViewHolder sizes every cell from the width and height given to the
 * constructor, and onBindViewHolder fills caption, icon, optional background and promo label from
 * the list, hiding null entries. Each ViewHolder sets its click handler once, when it is created,
 * and passes the position it holds at tap time to the Listener, which maps it back to data.
 */
package com.obrirel.game.ui.menu_window

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obrirel.app.databinding.UiMenuWindowItemBinding
import com.obrirel.game.ui.common.EasyAnimation

class Adapter(
    private var list: List<MenuWindow.Companion.Button?>,
    val listener: Listener,
    private val itemWidth: Int,
    private val itemHeight: Int
) : RecyclerView.Adapter<Adapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, pos: Int) {
        with(holder.binding) {
            val data = list[pos]

            // Empty grid cells are hidden
            if (data == null) {
                root.visibility = View.GONE
                return
            }

            root.visibility = View.VISIBLE
            caption.text = data.caption
            icon.setImageResource(data.icon)

            // Zero means no override, so only a nonzero resource id replaces the layout's own
            // background.
            if (data.overrideBg != 0) {
                background.setBackgroundResource(data.overrideBg)
            }

            // An empty text means no badge, so the promo label is removed rather than shown blank.
            if (data.text.isEmpty()) {
                promoText.visibility = View.GONE
            } else {
                promoText.visibility = View.VISIBLE
                promoText.text = data.text
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = UiMenuWindowItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Sizes are forced on every created holder, so all cells match whatever the content is.
        binding.root.layoutParams.width = itemWidth
        binding.root.layoutParams.height = itemHeight
        return ViewHolder(binding)
    }

    inner class ViewHolder(val binding: UiMenuWindowItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            with(EasyAnimation) {
                // The position is read when the tap happens, not when bound; NO_POSITION (holder
                // not currently tied to a position) is ignored.
                binding.root.animateClick(onClick = {
                    if (bindingAdapterPosition != RecyclerView.NO_POSITION)
                        listener.onItemSelected(bindingAdapterPosition)
                })
            }
        }
    }

    interface Listener {
        fun onItemSelected(position: Int)
    }
}
