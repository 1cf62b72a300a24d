/*
 * Keeps a quick-settings tile showing the current or next prayer. onTileAdded and onTileRemoved
 * only flip the stored flag, and adding also schedules the alarm. onStartListening runs each time
 * the panel shows the tile: it recomputes the prayer from WidgetRenderer's items and writes it
 * onto the tile.
 */
package com.welnetro.ahisab.tiles

import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService
import com.welnetro.ahisab.widget.WidgetRenderer
import prefs.PreferenceStore

/**
 * Quick-settings tile showing the upcoming prayer. While the tile is added ("q_s_e") the widget
 * update alarm keeps running, and each update asks the system to refresh the tile.
 */
class UpcomingPrayerTileService : TileService() {

    override fun onTileAdded() {
        PreferenceStore.putBoolean("q_s_e", true)
        WidgetRenderer.scheduleNextAlarm(this)
    }

    override fun onTileRemoved() {
        PreferenceStore.putBoolean("q_s_e", false)
    }

    override fun onStartListening() {
        // qsTile can be null outside the listening window; in that case nothing is changed.
        val tile = qsTile ?: return
        val prayer = WidgetRenderer.findCurrentOrNextPrayer(this, WidgetRenderer.buildPrayerItems(this))
        tile.label = prayer.prayerName
        // Tile.subtitle exists only from API 29, so older systems get the time appended to the
        // label instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) tile.subtitle = prayer.prayerTime
        else tile.label = prayer.prayerName + " " + prayer.prayerTime
        tile.state = Tile.STATE_ACTIVE
        // The state is recorded in the companion, which reads STATE_UNAVAILABLE until the tile has
        // listened once.
        tileState = tile.state
        // Without updateTile the system keeps showing the previous label and state.
        tile.updateTile()
    }

    companion object {
        /** The state the tile showed last. */
        @JvmStatic
        var tileState: Int = Tile.STATE_UNAVAILABLE
    }
}
