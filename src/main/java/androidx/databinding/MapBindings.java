/*
 * Lives in androidx.databinding because Java's protected also grants same-package access, which
 * lets it call ViewDataBinding.mapBindings; the private constructor keeps it a holder of one
 * static pass-through.
 */
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;

/**
 * Public access to ViewDataBinding.mapBindings (protected) for the app's DataBinderMapperImpl,
 * which builds some bindings in place instead of through their constructors.
 */
public final class MapBindings {

    private MapBindings() {
    }

    public static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            ViewDataBinding.IncludedLayouts includes, SparseIntArray viewsWithIds) {
        return ViewDataBinding.mapBindings(bindingComponent, root, numBindings, includes, viewsWithIds);
    }
}
