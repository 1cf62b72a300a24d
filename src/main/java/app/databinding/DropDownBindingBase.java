/*
 * Holds the exposed drop-down menu, the recycler view, the outlined input layout and the title
 * view of a drop-down screen, plus the DropDownViewModel that a subclass stores through
 * setViewModel.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.views.CoolRecyclerView;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextInputLayoutStroke;
import com.welnetro.ahisab.views.TextViewPrimary;

import app.visibility.DropDownViewModel;

public abstract class DropDownBindingBase extends ViewDataBinding {

    // Field Variables.
    public DropDownViewModel mViewModel;
    public final ExposedDropDownMenu mDropDownMenu;
    public final CoolRecyclerView mRecyclerView;
    public final TextInputLayoutStroke mInputLayout;
    public final TextViewPrimary mTitleView;

    public DropDownBindingBase(Object _bindingComponent, View _root, ExposedDropDownMenu DropDownMenu
                , CoolRecyclerView RecyclerView
                , TextInputLayoutStroke InputLayout
                , TextViewPrimary TitleView
        ) {
        // Three local observable slots are reserved, so a subclass can register up to three
        // observables from the view model, under ids 0 to 2.
        super(_bindingComponent, _root, 3);
        this.mDropDownMenu = DropDownMenu;
        this.mRecyclerView = RecyclerView;
        this.mInputLayout = InputLayout;
        this.mTitleView = TitleView;
    }

    public abstract void setViewModel(DropDownViewModel viewModel);
}
