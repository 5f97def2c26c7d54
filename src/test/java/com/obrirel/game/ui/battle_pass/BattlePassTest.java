/*
 * Drives the battle pass screen with Game's sendToScreen calls, then checks what the screen shows
 * and the packets recorded in game.packets. JUnit builds a fresh instance for each test, so every
 * test gets its own activity, with the screen opened as number 4. Engine messages are a code plus
 * a JSON string, built here by data() and item(). Clicks go through click() and row lookups
 * through holder(), and both run the main looper so that posted work and layout finish before the
 * assertions. The first test ends by comparing the full packet list, so its clicks must keep their
 * order.
 */
package com.obrirel.game.ui.battle_pass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.app.R;
import com.obrirel.app.databinding.BattlePassBinding;
import com.obrirel.app.databinding.BattlePassBuyLevelsPageBinding;
import com.obrirel.app.databinding.BattlePassMainItemBinding;
import com.obrirel.app.databinding.BattlePassMainPageBinding;
import com.obrirel.app.databinding.BattlePassRatingItemBinding;
import com.obrirel.app.databinding.BattlePassRatingPageBinding;
import com.obrirel.app.databinding.BattlePassTasksItemBinding;
import com.obrirel.app.databinding.BattlePassTasksPageBinding;
import com.obrirel.app.databinding.StackPageRecyclerBpBinding;
import com.obrirel.app.databinding.StashItemBinding;
import com.obrirel.game.Game;
import com.obrirel.game.ui.stash.StashItemsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** The battle pass (ui 4) as the engine (the Game stand-in) drives it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land")
public class BattlePassTest {
    /**
     * Set up once per test instance, so recorded packets and screen state never carry over between
     * tests.
     */
    private final Game game = Robolectric.buildActivity(Game.class).setup().get();
    private final BattlePass screen = (BattlePass) game.openScreen(4);
    private final BattlePassBinding b = screen.getBinding();
    /**
     * Binding the screen's root with the main page binding finds that page's views by id anywhere
     * in the tree.
     */
    private final BattlePassMainPageBinding main = BattlePassMainPageBinding.bind(b.getRoot());

    /**
     * Moves the main looper's clock forward by the given time and runs whatever becomes due; 0
     * runs only work that is already pending, such as a layout pass.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Balance, premium price and the three remaining times (in seconds) are parameters. Level 3
     * and progress 40 of 100 are fixed, and the first test reads them back as "3" and "40/100".
     */
    private static String data(int balance, int premiumPrice, int seasonTime, int bonusTime, int tasksTime) {
        return "{\"b\":" + balance + ",\"l\":3,\"p\":40,\"pm\":100,\"bc\":2,\"bt\":" + bonusTime + ",\"et\":"
                + seasonTime + ",\"pp\":" + premiumPrice + ",\"po\":500,\"tt\":" + tasksTime + "}";
    }

    /**
     * The name starts with a brace tag that the shown name must drop, so "Кепка 0" is what
     * appears. The sprite name matches no drawable, so a placeholder image is expected.
     */
    private static String item(int id, int state) {
        return "{\"i\":" + id + ",\"n\":\"{FFAA00}Кепка " + id + "\",\"s\":" + state + ",\"r\":-16711936,\"sp\":\"no_such_sprite\"}";
    }

    /**
     * Idles first because findViewHolderForAdapterPosition only sees holders that are laid out,
     * and a fresh adapter update is laid out on the next looper pass.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView recycler, int position) {
        idle(0);
        return recycler.findViewHolderForAdapterPosition(position);
    }

    private static BattlePassMainItemBinding row(RecyclerView recycler, int position) {
        return ((BattlePassMainItemsAdapter.ViewHolder) holder(recycler, position)).getBinding();
    }

    /**
     * Half a second of idle lets delayed reactions to the click, such as a popup opening or a
     * packet being sent, happen before the next step.
     */
    private static void click(View view) {
        view.performClick();
        idle(500);
    }

