/*
 * Screens are registered by ui id in a static SparseArray, so each id has at most one live screen
 * per game activity. forId, dispatch, disconnect and release are the entry points the engine uses;
 * the instance methods are the screen's lifecycle. A screen is active exactly while binding is
 * non-null: show inflates and attaches the views and then calls onCreateView, while hide and
 * release call onDestroyView and detach them. Subclasses override the empty hooks and reply
 * through sendPacket, which forwards to Game.sendPacket with the screen's own ui id.
 */
package com.obrirel.game.ui.common;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.obrirel.common.shared.CurrentActivityInfo;
import com.obrirel.game.Game;
import com.obrirel.game.ui.battle_pass.BattlePass;
import com.obrirel.game.ui.event_pass.EventWelcome;
import com.obrirel.game.ui.hlwn.HlwnPuzzleGame;
import com.obrirel.game.ui.menu_window.MenuWindow;

import java.lang.reflect.ParameterizedType;

import display.DisplayCutout;

/**
 * An in-game screen that the engine drives by its ui id. The screen's view is inflated through
 * T's own static inflate(LayoutInflater, ViewGroup, boolean) on show() and laid over the game
 * activity's content; the engine's messages come in through onIncomingData, and the screen
 * answers with sendPacket.
 *
 * A Java class on purpose: Kotlin screens read isActive both as a property and as a call.
 */
public abstract class LayoutUI<T extends ViewBinding> {

    /**
     * Keyed by ui id; entries from an earlier activity stay until forId replaces them or release
     * clears the whole array.
     */
    private static final SparseArray<LayoutUI<?>> screens = new SparseArray<>();

    private final int uiId;
    private final AppCompatActivity activity;
    private T binding;

    protected LayoutUI(int uiId) {
        this.uiId = uiId;
        // The game activity, so property initialisers of a screen can already read resources.
        this.activity = CurrentActivityInfo.get();
    }

    /**
     * The screen with this ui id in the current game activity, made on first use (a screen made in
     * an activity that has gone since is made again); null for an id no screen has.
     */
    public static LayoutUI<?> forId(int uiId) {
        LayoutUI<?> screen = screens.get(uiId);
        if (screen != null && screen.activity == CurrentActivityInfo.get()) return screen;
        // Only ids 4, 9, 16 and 17 have screens. For example, dispatch(4, ...) reaches a
        // BattlePass; any other id returns null, and dispatch drops its message.
        switch (uiId) {
            case 4: screen = new BattlePass(); break;
            case 9: screen = new MenuWindow(); break;
            case 16: screen = new HlwnPuzzleGame(); break;
            case 17: screen = new EventWelcome(); break;
            default: return null;
        }
        screens.put(uiId, screen);
        return screen;
    }

    /** The engine's message for a screen. */
    public static void dispatch(int uiId, int action, String text) {
        LayoutUI<?> screen = forId(uiId);
        if (screen != null) screen.onIncomingData(action, text);
    }

    /** The engine lost the server: every screen is told. */
    public static void disconnect() {
        // Only screens that have already been made hear it, whether shown or not; ids never used
        // have no entry.
        for (int i = 0; i < screens.size(); i++) screens.valueAt(i).netgame_onDisconnect();
    }

    /** The game activity goes away: the shown screens are taken down at once and forgotten. */
    public static void release() {
        for (int i = 0; i < screens.size(); i++) {
            LayoutUI<?> screen = screens.valueAt(i);
            // Hidden screens need no removal because their binding is already null; remove(true)
            // tells onDestroyView that the activity itself is going.
            if (screen.isActive()) screen.remove(true);
        }
        screens.clear();
    }

    /**
     * getContext and getActivity both return the activity captured at construction, not the one
     * that is current when they are called.
     */
    public AppCompatActivity getContext() {
        return activity;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    /** The views while the screen is shown, else null. */
    public T getBinding() {
        return binding;
    }

    public boolean isActive() {
        return binding != null;
    }

    public void show() {
        // A second show while the screen is shown does nothing, so the views are never inflated
        // twice and the hooks do not run again.
        if (isActive()) return;
        ViewGroup container = activity.findViewById(android.R.id.content);
        // inflate passes attachToParent false, so the root is added here by hand, on top of the
        // content's other children.
        binding = inflate(container);
        container.addView(binding.getRoot());
        // Whenever insets are applied, the cutout's safe left inset, or 0 with no cutout, goes to
        // onDisplayCutoutChanged; the insets are returned unconsumed so the children still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            DisplayCutoutCompat cutout = insets.getDisplayCutout();
            onDisplayCutoutChanged(new DisplayCutout(cutout == null ? 0 : cutout.getSafeInsetLeft()));
            return insets;
        });
        // onCreateView runs last, once binding is set and attached, so subclasses can read
        // getBinding there without a null check.
        onCreateView();
    }

    public void hide() {
        if (isActive()) remove(false);
    }

    private void remove(boolean immediately) {
        // onDestroyView still sees the views, because binding is cleared only after the root has
        // left its parent.
        onDestroyView(immediately);
        ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
        binding = null;
    }

    public void sendPacket(int action) {
        // An action with no payload sends an empty text.
        sendPacket(action, "");
    }

    public void sendPacket(int action, String text) {
        Game.sendPacket(uiId, action, text);
    }

    /** The views are made and shown. */
    public void onCreateView() {
    }

    /**
     * The views are about to go; immediately is true when the game activity itself goes away, so
     * nothing may be posted for later.
     */
    public void onDestroyView(boolean immediately) {
    }

    public void onIncomingData(int action, String text) {
    }

    public void netgame_onDisconnect() {
    }

    public void onDisplayCutoutChanged(DisplayCutout cutout) {
    }

    @SuppressWarnings("unchecked")
    private T inflate(ViewGroup container) {
        // Walks up from the concrete class to the direct subclass of LayoutUI, whose generic
        // superclass names the binding; for BattlePassBuyPremiumPopup that is
        // LayoutUI<BattlePassBuyPremiumPopupBinding>.
        Class<?> type = getClass();
        while (type.getSuperclass() != LayoutUI.class) type = type.getSuperclass();
        // Index 0 is T. This requires the direct subclass to name a concrete binding class rather
        // than a type variable.
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type.getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            // inflate is static, so the receiver is null; attachToParent false leaves the
            // attaching to show.
            return (T) bindingClass.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, LayoutInflater.from(activity), container, false);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an unchecked exception, so show() stops instead of
            // continuing with a null binding.
            throw new IllegalStateException("Cannot inflate " + bindingClass.getName(), e);
        }
    }
}
