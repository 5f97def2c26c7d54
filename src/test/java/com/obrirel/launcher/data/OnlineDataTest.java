/*
 * Checks OnlineData, the server list, loaded from bundled assets and parsed from a network model.
 * An accepted model keeps only its valid servers and is saved, so loadFromPrefs returns it. A
 * wrong version or an error-only reply gives null and saves nothing. The first test also checks
 * that the Help, News and Settings assets load.
 */
package com.obrirel.launcher.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.network.models.OnlineModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnlineDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static OnlineModel model(String json) {
        return MyUtils.deserializeObject(json, OnlineModel.class);
    }

    @Test
    public void bundledDataLoadsFromAssets() {
        OnlineData online = OnlineData.loadFromAssets(context);
        // The bundled list holds exactly five servers, with ids 1 to 5 in order.
        assertEquals(5, online.getServers().size());
        for (int i = 0; i < 5; i++) {
            assertEquals(i + 1, online.getServers().get(i).getServerId());
        }
        assertFalse(HelpData.loadFromAssets(context).getItems().isEmpty());
        assertFalse(NewsData.loadFromAssets(context).getItems().isEmpty());
        assertNotNull(SettingsData.loadFromAssets(context));
    }

    @Test
    public void networkCopySkipsBadServersAndIsCached() {
        OnlineData online = OnlineData.parseFromModel(context, model("{\"version\": 1, \"players_today\": 7,"
                + " \"servers\": [{\"serverid\": 1, \"name\": \"Texas\", \"players\": 3, \"bonus\": 3},"
                + " {\"serverid\": 0, \"name\": \"bad\"}, {\"serverid\": 3, \"name\": \"Nevada\"}]}"), true);

        // slots 2, 4 and 5 (bad id, missing) are skipped; the rest keep their order
        assertEquals(2, online.getServers().size());
        // getServer takes a list position: position 1 is now Nevada, id 3, because the id-0 entry
        // before it was dropped.
        assertEquals(3, online.getServer(1).getServerId());
        assertEquals(3, online.getHighestBonus());
        assertEquals(1, online.getServerBonus(1));

        OnlineData cached = OnlineData.loadFromPrefs(context);
        // The saved copy keeps the players count and still resolves names by server id.
        assertEquals(7, cached.getPlayersToday());
        assertEquals("Nevada", cached.getServerNameFromId(3));
    }

    @Test
    public void wrongVersionOrNoModelIsRejectedAndNotCached() {
        assertNull(OnlineData.parseFromModel(context, model("{\"version\": 2, \"servers\": []}"), true));
        // A reply holding only an error field has no version and is refused just like version 2.
        assertNull(OnlineData.parseFromModel(context, model("{\"error\": \"busy\"}"), true));
        assertNull(OnlineData.loadFromPrefs(context));
    }
}
