/*
 * A ConstraintLayout that inflates the layout from getLayoutId during construction, attaches it as
 * its own child and keeps the result in binding.
 */
package app.adapter2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BindingConstraintLayout(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs) {

    abstract fun getLayoutId(): Int

    lateinit var binding: ViewDataBinding

    init {
        // This runs during construction, so getLayoutId must not depend on subclass state.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(getContext()),
            getLayoutId(), this, true
        )
    }
}
