/*
 * Only holds the callback interface through which a tapped method row reports its id.
 */
package com.welnetro.ahisab.preference.method

/** The calculation-method list of [MethodActivity]; its rows are item_method (MethodItemBinding). */
class MethodAdapter {

    /** Receives the id of the method row the user tapped. */
    interface IMethodAdapter {
        fun onItemClicked(id: String)
    }
}
