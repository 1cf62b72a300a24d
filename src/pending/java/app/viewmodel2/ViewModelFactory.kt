/*
 * A ViewModelProvider factory whose kind picks what each create overload does; every result is
 * cast unchecked to T.
 */
package app.viewmodel2

import androidx.lifecycle.N
import androidx.lifecycle.U_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
open class ViewModelFactory(val kind: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (kind) {
        0 -> SimpleViewModel()
        1 -> U_2.a(this, modelClass)
        else -> com.google.common.util.concurrent.f_2.f(modelClass)
    } as T

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T = when (kind) {
        0 -> U_2.b(this, modelClass, extras)
        1 -> N()
        else -> create(modelClass)
    } as T

    /**
     * For any kind but 0 and 1 the calls chain: this overload goes to create(modelClass.java,
     * extras), which goes to create(modelClass), which calls f_2.f.
     */
    final override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = when (kind) {
        0 -> U_2.c(this, modelClass, extras)
        1 -> U_2.c(this, modelClass, extras)
        else -> create(modelClass.java, extras)
    } as T

    companion object {
        /**
         * Static nullable field reachable from Java as ViewModelFactory.instance; it starts null.
         */
        @JvmField
        var instance: ViewModelFactory? = null
    }
}
