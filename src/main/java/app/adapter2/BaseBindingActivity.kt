package app.adapter2

import androidx.databinding.ViewDataBinding

/** The base activity for screens that cast their binding where they use it. */
typealias BaseBindingActivity = app.adapter2.typed.BaseBindingActivity<ViewDataBinding>