    @Test
    public void engineDrivesPagesAndUserActionsAreSent() {
        // Code -1 shows the values at once. The code 0 update changes the balance from 100 to 150,
        // and the text only reads 150 after 1.5 s of idle while it counts up.
        game.sendToScreen(4, -1, data(100, 500, 90061, 600, 7200));
        assertEquals("Баланс: 100", b.balanceText.getText().toString());
        assertEquals("3", b.lvlText.getText().toString());
        assertEquals("40/100", b.progressText.getText().toString());
        game.sendToScreen(4, 0, data(150, 500, 90061, 600, 7200));
        idle(1500);
        assertEquals("counted to the new balance", "Баланс: 150", b.balanceText.getText().toString());

        // Two free entries and one premium entry give two rows. Row 0 is in state 2 and offers
        // both take buttons; row 1 is in state 4 and offers the level purchase button, as traced
        // in itemsShowTheirState.
        game.sendToScreen(4, 1, "{\"0\":[" + item(0, 2) + "," + item(1, 4) + "],\"1\":[" + item(0, 2) + "]}");
        assertEquals(2, main.mainPageRecycler.getAdapter().getItemCount());
        assertEquals("Кепка 0", row(main.mainPageRecycler, 0).itemNameFree.getText().toString());
        click(row(main.mainPageRecycler, 0).takeButtonFree);
        click(row(main.mainPageRecycler, 0).takeButtonPrem);
        click(row(main.mainPageRecycler, 1).buyLvlButton);

        // The premium popup is added as the last child of the activity's content view, so it is
        // looked up there after the click.
        ViewGroup content = game.findViewById(android.R.id.content);
        click(main.mainPageBuyPremiumButton);
        View popup = content.getChildAt(content.getChildCount() - 1);
        assertEquals("Баланс: 150", ((TextView) popup.findViewById(R.id.balanceText)).getText().toString());
        click(popup.findViewById(R.id.buyButton));
        // Code 5 with an empty body detaches the popup from its parent.
        game.sendToScreen(4, 5, "");
        assertNull("closed by the engine", popup.getParent());

        // Tasks arrive before the tab is opened; switching to the tasks tab shows that page and
        // hides the main page.
        game.sendToScreen(4, 2, "{\"l\":[{\"i\":0,\"c\":\"Езда\",\"d\":\"Проехать 10 км\",\"p\":3,\"pm\":10,\"r\":50,\"cs\":false,\"cr\":true}]}");
        click(b.navButtonTasks);
        assertEquals(View.VISIBLE, b.tasksPageLayout.getVisibility());
        assertEquals(View.GONE, b.mainPageLayout.getVisibility());
        RecyclerView tasks = BattlePassTasksPageBinding.bind(b.getRoot()).tasksPageRecycler;
        BattlePassTasksItemBinding task = ((BattlePassTasksAdapter.ViewHolder) holder(tasks, 0)).getBinding();
        assertEquals("Награда: 50", task.rewardsText.getText().toString());
        click(task.refreshButton);

        // The entry with i 1 is shown as number 2, and its task count gets a caption prefix.
        game.sendToScreen(4, 3, "{\"l\":[{\"i\":0,\"n\":\"Ivan_Petrov\",\"l\":12,\"t\":30},{\"i\":1,\"n\":\"Anna_Smirnova\",\"l\":9,\"t\":21}]}");
        click(b.navButtonRating);
        RecyclerView rating = BattlePassRatingPageBinding.bind(b.getRoot()).ratingPageRecycler;
        BattlePassRatingItemBinding second = ((BattlePassRatingAdapter.ViewHolder) holder(rating, 1)).getBinding();
        assertEquals("2 Anna_Smirnova 9 Заданий: 21", second.number.getText() + " " + second.nick.getText() + " "
                + second.level.getText() + " " + second.tasks.getText());

        // Three level packs are given as count and price pairs. The second pack's 5 and 450 appear
        // as its caption and its button text.
        game.sendToScreen(4, 4, "{\"v1\":1,\"p1\":100,\"v2\":5,\"p2\":450,\"v3\":10,\"p3\":800}");
        click(b.navButtonBuyLvl);
        BattlePassBuyLevelsPageBinding buy = BattlePassBuyLevelsPageBinding.bind(b.getRoot());
        assertEquals("5", buy.buyLevelsPageCaptionValue2.getText().toString());
        assertEquals("Купить за 450", buy.buyLevelsPageBuyButton2Text.getText().toString());
        click(buy.buyLevelsPageBuyButton1);
        click(buy.buyLevelsPageBuyButton2);
        click(buy.buyLevelsPageBuyButton3);

        // After code 100, opening the stash tab puts exactly one child page into the stash layout.
        game.sendToScreen(4, 100, "{}");
        click(b.navButtonStash);
        assertEquals(View.VISIBLE, b.stashPageLayout.getVisibility());
        assertEquals(1, b.stashPageLayout.getChildCount());
        click(b.exit);

        // The packets are in click order: take free and take premium for id 0, buy a level, buy in
        // the premium popup, refresh task 0, the three level packs, then exit. Each entry is the
        // screen number, a code and the payload. Opening tabs or the popup adds no entry.
        assertEquals(List.of("4 1002 {\"i\":0}", "4 1003 {\"i\":0}", "4 1004 ", "4 1001 ", "4 1006 {\"i\":0}",
                "4 1007 ", "4 1008 ", "4 1009 ", "4 1000 "), game.packets);
    }

