/*
 * Declares an empty abstract class with no members.
 */
package com.obrirel.game.ui.common;

public abstract class CommonUiHolder {
}
