/*
 * One instance per toolbar part. A click passes its which to the toolbar's listener, and is
 * dropped while no listener is set.
 */
package ui

import android.view.View
import com.welnetro.ahisab.main.MainToolbar

/** A click on a part of the main toolbar, reported to its listener as [which] (0 title, 1 left, 2 right). */
class ToolbarClickListener(private val toolbar: MainToolbar, private val which: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        toolbar.listener?.onTabClicked(which)
    }
}
