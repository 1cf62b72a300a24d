package com.welnetro.ahisab.networks.services

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Query
import rx.Observable

/** ArcGIS World geocoding service (base URL in EventLoadTask). */
interface EsriServices {

    /** Places of [category] around [location] ("longitude,latitude"), at most [distance] metres away. */
    @GET("findAddressCandidates")
    fun getNearbyPlaces(
        @Query("f") format: String,
        @Query("category") category: String,
        @Query("maxLocations") maxLocations: Int,
        @Query("outFields") outFields: String,
        @Query("distance") distance: Int,
        @Query("location") location: String?,
    ): Observable<JsonObject>
}
