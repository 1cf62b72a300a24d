/*
 * Resolves a colour resource through AppCompatResources, which also inflates selector files on
 * older platforms; !! turns a null result into NullPointerException.
 */
package resources

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources

object ResourceHelper {

    /** A colour or colour state list resource (res/color selectors keep their states). */
    @JvmStatic
    fun getColorStateList(context: Context, @ColorRes id: Int): ColorStateList =
        AppCompatResources.getColorStateList(context, id)!!
}
