/*
 * Retrofit interface whose single GET, on the URL given in full, parses the body into an
 * OnlineModel.
 */
package com.obrirel.launcher.network.api;

import com.obrirel.launcher.network.models.OnlineModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches the servers' online (UrlsData.getUrlOnlineApi()); the full URL comes from the caller.
 */
public interface OnlineApiService {
    @GET
    Call<OnlineModel> get(@Url String url);
}
