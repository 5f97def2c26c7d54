/*
 * Gson fills one server entry, and validate() checks its id, name and player count.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;
import com.obrirel.common.utils.MyTextUtils;

/**
 * One game server of the online list. ServerData reads it.
 */
public class ServerModel {
    @SerializedName("serverid") public int serverid;
    @SerializedName("name") public String name;
    @SerializedName("players") public int players;
    @SerializedName("max_players") public int max_players;
    @SerializedName("bonus") public int bonus;

    /**
     * Server ids start at 1 (OnlineData.SERVER_ID_*).
     */
    public boolean validate() {
        // An empty server with 0 players passes. max_players and bonus are not checked, so a
        // missing value reads as 0.
        return serverid > 0 && !MyTextUtils.isNullOrWhiteSpace(name) && players >= 0;
    }
}
