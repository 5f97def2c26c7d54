/*
 * Runs a server-driven puzzle of three circles that must be rotated back to upright one at a time.
 * A create message supplies the sprite name and remaining time and starts step 1. Each tap rotates
 * the active circle by 60 degrees, and a full turn lets nextStep mark it done and activate the
 * next one. After the third circle, the finished image is shown and a completion packet is sent.
 * currentStep decides which circle rotateCircle animates, which drawables are shown and whether
 * the timer still updates. All delayed work goes through one main-thread handler, so onDestroyView
 * can drop it.
 */
package com.obrirel.game.ui.hlwn

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.obrirel.app.R
import com.obrirel.app.databinding.HlwnPuzzleGameBinding
import com.obrirel.common.utils.MyUtils
import com.obrirel.game.SoundHelper
import com.obrirel.game.ui.common.EasyAnimation.setOnClickListenerWithAnim
import com.obrirel.game.ui.common.LayoutUI

class HlwnPuzzleGame : LayoutUI<HlwnPuzzleGameBinding>(16) {

    private val soundHelper = SoundHelper(this)
    private val handler = Handler(Looper.getMainLooper())

    /**
     * 0 before setup, 1 to 3 name the active circle, and any larger value means solved; only
     * nextStep raises it, and onDestroyView resets it.
     */
    private var currentStep = 0
    private var drawableName = ""
    private var rotationAnimator: ObjectAnimator? = null

    init {
        // Both clips are requested when the screen object is built, before any rotation plays
        // them.
        SoundHelper.loadSound(R.raw.hlwn_circle_rotate)
        SoundHelper.loadSound(R.raw.hlwn_circle_rotate_done)
    }

    override fun onCreateView() {
        super.onCreateView()
        val binding = binding!!
        val circles = listOf(binding.circle1, binding.circle2, binding.circle3)

        val angles = ArrayList<Int>()
        // Leaves 60, 120, 180, 240 and 300, so no circle starts at its solved angle.
        for (angle in 0..360 step CIRCLE_ROTATION_STEP.toInt()) {
            if (angle == 0 || angle == 360) continue
            angles.add(angle)
        }

        circles.forEach { view ->
            view.rotation = angles.random().toFloat()

            // setOnClickListener makes each circle clickable, so each is locked again until
            // nextStep enables the active circle.
            view.setOnClickListener {
                rotateCircle()
            }
            view.isClickable = false
        }

        binding.exit.setOnClickListenerWithAnim {
            // Only sends the exit packet; this class does not hide itself here.
            sendPacket(ACTION_CLICK_EXIT)
        }
    }

    override fun onDestroyView(immediately: Boolean) {
        // A running rotation is cancelled first; its end callback posts to handler. Then pending
        // delayed nextStep, re-enable and completion callbacks are dropped, which would otherwise
        // call binding!! after the view is gone.
        rotationAnimator?.cancel()
        handler.removeCallbacksAndMessages(null)
        soundHelper.stopAllSounds()

        super.onDestroyView(immediately)

        // Reset so that a later create message starts again from circle 1.
        currentStep = 0
        drawableName = ""
    }

    override fun netgame_onDisconnect() {
        hide()
    }

    override fun onIncomingData(action: Int, text: String) {
        // Messages arriving while the screen is inactive are dropped, since they would touch the
        // binding.
        if (!isActive()) return

        when (action) {
            // Initial puzzle setup: sprite name and remaining time
            -1 -> {
                // Gson maps the JSON keys "s" and "t" to sprite and timeLeft through
                // @SerializedName.
                val data = Gson().fromJson(text, ActionCreateData::class.java)
                drawableName = data.sprite

                // Index 0 is the finished picture, set now so it is ready when nextStep makes it
                // visible.
                binding!!.circleDone.setImageResource(getDrawable(0))
                updateTime(data.timeLeft)
                // Moves from step 0 to step 1, activating circle1.
                nextStep()
            }
            ACTION_UPDATE_DATA -> {
                val data = Gson().fromJson(text, ActionUpdateData::class.java)
                updateTime(data.timeLeft)
            }
        }
    }

    private fun updateTime(timeLeft: Int) {
        // Once every circle is solved, the timer text stops changing.
        if (currentStep > 3) return

        // Minutes are capped to one digit: 754 s gives 12, capped to 9, and 34 s, shown as "9:34";
        // 65 s shows "1:05".
        val m = (timeLeft / 60).coerceAtMost(9)
        val s = timeLeft % 60
        binding!!.timeText.text = "$m:${if (s < 10) "0" else ""}$s"
    }

