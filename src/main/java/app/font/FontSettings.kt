/*
 * Turns the stored font name into the string resource of its title in the font dialog.
 */
package app.font

import com.welnetro.ahisab.R
import com.welnetro.ahisab.apps.SessionManager

/**
 * Any stored name not listed falls to default_font. For example, an unknown name such as "lato"
 * gives R.string.default_font.
 */
object FontSettings {

    /** The name of the font in use, as the font dialog lists it. */
    fun getFontTitleRes(): Int = when (SessionManager.getFontName()) {
        "hind" -> R.string.hind
        "cairo" -> R.string.cairo
        "open_sans" -> R.string.open_sans
        "roboto" -> R.string.roboto
        "pt_serif" -> R.string.pt_serif
        "ubuntu" -> R.string.ubuntu
        "comfortaa" -> R.string.comfortaa
        else -> R.string.default_font
    }
}
