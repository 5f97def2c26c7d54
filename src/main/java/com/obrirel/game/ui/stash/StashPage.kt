/*
 * Builds the stash list inside the stashPageLayout view of the given root and connects it to the
 * engine. Incoming item lists are parsed with Gson into the adapter. A tap on a row's take button
 * is sent back as a take action carrying the row index. The sendPacket function is supplied by
 * whoever creates the page, so the page needs no LayoutUI of its own.
 */
package com.obrirel.game.ui.stash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obrirel.app.R
import com.obrirel.app.databinding.StackPageRecyclerBpBinding
import com.obrirel.game.ui.battle_pass.BattlePass.Companion.ActionTakeItemData

/**
 * The battle pass's stash page: its list goes into the screen's stashPageLayout. The engine's
 * other codes reach it through onIncomingData, and it answers through sendPacket.
 */
class StashPage(root: View, private val sendPacket: (Int, String) -> Unit) {
    companion object {
        /** Incoming: the stash's item list, which replaces the shown one. */
        private const val ACTION_UPDATE_ITEMS = 6

        /** Outgoing: take the item at a row's index. */
        private const val ACTION_TAKE_ITEM = 1005

        /**
         * The JSON of ACTION_UPDATE_ITEMS is an object whose key l holds the rows.
         */
        data class ActionUpdateItems(
            @SerializedName("l") val list: List<StashItemData>
        )
        /**
         * Each row uses short keys: n for the name, c for the count and sp for the sprite name.
         */
        data class StashItemData(
            @SerializedName("n") val name: String,
            @SerializedName("c") val count: Int,
            @SerializedName("sp") val sprite: String
        )
    }

    /**
     * A private Gson both parses incoming lists and writes take requests.
     */
    private val gson = Gson()

    /**
     * The root must contain a ViewGroup with the id stashPageLayout; the page's layout is inflated
     * straight into it and attached there (attachToParent true).
     */
    private val binding: StackPageRecyclerBpBinding = root.findViewById<ViewGroup>(R.id.stashPageLayout).let {
        StackPageRecyclerBpBinding.inflate(LayoutInflater.from(it.context), it, true)
    }

    private val adapter = StashItemsAdapter(object : StashItemsAdapter.Listener {
        override fun onClickTake(index: Int) {
            // Example: tapping the third row sends action 1005 with ActionTakeItemData(2) written
            // as JSON.
            sendPacket(ACTION_TAKE_ITEM, gson.toJson(ActionTakeItemData(index)))
        }
    })

    init {
        binding.stashRecycler.layoutManager = LinearLayoutManager(root.context, LinearLayoutManager.VERTICAL, false)
        binding.stashRecycler.adapter = adapter
    }

    /** Stops a running scroll of the list; the items stay for the next time the page shows. */
    fun hide() {
        binding.stashRecycler.stopScroll()
    }

    /** Codes other than the item list change nothing. */
    fun onIncomingData(action: Int, text: String) {
        if (action == ACTION_UPDATE_ITEMS) {
            // The parsed list replaces the adapter's list as a whole.
            adapter.list = gson.fromJson(text, ActionUpdateItems::class.java).list
            // Every row is redrawn, because the new list may differ from the old one in length and
            // order.
            adapter.notifyDataSetChanged()
        }
    }
}