    private fun rotateCircle() {
        val binding = binding!!
        // The else branch serves step 3, since clicks are enabled only on the circle that nextStep
        // made active.
        val circle = when (currentStep) {
            1 -> binding.circle1
            2 -> binding.circle2
            else -> binding.circle3
        }
        val exit = binding.exit

        val startRotation = circle.rotation
        var endRotation = startRotation + CIRCLE_ROTATION_STEP
        // Starting angles are multiples of 60 from 60 to 300: 240 ends at 300, while 300 ends at
        // 360, which is kept unwrapped so the end check sees a full turn.
        if (endRotation != 360f) endRotation = ((endRotation % 360.0f) + 360.0f) % 360.0f

        val animator = ObjectAnimator.ofFloat(circle, "rotation", startRotation, endRotation)
        animator.duration = CIRCLE_ROTATION_DURATION
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // The circle and exit are locked while the animation runs, so a second tap cannot
                // start an overlapping rotation from a mid-turn angle.
                circle.isClickable = false
                exit.isClickable = false

                soundHelper.playSound(R.raw.hlwn_circle_rotate)
            }

            override fun onAnimationEnd(animation: Animator) {
                if (endRotation == 0f || endRotation == 360f) {
                    soundHelper.playSound(R.raw.hlwn_circle_rotate_done)
                    // When solved, the next circle is activated after 250 ms, and exit stays
                    // locked until nextStep re-enables it.
                    handler.postDelayed({
                        nextStep()
                    }, 250)
                } else {
                    // When not yet solved, the same circle and exit are unlocked after 500 ms.
                    handler.postDelayed({
                        circle.isClickable = true
                        exit.isClickable = true
                    }, 500)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        animator.start()
        // Kept so onDestroyView can cancel a running rotation.
        rotationAnimator = animator
    }

    /**
     * Called once by the create message and again after each solved rotation; each call advances
     * exactly one step.
     */
    fun nextStep() {
        currentStep++

        val binding = binding!!

        // Exit is re-enabled for steps 1 to 3; after the last circle it stays locked from the
        // final rotation.
        if (currentStep <= 3) {
            binding.exit.isClickable = true
        }

        // Each branch sets all three images and all three clickable flags, so only the active
        // circle takes taps, whatever the previous state was.
        when (currentStep) {
            1 -> {
                binding.circle1.setImageResource(getDrawable(1, CircleState.ACTIVE))
                binding.circle2.setImageResource(getDrawable(2, CircleState.NONE))
                binding.circle3.setImageResource(getDrawable(3, CircleState.NONE))

                binding.circle1.isClickable = true
                binding.circle2.isClickable = false
                binding.circle3.isClickable = false
            }
            2 -> {
                binding.circle1.setImageResource(getDrawable(1, CircleState.DONE))
                binding.circle2.setImageResource(getDrawable(2, CircleState.ACTIVE))
                binding.circle3.setImageResource(getDrawable(3, CircleState.NONE))

                binding.circle1.isClickable = false
                binding.circle2.isClickable = true
                binding.circle3.isClickable = false
            }
            3 -> {
                binding.circle1.setImageResource(getDrawable(1, CircleState.DONE))
                binding.circle2.setImageResource(getDrawable(2, CircleState.DONE))
                binding.circle3.setImageResource(getDrawable(3, CircleState.ACTIVE))

                binding.circle1.isClickable = false
                binding.circle2.isClickable = false
                binding.circle3.isClickable = true
            }
            else -> {
                // Finished: the circles are hidden, the completed image is shown, and the
                // completion packet is sent after 1 s through handler.
                binding.circle1.visibility = View.GONE
                binding.circle2.visibility = View.GONE
                binding.circle3.visibility = View.GONE
                binding.circleDone.visibility = View.VISIBLE

                handler.postDelayed({
                    sendPacket(ACTION_PUZZLE_COMPLETED)
                }, 1000)
            }
        }
    }

    // Index 0 is the finished picture; other indices map to "<sprite>_<index><state suffix>"
    private fun getDrawable(
        circle: Int,
        state: CircleState = CircleState.NONE
    ): Int {
        val stateTag = when (state) {
            CircleState.NONE -> ""
            CircleState.ACTIVE -> "_active"
            CircleState.DONE -> "_done"
        }

        val name = if (circle == 0) drawableName else "${drawableName}_$circle$stateTag"
        return MyUtils.getDrawableIdByName(context, name)
    }

    companion object {
        /**
         * Incoming update code; the create code -1 is written inline in onIncomingData.
         */
        private const val ACTION_UPDATE_DATA = 0

        /**
         * Outgoing codes sent through sendPacket.
         */
        private const val ACTION_CLICK_EXIT = 1000
        private const val ACTION_PUZZLE_COMPLETED = 1001

        /**
         * 360 / 60 gives six positions, so a circle starting at angle a needs (360 - a) / 60 taps:
         * 5 from 60, 1 from 300.
         */
        private const val CIRCLE_ROTATION_STEP = 60.0f
        private const val CIRCLE_ROTATION_DURATION = 1200L

        /**
         * Payload of the -1 create message.
         */
        data class ActionCreateData(
            @SerializedName("s") val sprite: String,
            @SerializedName("t") val timeLeft: Int
        )

        /**
         * Payload of ACTION_UPDATE_DATA, which only refreshes the timer.
         */
        data class ActionUpdateData(
            @SerializedName("t") val timeLeft: Int
        )

        /**
         * Selects the drawable suffix for a circle: none, "_active" or "_done".
         */
        private enum class CircleState {
            NONE,
            ACTIVE,
            DONE
        }
    }

}
