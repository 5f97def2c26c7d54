/*
 * Shows battle pass levels as rows in a RecyclerView, each row pairing a free reward and a premium
 * reward from the Item stored in list under that row's position. Binding first resets the recycled
 * row with hideAllState. It then picks the visible icons, dimming and buttons from each side's
 * MainItemState, and fills in the name, rarity tint and picture. Clicks are not handled here: the
 * holders forward the row position, or a bare buy request, to the Listener passed in. Nothing in
 * the adapter writes to list, so it is filled from outside.
 */
package com.obrirel.game.ui.battle_pass

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obrirel.app.databinding.BattlePassMainItemBinding
import com.obrirel.game.SnapshotHelper
import com.obrirel.game.ui.battle_pass.BattlePass.Companion.MainItemData
import com.obrirel.game.ui.battle_pass.BattlePass.Companion.MainItemState
import com.obrirel.game.ui.common.EasyAnimation.setOnClickListenerWithAnim

import com.obrirel.app.R

import com.obrirel.common.utils.MyTextUtils.transformColors

class BattlePassMainItemsAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<BattlePassMainItemsAdapter.ViewHolder>() {
    /**
     * Click handlers are attached once per holder in init rather than on every bind, so they read
     * bindingAdapterPosition at click time; it is NO_POSITION while the holder is not bound to an
     * adapter position, and such clicks are dropped.
     */
    inner class ViewHolder(
        val binding: BattlePassMainItemBinding,
    ) :RecyclerView.ViewHolder(binding.root){
        init {
            binding.takeButtonFree.setOnClickListenerWithAnim(action = {
                if(bindingAdapterPosition != RecyclerView.NO_POSITION) listener.onClickTakeFree(bindingAdapterPosition)
            })
            binding.takeButtonPrem.setOnClickListenerWithAnim(action = {
                if(bindingAdapterPosition != RecyclerView.NO_POSITION) listener.onClickTakePrem(bindingAdapterPosition)
            })
            // The buy button needs no position check because onClickBuyIncLevel takes no index; it
            // only becomes visible on a row whose free side is BUY_AVAILABLE.
            binding.buyLvlButton.setOnClickListenerWithAnim(action = {
                listener.onClickBuyIncLevel()
            })
        }
    }

    /**
     * Holders are recycled, so every state-driven view goes back to hidden, untinted and full
     * opacity, and each side's name, rarity tint and picture are cleared, before a new row is
     * bound.
     */
    private fun hideAllState(binding: BattlePassMainItemBinding){
        binding.lockIconFree.visibility = View.GONE
        binding.completedIconFree.visibility = View.GONE
        binding.completedIconFree.backgroundTintList = null
        binding.takeButtonFree.visibility = View.GONE
        binding.itemNameFree.alpha = 1f
        binding.itemBgFree.alpha = 1f
        binding.itemNameFree.text = ""
        binding.rareIconFree.imageTintList = null
        binding.itemImageFree.setImageDrawable(null)

        binding.lockIconPrem.visibility = View.GONE
        binding.completedIconPrem.visibility = View.GONE
        binding.takeButtonPrem.visibility = View.GONE
        binding.itemNamePrem.alpha = 1f
        binding.itemBgPrem.alpha = 1f
        binding.itemNamePrem.text = ""
        binding.rareIconPrem.imageTintList = null
        binding.itemImagePrem.setImageDrawable(null)

        binding.buyLvlButton.visibility = View.GONE
    }

    /**
     * Keyed by row position rather than held as a list: getItemCount is the map size, so keys must
     * run from 0 until size with no gaps, otherwise the !! in onBindViewHolder throws for a
     * missing position.
     */
    val list = hashMapOf<Int, Item>()

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BattlePassMainItemsAdapter.ViewHolder, position: Int) {
        val item = list[position]!!
        val binding = holder.binding
        hideAllState(binding)
        // The level badge is reset to gray on every bind and only a free side in COMPLETED
        // switches it to blue, so a row with only the premium side completed stays gray.
        binding.lvlText.setBackgroundResource(R.drawable.bp_count_gray_bg)

        // A null side is skipped entirely and keeps the blank, hidden state left by hideAllState.
        if(item.free != null){
            when(item.free!!.state){
                // NOT_AVAILABLE and LOCKED both show the lock, and NOT_AVAILABLE also fades the
                // background and name to half opacity.
                MainItemState.NOT_AVAILABLE -> {
                    binding.itemBgFree.alpha = 0.5f
                    binding.itemNameFree.alpha = 0.5f
                    binding.lockIconFree.visibility = View.VISIBLE
                }
                MainItemState.LOCKED -> {
                    binding.lockIconFree.visibility = View.VISIBLE
                }
                // READY shows both the take button and the completed icon, and the take button
                // sends this row's position to onClickTakeFree.
                MainItemState.READY -> {
                    binding.takeButtonFree.visibility = View.VISIBLE
                    binding.completedIconFree.visibility = View.VISIBLE
                }
                MainItemState.COMPLETED -> {
                    binding.completedIconFree.visibility = View.VISIBLE
                    binding.completedIconFree.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FD8731"))
                    binding.lvlText.setBackgroundResource(R.drawable.bp_count_blue_bg)
                }
                MainItemState.BUY_AVAILABLE -> {
                    binding.buyLvlButton.visibility = View.VISIBLE
                }
            }
            binding.itemNameFree.text = transformColors(item.free!!.name)
            // rare is used as a packed color int to tint the rarity icon.
            binding.rareIconFree.imageTintList = ColorStateList.valueOf(item.free!!.rare)
            SnapshotHelper.loadSpriteToImageView(binding.itemImageFree, item.free!!.sprite)
        }

        if(item.prem != null){
            when(item.prem!!.state){
                MainItemState.NOT_AVAILABLE -> {
                    binding.itemBgPrem.alpha = 0.5f
                    binding.itemNamePrem.alpha = 0.5f
                    binding.lockIconPrem.visibility = View.VISIBLE
                }
                MainItemState.LOCKED -> {
                    binding.lockIconPrem.visibility = View.VISIBLE
                }
                MainItemState.READY -> {
                    binding.takeButtonPrem.visibility = View.VISIBLE
                    binding.completedIconPrem.visibility = View.VISIBLE
                }
                MainItemState.COMPLETED -> {
                    binding.completedIconPrem.visibility = View.VISIBLE
                }
                else -> {

                }
            }
            binding.itemNamePrem.text = transformColors(item.prem!!.name)
            binding.rareIconPrem.imageTintList = ColorStateList.valueOf(item.prem!!.rare)
            SnapshotHelper.loadSpriteToImageView(binding.itemImagePrem, item.prem!!.sprite)
        }
        // The level number is one-based: position 0 shows 1 and position 9 shows 10.
        binding.lvlText.text = (position+1).toString()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BattlePassMainItemsAdapter.ViewHolder {
        val view = BattlePassMainItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(view)
    }

    /**
     * Both sides are optional and mutable; an Item with both sides null renders as an empty row
     * with only the gray level badge.
     */
    data class Item(
        var free: MainItemData? = null,
        var prem: MainItemData? = null
    )


    /**
     * Implemented by the host; index is the adapter position of the clicked row, which is also its
     * key in list.
     */
    interface Listener {
        fun onClickTakeFree(index: Int)
        fun onClickTakePrem(index: Int)
        fun onClickBuyIncLevel()
    }
}
