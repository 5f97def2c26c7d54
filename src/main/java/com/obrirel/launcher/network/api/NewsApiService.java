/*
 * Retrofit interface whose single GET, on the URL given in full, parses the body into a NewsModel.
 */
package com.obrirel.launcher.network.api;

import com.obrirel.launcher.network.models.NewsModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Fetches the news items (UrlsData.getUrlNews()); the full URL comes from the caller.
 */
public interface NewsApiService {
    @GET
    Call<NewsModel> get(@Url String url);
}
