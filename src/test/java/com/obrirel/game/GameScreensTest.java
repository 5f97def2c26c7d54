/*
 * Robolectric tests that drive two in-game screens through the Game activity. openScreen(id) shows
 * a screen, sendToScreen(id, code, json) delivers a message to it, and the strings a screen sends
 * back collect in game.packets. Screen 17 is EventWelcome with a counted-down exit, and screen 16
 * is the puzzle of three turning circles. Time moves only when idle() advances the main looper, so
 * every delayed post, countdown tick and animation in these checks is driven explicitly.
 */
package com.obrirel.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obrirel.app.R;
import com.obrirel.app.databinding.EventWelcomeBinding;
import com.obrirel.app.databinding.HlwnPuzzleGameBinding;
import com.obrirel.game.ui.event_pass.EventWelcome;
import com.obrirel.game.ui.hlwn.HlwnPuzzleGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** The in-game screens as the engine (the Game stand-in) drives them. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {
    /**
     * JUnit makes a new test instance per method, so each test gets a new Game, built and brought
     * up to resumed; the nickname extra is the only one given.
     */
    private final Game game = Robolectric.buildActivity(Game.class,
            new Intent(RuntimeEnvironment.getApplication(), Game.class).putExtra("nickname", "Test_Player"))
            .setup().get();

    /**
     * Runs everything posted to the main looper that falls due within the given milliseconds;
     * idle(0) runs only what is already due.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Compares drawable resource ids rather than drawables, through the id Robolectric records for
     * each drawable.
     */
    private static int drawableOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void eventWelcomeCountsDownThenExits() {
        EventWelcome screen = (EventWelcome) game.openScreen(17);
        EventWelcomeBinding b = screen.getBinding();
        assertTrue(b.eventInfoText1.getText().toString().startsWith("Событие началось!"));

        // "t" is the countdown in seconds: 2 shows "(2)" and then one less each second; at 0 the
        // number goes away and the exit becomes clickable.
        game.sendToScreen(17, -1, "{\"t\": 2}");
        idle(0);
        assertEquals("Закрыть (2)", b.welcomeScreenExitText.getText().toString());
        assertFalse(b.welcomeScreenExit.isClickable());
        idle(1000);
        assertEquals("Закрыть (1)", b.welcomeScreenExitText.getText().toString());
        idle(1000);
        assertEquals("Закрыть", b.welcomeScreenExitText.getText().toString());
        assertTrue(b.welcomeScreenExit.isClickable());

        b.welcomeScreenExit.performClick();
        // The click alone sends nothing; the packet "17 1000 " (screen id, code, empty payload)
        // appears 500 ms later.
        assertTrue("sent once the press animation is over", game.packets.isEmpty());
        idle(500);
        assertEquals(List.of("17 1000 "), game.packets);

        // Disconnecting hides the screen and removes its root view from the layout.
        game.disconnect();
        assertFalse(screen.isActive());
        assertNull(b.getRoot().getParent());
    }

    @Test
    public void puzzleSolvesCirclesInTurnAndReportsCompletion() {
        HlwnPuzzleGame screen = (HlwnPuzzleGame) game.openScreen(16);
        HlwnPuzzleGameBinding b = screen.getBinding();
        game.sendToScreen(16, -1, "{\"s\": \"hlwn_puzzle\", \"t\": 125}");
        // 125 seconds show as "2:05" and 59 as "0:59": minutes unpadded, seconds in two digits.
        assertEquals("2:05", b.timeText.getText().toString());
        assertEquals(R.drawable.hlwn_puzzle, drawableOf(b.circleDone));
        // Only the first circle starts active; the others wait their turn.
        assertEquals(R.drawable.hlwn_puzzle_1_active, drawableOf(b.circle1));
        assertEquals(R.drawable.hlwn_puzzle_2, drawableOf(b.circle2));
        game.sendToScreen(16, 0, "{\"t\": 59}");
        assertEquals("0:59", b.timeText.getText().toString());

        ImageView[] circles = {b.circle1, b.circle2, b.circle3};
        for (ImageView circle : circles) {
            // Each tap turns a circle by 60 degrees, so a circle at 240 needs (360 - 240) / 60 = 2
            // taps to come round, each followed by 1800 ms for the turn.
            for (int taps = (360 - (int) circle.getRotation()) / 60; taps > 0; taps--) {
                assertTrue(circle.isClickable());
                circle.performClick();
                assertFalse("locked while it turns", b.exit.isClickable());
                idle(1800);
            }
        }
        // Once all three are round, the circles give way to circleDone, and a second later the
        // completion packet "16 1001 " is sent.
        assertEquals(R.drawable.hlwn_puzzle_1_done, drawableOf(b.circle1));
        assertEquals(View.GONE, b.circle1.getVisibility());
        assertEquals(View.VISIBLE, b.circleDone.getVisibility());
        idle(1000);
        assertEquals(List.of("16 1001 "), game.packets);

        b.exit.performClick();
        idle(500);
        // Exit sends "16 1000 " after its 500 ms press animation, following the completion packet.
        assertEquals(List.of("16 1001 ", "16 1000 "), game.packets);
    }

    @Test
    public void puzzleHiddenWhileACircleTurnsStaysHidden() {
        HlwnPuzzleGame screen = (HlwnPuzzleGame) game.openScreen(16);
        HlwnPuzzleGameBinding b = screen.getBinding();
        game.sendToScreen(16, -1, "{\"s\": \"hlwn_puzzle\", \"t\": 125}");
        // At 300 degrees one tap starts the last 60-degree turn; hiding the screen during it must
        // not bring the screen back or send anything once the turn would have ended.
        b.circle1.setRotation(300);
        b.circle1.performClick();
        screen.hide();
        idle(3000);
        assertFalse(screen.isActive());
        assertTrue(game.packets.isEmpty());
    }

    @Test
    public void messageToScreenThatIsNotShownIsIgnored() {
        EventWelcome screen = (EventWelcome) game.openScreen(17);
        screen.hide();
        // Screen 17 is hidden and 16 was never opened, so both messages are dropped and no views
        // are made again.
        game.sendToScreen(17, -1, "{\"t\": 5}");
        game.sendToScreen(16, -1, "{\"s\": \"hlwn_puzzle\", \"t\": 60}");
        idle(0);
        assertFalse(screen.isActive());
        assertNull(screen.getBinding());
    }

    @Test
    public void hiddenScreenShowsAgainWithFreshViews() {
        ViewGroup content = game.findViewById(android.R.id.content);
        EventWelcome screen = (EventWelcome) game.openScreen(17);
        EventWelcomeBinding first = screen.getBinding();
        game.sendToScreen(17, -1, "{\"t\": 5}");
        idle(0);
        screen.hide();
        assertNull(first.getRoot().getParent());
        idle(1000);
        // Hiding stopped the countdown: a second later the old view still reads 5.
        assertEquals("the countdown stopped with the view", "Закрыть (5)", first.welcomeScreenExitText.getText().toString());

        // Opening again returns the same screen object; the second call checks that the view is
        // not attached twice.
        assertSame(screen, game.openScreen(17));
        game.openScreen(17);
        EventWelcomeBinding second = screen.getBinding();
        assertNotSame(first, second);
        assertSame(content, second.getRoot().getParent());
        // The content view holds 2 children after two openScreen calls, so the screen was attached
        // only once.
        assertEquals("shown once", 2, content.getChildCount());
        // The fresh view starts without a count until a new "t" arrives.
        assertEquals("Закрыть", second.welcomeScreenExitText.getText().toString());
        game.sendToScreen(17, -1, "{\"t\": 1}");
        idle(0);
        assertEquals("Закрыть (1)", second.welcomeScreenExitText.getText().toString());
    }
}
