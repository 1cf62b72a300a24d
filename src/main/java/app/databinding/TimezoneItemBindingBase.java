/*
 * Holds one time-zone row's four views and its row data and list listener, which the concrete
 * subclass stores through the abstract setters. No getters are declared, so after a setter the
 * values are read only by the binding classes themselves.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.timezone.TimezoneAdapter;
import com.welnetro.ahisab.timezone.TimezoneData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Views of item_timezone, one row of the time-zone picker: the row's click area, the check icon,
 * the zone title and its offset. Variables: the row data and the list listener.
 */
public abstract class TimezoneItemBindingBase extends ViewDataBinding {

    public final ImageView checkIcon;
    public final TextViewSecondary summaryView;
    public final TextViewPrimary titleView;
    /**
     * Typed as a plain View rather than a widget, since the row's click area is used only as a
     * view.
     */
    public final View timeZoneView;

    @Nullable
    protected TimezoneAdapter.TimeZoneAdapterI mListener;

    @Nullable
    protected TimezoneData mItem;

    protected TimezoneItemBindingBase(Object bindingComponent, View root, ImageView checkIcon,
            TextViewSecondary summaryView, TextViewPrimary titleView, View timeZoneView) {
        // Passes 0 observed fields, so changes inside TimezoneData are not watched through this
        // count.
        super(bindingComponent, root, 0);
        this.checkIcon = checkIcon;
        this.summaryView = summaryView;
        this.titleView = titleView;
        this.timeZoneView = timeZoneView;
    }

    public abstract void setListener(@Nullable TimezoneAdapter.TimeZoneAdapterI listener);

    public abstract void setItem(@Nullable TimezoneData item);
}
