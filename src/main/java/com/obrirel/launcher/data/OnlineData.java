/*
 * Builds the server list and today's player count from an OnlineModel taken from bundled assets,
 * the prefs cache under PREFS_FILE, or the network. parseFromModel checks the model and its
 * version; the constructor then reads MAX_SERVERS slots, keeps the valid ones in slot order and
 * tracks the highest bonus. As with the other loaders, only network models are reported and
 * cached. Lookups by list position, by server id and for names all read the same mServers list,
 * whose positions shift away from slot numbers when a slot is invalid.
 */
package com.obrirel.launcher.data;

import android.content.Context;

import com.obrirel.App;
import com.obrirel.common.Logger;
import com.obrirel.common.SharedPrefs;
import com.obrirel.common.utils.MyFileUtils;
import com.obrirel.common.utils.MyUtils;
import com.obrirel.launcher.network.models.OnlineModel;

import java.util.ArrayList;

public class OnlineData {
    public static final String PREFS_FILE = "online_api";
    public static final String ASSETS_FILE = "app/data/online.json";
    public static final int ONLINE_VERSION = 1;

    public static final int SERVER_ID_TEXAS = 1;
    public static final int SERVER_ID_FLORIDA = 2;
    public static final int SERVER_ID_NEVADA = 3;
    public static final int SERVER_ID_HAWAII = 4;
    public static final int SERVER_ID_INDIANA = 5;
    /**
     * Sets how many slots the constructor reads, indexes 0 to 4.
     */
    public static final int MAX_SERVERS = 5;

    private final ArrayList<ServerData> mServers = new ArrayList<>();

    /**
     * Starts at 1, so with no valid servers or only bonus 1 servers the highest bonus is 1.
     */
    private int mHighestBonus = 1;
    /**
     * Counts slots that failed to parse; every slot is read, so valid plus bad servers always
     * equals MAX_SERVERS.
     */
    private int mBadServers = 0;

    private final int mPlayersToday;

    public int getPlayersToday() {
        return mPlayersToday;
    }
    
    public ArrayList<ServerData> getServers() {
        return mServers;
    }

    public int getHighestBonus() {
        return mHighestBonus;
    }

    /**
     * Bundled JSON source; returns null at whichever step fails.
     */
    public static OnlineData loadFromAssets(Context context) {
        Logger.debug("OnlineData::loadFromAssets");

        // Get json from assets
        String content = MyFileUtils.readFileFromAssets(context, ASSETS_FILE);
        if (content == null) {
            Logger.error("Error: Assets!");
            return null;
        }

        // Get model from json
        OnlineModel model = MyUtils.deserializeObject(content, OnlineModel.class);
        if (model == null) {
            Logger.error("Error: Model!");
            return null;
        }

        // Parse model
        OnlineData data = parseFromModel(context, model, false);
        if (data == null) {
            Logger.error("Error: Data!");
            return null;
        }

        return data;
    }

    public static OnlineData loadFromPrefs(Context context) {
        Logger.debug("OnlineData::loadFromPrefs");

        // Load model from prefs
        SharedPrefs prefs = SharedPrefs.get(context, PREFS_FILE);
        OnlineModel model = prefs.getObject("model", OnlineModel.class);

        if (model == null) {
            Logger.error("Error: No prefs!");
            return null;
        }

        return parseFromModel(context, model, false);
    }

    private static void saveToPrefs(Context context, OnlineModel model) {
        SharedPrefs.get(context, PREFS_FILE).setObject("model", model);
    }

    /**
     * A version mismatch or failed validation returns null; bad servers are only counted.
     */
    public static OnlineData parseFromModel(Context context, OnlineModel model, boolean fromNetwork) {
        Logger.debug("OnlineData::parseFromModel " + fromNetwork);

        if (model != null && model.validate()) {
            if (!model.validateVersion(OnlineData.ONLINE_VERSION)) {
                Logger.error("Error: Online version mismatch! (version: %d, expected version: %d)", model.version, OnlineData.ONLINE_VERSION);
                if (fromNetwork) Logger.recordException(new OnlineApiException("Version mismatch!"), true);
                return null;
            }

            OnlineData data = new OnlineData(model);
            if (fromNetwork) {
                if (data.mBadServers > 0) Logger.recordException(new OnlineApiException("Bad servers: " + data.mBadServers), true);
                // The model is cached even if some servers were bad.
                saveToPrefs(context, model);
            }

            return data;
        }

        Logger.error("Error: Failed to validate model!");
        if (fromNetwork) Logger.recordException(new OnlineApiException("Invalid model!"), true);

        return null;
    }

    private OnlineData(OnlineModel model) {
        mPlayersToday = model.players_today;

        // E.g. slot bonuses 1, 3 and 2 with two bad slots give three servers and mHighestBonus 3;
        // ServerData already lifts any bonus of 0 or less to 1.
        for (int i = 0; i < OnlineData.MAX_SERVERS; i++) {
            ServerData server = ServerData.parseFromModel(model.getServer(i));
            if (server != null) {
                mServers.add(server);
                mHighestBonus = Math.max(server.getBonus(), mHighestBonus);
            } else {
                Logger.error("Error: Invalid server at index: " + i);
                mBadServers++;
            }
        }
        Logger.info("OnlineData: Loaded: %d servers (%d bad)", mServers.size(), mBadServers);
    }

    /**
     * index here is a position in mServers, not a getServerId value. If slot 1 is invalid,
     * position 1 holds the server read from slot 2. Out of range gives null.
     */
    public ServerData getServer(int index) {
        if (index >= 0 && mServers.size() > index) {
            return mServers.get(index);
        }
        
        return null;
    }

    /**
     * Returns 1 for an out of range position, the same minimum bonus ServerData allows.
     */
    public int getServerBonus(int index) {
        ServerData server = getServer(index);
        if (server != null) {
            return server.getBonus();
        }

        return 1;
    }
    
    /**
     * Returns null, not an empty array, when no server was valid; names follow list order, so
     * array position matches getServer.
     */
    public String[] getServerNames() {
        if (!mServers.isEmpty()) {
            String[] server_names = new String[mServers.size()];

            for (int i = 0; i < mServers.size(); i++) {
                server_names[i] = mServers.get(i).getName();
            }
            
            return server_names;
        }
        
        return null;
    }
    
    /**
     * Matches each server's own id rather than its list position; the first match wins and no
     * match gives "unknown".
     */
    public String getServerNameFromId(int server_id) {
        if (!mServers.isEmpty()) {
            for (int i = 0; i < mServers.size(); i++) {
                ServerData s = mServers.get(i);
                
                if (s != null && s.getServerId() == server_id) {
                    return s.getName();
                }
            }
        }
        
        return "unknown";
    }

    private static class OnlineApiException extends Exception {
        OnlineApiException(String error) {
            super(getMessage(error));
        }

        /**
         * Tags reported errors with ONLINE_VERSION and the app version.
         */
        static String getMessage(String error) {
            return error + " (ONLINE_VERSION: " + OnlineData.ONLINE_VERSION + ", APK: " + App.getAppVersion() + ")";
        }
    }
}
