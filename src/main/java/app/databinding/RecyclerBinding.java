/*
 * Abstract binding base whose only bound view is one CoolRecyclerView, exposed as rvDatabase; it
 * declares no variables and reserves no observable slots.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.CoolRecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {

    public final CoolRecyclerView rvDatabase;

    public RecyclerBinding(Object _bindingComponent, View _root, CoolRecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.rvDatabase = recyclerView;
    }

}
