/*
 * Robolectric tests of the settings screens. Before each test the setup resets the launcher
 * singleton, copies three game files from stubs/server/files into game storage and starts
 * ApiServer. It then runs the start until HomeActivity launches and taps the settings button.
 * Tests reach the client and advanced tabs through the settings ViewPager2 and the tags of its
 * page fragments, and host the winter tab directly. Results are checked in the client ini,
 * SharedPrefs, the updater's records and the intents started. A local waitFor returns the first
 * non-null value of a supplier, where LauncherTests.waitFor only checks a condition.
 */
package com.obrirel.launcher;

import static com.obrirel.launcher.LauncherTests.freshLauncher;
import static com.obrirel.launcher.LauncherTests.idle;
import static com.obrirel.launcher.LauncherTests.serve;
import static com.obrirel.launcher.LauncherTests.start;
import static com.obrirel.launcher.LauncherTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.obrirel.app.R;
import com.obrirel.app.databinding.FragmentAdvancedSettingsBinding;
import com.obrirel.app.databinding.FragmentClientSettingsBinding;
import com.obrirel.app.databinding.FragmentWinterSettingsBinding;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.Storage;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.activity.MainActivity;
import com.obrirel.launcher.data.SettingsData;
import com.obrirel.launcher.fragment.AdvancedSettingsFragment;
import com.obrirel.launcher.fragment.ClientSettingsFragment;
import com.obrirel.launcher.fragment.SettingsFragment;
import com.obrirel.launcher.fragment.WinterSettingsFragment;
import com.obrirel.launcher.other.NamesHistory;
import com.obrirel.launcher.updater.Data;

import org.ini4j.Wini;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Locale;
import java.util.function.Supplier;

import standin.ApiServer;

