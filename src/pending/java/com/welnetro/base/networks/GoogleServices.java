/*
 * Retrofit interface for the Google elevation and time zone JSON endpoints, each returned as an
 * RxJava Observable relative to the builder's base URL.
 */
package com.welnetro.base.networks;

import com.welnetro.ahisab.locations.search.networks.ElevationResponse;
import com.welnetro.ahisab.networks.responses.TimezoneResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 *	Provides annotative network services
 */

public interface GoogleServices
{
	@GET("elevation/json")
	Observable<ElevationResponse> getLocationElevation(@Query("locations") String location, @Query("key") String apiKey);

	/**
	 * The timestamp is in seconds since the epoch and decides whether daylight saving applies.
	 */
	@GET("timezone/json")
	Observable<TimezoneResponse>getLocationTimezone(@Query("location") String location, @Query("timestamp") long unixTimestamp, @Query("key") String apiKey);
}
