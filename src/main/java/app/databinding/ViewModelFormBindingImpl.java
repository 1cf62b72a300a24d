/*
 * Binds an IntroduceViewModel to a form showing the calculation and Asr method names and a layout
 * state. The names live in ObservableFields inside the model's dynamicParameter ObservableField.
 * executeBindings walks that chain, registering slot 2 on the parameter and slots 0 and 1 on the
 * two name fields, and onFieldChange maps each slot back to its dirty bit. Replacing the parameter
 * re-reads both names and re-registers on the new fields, and replacing the model re-reads
 * everything. The title styling is applied only on a full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.introduce.IntroduceDynamicParameter;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.google.android.material.textfield.TextInputEditText;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.introduce.ui.IntroduceViewModel;

public final class ViewModelFormBindingImpl
  extends DataBindingBase
{
  /**
   * Maps four view ids to slots 4 to 7 of the eight-slot array that mapBindings fills. Slots 5 and
   * 7 are passed to the base as plain views.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts all-set so any early check sees pending work until invalidateAll() narrows it to the initial-bind
   * bit.
   */
  public long dirtyFlags = -1L;
  public final ConstraintLayout rootLayout;
  
  static
  {
    sViewsWithIds.put(2131362754, 4);
    sViewsWithIds.put(2131362996, 5);
    sViewsWithIds.put(2131362753, 6);
    sViewsWithIds.put(2131362993, 7);
  }
  
  public ViewModelFormBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView)
  {
    this(paramDataBindingComponent, paramView, ViewDataBinding.mapBindings(paramDataBindingComponent, paramView, 8, null, sViewsWithIds));
  }
  
  private ViewModelFormBindingImpl(DataBindingComponent paramDataBindingComponent, View paramView, Object[] paramArrayOfObject)
  {
    super(paramDataBindingComponent, paramView, (TextInputEditText)paramArrayOfObject[3], (TextInputEditText)paramArrayOfObject[2], (TextViewPrimary)paramArrayOfObject[1], (View)paramArrayOfObject[7], (View)paramArrayOfObject[5]);
    asrMethodEdit.setTag(null);
    calcMethodEdit.setTag(null);
    rootLayout = ((ConstraintLayout)paramArrayOfObject[0]);
    rootLayout.setTag(null);
    titleView.setTag(null);
    setRootTag(paramView);
    invalidateAll();
  }
  
  /**
   * Slot 1, registered on the Asr method name, sets bit 0x2 when the whole value changes.
   */
  public final boolean onChangeAsrMethodName(int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this){dirtyFlags |= 0x2;return true;}
    }
    return false;
  }
  
  /**
   * Slot 0, registered on the calculation method name, sets bit 0x1.
   */
  public final boolean onChangeCalcMethodName(int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this){dirtyFlags |= 0x1;return true;}
    }
    return false;
  }
  
  // Dirty bits: 0x1 calc method name, 0x2 asr method name, 0x4 parameter, 0x8 view model, 0x10 initial bind.
  @Override
  public final void executeBindings()
  {
    long l;
    synchronized (this)
    {
      l = dirtyFlags;
      dirtyFlags = 0L;
    }
    IntroduceViewModel localViewModelItem = viewModel;
    boolean bool = false;
    String str1;
    String str2;
    // Any of the five bits re-registers slot 2 on the current model's dynamicParameter, since a
    // new model or parameter can change which object is observed.
    if ((0x1F & l) != 0L)
    {
      // True only on a model change or first bind while selectedIndex holds null, and also when
      // the model itself is null. selectedIndex is read but not observed here, so later changes to
      // it do not redo this.
      bool = ((l & 0x18) != 0L) && ((localViewModelItem != null ? localViewModelItem.selectedIndex.getValue() : null) == null);
      ObservableField localObservableField;
      if (localViewModelItem != null) {
        localObservableField = localViewModelItem.dynamicParameter;
      } else {
        localObservableField = null;
      }
      updateRegistration(2, localObservableField);
      IntroduceDynamicParameter localIntroduceDynamicParameter;
      if (localObservableField != null) {
        localIntroduceDynamicParameter = (IntroduceDynamicParameter)localObservableField.get();
      } else {
        localIntroduceDynamicParameter = null;
      }
      // 0x1D is the calc-name bit plus the parameter, model and first-bind bits. For example,
      // flags 0x2 skip this branch and leave the calculation text as it is.
      if ((l & 0x1D) != 0L)
      {
        ObservableField<String> localCalcMethodName;
        if (localIntroduceDynamicParameter != null) {
          localCalcMethodName = localIntroduceDynamicParameter.getCalcMethodName();
        } else {
          localCalcMethodName = null;
        }
        updateRegistration(0, localCalcMethodName);
        if (localCalcMethodName != null) {
          str2 = localCalcMethodName.get();
        } else {
          str2 = null;
        }
      }
      else
      {
        str2 = null;
      }
      // 0x1E covers the Asr name the same way. With a null parameter, both slots are registered on
      // null and both texts are set to null.
      if ((l & 0x1E) != 0L)
      {
        ObservableField<String> localAsrMethodName;
        if (localIntroduceDynamicParameter != null) {
          localAsrMethodName = localIntroduceDynamicParameter.getAsrMethodName();
        } else {
          localAsrMethodName = null;
        }
        updateRegistration(1, localAsrMethodName);
        if (localAsrMethodName != null) {
          str1 = localAsrMethodName.get();
        } else {
          str1 = null;
        }
      }
      else
      {
        str1 = null;
      }
    }
    else
    {
      str2 = null;
      str1 = null;
    }
    if ((l & 0x1E) != 0L) {
      TextViewBindingAdapter.setText(asrMethodEdit, str1);
    }
    if ((l & 0x1D) != 0L) {
      TextViewBindingAdapter.setText(calcMethodEdit, str2);
    }
    if ((l & 0x18) != 0L) {
      // Applied under the same mask as the computation above, so a name-only change never passes
      // the default false.
      ViewBindingAdapters.bindLayoutState(rootLayout, bool);
    }
    // Only the 0x10 pass from invalidateAll applies the title styling, so it runs once per full
    // invalidation.
    if ((l & 0x10) != 0L)
    {
      ViewBindingAdapters.applyTitleStyle(titleView);
      ViewBindingAdapters.setTitleFlag(titleView, true);
    }
  }
  
  @Override
  public final boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (dirtyFlags == 0L) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public final void invalidateAll()
  {
    synchronized (this)
    {
      dirtyFlags = 16L;
    }
    requestRebind();
  }
  
  @Override
  public final boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2)
  {
    switch (paramInt1)
    {
    case 0: 
      return onChangeCalcMethodName(paramInt2);
    case 1: 
      return onChangeAsrMethodName(paramInt2);
    case 2: 
      if (paramInt2 == 0)
      {
        synchronized (this)
        {
          // A replaced dynamicParameter sets 0x4, which both name branches include.
          dirtyFlags |= 0x4;
        }
        return true;
      }
      return false;
    default: 
      return false;
    }
  }
  
  @Override
  public final boolean setVariable(int paramInt, Object paramObject)
  {
    if (6 == paramInt)
    {
      setViewModel((IntroduceViewModel)paramObject);
      return true;
    }
    return false;
  }
  
  @Override
  public final void setViewModel(IntroduceViewModel paramViewModelItem)
  {
    // Assigned before the flag is set, so a bind triggered by requestRebind() sees the new view model.
    viewModel = paramViewModelItem;
    synchronized (this)
    {
      dirtyFlags |= 0x8;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }
}
