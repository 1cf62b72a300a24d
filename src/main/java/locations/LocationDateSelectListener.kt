/*
 * Turns a single-choice pick into an ACTION_SEND chooser started from the LocationActivity.
 */
package locations

import android.content.Intent
import android.os.Bundle
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog
import com.welnetro.ahisab.location.LocationActivity

/**
 * The "SHARE_SELECT_DATE" dialog: the chosen day's prayer times ("BODY", with "TITLE" as subject,
 * both at the item's position) go to the system share sheet.
 */
class LocationDateSelectListener(private val activity: LocationActivity) : SingleChoiceDialog.SingleChoiceDialogI {
    /**
     * Buttons share nothing; only a picked item does.
     */
    override fun onButtonClick(which: Int, bundle: Bundle?) {}

    override fun onItemClick(position: Int, bundle: Bundle?) {
        // No bundle, no BODY list, or a position past its end shares nothing.
        val body = bundle?.getStringArrayList("BODY")?.getOrNull(position) ?: return
        // A missing title leaves both the subject and the chooser title null.
        val title = bundle.getStringArrayList("TITLE")?.getOrNull(position)
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, body)
        activity.startActivity(Intent.createChooser(intent, title))
    }
}
