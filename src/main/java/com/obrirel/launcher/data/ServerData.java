/*
 * Holds one server's id, name, player counts and bonus from a validated ServerModel;
 * parseFromModel returns null after logging when the model is null or invalid.
 */
package com.obrirel.launcher.data;

import com.obrirel.common.Logger;
import com.obrirel.launcher.network.models.ServerModel;

public class ServerData {
    private final int mServerId;
    private final String mName;
    private final int mPlayers;
    private final int mMaxPlayers;
    private final int mBonus;

    public int getServerId() {
        return mServerId;
    }

    public String getName() {
        return mName;
    }

    public int getPlayers() {
        return mPlayers;
    }

    public int getMaxPlayers() {
        return mMaxPlayers;
    }

    public final int getBonus() {
        return mBonus;
    }
    
    public static ServerData parseFromModel(ServerModel model) {
        if (model != null && model.validate()) {
            return new ServerData(model);
        }

        Logger.error("Error: ServerModel::parseFromModel: Failed to validate model!");

        return null;
    }
    
    private ServerData(ServerModel model) {
        mServerId = model.serverid;
        mName = model.name;
        mPlayers = model.players;
        mMaxPlayers = model.max_players;
        
        // A bonus of 0 or less becomes 1, so getBonus is always at least 1; e.g. -2 gives 1 and 3
        // stays 3.
        if (model.bonus <= 0) {
            mBonus = 1;
        } else {
            mBonus = model.bonus;
        }
    }
}
