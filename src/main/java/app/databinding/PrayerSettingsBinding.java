/*
 * Holds direct references to the prayer-settings screen's views, four buttons, five drop-down
 * menus and two text views, with no bound variables or observables.
 */
package app.databinding;

import android.view.View;

import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;
import com.google.android.material.button.MaterialButton;

public abstract class PrayerSettingsBinding extends androidx.databinding.ViewDataBinding {

    public final MaterialButton applyButton;

    public final ExposedDropDownMenu calcMenu;

    public final MaterialButton endButton;

    public final ExposedDropDownMenu fajrMenu;

    public final ExposedDropDownMenu ishaMenu;

    public final ExposedDropDownMenu madhabMenu;

    public final ExposedDropDownMenu methodMenu;

    public final TextViewPrimary primaryText;

    public final MaterialButton resetButton;

    public final TextViewSecondary secondaryText;

    public final MaterialButton startButton;

    /**
     * Parameters come in a different order from the field declarations, and several share a type,
     * so callers must pass views in exactly this order or same-typed views would be swapped with
     * no error.
     */
    public PrayerSettingsBinding(Object _bindingComponent, View _root,
            MaterialButton applyButton, MaterialButton endButton,
            MaterialButton resetButton, MaterialButton startButton,
            ExposedDropDownMenu calcMenu, ExposedDropDownMenu fajrMenu,
            ExposedDropDownMenu ishaMenu, ExposedDropDownMenu madhabMenu,
            ExposedDropDownMenu methodMenu,
            TextViewSecondary secondaryText, TextViewPrimary primaryText) {
        // The 0 is the count of observable fields, so this binding never receives field-change
        // callbacks.
        super(_bindingComponent, _root, 0);
        this.applyButton = applyButton;
        this.endButton = endButton;
        this.resetButton = resetButton;
        this.startButton = startButton;
        this.calcMenu = calcMenu;
        this.fajrMenu = fajrMenu;
        this.ishaMenu = ishaMenu;
        this.madhabMenu = madhabMenu;
        this.methodMenu = methodMenu;
        this.secondaryText = secondaryText;
        this.primaryText = primaryText;
    }
}
