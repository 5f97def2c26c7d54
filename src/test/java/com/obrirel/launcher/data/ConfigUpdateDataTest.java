/*
 * Checks that ConfigData and UpdateData accept well-formed server JSON, reject it whole when a
 * schema version or a required part is wrong, and save what they accept. Each test joins the APK,
 * URLS and FILE fragments into JSON and deserializes it with MyUtils.deserializeObject. It then
 * passes the model to parseFromModel with true, and loadFromPrefs reads the saved copy back.
 * Robolectric supplies the application Context and fresh preferences for every test.
 */
package com.obrirel.launcher.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.network.models.ConfigModel;
import com.obrirel.launcher.network.models.UpdateModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigUpdateDataTest {
    private static final String APK = "\"apk\": {\"version\": 567, \"str\": \"4.7.4\", \"path\": \"apk/a.apk\"}";
    private static final String URLS;
    private static final String FILE = "{\"name\": \"n\", \"path\": \"data/a.dat\", \"version\": 1, \"update_type\": \"strong\","
            + " \"archive\": \"\", \"size\": 5, \"load_size\": 5, \"hash\": \"ABC\"}";

    static {
        // Every key gets a loopback URL ending in its own name, so an assertion can tell which key
        // a getter read; only UPDATE carries the ${version} placeholder.
        StringBuilder urls = new StringBuilder("\"urls\": {");
        for (String key : new String[]{"HOST", "UPDATE", "ONLINE_API", "NEWS", "HELP", "DONATE_API", "SHOP", "SUPPORT",
                "SITE", "VK", "TELEGRAM", "YOUTUBE", "INSTAGRAM"}) {
            urls.append("\"URL_").append(key).append("\": \"http://127.0.0.1/").append(key)
                    .append(key.equals("UPDATE") ? "/${version}" : "").append("\",");
        }
        // Cuts the comma left after the last pair before closing the object.
        URLS = urls.substring(0, urls.length() - 1) + "}";
    }

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * With true, the accepted object is also saved, so loadFromPrefs returns it afterwards.
     */
    private ConfigData config(String json) {
        return ConfigData.parseFromModel(context, MyUtils.deserializeObject(json, ConfigModel.class), true);
    }

    private UpdateData update(String json) {
        return UpdateData.parseFromModel(context, MyUtils.deserializeObject(json, UpdateModel.class), true);
    }

    @Test
    public void configParsesSkipsBadMessagesAndIsCached() {
        ConfigData data = config("{\"config_version\": 1, " + APK + ", " + URLS
                + ", \"msgs\": [{\"id\": 3, \"min_version\": 1, \"max_version\": 999, \"title\": \"t\", \"text\": \"x\"}, {\"id\": 4}]}");
        assertEquals(567, data.getApk().getVersion());
        assertEquals("http://127.0.0.1/SHOP", data.getUrls().getUrlShop());
        // The ${version} placeholder comes back filled with 566, not with the APK version 567
        // given in the same JSON.
        assertEquals("http://127.0.0.1/UPDATE/566", data.getUrls().getUrlUpdate());
        // Message 4 has no range, title or text and is dropped on its own; a bad message does not
        // reject the config, unlike a bad file in an update list.
        assertEquals(1, data.getMsgs().size());
        assertFalse(data.isOffline());

        // The saved copy reads back marked offline, while the freshly parsed object is not.
        ConfigData cached = ConfigData.loadFromPrefs(context);
        assertEquals(567, cached.getApk().getVersion());
        assertEquals(true, cached.isOffline());
    }

    @Test
    public void configWithWrongVersionOrWithoutUrlsIsRejected() {
        // Each case breaks one requirement: config_version 2, no urls, an update URL without
        // ${version}, no apk block.
        assertNull(config("{\"config_version\": 2, " + APK + ", " + URLS + "}"));
        assertNull(config("{\"config_version\": 1, " + APK + "}"));
        assertNull(config("{\"config_version\": 1, " + APK + ", " + URLS.replace("/${version}", "") + "}"));
        assertNull(config("{\"config_version\": 1, " + URLS + "}"));
        // The rejected parses saved nothing, and the save from the other test does not show
        // because Robolectric gives each test fresh preferences.
        assertNull(ConfigData.loadFromPrefs(context));
    }

    @Test
    public void updateListParsesAndOneBadFileRejectsIt() {
        UpdateData data = update("{\"update_version\": 566, \"files\": [" + FILE + "]}");
        assertEquals(1, data.getFiles().size());
        assertEquals("data/a.dat", data.getFiles().get(0).getPath());
        assertEquals(1, UpdateData.loadFromPrefs(context).getFiles().size());

        assertNull(update("{\"update_version\": 565, \"files\": [" + FILE + "]}"));
        // The second file has its hash replaced by an unknown field, and the whole list is refused
        // rather than that one file being skipped.
        assertNull(update("{\"update_version\": 566, \"files\": [" + FILE + ", " + FILE.replace("\"hash\": \"ABC\"", "\"x\": 0") + "]}"));
        assertNull(update("{\"files\": []}"));
    }
}
