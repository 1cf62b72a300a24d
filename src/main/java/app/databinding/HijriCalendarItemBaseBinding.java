/*
 * Holds the views of one Hijri calendar row (an icon, title, subtitle, badge, value text and
 * divider) and a field for its item view model. A subclass passes the views in through the
 * constructor. This class declares no method to set or read the model.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.welnetro.ahisab.main.hijri.calendar.CalendarHijriItemViewModel;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

public abstract class HijriCalendarItemBaseBinding extends androidx.databinding.ViewDataBinding {

    public CalendarHijriItemViewModel mViewModel;

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextViewPrimary subtitleText;
    @NonNull
    public final TextViewPrimary titleText;
    @NonNull
    public final TextViewSecondary badgeText;
    @NonNull
    public final TextViewPrimary valueText;
    @NonNull
    public final View divider;

    public HijriCalendarItemBaseBinding(Object _bindingComponent, View _root
        , ImageView icon, TextViewPrimary subtitleText, TextViewPrimary titleText, TextViewSecondary badgeText, TextViewPrimary valueText, View divider) {
        // Reserves one observable slot in ViewDataBinding for the subclass to register against.
        super(_bindingComponent, _root, 1);
        this.icon = icon;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.badgeText = badgeText;
        this.valueText = valueText;
        this.divider = divider;
    }

}
