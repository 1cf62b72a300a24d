/*
 * Wraps one settings row layout in a frame so a single row can be placed in an ordinary layout.
 */
package app.preference

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import app.databinding.PreferenceItemBinding
import com.welnetro.ahisab.R

/**
 * A settings row standing on its own outside the settings list; its switch reports to the row
 * listener of [binding] (CheckedChangeListener kind 3).
 */
class PreferenceSubFragment(context: Context) : FrameLayout(context) {

    /**
     * Inflated with attach set, so the frame already holds the row when it is constructed.
     */
    val binding: PreferenceItemBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_preference, this, true)
}
