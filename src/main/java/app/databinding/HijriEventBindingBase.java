/*
 * Holds the views of one Hijri event row and the row's HijriEventData for a generated subclass.
 * The constructor stores nineteen views in a fixed order. The event field is left for the subclass
 * to assign, and getEvent returns it, null until then. No setter is declared here and no field is
 * observed, so the views change only when the subclass rebinds them.
 */
package app.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.main.hijrievent.HijriEventData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Views of a row of the Hijri event list (item_hijri_event): the Gregorian day, up to three event
 * titles with their bells, the Hijri date and the countdown; the row's [event] is variable 1.
 */
public abstract class HijriEventBindingBase extends ViewDataBinding {
    public final View startView;
    public final View endView;
    public final HorizontalScrollView titleSize;
    public final HorizontalScrollView titleOne;
    public final HorizontalScrollView titleTwo;
    /**
     * The ImageView and TextViewPrimary title fields form parallel triples suffixed One, Two and
     * Third; keep each pair in step when editing a slot.
     */
    public final ImageView titleImageOne;
    public final ImageView titleImageTwo;
    public final ImageView titleImageThird;
    public final TextViewSecondary txtCountDown;
    public final TextViewPrimary txtDayName;
    public final TextViewPrimary txtGregorianDate;
    public final TextViewPrimary txtGregorianMonth;
    public final TextViewSecondary txtHijriDate;
    public final TextViewPrimary titleOneView;
    public final TextViewPrimary titleTwoView;
    public final TextViewPrimary titleThirdView;
    /**
     * There are three separators to go with the three title slots.
     */
    public final View firstSeparator;
    public final View secondSeparator;
    public final View thirdSeparator;

    @Nullable
    protected HijriEventData event;

    /**
     * Arguments must come in this exact order. Long runs share one type (HorizontalScrollView,
     * ImageView, TextViewPrimary, View), so a swap compiles but binds the wrong view.
     */
    protected HijriEventBindingBase(Object bindingComponent, View root, View startView, View endView,
                                    HorizontalScrollView titleSize, HorizontalScrollView titleOne,
                                    HorizontalScrollView titleTwo, ImageView titleImageOne, ImageView titleImageTwo,
                                    ImageView titleImageThird, TextViewSecondary txtCountDown, TextViewPrimary txtDayName,
                                    TextViewPrimary txtGregorianDate, TextViewPrimary txtGregorianMonth,
                                    TextViewSecondary txtHijriDate, TextViewPrimary titleOneView, TextViewPrimary titleTwoView,
                                    TextViewPrimary titleThirdView, View firstSeparator, View secondSeparator,
                                    View thirdSeparator) {
        // Zero observed fields, so editing a HijriEventData in place does not reach the views
        // until the subclass binds again.
        super(bindingComponent, root, 0);
        this.startView = startView;
        this.endView = endView;
        this.titleSize = titleSize;
        this.titleOne = titleOne;
        this.titleTwo = titleTwo;
        this.titleImageOne = titleImageOne;
        this.titleImageTwo = titleImageTwo;
        this.titleImageThird = titleImageThird;
        this.txtCountDown = txtCountDown;
        this.txtDayName = txtDayName;
        this.txtGregorianDate = txtGregorianDate;
        this.txtGregorianMonth = txtGregorianMonth;
        this.txtHijriDate = txtHijriDate;
        this.titleOneView = titleOneView;
        this.titleTwoView = titleTwoView;
        this.titleThirdView = titleThirdView;
        this.firstSeparator = firstSeparator;
        this.secondSeparator = secondSeparator;
        this.thirdSeparator = thirdSeparator;
    }

    /**
     * Returns null until the subclass has stored an event.
     */
    @Nullable
    public HijriEventData getEvent() {
        return event;
    }
}
