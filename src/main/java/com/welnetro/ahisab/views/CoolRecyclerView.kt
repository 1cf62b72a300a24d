package com.welnetro.ahisab.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/** RecyclerView of the app's lists. */
open class CoolRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.recyclerview.R.attr.recyclerViewStyle
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Rows are re-bound in place (selection, checks); without the change animation they do not
     * flash on each update.
     */
    fun prepare() {
        (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
    }
}
