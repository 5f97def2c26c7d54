/*
 * Checks the launcher's help features: the help sheet opened from the install screen or from the
 * client settings on the home screen, the help page fragment and the ways it closes, the support
 * link, and log sharing. Each test starts from freshLauncher() with notification permission
 * granted. home() starts an ApiServer through serve() on first use, loads its config through
 * NetworkApiClient, and only then builds HomeActivity. sheet() opens the help sheet from that
 * screen, and click() picks an entry and idles so that its deferred action runs.
 */
package com.obrirel.launcher;

import static com.obrirel.launcher.LauncherTests.freshLauncher;
import static com.obrirel.launcher.LauncherTests.idle;
import static com.obrirel.launcher.LauncherTests.serve;
import static com.obrirel.launcher.LauncherTests.start;
import static com.obrirel.launcher.LauncherTests.waitFor;
import static com.obrirel.launcher.LauncherTests.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.obrirel.app.BuildConfig;
import com.obrirel.app.R;
import com.obrirel.common.Storage;
import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.activity.InstallActivity;
import com.obrirel.launcher.data.ConfigData;
import com.obrirel.launcher.fragment.HelpFragment;
import com.obrirel.launcher.network.NetworkApiClient;
import com.obrirel.launcher.updater.Base;
import com.obrirel.launcher.updater.Updater;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import standin.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private ActivityController<HomeActivity> home;

    @Before
    public void newProcess() throws Exception {
        freshLauncher();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void stopServer() {
        // Only tests that went through home() have a server to stop.
        if (server != null) server.stop();
    }

    @Test
    public void openHelpShowsTheHelpPageThatBackCloses() {
        // No server runs in this test, and the opened help page still lists three items.
        Launcher.getInstance().init(app, app.getString(R.string.api_base_url), app.getString(R.string.api_config_url));
        Updater.get().init(app);
        Updater.get().setType(Base.UpdateType.NONE);
        ActivityController<InstallActivity> install = Robolectric.buildActivity(InstallActivity.class).setup();
        install.get().findViewById(R.id.activity_install_buttonHelp).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.launcher_help_dialog_openHelp);
        RecyclerView items = install.get().findViewById(R.id.fragment_help_items);
        assertEquals(3, items.getAdapter().getItemCount());

        // Recreated with the activity, the page's toolbar back still closes it.
        install.recreate();
        ((Toolbar) install.get().findViewById(R.id.fragment_help_toolbar)).getChildAt(0).performClick();
        // Idling runs the transaction started by clicking the toolbar's first child, so the
        // fragment is gone before the lookup.
        idle();
        assertNull(HelpFragment.findFragment(install.get().getSupportFragmentManager()));

        // Opened again directly, the page also closes with the activity's back press.
        install.get().showHelp();
        idle();
        install.get().onBackPressed();
        idle();
        assertNull(HelpFragment.findFragment(install.get().getSupportFragmentManager()));
    }

    @Test
    public void contactSupportWithoutConfigOpensTheOfflineSupportPage() throws Exception {
        start();
        // No server is served here, so start() ends in a dialog whose neutral button opens the
        // help sheet. The support entry then opens the offline URL from BuildConfig.
        waitForDialog().findViewById(R.id.launcher_dialog_neutralButton).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.launcher_help_dialog_contactSupport);
        assertEquals(Uri.parse(BuildConfig.URL_SUPPORT_OFFLINE), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void shareLogsSharesTheLogFilesOrSaysThereAreNone() throws Exception {
        // Only the client log file is written, yet two content URIs are expected under the
        // provider's logs path: logcat.txt first, then samp_log.txt.
        Files.writeString(Storage.getClientLogFile().toPath(), "log");
        click(sheet(), R.id.launcher_help_dialog_shareLogs);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The chooser carries the share intent in EXTRA_INTENT; the assertion joins the chooser's
        // title with the share intent's subject.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Отправить логи через… Логи ONLINE RP TEST",
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE) + " " + share.getStringExtra(Intent.EXTRA_SUBJECT));
        ArrayList<Uri> logs = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.obrirel.test.provider/logs/logcat.txt", logs.get(0).toString());
        assertEquals("content://com.obrirel.test.provider/logs/samp_log.txt", logs.get(1).toString());

        // With both log files deleted, the same entry shows the not-found toast.
        Storage.getClientLogFile().delete();
        Storage.getLogCatFile().delete();
        click(sheet(), R.id.launcher_help_dialog_shareLogs);
        assertEquals(app.getString(R.string.share_logs_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpPageShowsTheServersItemsAndOpensAnItemsLink() throws Exception {
        home().get().showHelp();
        // Help items come from the server asynchronously, so the test waits until the second
        // item's button reads Магазин before reading the page.
        waitFor(() -> "Магазин".equals(Launcher.getInstance().getHelp().getItems().get(1).getButton()));
        idle();

        RecyclerView items = home.get().findViewById(R.id.fragment_help_items);
        // The holder for position 1 is created and bound by hand, so the click does not depend on
        // that row being laid out.
        RecyclerView.ViewHolder shop = items.getAdapter().createViewHolder(items, 0);
        items.getAdapter().bindViewHolder(shop, 1);
        shop.itemView.findViewById(R.id.item_help_button).performClick();
        // The item's button opens the shop URL from the loaded config.
        assertEquals(Launcher.getInstance().getConfig().getUrls().getUrlShop(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    /** The home screen after a start with the stand-in server's config. */
    private ActivityController<HomeActivity> home() throws Exception {
        // Cached, so that sheet() and a test body share one home screen and one server.
        if (home != null) return home;
        server = serve();
        Launcher.getInstance().init(app, app.getString(R.string.api_base_url), app.getString(R.string.api_config_url));
        // The config is fetched synchronously with execute() and set before HomeActivity is built,
        // so the screen starts with it already in place.
        Launcher.getInstance().setConfig(ConfigData.parseFromModel(app,
                NetworkApiClient.get().getConfigAPI().get(NetworkApiClient.getConfigUrl()).execute().body(), true));
        return home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** The help sheet, from the client settings' help button. */
    private Dialog sheet() throws Exception {
        home().get().findViewById(R.id.activity_home_buttonSettings).performClick();
        idle();
        home.get().findViewById(R.id.fragment_client_settings_buttonHelp).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Picks an entry of the sheet; it acts once the sheet has started closing. */
    private static void click(Dialog sheet, int id) {
        sheet.findViewById(id).performClick();
        // The 300 ms idle lets the sheet begin closing and the entry's action run, so callers can
        // check started activities or toasts straight away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
