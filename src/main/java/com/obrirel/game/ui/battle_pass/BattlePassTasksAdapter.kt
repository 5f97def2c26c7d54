/*
 * Lists battle pass tasks, building each row from the TaskItemData stored in list under its
 * position. Caption and description run through transformColors, and the reward and progress texts
 * come from format strings. A progress bar and a completed overlay reflect the task state. The
 * only action is refresh, whose click sends the row position to the Listener. list is filled from
 * outside and must hold keys from 0 until size.
 */
package com.obrirel.game.ui.battle_pass

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obrirel.app.databinding.BattlePassTasksItemBinding
import com.obrirel.game.ui.battle_pass.BattlePass.Companion.TaskItemData
import com.obrirel.game.ui.common.EasyAnimation.setOnClickListenerWithAnim

import com.obrirel.app.R

import com.obrirel.common.utils.MyTextUtils.transformColors

import java.util.Locale

class BattlePassTasksAdapter(
    private val listener: Listener
) : RecyclerView.Adapter<BattlePassTasksAdapter.ViewHolder>() {
    inner class ViewHolder(
        val binding: BattlePassTasksItemBinding,
    ) :RecyclerView.ViewHolder(binding.root){
        init {
            // Uses the afterAnimAction parameter, unlike the main items adapter, and drops clicks
            // while the holder has no adapter position.
            binding.refreshButton.setOnClickListenerWithAnim(afterAnimAction = {
                if(bindingAdapterPosition != RecyclerView.NO_POSITION) listener.onClickRefreshTask(bindingAdapterPosition)
            })
        }
    }

    val list = hashMapOf<Int, TaskItemData>()

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]!!
        val binding = holder.binding
        val context = binding.root.context
        binding.caption.text = transformColors(item.caption)
        // The description gets an extra color argument passed to transformColors, while the
        // caption relies on its default.
        binding.description.text = transformColors(item.description, "59FFFFFF")
        binding.rewardsText.text = String.format(Locale.US,
            context.getString(R.string.bp_task_reward),
            item.reward)
        binding.progressText.text = String.format(Locale.US,
            context.getString(R.string.bp_task_progress),
            item.progress, item.progressMax)
        // Both branches set visibility because holders are recycled; otherwise a hidden button
        // would stay hidden on a later task that allows refresh.
        if(item.availableRefresh) {
            binding.refreshButton.visibility = View.VISIBLE
        }else{
            binding.refreshButton.visibility = View.GONE
        }

        if(item.completed) {
            binding.completedBg.visibility = View.VISIBLE
            binding.compledCheck.visibility = View.VISIBLE
            binding.completedText.visibility = View.VISIBLE
            // A completed task keeps the refresh button's visibility from availableRefresh but
            // stops it reacting to taps, and its bar is shown full as 1 of 1.
            binding.refreshButton.isClickable = false
            binding.progress.progress = 1
            binding.progress.max = 1
        }else {
            binding.completedBg.visibility = View.GONE
            binding.compledCheck.visibility = View.GONE
            binding.completedText.visibility = View.GONE
            binding.refreshButton.isClickable = true
            // max is set before progress because ProgressBar clamps progress to the current max: a
            // holder reused from a completed row has max 1, so setting 3 of 5 in the other order
            // would leave the bar at 1 of 5.
            binding.progress.max = item.progressMax
            binding.progress.progress = item.progress
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = BattlePassTasksItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(view)
    }


    interface Listener {
        fun onClickRefreshTask(index: Int)
    }
}
