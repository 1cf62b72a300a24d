/*
 * Reloads the static timetable list into the view model. It raises the loading flag, loads entries
 * on the IO dispatcher, marks the entry named by the "t_t" preference as selected, sorts the
 * entries by title and publishes them. If an itemId was given and a loaded entry has that id, the
 * listener's edit callback then fires for it.
 */
package app.timetable

import android.content.Context

import prefs.PreferenceStore

import com.welnetro.ahisab.preference.methodstatic.StaticTimetableItemI

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StaticTimetableRefresher(
    private val viewModel: StaticTimetableViewModel,
    private val itemId: String?,
    private val listener: Context
) {
    suspend fun refresh() {
        viewModel.isLoading.set(true)

        val item = withContext(Dispatchers.IO) {
            StaticTimetableLoader(listener)
                .load()
        }

        if (item.isNotEmpty()) {
            val prefName =
                PreferenceStore.getString(
                    "t_t",
                    "dynamic"
                ).let {
                    // A value such as "static_abc" selects id "abc", while the default "dynamic"
                    // selects nothing.
                    if (it.startsWith("static_")) {
                        it.split("_", limit = 2).let {
                            if (it.size == 2) {
                                it[1]
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }
                }

            if (item.size > 1) {
                item.sortWith(
                    ItemComparator(
                        0
                    )
                )
            }

            item.forEach {
                it.isSelected = prefName == it.id
            }
        }

        // The list is published even when empty, so it is cleared when no entries remain.
        viewModel.items.value = item
        viewModel.isLoading.set(false)

        // listener must also implement StaticTimetableItemI, or the cast throws.
        itemId?.let { id ->
            item.firstOrNull { it.id == id }?.let {
                (listener as StaticTimetableItemI?)?.onItemEdit(
                    it.id
                )
            }
        }
    }
}
