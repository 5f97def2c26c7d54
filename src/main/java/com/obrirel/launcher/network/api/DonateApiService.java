/*
 * Retrofit interface with one GET whose answer parses into a DonateModel. The caller passes the
 * whole URL, and the four values are appended as query parameters serverid, nickname, sum and
 * email. sum is a String, so its formatting is up to the caller.
 */
package com.obrirel.launcher.network.api;

import com.obrirel.launcher.network.models.DonateModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Creates a payment order (UrlsData.getUrlDonateApi()); the answer names the payment page.
 */
public interface DonateApiService {
    @GET
    Call<DonateModel> get(@Url String url,
                          @Query("serverid") int serverId,
                          @Query("nickname") String nickname,
                          @Query("sum") String sum,
                          @Query("email") String email);
}
