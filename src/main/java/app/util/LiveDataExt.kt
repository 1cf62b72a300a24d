package app.util

import androidx.lifecycle.LiveData
import utils.LiveDataUtils

/** Sets a live value to itself, so observers see a list changed in place. */
fun <T> LiveData<T>.notifyChanged() = LiveDataUtils.refresh(this)

/** The same, under the name the colour dialog's lists use. */
fun <T> LiveData<T>.refresh() = LiveDataUtils.refresh(this)
