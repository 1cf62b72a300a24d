/*
 * Binds the landscape home layout by reusing every view field and binding of the portrait binding
 * it extends; it adds no state of its own.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.HomeFragmentBinding;

/**
 * Binding of fragment_home in landscape (layout-land): the portrait layout's views and bindings,
 * with the prayer list beside the header instead of below it.
 */
public final class HomeFragmentLandBinding extends HomeFragmentBinding {

    /**
     * Hands both arguments to the parent unchanged, so view lookup and rebinding behave exactly as
     * in portrait.
     */
    public HomeFragmentLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
