/*
 * Lists ways a memorize game can end, each with an integer code.
 */
package com.obrirel.game.ui.memorize_game

enum class MemorizeGameEndReason(val value: Int) {
    /**
     * Codes run from 0 for NONE to 5, without gaps.
     */
    NONE(0), ROUNDS_ARE_OVER(1), TIME_OVER(2), FATAL_MISTAKE(3),
    FORCED(4), ATTEMPTS_ARE_OVER(5);
}
