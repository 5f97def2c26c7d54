/*
 * Retrofit interface whose single GET, on the URL given in full, parses the body into a HelpModel.
 */
package com.obrirel.launcher.network.api;

import com.obrirel.launcher.network.models.HelpModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches the help items (UrlsData.getUrlHelp()); the full URL comes from the caller.
 */
public interface HelpApiService {
    @GET
    Call<HelpModel> get(@Url String url);
}
