/*
 * Feeds a paged RecyclerView of event pass shop cards, four per page. Callers fill an id-keyed map
 * through updateItems or clearItems. update then rebuilds the ordered display list for the current
 * sortType, pads it with null slots, refreshes the whole adapter and shows or hides the page
 * indicator. Binding, timers and clicks all read that display list, not the map, so map changes
 * appear only after update runs.
 */
package com.obrirel.game.ui.event_pass

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hhl.recyclerviewindicator.CirclePageIndicator
import com.obrirel.app.R
import com.obrirel.app.databinding.EventPassShopItemBinding
import com.obrirel.game.SnapshotHelper
import com.obrirel.game.ui.common.EasyAnimation
import com.obrirel.game.ui.common.getOrParseColor
import com.obrirel.game.ui.common.transformSAMPColors
import java.util.Locale

/**
 * onSortTypeChanged fires on every sortType assignment, and onItemClick receives only the id of an
 * item whose canBuy is true.
 */
class EventPassShopAdapter(
    private val indicator: CirclePageIndicator,
    private val onItemClick: (id: Int) -> Unit,
    private val onSortTypeChanged: (sortType: SortType) -> Unit,
) :
    RecyclerView.Adapter<EventPassShopAdapter.ViewHolder>() {
    companion object {
        /**
         * Also used in onCreateViewHolder, so each card is a quarter of the list's width.
         */
        const val ITEMS_ON_PAGE = 4
        private val COLOR_DISABLED = "#B0B0B0".getOrParseColor()
        private const val COLOR_TEXT_STR = "#4B372A"

        enum class SortType {
            NONE, ASC, DESC
        }
    }

    /**
     * Keyed by item id, so a later item with the same id replaces the earlier one.
     */
    val items = mutableMapOf<Int, EventPass.Companion.ShopItemData>()
    private var actualItems = mutableListOf<EventPass.Companion.ShopItemData?>()

    /**
     * Any assignment, even of the current value, runs the callback and then a full rebuild.
     */
    var sortType = SortType.NONE
        set(value) {
            field = value
            onSortTypeChanged(field)
            update()
        }

    /**
     * Without needUpdate the old cards stay on screen until the next update.
     */
    fun clearItems(needUpdate: Boolean = false) {
        items.clear()

        if (needUpdate) {
            update()
        }
    }

    override fun getItemCount(): Int {
        return actualItems.size
    }

    /**
     * Cycles NONE, ASC, DESC, back to NONE; the setter has already rebuilt the list by the time
     * the value is returned.
     */
    fun sort(): SortType {
        sortType = when (sortType) {
            SortType.NONE -> SortType.ASC
            SortType.ASC -> SortType.DESC
            SortType.DESC -> SortType.NONE
        }

        return sortType
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update() {
        val values = items.values.toList()

        actualItems = when (sortType) {
            // NONE orders by id ascending through the sorted map.
            SortType.NONE -> items.toSortedMap().values.toMutableList()
            // Comparing the boolean first puts null sortValue items last, because false sorts
            // before true.
            SortType.ASC -> values.sortedWith(
                compareBy({ it.sortValue == null }, { it.sortValue })
            ).toMutableList()

            // Null sortValue items stay last; only the non-null values are reversed.
            SortType.DESC -> values.sortedWith(
                compareBy<EventPass.Companion.ShopItemData> { it.sortValue == null }.thenByDescending { it.sortValue }
            ).toMutableList()
        }

        // Pad the last page with empty slots
        if (actualItems.size > ITEMS_ON_PAGE) {
            // Example: 6 items gives (4 - 2) % 4 = 2 nulls for 8 slots, while 8 items gives 0.
            // Lists of four or fewer are not padded.
            repeat((ITEMS_ON_PAGE - actualItems.size % ITEMS_ON_PAGE) % ITEMS_ON_PAGE) {
                actualItems.add(null)
            }
        }

        notifyDataSetChanged()
        // The indicator shows only when there is more than one page.
        indicator.visibility = if (actualItems.size > ITEMS_ON_PAGE) View.VISIBLE else View.GONE
    }

    /**
     * Returns true only for a non-empty list; a null list skips update even when needUpdate is
     * set.
     */
    fun updateItems(items: List<EventPass.Companion.ShopItemData>?, needUpdate: Boolean = false): Boolean {
        var added = false

        items?.let {
            for (item in items) {
                this.items[item.id] = item
                added = true
            }

            if (needUpdate) {
                update()
            }
        }

        return added
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateTimers() {
        // The elements are the same objects held in items, so the decrement carries over into
        // later rebuilds.
        actualItems.forEachIndexed { index, data ->
            if (data == null || data.time <= 0) return@forEachIndexed

            data.time--
            notifyItemChanged(index)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = actualItems.getOrNull(position)

        with(holder.binding) {
            val ctx = holder.itemView.context

            // Padding slots hide the card, and a recycled holder must be made visible again for
            // real data.
            if (data == null) {
                root.visibility = View.GONE
                return
            } else {
                root.visibility = View.VISIBLE
            }

            with(SnapshotHelper) {
                bgImg.loadSnapshotOrDrawableToImage(data.imageSrc)
            }

            title.text = data.title.transformSAMPColors(COLOR_TEXT_STR)
            desc.text = data.desc.transformSAMPColors(COLOR_TEXT_STR)

            // Both branches set clickability and tint because holders are recycled.
            if (!data.canBuy) {
                button.isClickable = false
                button.backgroundTintList = ColorStateList.valueOf(COLOR_DISABLED)
            } else {
                button.isClickable = true
                button.backgroundTintList = null
            }

            // A negative count hides the counter.
            if (data.count >= 0) {
                count.visibility = View.VISIBLE
                countText.text = String.format(
                    Locale.US, ctx.getString(R.string.event_pass_shop_item_count), data.count
                )
            } else {
                count.visibility = View.GONE
            }

            // Zero still shows the timer; only a negative time hides it.
            if (data.time >= 0) {
                timer.visibility = View.VISIBLE
                timerText.text = EventPass.formatSeconds(data.time)
            } else {
                timer.visibility = View.GONE
            }

            buttonText.text = data.price.toString()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolder = ViewHolder(
        EventPassShopItemBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
            root.layoutParams.width = parent.width / ITEMS_ON_PAGE
            root.layoutParams.height = parent.height
        }
    )

    inner class ViewHolder(val binding: EventPassShopItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            with(EasyAnimation) {
                // The item is looked up when the click happens, so stale positions, padding slots
                // and unbuyable items are ignored.
                binding.button.animateClick(onClick = {
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@animateClick

                    actualItems.getOrNull(bindingAdapterPosition)?.let {
                        if (!it.canBuy) return@let

                        onItemClick(it.id)
                    }
                })
            }
        }
    }
}
