/*
 * Holds one cloud bitmap with its drawing position, with equality and hashing written out by hand.
 */
package app.ui.view

import android.graphics.Bitmap

data class Cloud(val bitmap: Bitmap, val x: Float, val y: Float) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other != null && other is Cloud) {
            // Positions compare with Float.compareTo, so NaN equals NaN while 0.0 and -0.0 differ,
            // which matches Float.hashCode.
            return this.bitmap == other.bitmap && this.x.compareTo(other.x) == 0 && this.y.compareTo(other.y) == 0
        }
        return false
    }

    override fun hashCode(): Int {
        var result: Int = this.bitmap.hashCode()
        val xHash: Int = this.x.hashCode()
        result = (result * 31 + xHash) * 31 + this.y.hashCode()
        return result
    }

    override fun toString(): String {
        return "Cloud(bitmap=" + this.bitmap + ", x=" + this.x + ", y=" + this.y + ")"
    }
}
