/*
 * Gives an item an observable checked flag, unset (null) until first assigned.
 */
package model

import androidx.lifecycle.MutableLiveData

/** A list item with an on/off state that a switch or check box edits. */
open class CheckableItem {
    val checked = MutableLiveData<Boolean>()
}
