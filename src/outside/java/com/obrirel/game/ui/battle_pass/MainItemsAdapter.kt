/*
 * Shows battle-pass levels as a list of rows, each pairing a free reward with a premium reward.
 * updateItems merges the incoming free and premium lists by id into one map, snapshots the map
 * into actualItems and redraws the whole list. Each bind resets the recycled row, draws both
 * rewards from their state values, then draws the level bar, whose connecting lines depend on
 * whether the neighbouring rows are available. Taps on a take button are looked up in actualItems
 * by the holder's current position and passed to the Listener with that row's id; the buy button
 * passes no id.
 */
package com.obrirel.game.ui.battle_pass

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.obrirel.app.R
import com.obrirel.app.databinding.BattlePassMainPageItemBinding
import com.obrirel.game.SnapshotHelper
import com.obrirel.game.ui.battle_pass.BattlePass.Companion.MainItemData
import com.obrirel.game.ui.battle_pass.BattlePass.Companion.MainItemState
import com.obrirel.game.ui.common.EasyAnimation
import com.obrirel.game.ui.common.Other
import com.obrirel.game.ui.common.transformSAMPColors

/**
 * Used on a NOT_AVAILABLE reward's background, name and rarity icon; resetViews restores 1f before
 * every bind, so the dimming never carries over to a recycled row.
 */
private const val NOT_AVAILABLE_ALPHA = 0.6f
/**
 * Applied to the level number only when the level is not available and the free side is not
 * BUY_AVAILABLE.
 */
private const val NOT_AVAILABLE_LVL_TEXT_ALPHA = 0.5f

