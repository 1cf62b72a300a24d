/*
 * Keeps the single title view of a date menu row. There are no variables and no observed fields,
 * so any text change goes through mTitleView directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.TextViewPrimary;

/** Base of item_home_date_menu, a row of the home date menu: its title. */
public abstract class HeaderBindingBase extends ViewDataBinding {

    public final TextViewPrimary mTitleView;

    protected HeaderBindingBase(Object bindingComponent, View root, TextViewPrimary titleView) {
        super(bindingComponent, root, 0);
        this.mTitleView = titleView;
    }
}
