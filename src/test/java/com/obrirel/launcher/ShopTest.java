/*
 * Drives the shop screen of HomeActivity from start to end. Each test resets the launcher and
 * starts the local ApiServer. It then initializes Launcher with the config fetched through
 * NetworkApiClient, opens HomeActivity and taps its shop button, so that ShoppingFragment's view
 * is bound into form. The tests type into the form, pick a server through the spinner's list
 * dialog with chooseServer, and check the conversion line, the WebViewActivity intent or the
 * dialog that shows. The @After stops the server each test started, so the next @Before can start
 * it again on the same port.
 */
package com.obrirel.launcher;

import static com.obrirel.launcher.LauncherTests.freshLauncher;
import static com.obrirel.launcher.LauncherTests.idle;
import static com.obrirel.launcher.LauncherTests.serve;
import static com.obrirel.launcher.LauncherTests.set;
import static com.obrirel.launcher.LauncherTests.text;
import static com.obrirel.launcher.LauncherTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.obrirel.app.R;
import com.obrirel.app.databinding.FragmentShoppingBinding;
import com.obrirel.launcher.activity.HomeActivity;
import com.obrirel.launcher.activity.WebViewActivity;
import com.obrirel.launcher.data.ConfigData;
import com.obrirel.launcher.fragment.OurServersFragment;
import com.obrirel.launcher.fragment.ShoppingFragment;
import com.obrirel.launcher.network.NetworkApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.ApiServer;

