/*
 * Finds the binding class from the screen's generic type argument at runtime and calls that
 * class's static bind(View) on the root that ScreenBase inflated, so subclasses never create the
 * binding themselves.
 */
package com.welnetro.ahisab.base;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * An older screen whose binding type is named: the binding is made by that type's bind(View) from
 * the screen's layout and kept, typed, in {@link #binding}.
 */
public abstract class BaseBindingActivity<B extends ViewBinding> extends ScreenBase {

    protected B binding;

    @Override
    @SuppressWarnings("unchecked")
    protected ViewBinding createBinding(View root) {
        Type type = getClass().getGenericSuperclass();
        Class<?> c = getClass();
        // Walks up the superclass chain to the class that extends BaseBindingActivity directly, so
        // a screen that subclasses another screen still finds the type argument; every subclass
        // must name B as a concrete class.
        while (!(type instanceof ParameterizedType) || ((ParameterizedType) type).getRawType() != BaseBindingActivity.class) {
            c = c.getSuperclass();
            type = c.getGenericSuperclass();
        }
        try {
            Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            binding = (B) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (ReflectiveOperationException e) {
            // A binding class with no public static bind(View) makes the screen's creation fail
            // here, and the reflective error is kept as the cause.
            throw new IllegalStateException("no bind(View) for the binding of " + getClass().getName(), e);
        }
        return binding;
    }
}
