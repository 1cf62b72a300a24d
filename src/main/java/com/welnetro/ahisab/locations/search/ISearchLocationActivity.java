/*
 * Host-activity contract for location search: context, loading state and the map's center point.
 */
package com.welnetro.ahisab.locations.search;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

public interface ISearchLocationActivity {
  Context getContext();
  void showLoading();
  LatLng getCenterMapLatLng();
}
