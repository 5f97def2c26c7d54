/*
 * Gson-mapped help list with its version. validate() needs help_version above 0, and
 * validateVersion() needs an exact match. items is not checked here and may be null.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The help page's items. HelpData reads it.
 */
public class HelpModel {
    @SerializedName("help_version") public int help_version;
    @SerializedName("items") public List<HelpItemModel> items;

    public boolean validate() {
        return help_version > 0;
    }

    public boolean validateVersion(int version) {
        return help_version == version;
    }
}
