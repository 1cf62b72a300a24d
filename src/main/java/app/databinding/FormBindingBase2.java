/*
 * Declares the view references and view-model slot shared by a generated data-binding class for a
 * seven-field entry form. A concrete subclass passes in the views found in the inflated layout
 * through the constructor, and implements setViewModel to store the model and schedule a rebind.
 * getViewModel hands that model to code that works on the form, such as the inverse listeners that
 * copy typed text from the first four edit texts back into the model's LiveData. Every view
 * reference is final and fixed at construction, while the model can be swapped at any time.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.TextInputLayoutStroke;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

import app.location.listeners.EntryViewModel;

/**
 * Base for a form of seven text inputs with their stroke layouts, an action button and a scroll
 * view. On the edit-location screen (activity_location_edit) the inputs are, in order: name,
 * latitude, longitude, elevation, calculation method, corrections and time zone.
 */
public abstract class FormBindingBase2
  extends ViewDataBinding
{
  /**
   * Null until a subclass's setViewModel stores a model here, so anything reading it through
   * getViewModel must handle null.
   */
  protected EntryViewModel mViewModel;
  public final TextInputEditText firstEditText;
  public final TextInputEditText secondEditText;
  public final TextInputEditText thirdEditText;
  public final TextInputEditText fourthEditText;
  public final TextInputEditText fifthEditText;
  public final TextInputEditText sixthEditText;
  public final TextInputEditText seventhEditText;
  public final ExtendedFloatingActionButton actionButton;
  public final ScrollView scrollView;
  public final TextInputLayoutStroke firstInputLayout;
  public final TextInputLayoutStroke secondInputLayout;
  public final TextInputLayoutStroke thirdInputLayout;
  public final TextInputLayoutStroke fourthInputLayout;
  public final TextInputLayoutStroke fifthInputLayout;
  public final TextInputLayoutStroke sixthInputLayout;
  public final TextInputLayoutStroke seventhInputLayout;
  public final View firstView;
  public final View secondView;
  public final View thirdView;
  
  public FormBindingBase2(Object paramObject, View paramView, TextInputEditText paramTextInputEditText1, TextInputEditText paramTextInputEditText2, TextInputEditText paramTextInputEditText3, TextInputEditText paramTextInputEditText4, TextInputEditText paramTextInputEditText5, TextInputEditText paramTextInputEditText6, TextInputEditText paramTextInputEditText7, ExtendedFloatingActionButton paramExtendedFloatingActionButton, ScrollView paramScrollView, TextInputLayoutStroke paramTextInputLayoutStroke1, TextInputLayoutStroke paramTextInputLayoutStroke2, TextInputLayoutStroke paramTextInputLayoutStroke3, TextInputLayoutStroke paramTextInputLayoutStroke4, TextInputLayoutStroke paramTextInputLayoutStroke5, TextInputLayoutStroke paramTextInputLayoutStroke6, TextInputLayoutStroke paramTextInputLayoutStroke7, View paramView1, View paramView2, View paramView3)
  {
    // The third argument tells ViewDataBinding to reserve 16 slots for observable fields that the
    // subclass may register and then hear about through onFieldChange.
    super(paramObject, paramView, 16);
    firstEditText = paramTextInputEditText1;
    secondEditText = paramTextInputEditText2;
    thirdEditText = paramTextInputEditText3;
    fourthEditText = paramTextInputEditText4;
    fifthEditText = paramTextInputEditText5;
    sixthEditText = paramTextInputEditText6;
    seventhEditText = paramTextInputEditText7;
    actionButton = paramExtendedFloatingActionButton;
    scrollView = paramScrollView;
    firstInputLayout = paramTextInputLayoutStroke1;
    secondInputLayout = paramTextInputLayoutStroke2;
    thirdInputLayout = paramTextInputLayoutStroke3;
    fourthInputLayout = paramTextInputLayoutStroke4;
    fifthInputLayout = paramTextInputLayoutStroke5;
    sixthInputLayout = paramTextInputLayoutStroke6;
    seventhInputLayout = paramTextInputLayoutStroke7;
    firstView = paramView1;
    secondView = paramView2;
    thirdView = paramView3;
  }
  
  public EntryViewModel getViewModel()
  {
    return mViewModel;
  }

  /**
   * Left to the concrete binding, which owns the dirty flags a rebind depends on. getViewModel
   * reads mViewModel directly, so it sees a new model only once an implementation has stored it
   * there.
   */
  public abstract void setViewModel(EntryViewModel paramEntryViewModel);
}
