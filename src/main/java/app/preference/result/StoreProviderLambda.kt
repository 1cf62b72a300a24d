/*
 * Returns one of three view model sources from a ComponentActivity as a zero-argument function
 * typed Any, so callers must cast the result.
 */
package app.preference.result

import androidx.activity.ComponentActivity
import kotlin.jvm.internal.Lambda

// Supplies the activity's view model factory, store or creation extras, chosen by index.
class StoreProviderLambda(
    val activity: ComponentActivity,
    val index: Int,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        // Results cycle with the index modulo 3: remainders 0, 1 and 2 give factory, store and
        // extras, so 17 gives extras and 27 the factory.
        return when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            2 -> activity.defaultViewModelCreationExtras
            3 -> activity.defaultViewModelProviderFactory
            4 -> activity.viewModelStore
            5 -> activity.defaultViewModelCreationExtras
            6 -> activity.defaultViewModelProviderFactory
            7 -> activity.viewModelStore
            8 -> activity.defaultViewModelCreationExtras
            9 -> activity.defaultViewModelProviderFactory
            10 -> activity.viewModelStore
            11 -> activity.defaultViewModelCreationExtras
            12 -> activity.defaultViewModelProviderFactory
            13 -> activity.viewModelStore
            14 -> activity.defaultViewModelCreationExtras
            15 -> activity.defaultViewModelProviderFactory
            16 -> activity.viewModelStore
            17 -> activity.defaultViewModelCreationExtras
            18 -> activity.defaultViewModelProviderFactory
            19 -> activity.viewModelStore
            20 -> activity.defaultViewModelCreationExtras
            21 -> activity.defaultViewModelProviderFactory
            22 -> activity.viewModelStore
            23 -> activity.defaultViewModelCreationExtras
            24 -> activity.defaultViewModelProviderFactory
            25 -> activity.viewModelStore
            26 -> activity.defaultViewModelCreationExtras
            27 -> activity.defaultViewModelProviderFactory
            // Every index above 28 and every negative index falls to the else branch and gets the
            // creation extras, so 29 fits the cycle while 30 and -1 get extras rather than the
            // factory.
            28 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