/** Settings as a user opens them: game files in place, the start, the home screen's settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Files present before every test; tests damage, delete or check them.
     */
    private static final String[] GAME_FILES = {"data/handling.cfg", "data/timecyc.dat", "data/carcols.dat"};
    private ApiServer server;
    private HomeActivity home;

    @Before
    public void openSettings() throws Exception {
        freshLauncher();
        for (String path : GAME_FILES) {
            File to = Storage.getGameFile(path);
            // The data directory may not exist yet, and Files.copy needs it in place.
            to.getParentFile().mkdirs();
            Files.copy(Path.of("stubs/server/files", path), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        server = serve();
        MainActivity main = start();
        // Past the notification permission request, the start opens the home screen.
        Intent next = waitFor(() -> {
            // Each call removes one started intent from the queue. Intents that name no component
            // are dropped and polling goes on.
            Intent started = shadowOf(main).getNextStartedActivity();
            return started != null && started.getComponent() != null ? started : null;
        });
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // binding is HomeActivity's view binding. The idle runs the fragment transaction that
        // shows the settings.
        home.binding.activityHomeButtonSettings.performClick();
        idle();
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void nicknameIsFilteredAndSavedAsTyped() {
        FragmentClientSettingsBinding client = client();
        assertTrue(client.fragmentClientSettingsTvVersion.getText().toString().endsWith(com.obrirel.App.getAppVersion()));
        // Text is filtered as it is typed: Петров, the space and the ! are dropped, while Latin
        // letters, the underscore and the brackets stay.
        client.fragmentClientSettingsEtNickName.setText("Ivan_Петров [Rp]!");
        assertEquals("Ivan_[Rp]", client.fragmentClientSettingsEtNickName.getText().toString());
        // A new SettingsData loaded from prefs shows that the filtered nickname was saved with no
        // save step.
        SettingsData stored = new SettingsData();
        stored.loadPrefsData(home);
        assertEquals("Ivan_[Rp]", stored.getNickName());
    }

    @Test
    public void resetRecopiesSettingsFromAssets() throws Exception {
        // Reset must undo three things: a changed ini and a changed GTA settings file, both
        // recopied from assets, and an adjustable file, which is deleted.
        writeIni("pagesize=10", "pagesize=12");
        Files.writeString(Storage.getGtaSettingsFile().toPath(), "changed");
        Files.writeString(Storage.getGtaAdjustableFile().toPath(), "adjusted");
        client().fragmentClientSettingsBtnResetSettings.performClick();
        assertEquals(asset(SettingsData.ASSETS_CLIENT_SETTINGS_FILE_PATH), Files.readString(Storage.getClientSettingsFile().toPath()));
        assertEquals(asset(SettingsData.ASSETS_GTA_SETTINGS_FILE_PATH), Files.readString(Storage.getGtaSettingsFile().toPath()));
        assertFalse(Storage.getGtaAdjustableFile().exists());
        assertEquals(home.getString(R.string.settings_was_reset), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reinstallAsksThenDeletesFilesAndRecordsAndRestarts() {
        // A fake update record for a game file, stored in the updater's prefs file, which
        // reinstall must remove.
        SharedPrefs.get(home, Data.PREFS_FILE).setString("data/handling.cfg", "{}");
        client().fragmentClientSettingsBtnReinstallGame.performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The file still exists while the confirmation is open, so nothing is deleted before the
        // user agrees.
        assertTrue(Storage.getGameFile(GAME_FILES[0]).exists());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        for (String path : GAME_FILES) assertFalse(path, Storage.getGameFile(path).exists());
        assertFalse(SharedPrefs.get(home, Data.PREFS_FILE).exists("data/handling.cfg"));
        // After deleting, the home screen starts MainActivity again and finishes itself.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void repairFindsTheDamagedFileAndRemovesIt() throws Exception {
        File damaged = Storage.getGameFile(GAME_FILES[1]);
        byte[] bytes = Files.readAllBytes(damaged.toPath());
        // Flipping the low bit of the first byte changes the content but leaves the size the same,
        // so repair must detect a change of content.
        bytes[0] ^= 1;
        Files.write(damaged.toPath(), bytes);
        client().fragmentClientSettingsBtnRepairGame.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The confirm tap opens a progress dialog; the result is whichever dialog replaces it.
        AlertDialog progress = (AlertDialog) ShadowDialog.getLatestDialog();
        AlertDialog result = waitFor(() -> ShadowDialog.getLatestDialog() != progress ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        // The expected message reports one damaged file and its size, formatted here with the US
        // locale.
        assertEquals(String.format(Locale.US, home.getString(R.string.repair_game_check_files_result_text), 1,
                MyTextUtils.formatFileSize(bytes.length)), text(result, android.R.id.message));
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent restart = waitFor(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Only the damaged file is removed; the intact handling.cfg stays.
        assertFalse(damaged.exists());
        assertTrue(Storage.getGameFile(GAME_FILES[0]).exists());
    }

    @Test
    public void advancedTabWritesIniAndShowsItOnReopen() throws Exception {
        FragmentAdvancedSettingsBinding advanced = advanced();
        // Tapping the labels toggles the checkboxes beside them, as the checks after reopening
        // confirm.
        advanced.fragmentAdvancedSettingsTvDisplayFps.performClick();
        advanced.fragmentAdvancedSettingsTvCutout.performClick();
        SeekBar chat = advanced.fragmentAdvancedSettingsSbChat;
        // onStopTrackingTouch is called by hand as a finger lift would. Progress 5 is stored as
        // pagesize 12, an offset of 7 that matches the lowest allowed chat line count.
        chat.setProgress(5);
        shadowOf(chat).getOnSeekBarChangeListener().onStopTrackingTouch(chat);
        advanced.fragmentAdvancedSettingsSpinnerGraphic.performClick();
        // Picks position 2 of the graphics list, stored as increase_graph_lvl 2.
        pick(2);
        Wini ini = new Wini(Storage.getClientSettingsFile());
        assertEquals("true", ini.get("game", "display_fps"));
        assertEquals("12", ini.get("gui", "pagesize"));
        assertEquals("2", ini.get("game", "increase_graph_lvl"));
        // The cutout choice goes to SharedPrefs, not to the ini.
        assertTrue(SharedPrefs.get(home).getBoolean("cutout"));

        // Switching to the servers screen and back reopens the settings, so the checks below read
        // the values as the tabs show them on a return visit.
        home.binding.activityHomeButtonServers.performClick();
        idle();
        home.binding.activityHomeButtonSettings.performClick();
        idle();
        advanced = advanced();
        assertTrue(advanced.fragmentAdvancedSettingsCbDisplayFps.isChecked());
        assertTrue(advanced.fragmentAdvancedSettingsCbCutout.isChecked());
        assertFalse(advanced.fragmentAdvancedSettingsCbTimestamp.isChecked());
        assertEquals(5, advanced.fragmentAdvancedSettingsSbChat.getProgress());
        assertEquals(home.getString(R.string.better_graphic_lvl_2), advanced.fragmentAdvancedSettingsTvSpinnerGraphic.getText().toString());
    }

    @Test
    public void winterTabSavesModeAndSnowAndHidesSnowWhenOff() throws Exception {
        FragmentWinterSettingsBinding winter = winter();
        // The snow choice is hidden while winter mode is off, as it is in the asset ini.
        assertEquals(View.GONE, winter.fragmentWinterSettingsSpinnerSnow.getVisibility());
        winter.fragmentWinterSettingsTvWinterMode.performClick();
        assertEquals(View.VISIBLE, winter.fragmentWinterSettingsSpinnerSnow.getVisibility());
        winter.fragmentWinterSettingsSpinnerSnowTv.performClick();
        // Position 3 is stored as winter_mode_snow 3.
        pick(3);
        Wini ini = new Wini(Storage.getClientSettingsFile());
        assertEquals("true", ini.get("game", "winter_mode"));
        assertEquals("3", ini.get("game", "winter_mode_snow"));

        // Starts from a fresh asset ini with winter_mode set to true and snow set to 1. The first
        // pattern cannot touch the winter_mode_snow lines, because their text differs right after
        // winter_mode.
        writeIni("winter_mode=false", "winter_mode=true", "winter_mode_snow=2", "winter_mode_snow=1");
        winter = winter();
        assertTrue(winter.fragmentWinterSettingsCbWinterMode.isChecked());
        assertEquals(home.getString(R.string.snow_lvl_1), winter.fragmentWinterSettingsSpinnerSnowTv.getText().toString());
    }

    @Test
    public void iniChatLinesAreClampedTo7Through15() throws Exception {
        SettingsData settings = Launcher.getInstance().getSettings();
        // Pairs of stored and expected values: 3 rises to 7, 20 falls to 15, and 11 stays.
        for (int[] stored : new int[][]{{3, 7}, {20, 15}, {11, 11}}) {
            writeIni("pagesize=10", "pagesize=" + stored[0]);
            settings.loadIniData(home);
            assertEquals(stored[1], settings.getChatLines());
        }
    }

    @Test
    public void namesHistoryKeepsTheTenLatestNewestFirst() {
        NamesHistory history = new NamesHistory(home);
        // Ten names on server 1 fill the history.
        for (int i = 0; i < 10; i++) history.addOne("Name" + i, 1);
        client().fragmentClientSettingsEtNickName.setText("Ivan_Petrov");
        // Playing on server 2 adds the current nickname, which pushes out Name0 as the oldest
        // beyond ten. Re-adding Name1 moves it to the front without a duplicate.
        home.playGame(2);
        new NamesHistory(home).addOne("Name1", 3);

        client().fragmentClientSettingsBtnNameHistory.performClick();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(10, list.getAdapter().getCount());
        String[] expected = {"Name1", "Ivan_Petrov", "Name9", "Name8", "Name7", "Name6", "Name5", "Name4", "Name3", "Name2"};
        // Each entry reads as its position plus the name, such as 1. Name1.
        for (int i = 0; i < 10; i++) assertEquals((i + 1) + ". " + expected[i], list.getAdapter().getItem(i).toString());
        // Picking position 1 puts Ivan_Petrov back into the nickname field.
        pick(1);
        assertEquals("Ivan_Petrov", client().fragmentClientSettingsEtNickName.getText().toString());
    }

    private FragmentClientSettingsBinding client() {
        return ((ClientSettingsFragment) page(0)).getBinding();
    }

    private FragmentAdvancedSettingsBinding advanced() {
        return ((AdvancedSettingsFragment) page(1)).getBinding();
    }

    /** The winter tab joins only when BuildConfig.WINTER_MODE is on, so it is hosted directly. */
    private FragmentWinterSettingsBinding winter() {
        // commitNow runs the replace at once in the full-screen container, under the fragment's
        // TAG so that findFragment can find it.
        home.getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_home_fullScreenFragment, new WinterSettingsFragment(), WinterSettingsFragment.TAG).commitNow();
        idle();
        return FragmentWinterSettingsBinding.bind(WinterSettingsFragment.findFragment(home.getSupportFragmentManager()).requireView());
    }

    private Fragment page(int position) {
        SettingsFragment settings = SettingsFragment.findFragment(home.getSupportFragmentManager());
        ((androidx.viewpager2.widget.ViewPager2) settings.requireView().findViewById(R.id.fragment_settings_pager)).setCurrentItem(position, false);
        idle();
        // Pages are found by the tag f plus the position, the form ViewPager2's
        // FragmentStateAdapter uses with default item ids. Switching without smooth scroll, then
        // idling, makes sure the page has been created.
        Fragment page = settings.getChildFragmentManager().findFragmentByTag("f" + position);
        assertNotNull(page);
        return page;
    }

    /** Picks an item of the list dialog that is showing. */
    private static void pick(int position) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The view argument is null; only the position and the id reach the dialog's item
        // listener.
        list.performItemClick(null, position, position);
        idle();
    }

    private String asset(String path) throws Exception {
        // Reads an asset as UTF-8 text, the reference copy for the reset and ini tests.
        try (var in = home.getAssets().open(path)) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The default ini with the given replacements (pairs of from, to). */
    private void writeIni(String... replacements) throws Exception {
        Storage.getClientSettingsFile().getParentFile().mkdirs();
        String ini = asset(SettingsData.ASSETS_CLIENT_SETTINGS_FILE_PATH);
        // Pairs are applied in order with String.replace, which changes every match; a pair that
        // matches nothing leaves the ini unchanged.
        for (int i = 0; i < replacements.length; i += 2) ini = ini.replace(replacements[i], replacements[i + 1]);
        Files.writeString(Storage.getClientSettingsFile().toPath(), ini);
    }

    private static <T> T waitFor(Supplier<T> value) throws InterruptedException {
        // Same limit of 1500 rounds of 20 ms as LauncherTests.waitFor, but it idles before each
        // poll and returns the first non-null value.
        for (int i = 0; i < 1500; i++) {
            idle();
            T got = value.get();
            if (got != null) return got;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