/** The shop from the home screen's shop button, against the stand-in API server. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * Application context used for string resources and for Launcher.init.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private ApiServer server;
    private HomeActivity home;
    private FragmentShoppingBinding form;

    /**
     * Runs before each test. It resets static fields of ShoppingFragment and OurServersFragment
     * (Rubles and SelectedServer to -1, NextOnlineAPILoadTime to 0), so values left by an earlier
     * test in the same JVM do not carry over.
     */
    @Before
    public void openShop() throws Exception {
        // A new process: no launcher data, an empty form. Then the start's part: init and config.
        freshLauncher();
        set(ShoppingFragment.class, "Rubles", -1);
        set(ShoppingFragment.class, "SelectedServer", -1);
        set(OurServersFragment.class, "NextOnlineAPILoadTime", 0L);
        // The returned server is kept so that stopServer can end it after the test.
        server = serve();
        Launcher launcher = Launcher.getInstance();
        launcher.init(app, app.getString(R.string.api_base_url), app.getString(R.string.api_config_url));
        // The config is fetched synchronously with execute(), so it is set before HomeActivity is
        // built. StartTest shows that a HomeActivity built without launcher data sends the user
        // back to MainActivity.
        launcher.setConfig(ConfigData.parseFromModel(app, NetworkApiClient.get().getConfigAPI()
                .get(NetworkApiClient.getConfigUrl()).execute().body(), true));

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits until the online data reports a highest bonus of 3, the rate the converter shows
        // before any server is chosen.
        waitFor(() -> launcher.getOnline().getHighestBonus() == 3); // the server's online data
        home.binding.activityHomeButtonShop.performClick();
        idle();
        // Binds the fragment's root view, so the test reaches its widgets as fields.
        form = FragmentShoppingBinding.bind(ShoppingFragment.findFragment(home.getSupportFragmentManager()).requireView());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void converterShowsSumTimesBonusOfChosenServer() {
        // With no sum typed and no server chosen, the line converts 1 ruble at the highest bonus:
        // 1 × 3 = 3.
        assertEquals("1 руб. = 3 ед. доната", form.fragmentShoppingTvMoneyConvert.getText().toString());
        form.fragmentShoppingEtSum.setText("2a00");
        // "2a00" converts as 200, so the non-digit is dropped: 200 × 3 = 600.
        assertEquals("200 руб. = 600 ед. доната", form.fragmentShoppingTvMoneyConvert.getText().toString());
        form.fragmentShoppingEtSum.setText("999999999"); // the product is past the int range
        // 999999999 × 3 = 2999999997, which is above Integer.MAX_VALUE (2147483647). The line can
        // only show it if the product is computed in a wider type than int.
        assertEquals("999999999 руб. = 2999999997 ед. доната", form.fragmentShoppingTvMoneyConvert.getText().toString());
        form.fragmentShoppingEtSum.setText("200");
        // With the sum back at 200, choosing list position 0 switches the rate to that server's
        // bonus: 200 × 2 = 400.
        chooseServer(0); // Texas, bonus 2
        assertEquals("Texas", form.fragmentShoppingTvSpinnerServer.getText().toString());
        Spanned line = (Spanned) form.fragmentShoppingTvMoneyConvert.getText();
        assertEquals("200 руб. = 400 ед. доната", line.toString());
        // The first StyleSpan on the line must cover exactly the computed amount, so only that
        // part is bold.
        StyleSpan bold = line.getSpans(0, line.length(), StyleSpan.class)[0];
        assertEquals("400", line.subSequence(line.getSpanStart(bold), line.getSpanEnd(bold)).toString());
    }

    @Test
    public void replenishOpensUnpaidPaymentPageInWebView() throws Exception {
        fill("Ivan_Petrov", "150", "ivan@mail.example", 3); // Hawaii, server id 4
        form.fragmentShoppingReplenish.performClick();
        // Replenish goes through the network rather than straight to an activity start, so the
        // test polls until a started activity is recorded.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);

        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("url");
        // The payment URL must point at the local ApiServer's pay page with a numeric order id.
        assertTrue(url, url.matches("http://127\\.0\\.0\\.1:18566/pay/\\d+"));
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals("Магазин", ((TextView) page.findViewById(R.id.activity_web_view_title)).getText().toString());
        // The WebView must have loaded exactly the URL that was passed in the "url" extra.
        assertEquals(url, shadowOf((android.webkit.WebView) page.findViewById(R.id.activity_web_view_webView)).getLastLoadedUrl());

        String html;
        // Fetches the page over HTTP directly, to read back what the server stored for the order.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The stored order must show the chosen server's id, the nickname, the sum, the email and
        // an unpaid state.
        for (String value : new String[]{"Сервер: 4", "Ник: Ivan_Petrov", "Сумма: 150 руб.", "Email: ivan@mail.example", "не оплачен"}) {
            assertTrue(value, html.contains(value));
        }
    }

    @Test
    public void emptyEmailIsRefusedWithItsMessage() {
        // An empty email is refused without waiting on the network: idle() alone is enough for the
        // dialog to show, and no activity is started.
        fill("Ivan_Petrov", "150", "", 0);
        form.fragmentShoppingReplenish.performClick();
        idle();
        assertEquals(app.getString(R.string.you_should_enter_correct_email), text(ShadowDialog.getLatestDialog(), android.R.id.message));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void errorAnswerShowsErrorDialogThatOpensShopSite() throws Exception {
        // An email without '@' leads to a dialog whose message is the server's error text joined
        // by a blank line to donate_response_error_text. The test therefore waits for a new dialog
        // instead of just idling.
        fill("Ivan_Petrov", "150", "no-at-sign", 0);
        // Remembers the dialog shown before the click, so that the wait ends only when a different
        // dialog appears.
        Dialog before = ShadowDialog.getLatestDialog();
        form.fragmentShoppingReplenish.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);

        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("Неверный email.\n\n" + app.getString(R.string.donate_response_error_text), text(error, android.R.id.message));
        // The error dialog's positive button opens the config's shop URL with ACTION_VIEW.
        error.findViewById(android.R.id.button1).performClick();
        idle();
        Intent site = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(Launcher.getInstance().getConfig().getUrls().getUrlShop(), site.getDataString());
    }

    /**
     * Fills the text fields first and picks the server last, because chooseServer opens and closes
     * a dialog.
     */
    private void fill(String nickname, String sum, String email, int serverPosition) {
        form.fragmentShoppingEtNickName.setText(nickname);
        form.fragmentShoppingEtSum.setText(sum);
        form.fragmentShoppingEtEmail.setText(email);
        chooseServer(serverPosition);
    }

    /**
     * Clicking the server field opens an AlertDialog list, and clicking a row picks that server;
     * idle() after each step lets the dialog show and then close. getChildAt counts only the rows
     * that are laid out, so position must be one of the visible rows.
     */
    private void chooseServer(int position) {
        form.fragmentShoppingSpinnerServer.performClick();
        idle();
        ListView list = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }
}
