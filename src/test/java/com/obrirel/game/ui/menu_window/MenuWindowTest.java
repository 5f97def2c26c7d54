/*
 * Opens the menu window through MenuEngine inside a Game activity and checks its paged grid: the
 * cell count, the promo labels and first-row order on page one, the snap after a drag, and the
 * packet a chosen cell sends. Touch input goes through drag(), which feeds timed motion events to
 * the recycler. Cells are found by caption among laid-out children with cell(). The window's
 * binding is null once the window has closed.
 */
package com.obrirel.game.ui.menu_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.app.R;
import com.obrirel.app.databinding.UiMenuWindowBinding;
import com.obrirel.game.Game;
import com.obrirel.game.MenuEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class MenuWindowTest {
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The laid-out cell with this caption. */
    private static View cell(RecyclerView recycler, String caption) {
        // Only children that are currently laid out are searched, so a caption on a page outside
        // the layout gives null.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            if (caption.equals(((TextView) child.findViewById(R.id.caption)).getText().toString())) return child;
        }
        return null;
    }

    /**
     * Presses 10 px from the right edge and moves by dx in ten steps of 100 ms, releasing at 1100
     * ms, so the recycler sees a steady drag rather than a jump.
     */
    private static void drag(RecyclerView recycler, float dx) {
        long t = SystemClock.uptimeMillis();
        float y = recycler.getHeight() / 2f, x = recycler.getWidth() - 10f;
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 100, MotionEvent.ACTION_MOVE, x + dx * step / 10, y, 0));
        }
        recycler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    @Test
    public void engineOpensMenuUserPagesAndPicksAnEntry() {
        Game game = Robolectric.buildActivity(Game.class).setup().get();
        MenuWindow menu = (MenuWindow) MenuEngine.openMenu(2);
        idle(100);
        UiMenuWindowBinding b = menu.getBinding();
        RecyclerView recycler = b.recycler;
        // 24 cells make two pages of 4 columns by 3 rows, and the indicator counts 4 columns per
        // page.
        assertEquals("two pages of 4 x 3", 24, recycler.getAdapter().getItemCount());
        assertSame(recycler, b.scrollIndicator.getRecyclerView());
        assertEquals(4, b.scrollIndicator.getPageColumn());

        Map<String, String> promo = new HashMap<>();
        List<String> firstRow = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View child = recycler.getChildAt(i);
            // Skips hidden cells and cells starting at or beyond the visible width, which belong
            // to the next page.
            if (child.getLeft() >= recycler.getWidth() || child.getVisibility() != View.VISIBLE) continue;
            String caption = ((TextView) child.findViewById(R.id.caption)).getText().toString();
            TextView promoText = child.findViewById(R.id.promoText);
            if (promoText.getVisibility() == View.VISIBLE) promo.put(caption, promoText.getText().toString());
            if (child.getTop() == 0) firstRow.add(caption);
        }
        assertEquals(Map.of("Донат", "Бонус x2", "Кейсы", "Новое", "Боевой пропуск", "Новое"), promo);
        assertEquals(Arrays.asList("Меню", "Статистика", "Промокод", "Навигатор"), firstRow);

        // Drags 60% of the width to the left. After a second of idle, the snap has settled with
        // the second page's first cell at the left edge.
        drag(recycler, -recycler.getWidth() * 0.6f);
        idle(1000);
        View binds = cell(recycler, "Бинды");
        assertEquals("snapped onto the second page", 0, cell(recycler, "Рефералы").getLeft());
        assertTrue(binds.getLeft() > 0 && binds.getRight() <= recycler.getWidth());

        binds.performClick();
        idle(500);
        // The packet carries 13 for the Бинды cell rather than its grid position, and picking a
        // cell leaves the menu inactive.
        assertEquals("the button's number, not its grid position", List.of("9 13 "), game.packets);
        assertFalse(menu.isActive());

        // When reopened with 1, the Донат cell shows no promo label.
        MenuEngine.openMenu(1);
        idle(100);
        assertEquals(View.GONE, cell(menu.getBinding().recycler, "Донат").findViewById(R.id.promoText).getVisibility());
        menu.getBinding().exit.performClick();
        idle(500);
        assertNull(menu.getBinding());
        assertEquals("exit gives no answer", List.of("9 13 "), game.packets);
    }
}
