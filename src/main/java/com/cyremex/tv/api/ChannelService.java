/*
 * Declares the two Retrofit GET calls. Both hit the same exec path and differ only in the id and
 * sheet query values and in the type Gson parses the reply into.
 */
package com.cyremex.tv.api;

import com.cyremex.tv.model.ChannelResponse;
import com.cyremex.tv.model.CountryResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChannelService {

    @GET("exec?")
    Call<ChannelResponse> fetchChannels(@Query("id") String pagenameQuery, @Query("sheet") String sheetNameQuery);

    @GET("exec?")
    Call<CountryResponse> fetchCountries(@Query("id") String pagenameQuery, @Query("sheet") String sheetNameQuery);

}
