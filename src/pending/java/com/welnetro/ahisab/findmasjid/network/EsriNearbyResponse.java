/*
 * Response model holding a list of EsriAddressEntity candidates.
 */
package com.welnetro.ahisab.findmasjid.network;

import com.welnetro.ahisab.networks.responses.StatusResponse;

import java.util.List;

public class EsriNearbyResponse extends StatusResponse {
    private List<EsriAddressEntity> candidates;

    /**
     * Success depends only on candidates: an empty list still counts, and only null fails.
     */
    @Override
    public boolean isSuccess() {
        return candidates != null;
    }

    public List<EsriAddressEntity> getCandidates() {
        return candidates;
    }

    public void setCandidates(List<EsriAddressEntity> candidates) {
        this.candidates = candidates;
    }
}
