/*
 * Stores the help screen's views once for a generated subclass: two ButtonTonal actions, the
 * ScrollView and five TextViewPrimary texts named after prayers. There are no variables or
 * observed fields, so those texts are set through these fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.views.ButtonTonal;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Views of activity_help: the two action buttons, the scroll container and the five bound texts. */
public abstract class PrayerTimesBindingBase extends ViewDataBinding {

    public final ButtonTonal openDkma;
    public final ButtonTonal openWhatsApp;
    public final ScrollView scrollview;
    public final TextViewPrimary asrTime;
    public final TextViewPrimary dhuhrTime;
    public final TextViewPrimary fajrTime;
    public final TextViewPrimary ishaTime;
    public final TextViewPrimary maghribTime;

    /**
     * The five TextViewPrimary parameters come in alphabetical order (asr, dhuhr, fajr, isha,
     * maghrib), not prayer order, and the subclass must pass them in exactly this order or texts
     * land in the wrong view.
     */
    protected PrayerTimesBindingBase(Object bindingComponent, View root, ButtonTonal openDkma, ButtonTonal openWhatsApp,
                                     ScrollView scrollview, TextViewPrimary asrTime, TextViewPrimary dhuhrTime,
                                     TextViewPrimary fajrTime, TextViewPrimary ishaTime, TextViewPrimary maghribTime) {
        super(bindingComponent, root, 0);
        this.openDkma = openDkma;
        this.openWhatsApp = openWhatsApp;
        this.scrollview = scrollview;
        this.asrTime = asrTime;
        this.dhuhrTime = dhuhrTime;
        this.fajrTime = fajrTime;
        this.ishaTime = ishaTime;
        this.maghribTime = maghribTime;
    }
}
