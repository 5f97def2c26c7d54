/*
 * Shows an event welcome screen whose exit button stays locked behind a countdown sent by the
 * server. Incoming action -1 carries JSON that is parsed into ActionCreateData, and its seconds
 * start a main-thread runnable that rewrites the button label once per second. Clicking exit sends
 * ACTION_CLICK_EXIT. A disconnect hides the screen, and destroying the view cancels any pending
 * tick.
 */
package com.obrirel.game.ui.event_pass

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obrirel.app.databinding.EventWelcomeBinding
import com.obrirel.game.ui.common.EasyAnimation.animateClick
import com.obrirel.game.ui.common.LayoutUI
import androidx.core.text.HtmlCompat
import com.obrirel.app.R

class EventWelcome : LayoutUI<EventWelcomeBinding>(17) {

    /**
     * Read once at construction and reused as the base label for every countdown tick.
     */
    private val exitButtonText = context.getString(R.string.close)
    private val handler = Handler(Looper.getMainLooper())
    private var secondsCounter: Int = 0

    override fun netgame_onDisconnect() = hide()

    @SuppressLint("SetTextI18n")
    override fun onCreateView() {
        super.onCreateView()
        binding!!.run {
            eventInfoText1.text = HtmlCompat.fromHtml(context.getString(R.string.event_info_text1), HtmlCompat.FROM_HTML_MODE_LEGACY)
            // The click only reports ACTION_CLICK_EXIT to the server and does not hide this screen
            // itself.
            welcomeScreenExit.animateClick(onClick = {
                sendPacket(ACTION_CLICK_EXIT)
            })
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTime(seconds: Int) {
        val binding = binding!!
        // The posted runnable reads and decrements this shared field on each tick.
        secondsCounter = seconds
        // Counts down once per second; the exit button stays disabled until it reaches zero
        handler.post(object : Runnable {
            override fun run() {
                // Example: seconds 3 shows "(3)", "(2)" and "(1)" about a second apart, and the
                // fourth run restores the plain label and clickability; 0 or a negative value
                // unlocks at once.
                if (secondsCounter > 0) {
                    binding.welcomeScreenExitText.text = "$exitButtonText ($secondsCounter)"
                    binding.welcomeScreenExit.isClickable = false
                    --secondsCounter
                    handler.postDelayed(this, 1000)
                } else {
                    binding.run {
                        welcomeScreenExitText.text = exitButtonText
                        welcomeScreenExit.isClickable = true
                    }
                }
            }
        })
    }

    override fun onDestroyView(immediately: Boolean) {
        // Dropping every pending callback stops the countdown from writing to views after they are
        // torn down.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView(immediately)
    }

    override fun onIncomingData(action: Int, text: String) {
        // Data arriving after the screen is inactive is ignored, so no countdown starts on a
        // hidden screen.
        if (!isActive) return
        when(action) {
            -1 -> updateTime(Gson().fromJson(text, ActionCreateData::class.java).time)
        }
    }

    companion object {
        private const val ACTION_CLICK_EXIT = 1000

        /**
         * Payload of action -1; JSON field "t" is the lock time in seconds.
         */
        data class ActionCreateData(
            @SerializedName("t")
            val time: Int,
        )

    }
}
