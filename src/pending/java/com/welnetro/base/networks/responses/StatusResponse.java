package com.welnetro.base.networks.responses;

import com.welnetro.base.entities.BaseEntity;

/**
 *	Abstract implementation of response base class
 *	Provide general status information
 **/

public abstract class StatusResponse extends BaseEntity
{

	/**
	 * Defaults are 0 and false until set, and 0 matches no RequestCode constant.
	 */
	private int reqCode;
	private boolean success;

	public int getReqCode() {
		return reqCode;
	}

	public boolean isSuccess() {
		return success;
	}


	public void setReqCode(int reqCode) {
		this.reqCode = reqCode;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
