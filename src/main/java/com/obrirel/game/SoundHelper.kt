/*
 * Plays short sounds through one SoundPool shared by every instance, and records, per owner, the
 * stream ids it started so that each owner can stop only its own. The pool, the loaded sounds and
 * the stream lists all live in the companion. loadSound must therefore run for a resource before
 * playSound can play it; playSound of an id that was never loaded does nothing.
 */
package com.obrirel.game

import android.media.AudioAttributes
import android.media.SoundPool
import com.obrirel.common.shared.CurrentActivityInfo

/**
 * Short game sounds on one SoundPool. A sound is loaded once for the whole app (loadSound, by its
 * raw resource id); each owner plays sounds and stops the ones it started.
 */
class SoundHelper(private val owner: Any) {

    fun playSound(resId: Int) {
        // sounds maps a raw resource id to its SoundPool sound id.
        val sound = sounds[resId] ?: return
        // Plays at full volume on both channels, priority 1, no loop and normal rate; play returns
        // 0 when no stream could start, and such ids are not kept.
        val stream = pool.play(sound, 1f, 1f, 1, 0, 1f)
        if (stream != 0) streams.getOrPut(owner) { ArrayList() }.add(stream)
    }

    fun stopAllSounds() {
        // The owner's list is removed before its streams are stopped, so a second call finds
        // nothing to stop.
        streams.remove(owner)?.forEach { pool.stop(it) }
    }

    companion object {
        /**
         * Created on first use; at most 8 streams play at once.
         */
        private val pool: SoundPool by lazy {
            SoundPool.Builder()
                .setMaxStreams(8)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                .build()
        }
        private val sounds = HashMap<Int, Int>()
        /**
         * Keyed by the owner object, so two SoundHelper instances with the same owner share one
         * list.
         */
        private val streams = HashMap<Any, MutableList<Int>>()

        /** 0 (no such sound) is passed over. */
        fun loadSound(resId: Int) {
            // A resource that is already loaded keeps its first sound id, so each file goes into
            // the pool only once.
            if (resId == 0 || resId in sounds) return
            // SoundPool loads in the background, so a playSound right after this may get stream 0
            // and be dropped.
            sounds[resId] = pool.load(CurrentActivityInfo.get(), resId, 1)
        }
    }
}
