/*
 * Holds the setup wizard's location form: four text inputs, each inside its own stroke layout,
 * degree texts beside latitude and longitude, a header and a spacer, all fixed at construction.
 * The wizard's view model is the single variable, assigned by the subclass's setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.welnetro.ahisab.views.TextInputLayoutStroke;
import com.welnetro.ahisab.views.TextViewPrimary;

import app.introduce.ui.IntroduceViewModel;

/**
 * Views of content_introduce_find_prayer_times_location_info, the location form of the setup
 * wizard: name, coordinates (with their degree texts) and time zone, bound to the wizard's view model.
 */
public abstract class FooterContainer extends ViewDataBinding {

    /**
     * The edit texts hold the values; the stroke layouts around them are kept as separate fields,
     * one per input, in the same order.
     */
    public final TextInputEditText latitudeInput;
    public final TextInputEditText longitudeInput;
    public final TextInputEditText nameInput;
    public final TextInputEditText timeZoneInput;
    /**
     * The degree texts are TextViewPrimary rather than edit fields, so they show values without
     * taking input.
     */
    public final TextViewPrimary latitudeDegreeView;
    public final TextViewPrimary longitudeDegreeView;
    public final TextInputLayoutStroke latitudeLayout;
    public final TextInputLayoutStroke longitudeLayout;
    public final TextInputLayoutStroke nameLayout;
    public final TextInputLayoutStroke timeZoneLayout;
    public final TextViewPrimary headerView;
    public final View viewSpace;
    /**
     * Public and mutable; a direct write skips setViewModel.
     */
    public IntroduceViewModel mViewModel;

    /**
     * Twelve views arrive by position, and several share a type, so a swapped argument compiles
     * and binds the wrong view.
     */
    protected FooterContainer(Object bindingComponent, View root, TextInputEditText latitudeInput,
            TextInputEditText longitudeInput, TextInputEditText nameInput, TextInputEditText timeZoneInput,
            TextViewPrimary latitudeDegreeView, TextViewPrimary longitudeDegreeView,
            TextInputLayoutStroke latitudeLayout, TextInputLayoutStroke longitudeLayout,
            TextInputLayoutStroke nameLayout, TextInputLayoutStroke timeZoneLayout,
            TextViewPrimary headerView, View viewSpace) {
        // four observed fields: longitude degree, time zone, parameter, latitude degree
        super(bindingComponent, root, 4);
        this.latitudeInput = latitudeInput;
        this.longitudeInput = longitudeInput;
        this.nameInput = nameInput;
        this.timeZoneInput = timeZoneInput;
        this.latitudeDegreeView = latitudeDegreeView;
        this.longitudeDegreeView = longitudeDegreeView;
        this.latitudeLayout = latitudeLayout;
        this.longitudeLayout = longitudeLayout;
        this.nameLayout = nameLayout;
        this.timeZoneLayout = timeZoneLayout;
        this.headerView = headerView;
        this.viewSpace = viewSpace;
    }

    public abstract void setViewModel(IntroduceViewModel viewModel);
}
