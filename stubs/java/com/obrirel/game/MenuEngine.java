// Stand-in for the game engine's side of the in-game menu window (ui 9): the native game is not
// rebuilt. It loads the engine stand-in's native library (stubs/engine/menu_window.c, built by
// Maven into target/classes) and opens the menu as the engine does, through MenuWindow's private
// show(serverBonus) called from native code. The user's choice comes back through MenuWindow's
// native onResponse(button) into Game's packet record as "9 <button> ".
package com.obrirel.game;

import com.obrirel.game.ui.common.LayoutUI;

import java.io.File;
import java.net.URISyntaxException;

public final class MenuEngine {
    static {
        try {
            System.load(new File(MenuEngine.class.getResource("/libmenu_window.so").toURI()).getAbsolutePath());
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    private MenuEngine() {
    }

    /** The engine opens the menu window with the server's bonus multiplier. */
    public static LayoutUI<?> openMenu(int serverBonus) {
        LayoutUI<?> menu = LayoutUI.forId(9);
        show(menu, serverBonus);
        return menu;
    }

    private static native void show(Object menu, int serverBonus);
}
