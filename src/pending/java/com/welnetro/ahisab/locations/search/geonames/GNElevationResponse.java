/*
 * Holds an elevation lookup reply: the srtm3 value and an optional status object.
 */
package com.welnetro.ahisab.locations.search.geonames;

import com.welnetro.ahisab.base.BaseModel;

public class GNElevationResponse extends BaseModel {
	private double srtm3;

	private GNStatusResponse status;

	public double getSrtm3() {
		return srtm3;
	}

	public GNStatusResponse getStatus() {
		return status;
	}

	/**
	 * Any non-null status, whatever it holds, counts as failure.
	 */
	public boolean isSuccess() {
		return this.status == null;
	}

	public void setSrtm3(double srtm3) {
		this.srtm3 = srtm3;
	}

	public void setStatus(GNStatusResponse status) {
		this.status = status;
	}

}
