/*
 * Gson-mapped reply of the donate call; nothing here checks it, so any field may be null when its
 * key is missing.
 */
package com.obrirel.launcher.network.models;

import com.google.gson.annotations.SerializedName;

/**
 * The donate API's answer: status "success" with the payment page's url, else a message.
 */
public class DonateModel {
    @SerializedName("status") public String status;
    @SerializedName("url") public String url;
    @SerializedName("message") public String message;
}
