/*
 * Response model that adds a list of NearbyPlaceEntity results to what GoogleStatusResponse
 * provides; getResults returns null until the list is set.
 */
package com.welnetro.ahisab.findmasjid.network;

import com.welnetro.ahisab.entities.NearbyPlaceEntity;
import com.welnetro.ahisab.networks.responses.GoogleStatusResponse;

import java.util.List;

public class NearbySearchResponse extends GoogleStatusResponse {
    private List<NearbyPlaceEntity> results;

    public List<NearbyPlaceEntity> getResults() {
        return results;
    }

    public void setResults(List<NearbyPlaceEntity> results) {
        this.results = results;
    }
}
