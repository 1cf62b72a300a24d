/*
 * A zero-argument function that returns one part of the activity's ViewModel setup, picked by
 * index: the default factory for 0 or 3, the ViewModelStore for 1 or 4, and the default creation
 * extras otherwise.
 */
package app.monthly

import androidx.activity.ComponentActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ActivityViewModelSupplier(activity: ComponentActivity?, i: Int) :
    Lambda<Any?>(0), Function0<Any?> {
    val index: Int
    val activity: ComponentActivity?

    init {
        this.activity = activity
        this.index = i
    }

    /**
     * The activity must be non-null for every index, or the !! throws.
     */
    override fun invoke(): Any? {
        if (index == 0) {
            return activity!!.defaultViewModelProviderFactory
        }
        if (index == 1) {
            return activity!!.viewModelStore
        }
        if (index == 2) {
            return activity!!.defaultViewModelCreationExtras
        }
        if (index == 3) {
            return activity!!.defaultViewModelProviderFactory
        }
        return if (index == 4) {
            activity!!.viewModelStore
        } else activity!!.defaultViewModelCreationExtras
    }
}
