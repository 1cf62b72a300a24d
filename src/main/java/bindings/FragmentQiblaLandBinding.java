/*
 * Landscape fragment_qibla binding that reuses QiblaFragmentBinding2 unchanged; the constructor
 * only passes on the component and root view.
 */
package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.QiblaFragmentBinding2;

/**
 * Binding of the landscape fragment_qibla: the same views, tags and ids as the portrait layout,
 * bound the same way.
 */
public class FragmentQiblaLandBinding extends QiblaFragmentBinding2 {

    public FragmentQiblaLandBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
