/*
 * Retrofit interface with one GET whose body parses into a ConfigModel; @Url makes the argument
 * the whole request URL, replacing any base URL.
 */
package com.obrirel.launcher.network.api;

import com.obrirel.launcher.network.models.ConfigModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches the launcher config (NetworkApiClient.getConfigUrl()); the full URL comes from the caller.
 */
public interface ConfigApiService {
    @GET
    Call<ConfigModel> get(@Url String url);
}
