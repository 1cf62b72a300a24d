/*
 * Retrofit interface for two GeoNames JSON lookups, elevation and timezone. Each is queried by
 * latitude, longitude and account username, and returns an RxJava Observable of the parsed
 * response.
 */
package com.welnetro.ahisab.locations.search.geonames;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GeonamesServices {

    /**
     * These are relative paths, resolved against the base URL of the Retrofit instance that
     * creates this service.
     */
    @GET("srtm3JSON")
    Observable<GNElevationResponse> getElevation(@Query("lat") double lat,
                                                 @Query("lng") double lng,
                                                 @Query("username") String username);

    @GET("timezoneJSON")
    Observable<GNTimezoneResponse> getTimezone(@Query("lat") double lat,
                                               @Query("lng") double lng,
                                               @Query("username") String username);
}
