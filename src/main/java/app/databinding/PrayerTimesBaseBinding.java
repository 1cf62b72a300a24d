/*
 * Stores the tooltip's title, subtitle and three name/colour pairs once for a generated subclass.
 * The pairs share an index, so nameView2 goes with colorView2.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.TextViewPrimary;

/**
 * Base of tooltip_calendar_item's binding (see PrayerTimesBinding): a title and a subtitle, then up
 * to three prayers, each a colour swatch and a name.
 */
public abstract class PrayerTimesBaseBinding extends ViewDataBinding {

    public final TextViewPrimary title;
    public final TextViewPrimary subtitle;
    public final TextViewPrimary nameView1;
    public final TextViewPrimary nameView2;
    public final TextViewPrimary nameView3;
    public final View colorView1;
    public final View colorView2;
    public final View colorView3;

    /**
     * subtitle comes before title here, though the fields declare title first. Both are
     * TextViewPrimary, so a caller that swaps them compiles and shows each text in the other's
     * place.
     */
    protected PrayerTimesBaseBinding(Object bindingComponent, View root, TextViewPrimary subtitle, TextViewPrimary title,
            TextViewPrimary nameView1, TextViewPrimary nameView2, TextViewPrimary nameView3,
            View colorView1, View colorView2, View colorView3) {
        super(bindingComponent, root, 0);
        this.subtitle = subtitle;
        this.title = title;
        this.nameView1 = nameView1;
        this.nameView2 = nameView2;
        this.nameView3 = nameView3;
        this.colorView1 = colorView1;
        this.colorView2 = colorView2;
        this.colorView3 = colorView3;
    }
}
