/*
 * Binds one option row of a single-choice list. The radio button follows the checked
 * ObservableBoolean of the view model, and the title comes from the view model's text or string
 * resource. Clicking the row hands the view model's code to the item. setVariable and field-change
 * callbacks set dirty bits, and executeBindings uses those bits to redo only the parts that depend
 * on them. The row's click listener is attached once, on the first pass.
 */
package bindings;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceItemI;
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceViewModel;
import com.welnetro.ahisab.views.TextViewPrimary;

import app.databinding.SingleChoiceItemBinding;
import app.databinding.ViewBindingAdapters;

/**
 * Binding of item_introduce_single_choice: the radio follows the view model's checked flag
 * (variable 6), the title its string; a click on the row reports the option's code to the item
 * (variable 2).
 */
public class ItemIntroduceSingleChoiceBinding extends SingleChoiceItemBinding implements OnClickListener.Listener {

    private final ConstraintLayout rowView;
    /**
     * One shared listener with source id 1; every row click goes to _internalCallbackOnClick.
     */
    private final OnClickListener rowClick;
    /** 1 checked flag, 2 item, 4 view model, 8 first pass. */
    private long dirtyFlags = -1L;

    public ItemIntroduceSingleChoiceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three mapped views: index 0 is the row, 1 the radio button, 2 the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private ItemIntroduceSingleChoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (AppCompatRadioButton) bindings[1], (TextViewPrimary) bindings[2]);
        rowView = (ConstraintLayout) bindings[0];
        // Clearing the tags set by mapBindings leaves the views' tags free for other use; only the
        // root keeps the binding tag.
        rowView.setTag(null);
        radioButton.setTag(null);
        titleView.setTag(null);
        setRootTag(root);
        rowClick = new OnClickListener(this, 1);
        // Replaces the starting -1 with bit 8 alone, so the first pass binds checked state, title
        // and click listener, and nothing else is left over.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 2) {
            // Bit 2 starts no view work in executeBindings; the item is only read when the row is
            // clicked.
            mItem = (IntroduceSingleChoiceItemI) variable;
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(2);
            requestRebind();
            return true;
        }
        if (variableId == 6) {
            mViewModel = (IntroduceSingleChoiceViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(6);
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the checked flag registered in executeBindings, so its change sets bit
        // 1 and re-runs only the radio-button branch.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        IntroduceSingleChoiceViewModel viewModel = mViewModel;
        boolean checked = false;
        int title = 0;
        String titleText = null;
        // Mask 0xD is bits 1, 4 and 8. Example: when the checked flag changes, flags is 0x1, so
        // this branch runs and the 0xC title branch below is skipped.
        if ((flags & 0xDL) != 0) {
            // The title values are read only when the view model itself changed or on the first
            // pass; otherwise they keep their defaults, which are then not used.
            if ((flags & 0xCL) != 0 && viewModel != null) {
                title = viewModel.getTitleResId();
                titleText = viewModel.getTitleText();
            }
            ObservableBoolean flag = viewModel != null ? viewModel.isChecked() : null;
            // Registers the current view model's flag as local field 0, so that replacing the view
            // model also moves the observation to the new flag.
            updateRegistration(0, flag);
            if (flag != null) {
                checked = flag.get();
            }
            // With no view model or no flag, checked stays false and the radio is cleared.
            CompoundButtonBindingAdapter.setChecked(radioButton, checked);
        }
        // Runs for bits 4 and 8 only.
        if ((flags & 0xCL) != 0) {
            // the title is the text when set, else the string resource
            if (titleText != null) {
                titleView.setText(titleText);
            } else {
                // With no view model the resource id passed here is 0.
                ViewBindingAdapters.setTextResource(titleView, title);
            }
        }
        if ((flags & 0x8L) != 0) {
            // Attached only on the first pass; the listener itself reads the current item and view
            // model at click time.
            rowView.setOnClickListener(rowClick);
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        IntroduceSingleChoiceItemI item = mItem;
        IntroduceSingleChoiceViewModel viewModel = mViewModel;
        // A click does nothing until both the item and the view model are set.
        if (item != null && viewModel != null) {
            item.onItemClick(viewModel.getCode());
        }
    }
}
