/*
 * Refreshes a JumaahDialog's summary on each call; type only picks whether the argument is cast as
 * Boolean or Double.
 */
package app.listener

import com.welnetro.ahisab.preference.jumaah.JumaahDialog
import kotlin.jvm.internal.Lambda

class JumaahRefreshLambda(val dialog: JumaahDialog, val type: Int) : Lambda<Unit>(1) , (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(type){
            0-> { val b = p1 as Boolean?;  dialog.updateSummary() }
            else->{ val d = p1 as Double?; dialog.updateSummary() }
        }
    }
}
