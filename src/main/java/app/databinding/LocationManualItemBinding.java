package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.location.manual.LocationManualAdapter;
import com.welnetro.ahisab.location.manual.LocationManualData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Views of item_location_manual, one row of the manual location list: the click area, the place's
 * name and its summary line (shown by the adapter in compact mode). Variables: the row (1) and the
 * list listener (5).
 */
public abstract class LocationManualItemBinding extends ViewDataBinding {

    public final View itemView;
    public final TextViewPrimary titleView;
    public final TextViewSecondary sumView;

    @Nullable
    protected LocationManualData mItem;

    @Nullable
    protected LocationManualAdapter.LocationManualAdapterI mListener;

    protected LocationManualItemBinding(Object bindingComponent, View root, View itemView,
            TextViewPrimary titleView, TextViewSecondary sumView) {
        super(bindingComponent, root, 0);
        this.itemView = itemView;
        this.titleView = titleView;
        this.sumView = sumView;
    }
}
