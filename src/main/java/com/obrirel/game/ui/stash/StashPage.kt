package com.obrirel.game.ui.stash

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obrirel.app.R
import com.obrirel.app.databinding.StackPageRecyclerBpBinding

/**
 * The battle pass's stash page: its list goes into the screen's stashPageLayout. The engine's
 * other codes reach it through onIncomingData, and it answers through sendPacket.
 */
class StashPage(root: View, @Suppress("unused") private val sendPacket: (Int, String) -> Unit) {
    private val binding: StackPageRecyclerBpBinding = root.findViewById<ViewGroup>(R.id.stashPageLayout).let {
        StackPageRecyclerBpBinding.inflate(LayoutInflater.from(it.context), it, true)
    }

    fun hide() {
    }

    /** The stash's own codes: none is known here, so they change nothing. */
    fun onIncomingData(action: Int, text: String) {
    }
}
