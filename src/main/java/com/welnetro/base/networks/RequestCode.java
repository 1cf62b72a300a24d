package com.welnetro.base.networks;

/**
 *	Request code of network call
 */

public interface RequestCode
{
	/**
	 * Values must stay distinct so responses can be told apart.
	 */
	int UPDATE_LOCATION_DETAIL = 1;
	int SEARCH_LOCATION_DETAIL = 2;
	int REFRESH_LOCATION_NAME = 3;
}
