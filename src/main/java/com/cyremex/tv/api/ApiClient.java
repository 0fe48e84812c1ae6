/*
 * Builds one Retrofit client with a Gson converter on first use and returns a ChannelService proxy
 * from it. The base URL comes from the api.base.url system property, with a built-in fallback.
 */
package com.cyremex.tv.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    public static ChannelService getApiService() {
        if (retrofit == null){
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.base.url", "https://script.google.com/macros/s/YOUR_SCRIPT_ID/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit.create(ChannelService.class);
    }

}
