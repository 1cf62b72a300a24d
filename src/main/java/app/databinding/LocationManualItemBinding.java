/*
 * Holds one manual-location row's title and summary views plus two variables. The constructor
 * stores the views. mItem and mListener are public mutable fields with no setters, so callers
 * assign them directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.location.manual.LocationManualAdapter;
import com.welnetro.ahisab.location.manual.LocationManualData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Views of item_location_manual, one place of the manual location list: its title and a summary
 * (shown by the adapter in compact mode), bound to the place (variable 1) and the list's listener
 * (variable 5).
 */
public abstract class LocationManualItemBinding extends ViewDataBinding {

    public final TextViewPrimary titleView;
    public final TextViewSecondary sumView;
    /**
     * Nothing observes these fields (the count passed up is 0), so assigning them does not trigger
     * a rebind by itself.
     */
    public LocationManualData mItem;
    public LocationManualAdapter.LocationManualAdapterI mListener;

    protected LocationManualItemBinding(Object bindingComponent, View root, TextViewPrimary titleView, TextViewSecondary sumView) {
        super(bindingComponent, root, 0);
        this.titleView = titleView;
        this.sumView = sumView;
    }
}
