/*
 * Runs the launcher's game file install and its APK update against an ApiServer that serves files
 * from stubs/server, checking screens, notifications, files on disk and retries. setUp clears
 * FileProvider's cached roots, resets the launcher, grants notification permission, reports free
 * space with space(1000) and starts the server. tearDown stops a running updater and the server.
 * Most tests call confirmUpdate(), then build InstallActivity themselves and wait for it to
 * finish. started() drains recorded activity starts, and recordScreen() hooks the loader's
 * listener to capture the screen after each progress report.
 */
package com.obrirel.launcher;

import static com.obrirel.launcher.LauncherTests.copyServer;
import static com.obrirel.launcher.LauncherTests.freshLauncher;
import static com.obrirel.launcher.LauncherTests.serve;
import static com.obrirel.launcher.LauncherTests.start;
import static com.obrirel.launcher.LauncherTests.text;
import static com.obrirel.launcher.LauncherTests.waitFor;
import static com.obrirel.launcher.LauncherTests.waitForDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.obrirel.app.BuildConfig;
import com.obrirel.app.R;
import com.obrirel.common.Storage;
import com.obrirel.common.utils.MyTextUtils;
import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.activity.InstallActivity;
import com.obrirel.launcher.activity.MainActivity;
import com.obrirel.launcher.activity.UpdateApkActivity;
import com.obrirel.launcher.updater.Loader;
import com.obrirel.launcher.updater.Updater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import io.appmetrica.analytics.AppMetrica;
import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        forgetFileProviderRoots();
        freshLauncher();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        space(1000);
        server = serve();
    }

    @After
    public void tearDown() throws Exception {
        forgetFileProviderRoots();
        if (Updater.get().getType() != Updater.UpdateType.NONE) Updater.get().stop();
        if (server != null) server.stop();
    }

    @Test
    public void firstInstallShowsEachStepThenOpensHomeAndLaterStartsNeedNoUpdate() throws Exception {
        confirmUpdate();
        // The total size is formatted before the install starts so it can match the "size of size"
        // text shown at full progress.
        String size = MyTextUtils.formatFileSize(Updater.get().getTotalBytes());
        InstallActivity install = Robolectric.buildActivity(InstallActivity.class).setup().get();
        assertEquals(app.getString(R.string.loader_title_update_game), text(install, R.id.activity_install_title));
        // Hooked before waiting, so every progress state from here on is recorded.
        List<String> shown = recordScreen(install);

        waitFor(install::isFinishing);
        // Each record is title|progress text|second text|notification title. The download prefix
        // leaves the notification part unchecked, while the last record shows the unpack step with
        // a notification of the same title.
        String loaded = "Загрузка файла 3 из 3|100%|" + app.getString(R.string.str_of_str, size, size) + "|";
        assertTrue(shown.stream().anyMatch(s -> s.startsWith(loaded)));
        assertEquals("Распаковка файла 3 из 3|" + app.getString(R.string.please_wait) + "|"
                + app.getString(R.string.takes_some_time) + "|Распаковка файла 3 из 3", shown.get(shown.size() - 1));
        // A successful install ends by starting HomeActivity.
        started(i -> HomeActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
        // Each installed file must match the served file byte for byte.
        for (String name : new String[] {"handling.cfg", "timecyc.dat", "carcols.dat"}) {
            assertArrayEquals(Files.readAllBytes(Path.of("stubs/server/files/data", name)),
                    Files.readAllBytes(Storage.getGameFile("data/" + name).toPath()));
        }
        // Nothing is left behind in the download directory.
        assertEquals(0, Storage.getDownload(null).list().length);
        assertTrue(AppMetrica.getReportedEvents().stream().anyMatch(e -> e.startsWith("game_files_was_downloaded ")));
        // The final notification title is only checked after 500 ms of idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(app.getString(R.string.loader_on_finish_files_updated), notificationTitle());

        // A second start after a reset finds the files current and goes straight to HomeActivity,
        // with no update dialog to answer.
        freshLauncher();
        start();
        started(i -> HomeActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
    }

    @Test
    public void interruptedDownloadGoesOnAfterTheNoSpaceDialog() throws Exception {
        MainActivity first = start();
        // Declining the update with button2 finishes the first MainActivity.
        waitForDialog().findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isFinishing());
        // The last session was stopped inside timecyc.dat: its first bytes (here marked) are on disk.
        File part = Storage.getDownload("data/timecyc.dat");
        part.getParentFile().mkdirs();
        Files.writeString(part.toPath(), "MARK");

        // With no free blocks, the install stops at the no-space dialog. Space is restored before
        // its neutral button is pressed.
        space(0);
        freshLauncher();
        confirmUpdate();
        InstallActivity install = Robolectric.buildActivity(InstallActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.launcher_dialog_title) != null);
        Dialog noSpace = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.no_space_error_title), text(noSpace, R.id.launcher_dialog_title));
        space(1000);
        noSpace.findViewById(R.id.launcher_dialog_neutralButton).performClick();
        waitFor(install::isFinishing);

        byte[] served = Files.readAllBytes(Path.of("stubs/server/files/data/timecyc.dat"));
        byte[] installed = Files.readAllBytes(Storage.getGameFile("data/timecyc.dat").toPath());
        // The file has the served length, starts with the four bytes written beforehand and
        // matches the server from byte 4 on. This shows the download went on after the partial
        // file instead of starting over.
        assertEquals(served.length, installed.length);
        assertEquals("MARK", new String(installed, 0, 4));
        assertArrayEquals(Arrays.copyOfRange(served, 4, served.length), Arrays.copyOfRange(installed, 4, installed.length));
    }

    @Test
    public void failedDownloadIsRetriedAfterLongerWaitsOrAtOnceFromTheSnackbar() throws Exception {
        confirmUpdate();
        // While the launcher installs, the server loses timecyc.dat, the last of the three files.
        Path dir = copyServer();
        Path list = dir.resolve("files.json");
        Files.writeString(list, Files.readString(list).replace("\"data/timecyc.dat\", \"version\": 1", "\"data/timecyc.dat\", \"version\": 2"));
        server.stop();
        server = serve(dir.toFile());

        InstallActivity install = Robolectric.buildActivity(InstallActivity.class).setup().get();
        // Each poll also advances the main looper by 100 ms, so delayed retries come due.
        waitFor(() -> attempts().size() >= 4, () -> shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)));
        // The waits read from the log rise from 500 ms to 2500 ms and then stay at 5000 ms.
        assertEquals(List.of("500", "2500", "5000", "5000"), attempts().subList(0, 4));
        assertEquals(app.getString(R.string.loader_retry), text(install, R.id.activity_install_downloadProgressText));

        // The original server is back before the snackbar action retries at once, so this time the
        // download completes.
        server.stop();
        server = serve();
        install.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor(install::isFinishing);
        assertTrue(Storage.getGameFile("data/timecyc.dat").isFile());
    }

    @Test
    public void installScreenRestoredInANewProcessGoesOn() throws Exception {
        confirmUpdate();
        Bundle state = new Bundle();
        // State saved by one activity is handed to a newly built one; the new one shows the update
        // title and finishes the install.
        Robolectric.buildActivity(InstallActivity.class).create().saveInstanceState(state);
        InstallActivity install = Robolectric.buildActivity(InstallActivity.class).setup(state).get();
        assertEquals(app.getString(R.string.loader_title_update_game), text(install, R.id.activity_install_title));
        waitFor(install::isFinishing);
        assertTrue(Storage.getGameFile("data/timecyc.dat").isFile());
    }

    @Test
    public void newerApkIsDownloadedAndHandedToTheInstaller() throws Exception {
        Path dir = copyServer();
        Path config = dir.resolve("config.json");
        // The copied config turns on manual update and gives its URL a ${host} placeholder. The
        // last assertion expects that placeholder replaced by the server's host.
        Files.writeString(config, Files.readString(config).replace("\"manual_update\": false", "\"manual_update\": true")
                .replace("\"manual_update_url\": \"\"", "\"manual_update_url\": \"${host}/page/manual\""));
        server.stop();
        server = serve(dir.toFile());
        // The server also offers a newer APK, so start() takes the APK update path.
        server.setOfferNewApk(true);

        MainActivity main = start();
        waitFor(main::isFinishing);
        assertEquals(Updater.UpdateType.APK, Updater.get().getType());
        Intent toUpdate = started(i -> i.getComponent() != null);
        assertEquals(UpdateApkActivity.class.getName(), toUpdate.getComponent().getClassName());

        UpdateApkActivity update = Robolectric.buildActivity(UpdateApkActivity.class, toUpdate).setup().get();
        // The downloaded APK reaches the installer through a content URI whose authority is the
        // test FileProvider's.
        Intent installer = started(i -> "application/vnd.android.package-archive".equals(i.getType()));
        assertEquals("com.obrirel.test.provider", installer.getData().getAuthority());
        assertTrue(Storage.getDownload("apk/orp_test.apk").length() > 0);

        update.findViewById(R.id.activity_update_apk_manualUpdate).performClick();
        assertEquals(server.getHost() + "/page/manual", started(i -> i.getData() != null).getData().toString());
    }

    /** After each state the loader reports, the texts on screen and the loader notification's title. */
    private List<String> recordScreen(InstallActivity install) throws Exception {
        // Updater.get() is read as a Loader, and its private mListener is the screen's listener.
        // The wrapper calls that listener first, so the views are updated before their texts are
        // recorded.
        Field field = Loader.class.getDeclaredField("mListener");
        field.setAccessible(true);
        Loader.LoaderListener screen = (Loader.LoaderListener) field.get(Updater.get());
        List<String> shown = new ArrayList<>();
        Updater.get().setListener(b -> {
            screen.onProgress(b);
            shown.add(text(install, R.id.activity_install_downloadTitle) + "|" + text(install, R.id.activity_install_downloadProgressText)
                    + "|" + text(install, R.id.activity_install_downloadProgressText2) + "|" + notificationTitle());
        });
        return shown;
    }

    private String notificationTitle() {
        List<Notification> all = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Returns the title of the most recently posted notification, or null when none has been
        // posted.
        return all.isEmpty() ? null : all.get(all.size() - 1).extras.getString(Notification.EXTRA_TITLE);
    }

    private static List<String> attempts() {
        // Takes the fourth word of each retry log line; for example, "New attempt in 500" followed
        // by more words gives "500".
        return ShadowLog.getLogsForTag(BuildConfig.LOG_TAG).stream().filter(l -> l.msg.startsWith("New attempt in "))
                .map(l -> l.msg.split(" ")[3]).collect(Collectors.toList());
    }

    /** FileProvider keeps the first test's storage roots in a static cache; each test has its own. */
    private static void forgetFileProviderRoots() throws Exception {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void space(int blocks) {
        // Reports 1000 blocks in all, with the given count free and available, so space(0) leaves
        // no room for the download.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, blocks, blocks);
    }

    /** Starts the launcher and answers "update" in its update dialog. */
    private static void confirmUpdate() throws InterruptedException {
        start();
        // button1 is the update dialog's positive button.
        waitForDialog().findViewById(android.R.id.button1).performClick();
        started(i -> InstallActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()));
    }

    /** The next started activity that matches; those before it are skipped. */
    private static Intent started(Predicate<Intent> wanted) throws InterruptedException {
        // A one-element array lets the lambda store the match. The loop takes recorded starts
        // until one matches or none are left, and waitFor repeats it until a match turns up.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (wanted.test(i)) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
