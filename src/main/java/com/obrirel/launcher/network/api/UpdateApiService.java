/*
 * Retrofit interface whose single GET, on the URL given in full, parses the body into an
 * UpdateModel.
 */
package com.obrirel.launcher.network.api;

import com.obrirel.launcher.network.models.UpdateModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches the update list (UrlsData.getUrlUpdate()); the full URL comes from the caller.
 */
public interface UpdateApiService {
    @GET
    Call<UpdateModel> get(@Url String url);
}
