/*
 * Holds typed references to a title and three material buttons, with no bindable variables and no
 * observable slots (the 0 passed to the base constructor). Callers wire the buttons through the
 * public fields.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.TextViewPrimary;
import com.google.android.material.button.MaterialButton;

public abstract class ThreeButtonsBinding extends ViewDataBinding {

    public final MaterialButton buttonFirst;
    public final MaterialButton buttonSecond;
    public final MaterialButton buttonThird;
    public final TextViewPrimary titleView;

    public ThreeButtonsBinding(Object component, View root, MaterialButton buttonFirst, MaterialButton buttonSecond, MaterialButton buttonThird, TextViewPrimary titleView) {
        super(component, root, 0);
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.titleView = titleView;
    }
}
