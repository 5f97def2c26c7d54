/*
 * Feeds a RecyclerView from the list property. onCreateViewHolder inflates one StashItemBinding
 * per row, and onBindViewHolder fills in the name, count and picture for a position. Each holder's
 * take-button listener is set once, in its init block, and reads the holder's current position on
 * every click, so a recycled row reports the item it now shows. The owner replaces list and
 * notifies the adapter; the adapter itself never changes list.
 */
package com.obrirel.game.ui.stash

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obrirel.app.databinding.StashItemBinding
import com.obrirel.game.SnapshotHelper
import com.obrirel.game.ui.common.EasyAnimation.setOnClickListenerWithAnim
import com.obrirel.game.ui.stash.StashPage.Companion.StashItemData

import com.obrirel.app.R

import com.obrirel.common.utils.MyTextUtils.transformColors

import java.util.Locale

/**
 * One row per stash item: its picture, name and count, and a take button that reaches Listener
 * with the row's position.
 */
class StashItemsAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<StashItemsAdapter.ViewHolder>() {
    inner class ViewHolder(
        val binding: StashItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // bindingAdapterPosition is NO_POSITION while a row is being removed or has no adapter
            // position yet, and such clicks are dropped; the action runs at click time, before the
            // press animation.
            binding.takeButton.setOnClickListenerWithAnim(action = {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) listener.onClickTake(bindingAdapterPosition)
            })
        }
    }

    /**
     * Starts empty, so getItemCount is 0 until StashPage assigns a parsed list.
     */
    var list = listOf<StashItemData>()

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        val binding = holder.binding
        binding.itemName.text = transformColors(item.name)
        // bp_stash_count is formatted with Locale.US, so the count is written in Latin digits
        // whatever the device locale.
        binding.itemCount.text = String.format(Locale.US,
            binding.root.context.getString(R.string.bp_stash_count),
            item.count)
        // A sprite name with no drawable shows the placeholder.
        SnapshotHelper.loadSpriteToImageView(binding.itemImage, item.sprite)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // attachToParent is false because the RecyclerView adds the row itself.
        val view = StashItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(view)
    }

    interface Listener {
        /**
         * index is the adapter position, which StashPage sends on unchanged.
         */
        fun onClickTake(index: Int)
    }
}
