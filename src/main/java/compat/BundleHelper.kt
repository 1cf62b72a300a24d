package compat

import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.BundleCompat

/** Typed bundle reads that work on every API level. */
object BundleHelper {

    /** The parcelable under [key] if it is a [cls]; null when missing or of another type. */
    @JvmStatic
    fun <T : Parcelable> getParcelable(bundle: Bundle, key: String, cls: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, cls)
}