    @Test
    public void stashListsItemsAndTakesOne() {
        // The stash tab is opened before any data arrives, so the list has to fill a page that is
        // already shown.
        click(b.navButtonStash);
        // Stash entries carry no "i" field; the take button later sends {"i":1} for the second
        // row, which is its place in the list.
        game.sendToScreen(4, 6, "{\"l\":[{\"n\":\"Кепка\",\"c\":1,\"sp\":\"no_such_sprite\"},"
                + "{\"n\":\"{FFAA00}Ящик\",\"c\":3,\"sp\":\"bp_icon\"}]}");
        game.sendToScreen(4, 7, "{}");
        RecyclerView stash = StackPageRecyclerBpBinding.bind(b.stashPageLayout.getChildAt(0)).stashRecycler;
        assertEquals(2, stash.getAdapter().getItemCount());
        StashItemBinding second = ((StashItemsAdapter.ViewHolder) holder(stash, 1)).getBinding();
        // The brace tag is dropped from "{FFAA00}Ящик", and the count of 3 gets a unit suffix.
        assertEquals("Ящик 3 шт.", second.itemName.getText() + " " + second.itemCount.getText());
        // Unlike "no_such_sprite", "bp_icon" names an existing drawable, and the image is created
        // from it.
        assertEquals(R.drawable.bp_icon, shadowOf(second.itemImage.getDrawable()).getCreatedFromResId());
        click(second.takeButton);
        assertEquals(List.of("4 1005 {\"i\":1}"), game.packets);

        // An empty list clears the adapter instead of leaving the old rows.
        game.sendToScreen(4, 6, "{\"l\":[]}");
        assertEquals(0, stash.getAdapter().getItemCount());
    }

    /**
     * Encodes one side of a row as letters: L for the lock, C for the completed icon, T for the
     * take button, and /2 when the item background's alpha is below 1. For example, a locked and
     * dimmed side gives "L/2".
     */
    private static String side(View lock, View completed, View take, View itemBg) {
        return (lock.getVisibility() == View.VISIBLE ? "L" : "") + (completed.getVisibility() == View.VISIBLE ? "C" : "")
                + (take.getVisibility() == View.VISIBLE ? "T" : "") + (itemBg.getAlpha() < 1f ? "/2" : "");
    }

    @Test
    public void itemsShowTheirState() {
        StringBuilder items = new StringBuilder();
        // Builds ids 0 to 4, each using its id as its state, so row n shows state n on both sides.
        for (int state = 0; state <= 4; state++) items.append(state == 0 ? "" : ",").append(item(state, state));
        game.sendToScreen(4, 1, "{\"0\":[" + items + "],\"1\":[" + items + "]}");
        // State 0 is locked and dimmed, 1 is locked, 2 is completed with a take button, 3 is
        // completed only, and 4 shows nothing on either side but shows the level purchase button.
        String[] expected = {"L/2 L/2 ", "L L ", "CT CT ", "C C ", "  B"};
        for (int position = 0; position <= 4; position++) {
            BattlePassMainItemBinding r = row(main.mainPageRecycler, position);
            assertEquals("state " + position, expected[position],
                    side(r.lockIconFree, r.completedIconFree, r.takeButtonFree, r.itemBgFree) + " "
                    + side(r.lockIconPrem, r.completedIconPrem, r.takeButtonPrem, r.itemBgPrem) + " "
                    + (r.buyLvlButton.getVisibility() == View.VISIBLE ? "B" : ""));
            // The level caption is the position plus one, so row 0 reads "1".
            assertEquals(String.valueOf(position + 1), r.lvlText.getText().toString());
        }
        BattlePassMainItemBinding completed = row(main.mainPageRecycler, 3);
        // A reward in state 3 tints the completed icon and uses the blue level background.
        assertEquals(ColorStateList.valueOf(Color.parseColor("#FD8731")), completed.completedIconFree.getBackgroundTintList());
        assertEquals(R.drawable.bp_count_blue_bg, shadowOf(completed.lvlText.getBackground()).getCreatedFromResId());
        assertEquals("unknown sprite", R.drawable.bp_item_placeholder,
                shadowOf(completed.itemImageFree.getDrawable()).getCreatedFromResId());

        // Id 3 is sent again in state 2, twice and a second apart, so row 3 is rebound; the checks
        // below show nothing is kept from state 3. Row 3 stays at position 3 even though only id 3
        // is sent, so entries are matched by id rather than replaced.
        for (int update = 0; update < 2; update++) {
            game.sendToScreen(4, 1, "{\"0\":[" + item(3, 2) + "]}");
            idle(1000);
        }
        BattlePassMainItemBinding ready = row(main.mainPageRecycler, 3);
        assertNull("a ready reward is not tinted as taken", ready.completedIconFree.getBackgroundTintList());
        assertEquals(R.drawable.bp_count_gray_bg, shadowOf(ready.lvlText.getBackground()).getCreatedFromResId());

        // Ids 5 to 29 in state 1, with a free side only, extend the list to 30 rows. Forty scrolls
        // of 200 px bring the last row into layout so that row() can find it.
        StringBuilder freeOnly = new StringBuilder();
        for (int id = 5; id < 30; id++) freeOnly.append(",").append(item(id, 1));
        game.sendToScreen(4, 1, "{\"0\":[" + freeOnly.substring(1) + "]}");
        for (int step = 0; step < 40; step++) {
            main.mainPageRecycler.scrollBy(200, 0);
            idle(0);
        }
        BattlePassMainItemBinding last = row(main.mainPageRecycler, 29);
        // Id 29 has no premium entry, so its premium side has an empty name and no image.
        assertEquals("a side without a reward shows none", "", last.itemNamePrem.getText().toString());
        assertNull(last.itemImagePrem.getDrawable());
    }