class MainItemsAdapter(
    private val listener: Listener,
): RecyclerView.Adapter<MainItemsAdapter.ViewHolder>() {

    /**
     * One row of the list. free and prem are filled separately by updateItems, so either can stay
     * null when only one of the two lists contained this id.
     */
    data class AdapterItem(
        val id: Int,

        var free: MainItemData? = null,
        var prem: MainItemData? = null,
    )

    /**
     * Keyed by reward id and kept across updateItems calls, so an id that is missing from a later
     * update keeps its earlier data and its row.
     */
    private val items: MutableMap<Int, AdapterItem> = mutableMapOf()
    /**
     * Snapshot of items in the order each id was first inserted (mutableMapOf keeps insertion
     * order). Binding, neighbour checks and click handling all index into this list by adapter
     * position.
     */
    private var actualItems: List<AdapterItem> = listOf()

    interface Listener {
        fun onClickTakeFree(id: Int)
        fun onClickTakePrem(id: Int)

        fun onClickBuyIncLevel()
    }

    /**
     * Click listeners are set once per holder, so they resolve the row at tap time instead of
     * capturing an item that recycling would make stale.
     */
    inner class ViewHolder(val binding: BattlePassMainPageItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            with(EasyAnimation) {
                binding.takeButtonFree.setOnClickListenerWithAnim(onClick = {
                    takeFreeOrPremiumItem(false)
                })
                binding.takeButtonPrem.setOnClickListenerWithAnim(onClick = {
                    takeFreeOrPremiumItem(true)
                })

                binding.lvlBuyButton.setOnClickListenerWithAnim(onClick = {
                    listener.onClickBuyIncLevel()
                })
            }
        }

        private fun takeFreeOrPremiumItem(prem: Boolean) {
            // NO_POSITION is reported while the holder is being removed or a layout is pending;
            // the tap is dropped in that case.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            val item = actualItems.getOrNull(bindingAdapterPosition) ?: return

            // The tap is forwarded only if that side of the row has data, so a button on an empty
            // side does nothing.
            if ((prem && item.prem != null) || (!prem && item.free != null)) {
                if (!prem) {
                    listener.onClickTakeFree(item.id)
                } else {
                    listener.onClickTakePrem(item.id)
                }
            }
        }
    }

    /**
     * Returns false for the last row, because it has no next row; otherwise the result follows
     * lvlIsAvailable.
     */
    private fun nextLvlIsAvailable(position: Int): Boolean {
        val nextItem = actualItems.getOrNull(position + 1)
            ?: return false
        return lvlIsAvailable(nextItem)
    }

    /**
     * Returns false for the first row (position - 1 is -1).
     */
    private fun prevLvlIsAvailable(position: Int): Boolean {
        val prevItem = actualItems.getOrNull(position - 1)
            ?: return false
        return lvlIsAvailable(prevItem)
    }

    /**
     * A level counts as available when the free reward is READY or COMPLETED, or the premium
     * reward is READY. A COMPLETED premium reward on its own returns false, and a null side never
     * matches.
     */
    private fun lvlIsAvailable(item: AdapterItem): Boolean {
        if (item.free?.state == MainItemState.READY.value ||
            item.free?.state == MainItemState.COMPLETED.value) {

            return true
        }
        if (item.free?.state == MainItemState.READY.value ||
            item.prem?.state == MainItemState.READY.value) {

            return true
        }
        return false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = BattlePassMainPageItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    /**
     * needNotify becomes true as soon as either list has one element, so null or empty lists leave
     * the display unchanged. The whole list is refreshed because each row's line colours depend on
     * its neighbours.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(freeItems: List<MainItemData>?, premiumItems: List<MainItemData>?) {
        var needNotify = false

        freeItems?.forEach {
            updateItem(it.id) { item ->
                needNotify = true
                item.free = it
            }
        }

        premiumItems?.forEach {
            updateItem(it.id) { item ->
                needNotify = true
                item.prem = it
            }
        }

        if (needNotify) {
            // Example: free ids 0, 1, 2 arrive first, then premium ids 0, 1, 2, giving three rows
            // in that order. A later update that adds id 5 appends it after id 2, whatever its
            // value.
            actualItems = items.values.toList()
            notifyDataSetChanged()
        }
    }
    /**
     * getOrPut creates an empty row the first time an id is seen, so the free and premium data for
     * one id end up in the same AdapterItem.
     */
    private inline fun updateItem(id: Int, updater: (AdapterItem) -> Unit) {
        val item =
            items.getOrPut(id) {
                AdapterItem(id)
            }
        updater(item)
    }

    override fun getItemCount(): Int = actualItems.size

    /**
     * Restores every view that updateViews may change. Without this, a recycled holder would keep
     * the previous row's green background, take button, lock icon or dimmed alpha.
     */
    private fun resetViews(binding: BattlePassMainPageItemBinding) {
        binding.apply {
            itemBgFree.setImageResource(R.drawable.bp_main_page_item_bg)
            itemBgFree.alpha = 1f
            lockIconFree.visibility = View.GONE
            completedIconFree.visibility = View.INVISIBLE
            takeButtonFree.visibility = View.GONE
            itemNameFree.text = ""
            itemNameFree.alpha = 1f
            itemImageFree.setImageDrawable(null)
            rareIconFree.visibility = View.INVISIBLE
            rareIconFree.imageTintList = null
            rareIconFree.alpha = 1f

            itemBgPrem.setImageResource(R.drawable.bp_main_page_item_bg)
            itemBgPrem.alpha = 1f
            lockIconPrem.visibility = View.GONE
            completedIconPrem.visibility = View.INVISIBLE
            takeButtonPrem.visibility = View.GONE
            itemNamePrem.text = ""
            itemNamePrem.alpha = 1f
            itemImagePrem.setImageDrawable(null)
            rareIconPrem.visibility = View.INVISIBLE
            rareIconPrem.imageTintList = null
            rareIconPrem.alpha = 1f
        }
    }

    private fun updateViews(item: AdapterItem, binding: BattlePassMainPageItemBinding) {
        binding.apply {
            item.free?.let { freeData ->
                itemNameFree.text = freeData.name.transformSAMPColors()

                // A rare value of 0 leaves the icon hidden; any other value is turned into a tint
                // colour by Other.toColorInt.
                if (freeData.rare != 0) {
                    rareIconFree.visibility = View.VISIBLE
                    rareIconFree.imageTintList = ColorStateList.valueOf(
                        with(Other) { freeData.rare.toColorInt() }
                    )
                }

                with(SnapshotHelper) {
                    itemImageFree.loadSnapshotOrDrawableToImage(
                        freeData.sprite
                    )
                }

                // The integer state from the data is mapped to a MainItemState. Each branch only
                // adds to the defaults set by resetViews.
                when (MainItemState[freeData.state]) {
                    MainItemState.NOT_AVAILABLE -> {
                        itemBgFree.alpha = NOT_AVAILABLE_ALPHA
                        itemNameFree.alpha = NOT_AVAILABLE_ALPHA
                        rareIconFree.alpha = NOT_AVAILABLE_ALPHA
                        lockIconFree.visibility = View.VISIBLE
                    }
                    MainItemState.LOCKED -> {
                        lockIconFree.visibility = View.VISIBLE
                    }
                    MainItemState.READY -> {
                        itemBgFree.setImageResource(R.drawable.bp_main_page_item_bg_green)
                        takeButtonFree.visibility = View.VISIBLE
                    }
                    MainItemState.COMPLETED -> {
                        itemBgFree.setImageResource(R.drawable.bp_main_page_item_bg_green)
                    }

                    // A free reward in BUY_AVAILABLE locks both sides of the row, including the
                    // premium lock icon.
                    MainItemState.BUY_AVAILABLE -> {
                        lockIconFree.visibility = View.VISIBLE
                        lockIconPrem.visibility = View.VISIBLE
                    }
                }
            }

            item.prem?.let { premData ->
                itemNamePrem.text = premData.name.transformSAMPColors()

                if (premData.rare != 0) {
                    rareIconPrem.visibility = View.VISIBLE
                    rareIconPrem.imageTintList = ColorStateList.valueOf(
                        with(Other) { premData.rare.toColorInt() }
                    )
                }

                with(SnapshotHelper) {
                    itemImagePrem.loadSnapshotOrDrawableToImage(
                        premData.sprite
                    )
                }

                // Mirrors the free-side handling; BUY_AVAILABLE here also shows both lock icons.
                when (MainItemState[premData.state]) {
                    MainItemState.NOT_AVAILABLE -> {
                        itemBgPrem.alpha = NOT_AVAILABLE_ALPHA
                        itemNamePrem.alpha = NOT_AVAILABLE_ALPHA
                        rareIconPrem.alpha = NOT_AVAILABLE_ALPHA
                        lockIconPrem.visibility = View.VISIBLE
                    }
                    MainItemState.LOCKED -> {
                        lockIconPrem.visibility = View.VISIBLE
                    }
                    MainItemState.READY -> {
                        itemBgPrem.setImageResource(R.drawable.bp_main_page_item_bg_green)
                        takeButtonPrem.visibility = View.VISIBLE
                    }
                    MainItemState.COMPLETED -> {
                        itemBgPrem.setImageResource(R.drawable.bp_main_page_item_bg_green)
                    }

                    MainItemState.BUY_AVAILABLE -> {
                        lockIconFree.visibility = View.VISIBLE
                        lockIconPrem.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
    @SuppressLint("SetTextI18n")
    private fun updateLvlViews(item: AdapterItem, binding: BattlePassMainPageItemBinding, adapterPosition: Int) {
        val isLastRow =
            adapterPosition == actualItems.lastIndex

        val isFirstRow =
            adapterPosition == 0

        // The buy-level button depends only on the free side's state; the premium state is not
        // consulted.
        val isPremiumAvailable =
            item.free?.state == MainItemState.BUY_AVAILABLE.value

        val isCurrentLvlAvailable = lvlIsAvailable(item)

        val prevLvlAvailable = prevLvlIsAvailable(adapterPosition)

        val nextLvlAvailable = nextLvlIsAvailable(adapterPosition)

        binding.apply {
            // The level number shown is id + 1, so id 0 displays as 1.
            lvlTextText.text = (item.id + 1).toString()

            // Example: a row whose free state is LOCKED and whose premium state is not READY is
            // drawn at 0.5 alpha.
            lvlTextText.alpha = if (
                !isCurrentLvlAvailable &&
                !isPremiumAvailable
            ) {
                NOT_AVAILABLE_LVL_TEXT_ALPHA
            } else {
                1f
            }

            lvlLeftLine.visibility =
                if (isFirstRow) View.GONE
                else View.VISIBLE

            lvlRightLine.visibility =
                if (isLastRow) View.GONE
                else View.VISIBLE

            lvlBuyButton.visibility =
                if (isPremiumAvailable) View.VISIBLE
                else View.GONE

            // Starts from the bar's current constraints. Both branches reconnect the same four
            // anchors (left line end, text start and end, right line start), so no layout from a
            // recycled row carries over.
            val layoutConstraints = ConstraintSet()
            layoutConstraints.clone(binding.lvlBar)

            // With the buy button, the level text sits between the start guideline and the button.
            // The left line ends at that guideline and the right line starts after the button.
            if (isPremiumAvailable) {
                layoutConstraints.connect(
                    lvlLeftLine.id,
                    ConstraintSet.END,
                    itemStartGl.id,
                    ConstraintSet.START
                )

                layoutConstraints.connect(
                    lvlText.id,
                    ConstraintSet.START,
                    itemStartGl.id,
                    ConstraintSet.START
                )
                layoutConstraints.connect(
                    lvlText.id,
                    ConstraintSet.END,
                    lvlBuyButton.id,
                    ConstraintSet.START
                )

                layoutConstraints.connect(
                    lvlRightLine.id,
                    ConstraintSet.START,
                    lvlBuyButton.id,
                    ConstraintSet.END
                )
            } else {
                // Without the buy button, the text spans both guidelines and the two lines attach
                // to its sides.
                layoutConstraints.connect(
                    lvlText.id,
                    ConstraintSet.START,
                    itemStartGl.id,
                    ConstraintSet.START
                )

                layoutConstraints.connect(
                    lvlText.id,
                    ConstraintSet.END,
                    itemEndGl.id,
                    ConstraintSet.END
                )

                layoutConstraints.connect(
                    lvlLeftLine.id,
                    ConstraintSet.END,
                    lvlText.id,
                    ConstraintSet.START
                )

                layoutConstraints.connect(
                    lvlRightLine.id,
                    ConstraintSet.START,
                    lvlText.id,
                    ConstraintSet.END
                )
            }

            layoutConstraints.applyTo(binding.lvlBar)

            // Lines are red where two neighbouring levels are both available. For example, rows 0
            // and 1 both available give row 0 a red right line and row 1 a red left line. The left
            // line stays normal when the buy button is shown.
            lvlLeftLine.setImageResource(
                if (prevLvlAvailable && !isPremiumAvailable) R.drawable.bp_lvl_red_line
                else R.drawable.bp_lvl_normal_line
            )

            lvlRightLine.setImageResource(
                if (nextLvlAvailable) R.drawable.bp_lvl_red_line
                else R.drawable.bp_lvl_normal_line
            )

            // The inactive background has a separate variant used when the buy button is shown
            // beside the text.
            if (isCurrentLvlAvailable) {
                lvlTextBg.setImageResource(R.drawable.bp_lvl_text_bg_active)
            } else {
                lvlTextBg.setImageResource(
                    if (isPremiumAvailable) {
                        R.drawable.bp_lvl_text_bg_inactive_l
                    } else {
                        R.drawable.bp_lvl_text_bg_inactive
                    }
                )
            }
        }
    }
    /**
     * A position outside actualItems hides the row instead of throwing. Otherwise the steps run in
     * order: reset, draw both rewards, then draw the level bar.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = actualItems.getOrNull(position)
            ?: run {
                holder.binding.root.visibility = View.GONE
                return
            }

        val binding = holder.binding

        binding.root.visibility = View.VISIBLE
        resetViews(binding)
        updateViews(item, binding)
        updateLvlViews(item, binding, position)
    }
}
