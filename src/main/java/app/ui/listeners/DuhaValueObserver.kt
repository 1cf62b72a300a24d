/*
 * Observer callback for the Duha dialog. Whatever type it is built with, it checks that the new
 * value is a nullable Double and then calls publishResult, so a non-Double value throws a
 * ClassCastException.
 */
package app.ui.listeners

import com.welnetro.ahisab.preference.duha.DuhaDialog

class DuhaValueObserver(val parent: DuhaDialog,
                        val type: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(type){
            0 -> {
                p1 as Double?
                parent.publishResult()
            }
            1 -> {
                p1 as Double?
                parent.publishResult()
            }
            else -> {
                p1 as Double?
                parent.publishResult()
            }
        }
    }
}
