/*
 * Lays out event-pass tasks in cells that are a quarter of the list's width, so four form a page.
 * updateItems merges tasks into `items` by taskId. update() then copies them into `actualItems`,
 * pads it with nulls to fill the last page, rebinds every row and shows the page indicator only
 * when there is more than one page. Binding picks each cell's look from TaskState. updateTimers
 * counts completed-task timers down one step per call. Button clicks are mapped back to the task
 * and report its id and whether it is still in the NONE state.
 */
package com.obrirel.game.ui.event_pass

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.hhl.recyclerviewindicator.CirclePageIndicator
import com.obrirel.app.R
import com.obrirel.app.databinding.EventPassTaskItemBinding
import com.obrirel.game.ui.common.EasyAnimation.animateClick
import com.obrirel.game.ui.common.getOrParseColor
import com.obrirel.game.ui.common.transformSAMPColors
import com.obrirel.game.ui.event_pass.EventPass.Companion.TaskData
import com.obrirel.game.ui.event_pass.EventPass.Companion.TaskState

class EventPassTasksAdapter(
    private val indicator: CirclePageIndicator,
    private val onTaskClick: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<EventPassTasksAdapter.ViewHolder>() {

    /**
     * Keyed by taskId, so a repeated task replaces its old entry instead of being duplicated.
     * Display order follows the map's insertion order. Changes here are not shown until update()
     * runs.
     */
    val items = mutableMapOf<Int, TaskData>()
    /**
     * Rows that are actually displayed, including null padding slots. Positions, binding and click
     * lookups all use this list, not `items`.
     */
    private var actualItems: MutableList<TaskData?> = mutableListOf()

    companion object {
        private val COLOR_DISABLED = "#B0B0B0".getOrParseColor()
        const val ITEMS_ON_PAGE = 4
        private const val COLOR_TEXT_STR = "#4B372A"
    }

    /**
     * With no timer, the completed badge's end is pinned to the button's end. Otherwise that
     * constraint is cleared to leave room for the timer. The ConstraintSet is cloned from the
     * current layout and then applied back onto it.
     */
    private fun updateCompletedConstraints(binding: EventPassTaskItemBinding, hideTimer: Boolean) {
        ConstraintSet().apply {
            clone(binding.body)
            if (hideTimer)
                connect(binding.completed.id, ConstraintSet.END, binding.button.id, ConstraintSet.END)
            else
                clear(binding.completed.id, ConstraintSet.END)
        }.applyTo(binding.body)
    }

    /**
     * Only the source map is cleared. The displayed rows remain until update() runs, which
     * needUpdate triggers.
     */
    fun clearItems(needUpdate: Boolean = false) {
        items.clear()
        if (needUpdate) update()
    }

    override fun getItemCount(): Int {
        return actualItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = actualItems.getOrNull(position)
        val binding = holder.binding
        val ctx = holder.itemView.context
        // A padding slot hides its content but keeps its width, so the cells of the last page stay
        // aligned.
        if (item == null) {
            binding.root.isVisible = false
            return
        }

        binding.root.isVisible = true
        when(TaskState.get(item.state)) {
            TaskState.NONE -> {
                binding.tag.isInvisible = true
                binding.reward.isVisible = true
                binding.rewardDesc.isVisible = true
                binding.button.backgroundTintList = null
                binding.buttonText.text = ctx.getString(R.string.event_pass_main_page_task_button)
                binding.button.isVisible = true
                binding.button.isClickable = true
                binding.completed.isVisible = false
                binding.timer.isVisible = false
            }
            // A started task keeps a clickable button, grey-tinted with the "off" label. The click
            // then reports false as its second argument.
            TaskState.STARTED -> {
                binding.tag.isVisible = true
                binding.reward.isVisible = true
                binding.rewardDesc.isVisible = true
                binding.button.backgroundTintList = ColorStateList.valueOf(COLOR_DISABLED)
                binding.buttonText.text = ctx.getString(R.string.event_pass_main_page_task_button_off)
                binding.button.isVisible = true
                binding.button.isClickable = true
                binding.completed.isVisible = false
                binding.timer.isVisible = false
            }
            TaskState.COMPLETED -> {
                binding.tag.isInvisible = true
                binding.reward.isInvisible = true
                binding.rewardDesc.isInvisible = true
                binding.button.isInvisible = true
                binding.button.isClickable = false
                binding.completed.isVisible = true
                // A negative updateTime means the completed task has no timer. Zero or more shows
                // the formatted remaining time.
                if (item.updateTime < 0) {
                    updateCompletedConstraints(binding, true)
                    binding.timer.isVisible = false
                } else {
                    updateCompletedConstraints(binding, false)
                    binding.timer.isVisible = true
                    binding.timerText.text = EventPass.formatSeconds(item.updateTime)
                }
            }
        }
        binding.title.text = transformSAMPColors(item.title, COLOR_TEXT_STR)
        binding.desc.text = transformSAMPColors(item.desc, COLOR_TEXT_STR)
        // Rewards of three or more digits are shown without padding.
        item.reward.toString().let {
            if (it.length >= 3) {
                binding.rewardText.text = it
                return@let
            }
            // Pad to three digits with transparent zeros on both sides
            val padCount = 3 - it.length
            // Example: a reward of 7 gives padStart 1 and padEnd 1, so "070" with both zeros
            // transparent. A reward of 42 gives "420" with the trailing zero hidden.
            val padStart = padCount/2
            val padEnd = padCount-padStart
            val txt = "0".repeat(padStart) + it + "0".repeat(padEnd)
            val sb = SpannableString(txt)
            if (padStart > 0)
                sb.setSpan(ForegroundColorSpan(Color.TRANSPARENT), 0, padStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (padEnd > 0)
                sb.setSpan(ForegroundColorSpan(Color.TRANSPARENT), padStart+it.length, txt.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.rewardText.text = sb

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(EventPassTaskItemBinding.inflate(LayoutInflater.from(parent.context),parent ,false).apply {
            // Each cell gets a quarter of the parent's width and its full height, so ITEMS_ON_PAGE
            // cells fill one page. This relies on the parent already being measured.
            root.layoutParams.width = parent.width/ITEMS_ON_PAGE

            root.layoutParams.height = parent.height
        })
    }

    @SuppressLint("NotifyDataSetChanged")
    fun update() {
        actualItems = items.values.toMutableList()
        if (actualItems.size > ITEMS_ON_PAGE) {
            // Example: 6 items gives (4 - 2) % 4 = 2 nulls, for 8 rows on two pages. 8 items gives
            // (4 - 0) % 4 = 0. With four or fewer items no padding is added.
            val count = ((ITEMS_ON_PAGE - (actualItems.size % ITEMS_ON_PAGE)) % ITEMS_ON_PAGE)
            for (i in 0 until count) {
                actualItems.add(null)
            }
        }
        notifyDataSetChanged()
        // The indicator is shown only when the rows span more than one page.
        indicator.isVisible = actualItems.size > ITEMS_ON_PAGE
    }

    /**
     * Returns true only for a non-null, non-empty list. A null list skips both the merge and the
     * update.
     */
    fun updateItems(tasks: List<TaskData>?, needUpdate: Boolean = false): Boolean {
        var hasItems = false
        tasks?.let {
            for (item in tasks) {
                items[item.taskId] = item
                hasItems = true
            }
            if (needUpdate) update()
        }
        return hasItems
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateTimers() {
        // Decrements the same TaskData objects held in `items`, so the countdown carries over to
        // later update() calls. A timer stops at 0 and does not go negative.
        for ((i, item) in actualItems.withIndex()) {
            if (item != null && item.updateTime > 0) {
                item.updateTime--
                notifyItemChanged(i)
            }
        }
    }

    inner class ViewHolder(val binding: EventPassTaskItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // A recycled or removed holder reports NO_POSITION. Padding rows and completed tasks
            // ignore clicks. The second argument is true only for a task in the NONE state.
            binding.button.animateClick(onClick = {
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) return@animateClick
                val item = actualItems.getOrNull(bindingAdapterPosition)
                if (item == null || item.state == TaskState.COMPLETED.value) return@animateClick
                onTaskClick.invoke(item.taskId, item.state == TaskState.NONE.value)
            })
        }
    }
}
