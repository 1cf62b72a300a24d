/*
 * Each listener is bound to one HelpActivity and one fixed action code, so a given view's clicks
 * always take the same route, with the activity serving as the Context for both routes.
 */
package app.help

import android.content.Context
import android.content.Intent
import android.view.View
import com.welnetro.ahisab.help.HelpActivity
import com.welnetro.ahisab.help.dkma.DKMAActivity
import com.welnetro.ahisab.helpers.DeviceUtils

/**
 * Click handler for the help screen: action 0 runs [DeviceUtils.openHelpPage],
 * any other action opens [DKMAActivity].
 */
class HelpClickListener(
    val activity: HelpActivity,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        val context: Context = activity
        when (action) {
            0 -> DeviceUtils.openHelpPage(context)
            else -> {
                val intent = Intent(context, DKMAActivity::class.java)
                // Starting from an Activity context means no new-task flag is needed.
                context.startActivity(intent)
            }
        }
    }
}
