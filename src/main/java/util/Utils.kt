/*
 * Thin static wrappers for Java callers around BundleCompat and the Balloon library.
 */
package util

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import com.skydoves.balloon.Balloon

/**
 * getParcelableArrayList returns null when the key is absent; showBalloon adds nothing to the
 * library call.
 */
object Utils {

    /** The parcelable list stored under [key], read the way each API level allows. */
    @JvmStatic
    fun <T : Parcelable> getParcelableArrayList(bundle: Bundle, key: String, clazz: Class<T>): ArrayList<T>? =
        BundleCompat.getParcelableArrayList(bundle, key, clazz)

    /** Shows [balloon] beside [anchor], on its start side. */
    @JvmStatic
    fun showBalloon(anchor: View, balloon: Balloon) {
        balloon.showAlignStart(anchor)
    }
}
