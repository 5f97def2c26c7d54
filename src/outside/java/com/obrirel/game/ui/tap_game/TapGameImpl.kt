/*
 * Runs a timed rotating-indicator tap game and reports progress through TapGameListener, which
 * owns the on-screen indicator, green zone and touch enabling. The caller supplies rules with
 * setRules, and can load sounds with setSounds. Then start, or the optional delayed auto-start,
 * begins a main-thread loop that advances the indicator once per rules.gameTick milliseconds. Each
 * accumulated full turn closes a round and updates the counters. onTouch scores taps against the
 * green zone between turns. State moves NONE to STARTED, to and from PAUSED, then to ENDED, and
 * only stop resets it to NONE.
 */
package com.obrirel.game.ui.tap_game

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.obrirel.common.utils.MyUtils
import com.obrirel.game.SoundHelper

class TapGameImpl(
    private val listener: TapGameListener
) {

    /**
     * All game callbacks run on the main looper, and endLoop clears every callback on this
     * handler, not just the loop.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val soundHelper = SoundHelper(this)

    private var rules: TapGameRules? = null
    private var gameState: GameState = GameState.NONE
    private var startGameTime: Long = 0

    private var startAngle = 0
    private var previousAngle = 0
    /**
     * Holds degrees turned since the last completed round, always kept below 360 after each frame.
     */
    private var accumulatedRotation = 0.0 // Accumulate rotation to handle multiple full turns

    private var currentRound = 0
    /**
     * Result of the latest touch in the current round; a later touch overwrites it, so a good then
     * a bad touch leaves BAD.
     */
    private var currentRoundState: RoundState = RoundState.NONE // Handle miss touch and bad touch

    private var passedRounds = 0
    private var goodRounds = 0
    private var goodTouches = 0
    private var badRounds = 0
    private var badTouches = 0
    private var failedRounds = 0

    private var goodSoundId = 0
    private var badSoundId = 0
    private var failSoundId = 0

    /**
     * Set when a map pair was consumed this round, so onTouch and the round end together consume
     * at most one pair per round.
     */
    private var mapWasUpdated = false

    fun setRules(rules: TapGameRules) {
        this.rules = rules

        listener.setIndicatorAngle(this.rules!!.startAngle)
        listener.setGreenZoneBounds(this.rules!!.greenZoneStart, this.rules!!.greenZoneEnd)

        //Auto start on set rules
        if (this.rules!!.startGameTime >= 0) {
            handler.postDelayed({
                this.start()
            }, this.rules!!.startGameTime.toLong())
        }
    }

    // Loads every sound the first time, afterwards only the ones that are given
    fun setSounds(
        context: Context,
        goodSound: String?,
        badSound: String?,
        failSound: String?,
        firstTime: Boolean = false
    ) {
        // With firstTime every id is reassigned, even for null names; otherwise a null name keeps
        // the previously loaded id.
        if (firstTime || goodSound != null) {
            goodSoundId = MyUtils.getSoundIdByName(context, goodSound)
            SoundHelper.loadSound(goodSoundId)
        }

        if (firstTime || badSound != null) {
            badSoundId = MyUtils.getSoundIdByName(context, badSound)
            SoundHelper.loadSound(badSoundId)
        }

        if (firstTime || failSound != null) {
            failSoundId = MyUtils.getSoundIdByName(context, failSound)
            SoundHelper.loadSound(failSoundId)
        }
    }

    companion object {
        private const val PAUSE_DELAY: Long = 100

        /**
         * Listeners receive ordinal values, so reordering these constants changes the numbers
         * reported in onGameEnded.
         */
        enum class EndGameType {
            FORCED,
            OUT_OF_ROUNDS,
            END_ON_MISS,
            END_ON_FAIL
        }

        private enum class GameState {
            NONE,
            STARTED,
            PAUSED,
            ENDED
        }

        /**
         * onRoundPassed receives this ordinal: 0 for no touch, 1 good, 2 bad.
         */
        private enum class RoundState {
            NONE,
            GOOD,
            BAD
        }
    }

    fun start(forced: Boolean = false) {
        // Only works from NONE; after end the game stays ENDED until stop resets it.
        if (!canStartGame()) return

        if (rules == null) throw IllegalStateException("Game rules must be presented before start game")

        gameState = GameState.STARTED
        startGameTime = System.currentTimeMillis()

        enableTouchIfNeeded()
        listener.onGameStarted(forced, !isDontNotifyGameStarted())
        startLoop()
    }

    fun pause(forced: Boolean = false) {
        // forced bypasses the allow-pause flag (bit 0x1), and the same holds for resume.
        if (!canPauseGame(forced)) return

        gameState = GameState.PAUSED
        listener.disableTouch()
        listener.onGamePaused(forced, !isDontNotifyGamePausedResumed())
    }

    fun resume(forced: Boolean = false) {
        if (!canResumeGame(forced)) return

        gameState = GameState.STARTED
        enableTouchIfNeeded()
        listener.onGameResumed(forced, !isDontNotifyGamePausedResumed())
    }

    fun end(endGameType: EndGameType = EndGameType.FORCED, hideUiTime: Int = -1) {
        // Results are reported only once, from a running or paused game; repeated calls fall
        // through to the hide-UI step alone.
        if (canEndGame()) {
            endLoop()
            gameState = GameState.ENDED
            listener.hideIndicator()
            listener.disableTouch()

            listener.onGameEnded(
                endGameType.ordinal,
                passedRounds,
                goodRounds,
                goodTouches,
                badRounds,
                badTouches,
                failedRounds,
                !isDontNotifyEndGameResult()
            )
        }

        // hideUI is posted after endLoop, so it survives this end but is cancelled by a later stop
        // or startLoop.
        if (endGameType == EndGameType.FORCED && hideUiTime >= 0) {
            handler.postDelayed({
                listener.hideUI()
            }, hideUiTime.toLong())
        }
    }

    fun stop() {
        endLoop()
        // reset clears rules as well, so setRules must be called again before the next start.
        reset()
    }

    fun isStarted(): Boolean = gameState == GameState.STARTED
    fun isPaused(): Boolean = gameState == GameState.PAUSED
    fun isEnded(): Boolean = gameState == GameState.ENDED

    private fun startLoop() {
        var firstFrame = true
        val rules = this.rules!!
        val delay = rules.gameTick

        // Removes any earlier loop, and also any pending auto-start or hideUI post.
        endLoop()
        handler.post(object : Runnable {
            override fun run() {
                // While paused the loop keeps polling every PAUSE_DELAY ms without advancing, and
                // it resumes on its own once the state returns to STARTED.
                if (isPaused()) {
                    handler.postDelayed(this, PAUSE_DELAY)
                } else if (process(firstFrame)) {
                    firstFrame = false
                    handler.postDelayed(this, delay)
                }
            }
        })
    }

    private fun endLoop() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun reset() {
        gameState = GameState.NONE
        rules = null

        startAngle = 0
        previousAngle = 0
        accumulatedRotation = 0.0

        currentRound = 0
        currentRoundState = RoundState.NONE

        passedRounds = 0
        goodRounds = 0
        goodTouches = 0
        badRounds = 0
        badTouches = 0
        failedRounds = 0

        goodSoundId = 0
        badSoundId = 0
        failSoundId = 0

        mapWasUpdated = false
    }

    private fun process(firstFrame: Boolean): Boolean {
        val rules = this.rules!!

        // The first frame only places and shows the indicator; movement starts on the next tick.
        if (firstFrame) {
            startAngle = rules.startAngle
            previousAngle = startAngle
            listener.showIndicator()
        } else {
            val currentAngle = listener.incrementAndGetIndicatorAngleBy(rules.gameStep)

            // Current rotation step
            var rotationStep = currentAngle - previousAngle
            // Example: previousAngle 350 and currentAngle 10 give -340, which becomes 20 degrees
            // turned.
            if (rotationStep < 0) rotationStep += 360 // Handle negative wrapping

            accumulatedRotation += rotationStep
            previousAngle = currentAngle

            if (accumulatedRotation >= 360) {
                // The remainder is kept, so 350 plus a 20-degree step leaves 10 toward the next
                // round.
                accumulatedRotation -= 360
                // Reports the round before the counters change, using the state from this round's
                // touches.
                listener.onRoundPassed(currentRound, currentRoundState.ordinal, !isDontNotifyRoundResult())

                if (currentRoundState == RoundState.GOOD) {
                    goodRounds += 1
                } else {
                    badRounds += 1
                }

                currentRound += 1
                passedRounds += 1

                if (currentRoundState == RoundState.NONE) {
                    failedRounds += 1

                    if (isEndOnFail()) {
                        end(EndGameType.END_ON_FAIL)
                        return false
                    } else {
                        playFailSound()
                    }
                }
                currentRoundState = RoundState.NONE

                // totalRounds of 0 or less means no round limit; with 3, the game ends when
                // currentRound reaches 3.
                if (rules.totalRounds in 1..currentRound) {
                    end(EndGameType.OUT_OF_ROUNDS)
                    return false
                }

                enableTouchIfNeeded()
                // Consumes the next map pair only if no touch already did this round, then clears
                // the flag for the new round.
                processMap()
                mapWasUpdated = false
            } else if (isEnableTouchInGreenZone()) {
                // With the green-zone flag, touch is available only while the indicator lies
                // inside the zone.
                if (!listener.isIndicatorInGreenZone()) {
                    listener.disableTouch()
                } else {
                    enableTouchIfNeeded()
                }
            }
        }

        return true
    }

    private fun processMap() {
        val rules = this.rules!!
        val map = rules.map

        // The map is consumed destructively from the rules: [30, 60, 120, 150] sets the zone to
        // 30..60 and leaves [120, 150].
        if (map != null && map.size >= 2 && !mapWasUpdated) {
            listener.setGreenZoneBounds(map.first(), map[1])
            map.removeFirst()
            map.removeFirst()
            mapWasUpdated = true
        }
    }

    fun onTouch() {
        // Touches before start, while paused or after end are ignored entirely.
        if (!isStarted()) return

        val touchAngle = listener.getIndicatorAngle()
        if (listener.isIndicatorInGreenZone()) {
            goodTouches += 1
            currentRoundState = RoundState.GOOD
            playGoodSound()
            listener.onGoodTouch(currentRound, touchAngle, !isDontNotifyTouchResult())

            if (isOneGoodTouchPerCircle())
                listener.disableTouch()
        } else {
            badTouches += 1
            currentRoundState = RoundState.BAD
            playBadSound()
            listener.onBadTouch(currentRound, touchAngle, !isDontNotifyTouchResult())

            // Ending here also skips the one-touch disabling and the map update below.
            if (isEndOnMiss()) {
                end(EndGameType.END_ON_MISS)
                return
            }
        }

        if (isOneTouchPerCircle())
            listener.disableTouch()

        processMap()
    }

    private fun enableTouchIfNeeded() {
        // Touch stays disabled after any touch in one-touch mode, after a good touch in
        // one-good-touch mode, or outside the green zone in green-zone mode.
        if (
            (isOneTouchPerCircle()
                    && currentRoundState != RoundState.NONE)
            || (isOneGoodTouchPerCircle()
                    && currentRoundState == RoundState.GOOD)
            || (isEnableTouchInGreenZone()
                    && !listener.isIndicatorInGreenZone())
        ) return

        listener.enableTouch()
    }

    @Suppress("unused")
    private fun getElapsedMsSinceStartGame(): Int = (System.currentTimeMillis() - startGameTime).toInt()

    private fun playGoodSound() {
        if (goodSoundId != 0)
            soundHelper.playSound(goodSoundId)
    }

    private fun playBadSound() {
        if (badSoundId != 0)
            soundHelper.playSound(badSoundId)
    }

    private fun playFailSound() {
        if (failSoundId != 0)
            soundHelper.playSound(failSoundId)
    }

    private fun canStartGame(): Boolean = gameState == GameState.NONE
    private fun canEndGame(): Boolean = isStarted() || isPaused()
    private fun canPauseGame(forced: Boolean = false): Boolean = isStarted() && (forced || isAllowPause())
    private fun canResumeGame(forced: Boolean = false): Boolean = isPaused() && (forced || isAllowPause())

    /**
     * Rules flags form a bit set: bits 0x1 to 0x20 change gameplay, and bits 0x40 to 0x400
     * suppress listener notifications by passing false as their last argument.
     */
    private fun isAllowPause(): Boolean = (rules!!.flags and 0x1) != 0
    private fun isEndOnMiss(): Boolean = (rules!!.flags and 0x2) != 0
    private fun isEndOnFail(): Boolean = (rules!!.flags and 0x4) != 0
    private fun isOneTouchPerCircle(): Boolean = (rules!!.flags and 0x8) != 0
    private fun isOneGoodTouchPerCircle(): Boolean = (rules!!.flags and 0x10) != 0
    private fun isEnableTouchInGreenZone(): Boolean = (rules!!.flags and 0x20) != 0

    private fun isDontNotifyGameStarted(): Boolean = (rules!!.flags and 0x40) != 0
    private fun isDontNotifyGamePausedResumed(): Boolean = (rules!!.flags and 0x80) != 0
    private fun isDontNotifyTouchResult(): Boolean = (rules!!.flags and 0x100) != 0
    private fun isDontNotifyRoundResult(): Boolean = (rules!!.flags and 0x200) != 0
    private fun isDontNotifyEndGameResult(): Boolean = (rules!!.flags and 0x400) != 0
}
