/*
 * Binds one switch row. The title comes from a string resource id on the view model, the switch
 * mirrors the view model's observable checked state, and tapping the leading circle view reports
 * the view model's code to the item. Bit 1 of mDirtyFlags is the checked state, 2 is the item, 4
 * is the view model and 8 is the full refresh from invalidateAll. Setters and onFieldChange OR
 * these bits in, and executeBindings applies the matching views.
 */
package app.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceItemI;
import com.welnetro.ahisab.introduce.singlechoice.IntroduceSingleChoiceViewModel;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.RoundedCircleView;
import com.welnetro.ahisab.views.TextViewPrimary;

import adapters.CheckedChangeListenerAdapter;

public final class SwitchChoiceItemBindingImpl extends SwitchChoiceItemBinding implements OnClickListener.Listener {

    public final RoundedCircleView mboundView1;
    public final OnClickListener mCallback1;
    public final ChangeListener mCallback2 = new ChangeListener(this, 2);
    public long mDirtyFlags = -1L;

    public SwitchChoiceItemBindingImpl(DataBindingComponent component, View view) {
        // No id map is passed, so all four slots are found by binding tags: 0 is the root, 1 the
        // circle view, 2 the title and 3 the switch.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, null));
    }

    private SwitchChoiceItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, (MaterialSwitch) bindings[3], (TextViewPrimary) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (RoundedCircleView) bindings[1];
        this.mboundView1.setTag(null);
        this.switchWidget.setTag(null);
        this.titleView.setTag(null);
        setRootTag(view);
        // Id 1 is what _internalCallbackOnClick receives. It does not check the id because this
        // row has one clickable view.
        this.mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only slot 0, the checked ObservableBoolean, is registered, so any other slot is ignored.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean isChecked = false;
        int title;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        IntroduceSingleChoiceViewModel viewModel = this.mViewModel;
        // 13 is 8|4|1, so the checked state is read on a full refresh, a new view model, or a
        // checked change. Bit 2 is in no mask because the item is used only on click.
        long viewModelFlags = dirtyFlags & 13;
        if (viewModelFlags != 0) {
            // The title is read only under 12, which is 8|4, and a null view model gives resource
            // id 0. On a checked-only change (dirty 1) the title stays 0 and the later 12 check
            // fails too, so the title view is not touched.
            title = (dirtyFlags & 12) != 0 && viewModel != null ? viewModel.getTitleResId() : 0;
            ObservableBoolean checked = viewModel != null ? viewModel.isChecked() : null;
            // Re-registered on each pass so the observer follows the current view model's field,
            // or is dropped when the view model is null.
            updateRegistration(0, checked);
            if (checked != null) {
                isChecked = checked.get();
            }
        } else {
            title = 0;
        }
        // flag 8 is only set by invalidateAll, so the listeners are attached once
        if ((dirtyFlags & 8) != 0) {
            this.mboundView1.setOnClickListener(this.mCallback1);
            final CompoundButton switchView = this.switchWidget;
            final ChangeListener changeListener = this.mCallback2;
            if (changeListener == null) {
                switchView.setOnCheckedChangeListener(null);
            } else {
                switchView.setOnCheckedChangeListener(new CheckedChangeListenerAdapter(changeListener));
            }
        }
        if (viewModelFlags != 0) {
            // With a null view model isChecked stays false, so the switch is set unchecked.
            CompoundButtonBindingAdapter.setChecked(this.switchWidget, isChecked);
        }
        if ((dirtyFlags & 12) != 0) {
            ViewBindingAdapters.setTextResource(this.titleView, title);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 2 is the item id. It only marks bit 2 and schedules a rebind, because the item is read
        // at click time.
        if (2 == variableId) {
            this.mItem = (IntroduceSingleChoiceItemI) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else {
            if (6 != variableId) {
                return false;
            }
            // 6 is the view model id. setViewModel sets bit 4, which is in both masks, so the
            // title and checked state are both refreshed.
            setViewModel((IntroduceSingleChoiceViewModel) variable);
        }
        return true;
    }

    public void setViewModel(IntroduceSingleChoiceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Both are read at click time, so a tap does nothing until the item and the view model are
        // both set.
        IntroduceSingleChoiceItemI item = this.mItem;
        IntroduceSingleChoiceViewModel viewModel = this.mViewModel;
        if (item != null && viewModel != null) {
            item.onItemClick(viewModel.getCode());
        }
    }
}
