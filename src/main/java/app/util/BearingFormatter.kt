package app.util

import android.content.Context
import com.welnetro.ahisab.R

object BearingFormatter {

    private val POINTS = intArrayOf(
        R.string.bearing_n, R.string.bearing_ne, R.string.bearing_e, R.string.bearing_se,
        R.string.bearing_s, R.string.bearing_sw, R.string.bearing_w, R.string.bearing_nw
    )

    /** The nearest of the eight compass points to [degrees] (clockwise from north), e.g. 295 gives "NW". */
    @JvmStatic
    fun getBearingName(context: Context, degrees: Int): String =
        context.getString(POINTS[Math.floorMod(Math.round(degrees / 45.0).toInt(), 8)])

    @JvmStatic
    fun directionLabel(context: Context, degrees: Int): String = getBearingName(context, degrees)
}
