/*
 * Retrofit interface: nearbySearch sends a GET to place/nearbysearch/json with each argument as
 * the named query parameter and emits the parsed NearbySearchResponse. Retrofit leaves out any
 * parameter passed as null.
 */
package com.welnetro.ahisab.networks.services;

import com.welnetro.ahisab.masjid.network.NearbySearchResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface GoogleAPIServices {
  @GET("place/nearbysearch/json")
  Observable<NearbySearchResponse> nearbySearch(@Query("key") String placesKey, @Query("location") String location, @Query("type") String type, @Query("rankby") String rank, @Query("language") String language);
}
