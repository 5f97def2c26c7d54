/*
 * Robolectric tests of the home screen on a phone-sized configuration. Each test resets the
 * launcher singleton and two static load timestamps of OurServersFragment, then starts ApiServer
 * from stubs/server. It then runs the start up to HomeActivity through home() and checks server
 * list rows, the news bar, the story viewer or the Play flow. One test restarts with the server
 * stopped to check that the data from the earlier run was kept. Another builds OnlineData from
 * JSON with no activity at all. The server is stopped after each test so that the next one can
 * bind the port.
 */
package com.obrirel.launcher;

import static com.obrirel.launcher.LauncherTests.copy;
import static com.obrirel.launcher.LauncherTests.freshLauncher;
import static com.obrirel.launcher.LauncherTests.serve;
import static com.obrirel.launcher.LauncherTests.set;
import static com.obrirel.launcher.LauncherTests.start;
import static com.obrirel.launcher.LauncherTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obrirel.app.R;
import com.obrirel.common.GPUInfo;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.Storage;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.game.Game;
import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.activity.MainActivity;
import com.obrirel.launcher.adapter.ServerAdapter;
import com.obrirel.launcher.data.OnlineData;
import com.obrirel.launcher.fragment.OurServersFragment;
import com.obrirel.launcher.fragment.ViewPagerNewsFragment;
import com.obrirel.launcher.network.models.OnlineModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.appmetrica.analytics.AppMetrica;
import standin.ApiServer;

