/*
 * Builds view models from a fixed list of initializers, each tied to one class.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private vararg val initializers: ViewModelInitializer<*>
): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val modelKClass = modelClass.kotlin
        var viewModel: T? = null
        // Initializers are tried in order, so if two match the same class the first one wins.
        val list = initializers.copyOf().toList()
        for (initializer in list){
            if (initializer.clazz == modelKClass) {
                val v: ViewModel = initializer.initializer(extras)
                @Suppress("UNCHECKED_CAST")
                viewModel = v as T
                break
            }
        }

        // With no match, requireNotNull throws IllegalArgumentException naming the requested
        // class.
        requireNotNull(viewModel) {
            "No initializer set for given class ${modelKClass.qualifiedName}"
        }

        return viewModel as T
    }
}
