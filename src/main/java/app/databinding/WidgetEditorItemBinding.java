/*
 * Gives the widget editor's background row a binding whose views are public fields under the list
 * adapter's names. The concrete subclass passes the root and all fifteen views. The slider and
 * drop-down are handed to the EditorBackgroundBinding constructor as well as kept here.
 */
package app.databinding;

import android.view.View;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputLayout;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import bindings.EditorBackgroundBinding;

/** The views of the widget editor's background row under the names the list adapter uses. */
public abstract class WidgetEditorItemBinding extends EditorBackgroundBinding {
    /**
     * Most fields are typed as plain View, so callers must cast before any widget-specific call.
     * Only the input layout, drop-down and slider keep their own types.
     */
    public final View mBorder;
    public final TextInputLayout mInputLayout;
    public final ExposedDropDownMenu mDropDown;
    public final View mFirstOption;
    public final View mSecondOption;
    public final View mThirdOption;
    public final View mSliderTitle;
    public final View mSliderIcon;
    public final View mSliderValue;
    public final Slider mSlider;
    public final View mExtraLabel;
    public final View mExtraIcon;
    public final View mExtraValue;
    public final View mExtraDivider;
    public final View mExtraToggle;

    protected WidgetEditorItemBinding(Object bindingComponent, View root, View border, TextInputLayout inputLayout,
            ExposedDropDownMenu dropDown, View firstOption, View secondOption, View thirdOption, View sliderTitle,
            View sliderIcon, View sliderValue, Slider slider, View extraLabel, View extraIcon, View extraValue,
            View extraDivider, View extraToggle) {
        // The base constructor receives the same slider and drop-down instances that mSlider and
        // mDropDown then store, so both refer to one widget each.
        super(bindingComponent, root, slider, dropDown);
        mBorder = border;
        mInputLayout = inputLayout;
        mDropDown = dropDown;
        mFirstOption = firstOption;
        mSecondOption = secondOption;
        mThirdOption = thirdOption;
        mSliderTitle = sliderTitle;
        mSliderIcon = sliderIcon;
        mSliderValue = sliderValue;
        mSlider = slider;
        mExtraLabel = extraLabel;
        mExtraIcon = extraIcon;
        mExtraValue = extraValue;
        mExtraDivider = extraDivider;
        mExtraToggle = extraToggle;
    }
}
