/*
 * Gson fills the online counts. validate() and validateVersion() check only the version, and
 * getServer(i) reads the server list by position.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Players on each server and today. OnlineData reads the server slots through getServer(i).
 */
public class OnlineModel {
    @SerializedName("version") public int version;
    @SerializedName("players_today") public int players_today;
    @SerializedName("servers") public List<ServerModel> servers;

    public boolean validate() {
        return version > 0;
    }

    public boolean validateVersion(int version) {
        return this.version == version;
    }

    /**
     * Null for a slot the list does not hold.
     */
    public ServerModel getServer(int index) {
        // A missing list, a negative index or one past the end all give null: with three servers,
        // both getServer(3) and getServer(-1) are null.
        if (servers == null || index < 0 || index >= servers.size()) return null;
        return servers.get(index);
    }
}
