/*
 * Lists battle pass rating entries, one row per RatingItemData stored in list under its position,
 * showing place, nick, level and completed task count. The top three places get distinct
 * backgrounds. There is no click handling, and list is filled from outside. Its keys must run from
 * 0 until size without gaps, because the bind uses !!.
 */
package com.obrirel.game.ui.battle_pass

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.obrirel.app.databinding.BattlePassRatingItemBinding
import com.obrirel.game.ui.battle_pass.BattlePass.Companion.RatingItemData

import com.obrirel.app.R

import java.util.Locale

class BattlePassRatingAdapter : RecyclerView.Adapter<BattlePassRatingAdapter.ViewHolder>() {
    val list = hashMapOf<Int, RatingItemData>()

    inner class ViewHolder(
        val binding: BattlePassRatingItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    // The first three places get their own backgrounds, the rest share one
    private fun getBackgroundDrawable(index: Int): Int {
        return when(index) {
            0 -> R.drawable.bp_rate_item_bg_1
            1 -> R.drawable.bp_rate_item_bg_2
            2 -> R.drawable.bp_rate_item_bg_3
            else -> R.drawable.bp_rate_item_bg_4
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]!!
        val binding = holder.binding
        binding.bg.setBackgroundResource(getBackgroundDrawable(position))
        // Place is one-based, so the row at position 2 shows 3 and gets bp_rate_item_bg_3.
        binding.number.text = (position+1).toString()
        binding.nick.text = item.nick
        binding.level.text = item.lvl.toString()
        // Locale.US keeps number formatting the same whatever the device locale, and the string
        // resource supplies the pattern that receives tasksCompleted.
        binding.tasks.text = String.format(Locale.US,
            binding.root.context.getString(R.string.bp_num_of_tasks_completed),
            item.tasksCompleted)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = BattlePassRatingItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(view)
    }
}
