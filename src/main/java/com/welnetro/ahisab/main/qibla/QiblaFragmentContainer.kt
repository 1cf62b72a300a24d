package com.welnetro.ahisab.main.qibla

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** Root of the qibla compass screen: the texts and the dial, stacked (side by side in landscape). */
class QiblaFragmentContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs)
