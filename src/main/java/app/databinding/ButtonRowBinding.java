/*
 * Groups the views of a row of four material buttons separated by seven divider views, taking each
 * one in the constructor and keeping it in a final public field; binding behaviour beyond that is
 * left to subclasses.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonRowBinding extends ViewDataBinding {

  public final MaterialButton firstButton;
  public final MaterialButton fourthButton;
  public final View divider1;
  public final View divider2;
  public final View divider3;
  public final View divider4;
  public final View divider5;
  public final View divider6;
  public final View divider7;
  public final MaterialButton secondButton;
  public final MaterialButton thirdButton;


  /**
   * Buttons arrive as first, fourth, second, third, then dividers one to seven, an order unlike
   * the field declarations, so callers must pass them in exactly this sequence.
   */
  public ButtonRowBinding(Object bindingComponent, View root, MaterialButton firstButton, MaterialButton fourthButton
      , MaterialButton secondButton, MaterialButton thirdButton, View divider1, View divider2, View divider3
      , View divider4, View divider5, View divider6, View divider7) {
    // The 0 is the count of observed local fields, so this binding tracks none.
    super(bindingComponent, root, 0);
    this.firstButton = firstButton;
    this.fourthButton = fourthButton;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

   }
