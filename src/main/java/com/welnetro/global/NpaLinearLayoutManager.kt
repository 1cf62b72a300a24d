/*
 * Lays out items as the base LinearLayoutManager does, vertically by default or in the given
 * orientation and never reversed, but reports no support for predictive item animations to its
 * RecyclerView.
 */
package com.welnetro.global

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager without predictive item animations: the lists here replace their data
 * while laid out, which predictive animations answer with "Inconsistency detected" crashes.
 */
open class NpaLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context)

    /** LinearLayoutManager does not use its context, so lists built before attach pass none. */
    constructor(orientation: Int) : super(null, orientation, false)

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
