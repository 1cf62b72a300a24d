/*
 * Namespace for the row-menu callback that location-list screens implement. It keeps no state and
 * no rows of its own.
 */
package com.welnetro.ahisab.location

import android.view.View

/**
 * The location list; its rows are shown by [app.adapter.MultiTypeAdapter] in mode 7, whose location
 * rows report their menu button to a [LocationAdapterI].
 */
class LocationAdapter {
    interface LocationAdapterI {
        /** The menu button [view] of the row with [id] (LocationData.id) was tapped. */
        fun onItemMenuClicked(view: View, id: String)
    }
}
