/*
 * Holds fourteen text views of one row, four primary-styled and ten secondary-styled, named for
 * calendar fields, times of day and a title, plus a MonthlyRowData value. The views come in
 * through the constructor, and filling them from a data value is left to subclasses through
 * setData.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.monthly.MonthlyRowData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

public abstract class MonthlyRowBinding extends ViewDataBinding {

 /**
  * Public and mutable; the constructor leaves it null.
  */
 public MonthlyRowData data;
public final TextViewSecondary asr;
public final TextViewPrimary day;
public final TextViewSecondary dhuhr;
public final TextViewSecondary fajr;
public final TextViewSecondary hijriDay;
public final TextViewSecondary hijriMonth;
public final TextViewSecondary hijriYear;
public final TextViewSecondary isha;
public final TextViewPrimary month;
public final TextViewSecondary maghrib;
public final TextViewSecondary sunrise;
public final TextViewSecondary title;
public final TextViewPrimary weekday;
public final TextViewPrimary year;


  /**
   * Asr comes first, then the four primary views, then the remaining secondary views in
   * alphabetical order. This differs from the field order, so callers must match it exactly.
   */
  public MonthlyRowBinding(Object bindingComponent, View root, TextViewSecondary asr, TextViewPrimary day
      , TextViewPrimary month, TextViewPrimary weekday, TextViewPrimary year, TextViewSecondary dhuhr
      , TextViewSecondary fajr, TextViewSecondary hijriDay, TextViewSecondary hijriMonth, TextViewSecondary hijriYear
      , TextViewSecondary isha, TextViewSecondary maghrib, TextViewSecondary sunrise, TextViewSecondary title) {
    // The 0 is the count of observed local fields, so none are tracked here.
    super(bindingComponent, root, 0);
    this.asr = asr;
    this.day = day;
    this.dhuhr = dhuhr;
    this.fajr = fajr;
    this.hijriDay = hijriDay;
    this.hijriMonth = hijriMonth;
    this.hijriYear = hijriYear;
    this.isha = isha;
    this.month = month;
    this.maghrib = maghrib;
    this.sunrise = sunrise;
    this.title = title;
    this.weekday = weekday;
    this.year = year;
  }

       /**
        * Each subclass decides how the row's views are filled from the given data.
        */
       public abstract void setData(MonthlyRowData data);

}
