/*
 * Runs the launcher's start from MainActivity against the local ApiServer, with the launcher reset
 * before each test and any server the test started stopped after it. The tests cover a normal
 * start that stops at the files-update dialog, and a start whose API answers nothing: a retry
 * dialog, then cached data on a later start. They also cover server messages, filtered by version
 * and remembered by id, the actions of message buttons, and HomeActivity's buttons switching
 * fragments. serverWithMsgs splices messages into a served config, and msg builds a MsgData
 * directly to check the parsing rules.
 */
package com.obrirel.launcher;

import static com.obrirel.launcher.LauncherTests.copyServer;
import static com.obrirel.launcher.LauncherTests.freshLauncher;
import static com.obrirel.launcher.LauncherTests.serve;
import static com.obrirel.launcher.LauncherTests.start;
import static com.obrirel.launcher.LauncherTests.text;
import static com.obrirel.launcher.LauncherTests.waitFor;
import static com.obrirel.launcher.LauncherTests.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.obrirel.app.R;
import com.obrirel.common.GPUInfo;
import com.obrirel.common.utils.MyTextUtils;
import androidx.fragment.app.FragmentManager;

import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.activity.InstallActivity;
import com.obrirel.launcher.activity.MainActivity;
import com.obrirel.launcher.data.MsgData;
import com.obrirel.launcher.fragment.OurServersFragment;
import com.obrirel.launcher.fragment.SettingsFragment;
import com.obrirel.launcher.fragment.ShoppingFragment;
import com.obrirel.launcher.network.models.MsgModel;
import com.obrirel.launcher.updater.Updater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private ApiServer server;

    @Before
    public void newProcess() throws Exception {
        freshLauncher();
    }

    @After
    public void stopServer() {
        // server stays null when a test never called serve.
        if (server != null) server.stop();
    }

    @Test
    public void startWithServerStopsAtFilesUpdate() throws Exception {
        server = serve();
        MainActivity main = start();

        // With a normally answering server, the first dialog is the files-update prompt; the
        // checks below read the state the start left behind at that point.
        Dialog dialog = waitForDialog();
        assertEquals(GPUInfo.TextureType.etc, GPUInfo.get().getTexType());
        assertFalse(Launcher.getInstance().getConfig().isOffline());
        assertEquals(3, Launcher.getInstance().getUpdate().getFiles().size());
        assertEquals(5, Launcher.getInstance().getOnline().getServers().size());
        // The state text stays empty while the dialog waits.
        assertEquals("", text(main, R.id.activity_main_stateText));
        // The message carries the total download size, formatted by MyTextUtils.formatFileSize.
        assertEquals(main.getString(R.string.update_files_dialog_text,
                MyTextUtils.formatFileSize(Updater.get().getTotalBytes())), text(dialog, android.R.id.message));

        // Accepting the update starts InstallActivity.
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InstallActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startWithServerDownOffersRetryThenUsesCachedData() throws Exception {
        // A server with no data closes every connection unanswered: the API is down.
        File down = Files.createTempDirectory("down").toFile();
        Files.writeString(new File(down, "files.json").toPath(), "[]");
        server = serve(down);
        start();
        Dialog error = waitForDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.main_error_connection),
                text(error, R.id.launcher_dialog_text));
        // With the API unreachable and nothing stored yet, no config is set.
        assertNull(Launcher.getInstance().getConfig());

        // A full server is back before the retry, so the retry succeeds and the start reaches the
        // update dialog.
        server.stop();
        server = serve();
        error.findViewById(R.id.launcher_dialog_positiveButton).performClick();
        Dialog update = waitForDialog();
        assertTrue(update.findViewById(android.R.id.button1) != null);

        server.stop();
        server = serve(down);
        // freshLauncher resets the in-memory launcher, but the data stored by the successful start
        // survives. With the API down again, the start uses that data, marks the config offline
        // and keeps the same 3 files.
        freshLauncher();
        start();
        assertTrue(waitForDialog().findViewById(android.R.id.button1) != null);
        assertTrue(Launcher.getInstance().getConfig().isOffline());
        assertEquals(3, Launcher.getInstance().getUpdate().getFiles().size());
    }

    @Test
    public void serverMessagesForThisVersionShowOnce() throws Exception {
        // Message 9's version range excludes this app and message 7's includes it, so only message
        // 7 shows.
        server = serverWithMsgs(
                "{\"id\": 9, \"min_version\": 600, \"max_version\": 700, \"title\": \"Другая версия\", \"text\": \"-\"},"
                + "{\"id\": 7, \"min_version\": 1, \"max_version\": 566, \"title\": \"Новости\", \"text\": \"Текст\", \"button\": \"Далее\"}");

        start();
        Dialog msg = waitForDialog();
        assertEquals("Новости", text(msg, R.id.launcher_dialog_title));
        msg.findViewById(R.id.launcher_dialog_positiveButton).performClick();
        // Closing the message stores its id as the last one seen.
        assertEquals(7, MsgData.getLastSeenMsgId(RuntimeEnvironment.getApplication()));
        Dialog update = waitForDialog();
        assertTrue(update != msg && update.findViewById(android.R.id.button1) != null);

        // On the next start message 7 is not shown again, so the first dialog is the update
        // prompt.
        freshLauncher();
        start();
        assertTrue(waitForDialog().findViewById(android.R.id.button1) != null);

        // Id -1 is shown every time, id 0 never; "quit" and "break" name the button's action.
        assertFalse(msg(-1, "quit").hasAlreadySeen(7));
        assertTrue(msg(0, "").hasAlreadySeen(7));
        assertEquals(MsgData.MsgType.QUIT, msg(1, "QUIT").getType());
        assertEquals(MsgData.MsgType.BREAK, msg(1, "break").getType());
        assertEquals(MsgData.MsgType.URL, msg(1, "https://a.example").getType());
    }

    @Test
    public void homeButtonsOpenPagesAndShowTheBonus() throws Exception {
        // A HomeActivity built before any start redirects to MainActivity and finishes itself.
        HomeActivity lost = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(lost).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lost.isFinishing());

        server = serve();
        start();
        waitForDialog();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        FragmentManager fm = home.getSupportFragmentManager();
        TextView bonus = home.findViewById(R.id.activity_home_bonusText);
        // The bonus text appears once the online data has loaded; X3 reflects the highest bonus,
        // 3.
        waitFor(() -> bonus.isShown());
        assertEquals("X3", bonus.getText().toString());
        assertTrue(OurServersFragment.findFragment(fm) != null);

        // Settings, shop and servers each replace the fragment shown before. Pressing servers
        // removes the shop and makes OurServersFragment visible again.
        home.findViewById(R.id.activity_home_buttonSettings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(SettingsFragment.findFragment(fm) != null);
        home.findViewById(R.id.activity_home_buttonShop).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShoppingFragment.findFragment(fm) != null && SettingsFragment.findFragment(fm) == null);
        home.findViewById(R.id.activity_home_buttonServers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShoppingFragment.findFragment(fm) == null && OurServersFragment.findFragment(fm).isVisible());
    }

    @Test
    public void serverMessageButtonsOpenTheLinkQuitOrStopTheStart() throws Exception {
        server = serverWithMsgs(
                "{\"id\": 1, \"max_version\": 566, \"text\": \"Сайт\", \"button_url\": \"https://site.example/news\"},"
                + "{\"id\": 2, \"max_version\": 566, \"text\": \"Выход\", \"button_url\": \"quit\"},"
                + "{\"id\": 3, \"max_version\": 566, \"title\": \"Работы на сервере\", \"text\": \"-\", \"button_url\": \"break\"}");
        MainActivity main = start();
        // The messages show one after another as each is closed: the first button opens its link.
        waitForDialog().findViewById(R.id.launcher_dialog_positiveButton).performClick();
        assertEquals("https://site.example/news", shadowOf(main).getNextStartedActivity().getDataString());
        waitForDialog().findViewById(R.id.launcher_dialog_positiveButton).performClick();
        // A "quit" button finishes MainActivity.
        assertTrue(main.isFinishing());

        freshLauncher();
        // After the restart, messages 1 and 2 count as seen, so message 3 shows first.
        main = start();
        waitForDialog().findViewById(R.id.launcher_dialog_positiveButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A "break" button stops the start and leaves the message's title as the state text.
        assertEquals("Работы на сервере", text(main, R.id.activity_main_stateText));
    }

    /** The stand-in server with these messages in its config. */
    private static ApiServer serverWithMsgs(String msgs) throws Exception {
        // Works on the directory copyServer returns, then serves it with the edited config.
        Path dir = copyServer();
        Path config = dir.resolve("config.json");
        // Matches the exact text "msgs": []. If the config is written differently, nothing is
        // replaced and the server offers no messages.
        Files.writeString(config, Files.readString(config).replace("\"msgs\": []", "\"msgs\": [" + msgs + "]"));
        return serve(dir.toFile());
    }

    /**
     * Builds a MsgData with a fixed max_version and text, varying only the id and button_url, so
     * that parsing rules can be checked without a server.
     */
    private static MsgData msg(long id, String buttonUrl) {
        MsgModel model = new MsgModel();
        model.id = id;
        model.max_version = 566;
        model.text = "t";
        model.button_url = buttonUrl;
        return MsgData.parseFromModel(model);
    }
}