    @Test
    public void progressBarsTakeTheNewMaximumBeforeTheProgress() {
        // The level goes from 3 at 40 of 100 to 4 at 150 of 200. A bar whose maximum was still 100
        // would clamp 150 to 100, so "150 of 200" shows that the maximum was set first.
        game.sendToScreen(4, -1, data(0, 500, 90061, 600, 7200));
        game.sendToScreen(4, 0, data(0, 500, 90061, 600, 7200).replace("\"l\":3,\"p\":40,\"pm\":100", "\"l\":4,\"p\":150,\"pm\":200"));
        assertEquals("150 of 200", b.progressPb.getProgress() + " of " + b.progressPb.getMax());

        click(b.navButtonTasks);
        // The same task is sent completed, then unfinished twice, a second apart. The final bar
        // must show 3 of 10, with nothing kept from the completed state.
        for (boolean completed : new boolean[] {true, false, false}) {
            game.sendToScreen(4, 2, "{\"l\":[{\"i\":0,\"c\":\"Езда\",\"d\":\"Проехать 10 км\",\"p\":3,\"pm\":10,\"r\":50,\"cs\":"
                    + completed + ",\"cr\":true}]}");
            idle(1000);
        }
        RecyclerView tasks = BattlePassTasksPageBinding.bind(b.getRoot()).tasksPageRecycler;
        ProgressBar task = ((BattlePassTasksAdapter.ViewHolder) holder(tasks, 0)).getBinding().progress;
        assertEquals("an unfinished task after a completed one", "3 of 10", task.getProgress() + " of " + task.getMax());
    }

    @Test
    public void seasonBonusAndTasksTimesAsTexts() {
        BattlePassTasksPageBinding tasks = BattlePassTasksPageBinding.bind(b.getRoot());
        // 90061 s is 1 day, 1 hour, 1 minute and 1 second, shown without the seconds. The 600 s
        // bonus reads 10 minutes. 93660 s of task time is 26 hours and 1 minute, shown as 2 ч. 1
        // мин. because the tasks text drops whole days.
        game.sendToScreen(4, -1, data(0, 500, 90061, 600, 93660));
        assertEquals("До конца сезона: 1 д. 1 ч. 1 мин.", main.mainPageSeasonLostTimeText.getText().toString());
        assertEquals(View.VISIBLE, main.mainPageBonusLostTimeBg.getVisibility());
        assertEquals("Бонус опыта x2: ещё 10 мин.", main.mainPageBonusLostTimeText.getText().toString());
        assertEquals("days dropped", "Новые задания через 2 ч. 1 мин.", tasks.tasksPageTasksLostText.getText().toString());

        // With every time at zero or under a minute, the season shows its ended text and both
        // bonus views are hidden. The 59 s task time rounds down to 0 minutes.
        game.sendToScreen(4, 0, data(0, 500, 0, 0, 59));
        assertEquals("Сезон завершён", main.mainPageSeasonLostTimeText.getText().toString());
        assertEquals(View.GONE, main.mainPageBonusLostTimeBg.getVisibility());
        assertEquals(View.GONE, main.mainPageBonusLostTimeText.getVisibility());
        assertEquals("Новые задания через 0 ч. 0 мин.", tasks.tasksPageTasksLostText.getText().toString());
    }

    @Test
    public void unknownItemStateIsRefused() {
        // State 5 is outside the 0 to 4 range shown above. Sending it throws NullPointerException,
        // and the adapter stays empty.
        assertThrows(NullPointerException.class, () -> game.sendToScreen(4, 1, "{\"0\":[" + item(0, 5) + "]}"));
        assertEquals(0, main.mainPageRecycler.getAdapter().getItemCount());
    }
}
