/*
 * Exposes a Context and receives the PlaceItem chosen from a click.
 */
package com.welnetro.ahisab.findmasjid;

import android.content.Context;

public interface IFindMasjidFragment {
    Context getContext();
    void onPlaceItemClicked(PlaceItem placeItem);
}
