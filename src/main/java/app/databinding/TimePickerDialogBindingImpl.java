/*
 * Drives the time-picker dialog from a TimePickerItem's three LiveData: showTimePicker, label and
 * showHourMinutePicker. setItem stores the item and marks it dirty. executeBindings then re-reads
 * each value, re-registers an observer slot on it, and pushes it into the label text or a picker's
 * visibility. A later LiveData change reaches onFieldChange with its slot number, which sets only
 * that value's dirty bit, so the next pass touches only the view it feeds. The menu view is held
 * but not bound here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import com.welnetro.ahisab.R;

import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextViewSecondary;
import com.welnetro.ahisab.views.WheelHourMinutePicker;
import com.welnetro.ahisab.views.WheelTimePickerView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import timepicker.TimePickerItem;

public final class TimePickerDialogBindingImpl
  extends TimePickerDialogBindingBase
{
  /**
   * Maps the time picker, menu and hour-minute picker ids to binding slots 4, 5 and 6.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Starts at 0, unlike the other bindings, and this constructor never calls invalidateAll(), so nothing is
   * scheduled until setItem or a change.
   */
  public long dirtyFlags;
  
  static
  {
    sViewsWithIds.put(R.id.time_picker, 4);
    sViewsWithIds.put(R.id.menu_view, 5);
    sViewsWithIds.put(R.id.hour_minute_picker, 6);
  }
  
  public TimePickerDialogBindingImpl(Object paramObject, View paramView, ExposedDropDownMenu paramExposedDropDownMenu, TextViewSecondary paramTextViewSecondary, WheelTimePickerView paramWheelTimePickerView, WheelHourMinutePicker paramWheelHourMinutePicker)
  {
    super(paramObject, paramView, paramExposedDropDownMenu, paramTextViewSecondary, paramWheelTimePickerView, paramWheelHourMinutePicker);
  }
  
  /**
   * Called for slot 0, which executeBindings registers on showTimePicker. A field id of 0 means
   * the whole value changed, so bit 0x1 is set and true asks the library for a rebind.
   */
  public final boolean onChangeItemSubtitle(int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this){dirtyFlags |= 1;return true;}
    }
    return false;
  }
  
  /**
   * Called for slot 1, which executeBindings registers on label; it sets bit 0x2.
   */
  public final boolean onChangeItemTitle(int paramInt)
  {
    if (paramInt == 0)
    {
      synchronized (this){dirtyFlags |= 2;return true;}
    }
    return false;
  }
  
  @Override
  public final void executeBindings()
  {
    long l1;
    synchronized (this)
    {
      l1 = dirtyFlags;
      dirtyFlags = 0L;
    }
    TimePickerItem localTimePickerItem = listener;
    String str = null;
    boolean bool1;
    boolean bool2;
    // Bits are 0x1 show-time, 0x2 label, 0x4 show-hour-minute, 0x8 item and 0x10 full rebind. Each
    // value is re-read when its own bit, 0x8 or 0x10 is set. For example, flags 0x2 match only the
    // 0x1A branch, so only the label is read and set.
    if ((0x1F & l1) != 0L)
    {
      if ((l1 & 0x19) != 0L)
      {
        MutableLiveData<Boolean> localTimePickerShown;
        if (localTimePickerItem != null) {
          localTimePickerShown = localTimePickerItem.showTimePicker;
        } else {
          localTimePickerShown = null;
        }
        // Re-pointing slot 0 on each item change keeps the observer on the current item's
        // LiveData. With a null item, the slot is given null.
        updateLiveDataRegistration(0, localTimePickerShown);
        // safeUnbox turns a null or unset value into false.
        bool1 = safeUnbox(localTimePickerShown != null ? (Boolean)localTimePickerShown.getValue() : null);
      }
      else
      {
        bool1 = false;
      }
      if ((l1 & 0x1A) != 0L)
      {
        MutableLiveData<String> localLabel;
        if (localTimePickerItem != null) {
          localLabel = localTimePickerItem.label;
        } else {
          localLabel = null;
        }
        updateLiveDataRegistration(1, localLabel);
        if (localLabel != null) {
          str = (String)localLabel.getValue();
        } else {
          str = null;
        }
      }
      else
      {
        str = null;
      }
      if ((l1 & 0x1C) != 0L)
      {
        MutableLiveData<Boolean> localHourMinuteShown;
        if (localTimePickerItem != null) {
          localHourMinuteShown = localTimePickerItem.showHourMinutePicker;
        } else {
          localHourMinuteShown = null;
        }
        updateLiveDataRegistration(2, localHourMinuteShown);
        bool2 = safeUnbox(localHourMinuteShown != null ? (Boolean)localHourMinuteShown.getValue() : null);
      }
      else
      {
        bool2 = false;
      }
    }
    else
    {
      bool2 = false;
      bool1 = false;
    }
    if ((0x1A & l1) != 0L) {
      TextViewBindingAdapter.setText(labelView, str);
    }
    if ((l1 & 0x19) != 0L) {
      // Visibility is applied only under the same mask that computed it, so the false default from
      // a skipped branch never reaches a view.
      ViewBindingAdapters.bindVisibility(timePicker, bool1);
    }
    if ((l1 & 0x1C) != 0L) {
      ViewBindingAdapters.bindVisibility(hourMinutePicker, bool2);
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
      return onChangeItemSubtitle(paramInt2);
    case 1: 
      return onChangeItemTitle(paramInt2);
    case 2: 
      // Slot 2 is registered on showHourMinutePicker, so its change sets bit 0x4.
      if (paramInt2 == 0)
      {
        synchronized (this)
        {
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
      setItem((TimePickerItem)paramObject);
      return true;
    }
    return false;
  }
  
  @Override
  public final void setItem(TimePickerItem paramTimePickerItem)
  {
    listener = paramTimePickerItem;
    synchronized (this)
    {
      dirtyFlags |= 0x8;
    }
    notifyPropertyChanged(6);
    requestRebind();
  }
}
