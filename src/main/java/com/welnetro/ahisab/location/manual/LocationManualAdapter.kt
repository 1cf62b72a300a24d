/*
 * Namespace for the callback of the manual place list. It keeps no state, and a tap arrives as the
 * row's id.
 */
package com.welnetro.ahisab.location.manual

/**
 * The list of places to pick a location from by hand; its rows are shown by
 * [app.ui.adapter.SingleChoiceAdapter] in mode 1, which reports taps to a [LocationManualAdapterI].
 */
class LocationManualAdapter {
    interface LocationManualAdapterI {
        /** The row with [id] (LocationManualData.id) was tapped. */
        fun onItemClicked(id: String)
    }
}
