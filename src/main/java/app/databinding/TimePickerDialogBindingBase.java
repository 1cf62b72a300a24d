/*
 * Base for the time-picker dialog binding. It holds the dropdown menu, the label, the wheel time
 * picker and the hour-minute picker, plus the TimePickerItem in listener, whose LiveData decide
 * the label text and each picker's visibility. setItem is abstract so the concrete binding can
 * mark itself dirty, and three observable-field slots are reserved for those LiveData.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextViewSecondary;
import com.welnetro.ahisab.views.WheelHourMinutePicker;
import com.welnetro.ahisab.views.WheelTimePickerView;

import timepicker.TimePickerItem;

public abstract class TimePickerDialogBindingBase
  extends ViewDataBinding
{
  public final WheelHourMinutePicker hourMinutePicker;
  public final TextViewSecondary labelView;
  public TimePickerItem listener;
  public final ExposedDropDownMenu menuView;
  public final WheelTimePickerView timePicker;
  
  public TimePickerDialogBindingBase(Object paramObject, View paramView, ExposedDropDownMenu paramExposedDropDownMenu, TextViewSecondary paramTextViewSecondary, WheelTimePickerView paramWheelTimePickerView, WheelHourMinutePicker paramWheelHourMinutePicker)
  {
    super(paramObject, paramView, 3);
    menuView = paramExposedDropDownMenu;
    labelView = paramTextViewSecondary;
    timePicker = paramWheelTimePickerView;
    hourMinutePicker = paramWheelHourMinutePicker;
  }
  
  public abstract void setItem(TimePickerItem paramTimePickerItem);
}