/** The home screen's servers page, Play and the news viewer, on a phone that shows all five servers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ServersTest {
    private ApiServer server;

    /**
     * Static fields survive between tests in the same JVM, so they are reset here. The first test
     * also calls this by hand to act out a restart.
     */
    @Before
    public void freshProcess() throws Exception {
        // A new process: no launcher data in memory, no API call made yet.
        for (String name : new String[]{"NextOnlineAPILoadTime", "NextNewsAPILoadTime"}) set(OurServersFragment.class, name, 0L);
        freshLauncher();
    }

    @After
    public void stopServer() {
        // The field is null when a test has already stopped the server itself, so it is not
        // stopped twice.
        if (server != null) server.stop();
    }

    @Test
    public void serversPageShowsOnlineDataBonusNewsBarAndLinks() throws Exception {
        server = serve();
        HomeActivity home = home();
        // players 412, 287, 153, 96, 0; bonuses 2, 1, 1, 3, 1 (stubs/server/online.json)
        String[] names = {"Texas", "Florida", "Nevada", "Hawaii", "Indiana"};
        int[] icons = {R.drawable.ic_server_texas, R.drawable.ic_server_florida, R.drawable.ic_server_nevada,
                R.drawable.ic_server_hawaii, R.drawable.ic_server_indiana};
        // Expected levels follow the player counts above: 412 is high, 287 is medium, and 153, 96
        // and 0 are low. These match the limits checked in onlineLevelThresholdsAndHighestBonus
        // (200 for medium, 400 for high).
        int[] levels = {R.string.item_server_online_high, R.string.item_server_online_medium,
                R.string.item_server_online_low, R.string.item_server_online_low, R.string.item_server_online_low};
        int[] levelIcons = {R.drawable.ic_online_high, R.drawable.ic_online_medium, R.drawable.ic_online_low,
                R.drawable.ic_online_low, R.drawable.ic_online_low};
        for (int i = 0; i < 5; i++) {
            View row = row(home, i);
            assertEquals(names[i], text(row, R.id.item_server_nameText));
            // getCreatedFromResId gives the resource the drawable was loaded from, so icons are
            // compared by resource id.
            assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.item_server_iconImage)).getDrawable()).getCreatedFromResId());
            TextView online = row.findViewById(R.id.item_server_onlineText);
            assertEquals(home.getString(levels[i]), online.getText().toString());
            // The level icon is the first (left) compound drawable of the online text.
            assertEquals(levelIcons[i], shadowOf(online.getCompoundDrawables()[0]).getCreatedFromResId());
        }
        // Texas has bonus 2, shown as X2. Florida's bonus of 1 leaves its badge invisible, so a
        // bonus of 1 shows no badge.
        assertEquals("X2", text(row(home, 0), R.id.item_server_bonusText));
        assertEquals(View.INVISIBLE, row(home, 1).findViewById(R.id.item_server_bonusText).getVisibility());
        // The header shows the highest bonus over all servers: 3, from Hawaii.
        assertEquals("X3", text(home.getWindow().getDecorView(), R.id.activity_home_bonusText));
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_home_bonusText).getVisibility());
        // Lets the main-looper work of the next 3 s run before reading the today-players text,
        // which is 1873 formatted by MyTextUtils.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(MyTextUtils.formatNumber(1873).toString(), text(home.getWindow().getDecorView(), R.id.fragment_our_server_todayPlayersText));

        // A new user sees the news bar open; closing it is remembered.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_news).getVisibility());
        // Tapping the news header collapses the bar. The 1 s idle lets its delayed work finish
        // before visibility is checked.
        home.findViewById(R.id.ll_news).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, home.findViewById(R.id.rv_news).getVisibility());

        home.findViewById(R.id.iv_social_vk).performClick();
        // Each link tap starts a view intent with a page URL on the local server address.
        // getNextStartedActivity removes it from the queue, so the next check sees only the next
        // start.
        assertEquals("http://127.0.0.1:18566/page/vk", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.iv_social_tg).performClick();
        assertEquals("http://127.0.0.1:18566/page/telegram", shadowOf(home).getNextStartedActivity().getDataString());

        // Next start with the API down: the cached online data (the bundled one has no bonus).
        server.stop();
        // With the field cleared, home() skips waiting for today's players, which a stopped API
        // cannot supply, and stopServer does nothing.
        server = null;
        freshProcess();
        home = home();
        assertEquals("Hawaii", text(row(home, 3), R.id.item_server_nameText));
        // X2 still showing on Texas proves that the online data from the earlier run was kept,
        // since the bundled copy carries no bonus.
        assertEquals("X2", text(row(home, 0), R.id.item_server_bonusText));
        assertEquals(View.GONE, home.findViewById(R.id.rv_news).getVisibility());
        // The bar stays collapsed after the earlier tap, with its arrow turned 180 degrees.
        assertEquals(180f, home.findViewById(R.id.in_news_arrow).getRotation(), 0f);
        home.findViewById(R.id.ll_news).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rv_news).getVisibility());
        // Reopening the bar stores show_news as true in the default SharedPrefs.
        assertTrue(SharedPrefs.get(home).getBoolean("show_news"));
    }

    @Test
    public void playChecksFilesThenStartsTheGameAndCloses() throws Exception {
        server = serve();
        HomeActivity home = home();
        // With one game file deleted, the check before Play finds the files incomplete.
        File timecyc = Storage.getGameFile("data/timecyc.dat");
        byte[] content = Files.readAllBytes(timecyc.toPath());
        assertTrue(timecyc.delete());

        row(home, 3).findViewById(R.id.item_server_buttonPlay).performClick();
        // Row 3 is Hawaii, server id 4. The id is saved in the settings even though the file check
        // then shows the update dialog instead of starting the game.
        assertEquals(4, Launcher.getInstance().getSettings().getServerId());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals(home.getString(R.string.update_files_dialog_title), text(update.getWindow().getDecorView(), R.id.alertTitle));
        // button2 is the dialog's negative button. Declining leaves the home screen open and
        // starts no game.
        update.findViewById(android.R.id.button2).performClick();
        assertFalse(home.isFinishing());

        Files.write(timecyc.toPath(), content);
        // With the file restored, Play on Texas (id 1) starts Game with the extras below and
        // finishes the home screen.
        row(home, 0).findViewById(R.id.item_server_buttonPlay).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Game.class.getName(), intent.getComponent().getClassName());
        Bundle extras = intent.getExtras();
        assertEquals(1, extras.getInt("serverId"));
        assertEquals(Storage.getGameStoragePath(), extras.getString("storagePath"));
        assertEquals(Storage.getClientLogFile().getAbsolutePath(), extras.getString("logFilePath"));
        // textureType is passed as the enum ordinal, not its name.
        assertEquals(GPUInfo.TextureType.etc.ordinal(), extras.getInt("textureType"));
        assertEquals(Launcher.getInstance().getSettings().getNickName(), extras.getString("nickname"));
        assertTrue(extras.containsKey("hasMods") && extras.containsKey("totalRam") && extras.containsKey("forceEtc"));
        assertTrue(home.isFinishing());
        List<String> events = AppMetrica.getReportedEvents();
        // The last analytics event reported must be play_game followed by JSON holding server_id 1
        // and the server name.
        String played = events.get(events.size() - 1);
        assertTrue(played, played.startsWith("play_game ") && played.contains("\"server_id\":1") && played.contains("Texas"));

        // A Game built from the same intent prints its extras as text, so serverId 1 must appear
        // in its content view.
        Game game = Robolectric.buildActivity(Game.class, intent).setup().get();
        assertTrue(text(game.getWindow().getDecorView(), android.R.id.content).contains("serverId: 1"));
    }

    @Test
    public void newsItemOpensStoryViewerThatAdvancesPausesAndCloses() throws Exception {
        server = serve();
        HomeActivity home = home();
        // Taps the second news item; the viewer must open on that same index.
        openNews(home, 1);
        ViewPager2 pager = home.findViewById(R.id.fragment_view_pager_news_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("На Texas действует бонус X2 к пополнению.", text(page(pager, 1), R.id.fragment_preview_news_text));
        // This item has no button, so its button is gone. The first item, checked below, has one.
        assertEquals(View.GONE, page(pager, 1).findViewById(R.id.fragment_preview_news_button).getVisibility());
        home.findViewById(R.id.fragment_view_pager_news_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing removes the viewer fragment and makes the servers fragment visible again.
        assertNull(ViewPagerNewsFragment.findFragment(home.getSupportFragmentManager()));
        assertTrue(OurServersFragment.findFragment(home.getSupportFragmentManager()).isVisible());

        openNews(home, 0);
        pager = home.findViewById(R.id.fragment_view_pager_news_pager);
        View page = page(pager, 0);
        ImageView image = page.findViewById(R.id.fragment_preview_news_image);
        // waitFor idles the main looper between polls, so the image loader's callback can deliver
        // the drawable.
        waitFor(() -> image.getDrawable() != null);
        assertEquals("Пятый сервер открыт для всех игроков.", text(page, R.id.fragment_preview_news_text));
        Button button = page.findViewById(R.id.fragment_preview_news_button);
        assertEquals("Подробнее", button.getText().toString());
        button.performClick();
        assertEquals("http://127.0.0.1:18566/page/site", shadowOf(home).getNextStartedActivity().getDataString());

        // Held by a finger, the bar stops; let go, it runs its 7 s and the next item shows.
        View pages = pager.getChildAt(0);
        // The pager's first child is its inner RecyclerView. A DOWN event on it holds the progress
        // bar, so 10 s pass with no page change.
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(0, pager.getCurrentItem());
        pages.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        // Idling only advances the Robolectric clock, so after the release the two checks bracket
        // the 7 s run: still page 0 at 6.5 s, page 1 at 7.2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6500));
        assertEquals(0, pager.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        assertEquals(1, pager.getCurrentItem());

        // Back closes the viewer in the same way as the close button.
        home.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ViewPagerNewsFragment.findFragment(home.getSupportFragmentManager()));
        assertTrue(OurServersFragment.findFragment(home.getSupportFragmentManager()).isVisible());
    }

    @Test
    public void onlineLevelThresholdsAndHighestBonus() {
        Context context = RuntimeEnvironment.getApplication();
        // An adapter with an empty list and a click handler that does nothing, fed directly
        // without any activity.
        ServerAdapter adapter = new ServerAdapter(new ArrayList<>(), id -> { });
        // Player counts sit on each side of the two limits: 199 is low, 200 and 399 are medium,
        // 400 is high.
        int[] players = {199, 200, 399, 400};
        int[] levels = {R.string.item_server_online_low, R.string.item_server_online_medium,
                R.string.item_server_online_medium, R.string.item_server_online_high};
        // The JSON is built by hand; the bonuses 1, 4, 0 and 2 make 4 the highest.
        StringBuilder json = new StringBuilder("{\"version\": 1, \"servers\": [");
        for (int i = 0; i < 4; i++) {
            json.append(i > 0 ? "," : "").append("{\"serverid\": ").append(i + 1).append(", \"name\": \"s\", \"players\": ")
                    .append(players[i]).append(", \"bonus\": ").append(new int[]{1, 4, 0, 2}[i]).append("}");
        }
        OnlineData online = OnlineData.parseFromModel(context, MyUtils.deserializeObject(json + "]}", OnlineModel.class), false);
        assertEquals(4, online.getHighestBonus());
        adapter.update(online.getServers());
        for (int i = 0; i < 4; i++) {
            // A new view holder is created and bound for each position, so the check needs no
            // RecyclerView layout pass.
            ServerAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(context.getString(levels[i]), text(holder.itemView, R.id.item_server_onlineText));
        }
        // A single server with bonus 0 and no players field still reports a highest bonus of 1,
        // not 0.
        OnlineData noBonus = OnlineData.parseFromModel(context, MyUtils.deserializeObject(
                "{\"version\": 1, \"servers\": [{\"serverid\": 1, \"name\": \"s\", \"bonus\": 0}]}", OnlineModel.class), false);
        assertEquals(1, noBonus.getHighestBonus());
    }

    /** The start, with the game files current as an update leaves them, up to the home screen. */
    private HomeActivity home() throws Exception {
        // Android creates the manifest's content providers when the process starts.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // Storage is initialised with the application before any game path is resolved. The files
        // from stubs/server/files are then copied under the directory that getGameFile(null)
        // returns, so they are current as an update leaves them.
        Storage.init(RuntimeEnvironment.getApplication());
        copy(Path.of("stubs/server/files"), Storage.getGameFile(null).toPath());
        MainActivity main = start();
        // MainActivity finishes once it has launched the next screen.
        waitFor(main::isFinishing);
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()).getComponent() == null) ;
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // With a server running, this waits until the online load sets today's players above zero.
        // With no server it returns at once.
        waitFor(() -> server == null || Launcher.getInstance().getOnline().getPlayersToday() > 0);
        return home;
    }

    /** The row of the server list at this position. */
    private static View row(HomeActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.fragment_our_server_servers);
        // A row that is not laid out has no view holder; the w411dp-h891dp screen lets all five
        // rows fit.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the news item at this position in the news bar. */
    private static void openNews(HomeActivity home, int position) {
        RecyclerView news = home.findViewById(R.id.rv_news);
        news.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_news_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The story viewer's page at this position. */
    private static View page(ViewPager2 pager, int position) {
        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child.
        return ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Some ids name a layout that wraps the text; for those, the first child is read as the
     * TextView.
     */
    private static String text(View root, int id) {
        View view = root.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : ((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString();
    }
}
