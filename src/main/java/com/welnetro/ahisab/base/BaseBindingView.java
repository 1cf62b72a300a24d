/*
 * Inflates the given data-binding layout with this FrameLayout as its parent and attaches it at
 * once, so the layout becomes this view's child and the binding is ready when the subclass
 * constructor continues.
 */
package com.welnetro.ahisab.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/** A view of the older screens that inflates its layout into itself and keeps the layout's binding. */
public abstract class BaseBindingView<B extends ViewDataBinding> extends FrameLayout {

    protected final B binding;

    public BaseBindingView(Context context, int layoutResId) {
        super(context);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutResId, this, true);
    }

    public B getBinding() {
        return binding;
    }
}
