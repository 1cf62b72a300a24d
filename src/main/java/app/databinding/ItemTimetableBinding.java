/*
 * Binds a TimetableInfo view model to a screen with a progress indicator, a message text, an
 * action button, an included toolbar and an included timetable info panel. Five observable fields
 * of the model are registered in executeBindings, and their changes arrive through onFieldChange
 * as dirty bits. setViewModel and invalidateAll add their own bits and request a rebind.
 * executeBindings snapshots the bits and rereads only the fields whose own bit, the view-model bit
 * 0x40 or the full bit 0x80 is set. It then updates the matching views and runs the two included
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.databinding.adapters.TextViewBindingAdapter;
import bindings.ItemStaticTimetableInfoBinding;
import app.constants.StringConstants;
import app.theme.ColorSchemeHolder;
import app.theme.ThemeManager;
import timetable.TimetableInfo;

public final class ItemTimetableBinding extends BindingBase {
    public static final IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEW_IDS;

    static {
        // The bindings array has eight slots. Slot 0 is the root, into which the toolbar (slot 5)
        // and the timetable info layout (slot 6) are included. The recycler view takes slot 7, and
        // slots 1 to 4 hold the remaining views passed to the base.
        INCLUDES = new IncludedLayouts(8);
        INCLUDES.setIncludes(0, new String[]{StringConstants.LIT_TOOLBAR, "item_static_timetable_info"}, new int[]{5, 6}, new int[]{R.layout.toolbar, R.layout.item_static_timetable_info});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.recyclerView, 7);
    }

    public final ItemStaticTimetableInfoBinding timetableInfo;
    public long mDirtyFlags;

    public ItemTimetableBinding(DataBindingComponent bindingComponent,
                                View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    private ItemTimetableBinding(DataBindingComponent bindingComponent, View root,
                                 Object[] bindings) {
        // The index order here must match the slot numbers in INCLUDES and VIEW_IDS; for example,
        // bindings[7] is the recycler view registered under slot 7.
        super(bindingComponent, root,
                (View) bindings[3],
                (CircularProgressIndicator) bindings[4],

                (RecyclerView) bindings[7],
                (ToolbarBinding) bindings[5],
                (Button) bindings[2],
                (TextViewPrimary) bindings[1]
        );
        // Replaced by 0x80 in invalidateAll at the end of the constructor; either value marks the
        // binding as needing a first pass.
        mDirtyFlags = -1L;
        containerRoot.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        constraintLayout.setTag(null);
        this.timetableInfo = (ItemStaticTimetableInfoBinding) bindings[6];
        if (timetableInfo != null) {
            // Registering the included binding makes its changes mark this binding as needing work.
            setContainedBinding(timetableInfo);
        }
        progressIndicator.setTag(null);
        if (toolbarBinding != null) {
            setContainedBinding(toolbarBinding);
        }
        button.setTag(null);
        textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The included bindings count as pending work too, so a change only inside the toolbar or
        // timetable info panel still reports true.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        if (timetableInfo.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x80 is the full-rebind bit and is part of every mask in executeBindings, so every
            // view here is rewritten. Both included bindings are invalidated as well.
            mDirtyFlags = 0x80;
        }
        toolbarBinding.invalidateAll();
        timetableInfo.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id is the slot passed to updateRegistration() in executeBindings(). Its dirty bit is 1 shifted left by
        // that id, for example slot 4 gives 0x10.
        switch (localFieldId) {
            case 0:
                return onChangeVmSwitch(fieldId);
            case 1:
                return onChangeVmEnabled(fieldId);
            case 2:
                return onChangeVmIcon(fieldId);
            case 3:
                return onChangeVmVisible(fieldId);
            case 4:
                return onChangeVmTitle(fieldId);
            case 5:
                // Slot 5 is registered as viewModel.errorVisible; only field id 0 is accepted, and
                // it marks bit 0x20.
                if (fieldId == 0) {
                    synchronized (this) {
                        mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public final boolean onChangeVmEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 2, which executeBindings registers as viewModel.message, and marks bit 0x4.
     */
    public final boolean onChangeVmIcon(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 4, registered as viewModel.buttonText, and marks bit 0x10.
     */
    public final boolean onChangeVmTitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 0, registered as viewModel.loading, and marks bit 0x1.
     */
    public final boolean onChangeVmSwitch(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Called for slot 3, registered as viewModel.infoVisible, and marks bit 0x8.
     */
    public final boolean onChangeVmVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmSwitchGet = false;
        boolean buttonBoolean = false;
        String titleGet = null;
        boolean vmVisibleGet = false;
        int colorSchemeColorsGetOnErrorColor0 = 0;
        String iconGet = null;
        TimetableInfo viewModel = this.viewModel;
        // 0xfd covers all bits except 0x2. Each inner mask is one field's bit plus 0x40 and 0x80.
        // For example, a loading change sets only 0x1, so only the 0xc1 block rereads loading and
        // only the progress indicator's visibility is rewritten below.
        if ((dirtyFlags & 0xfdL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                {
                    ObservableBoolean vmSwitch = null;
                    // With no view model the field reference stays null, so updateRegistration
                    // drops any earlier listener for the slot and the value falls back to false.
                    if (viewModel != null) {
                        vmSwitch = viewModel.loading;
                    }
                    // Registers the observable in slot 0, so later changes to it call onFieldChange() and set
                    // bit 0x1.
                    updateRegistration(0, vmSwitch);
                    vmSwitchGet = vmSwitch != null ? vmSwitch.get() : false;
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                {
                    ObservableField<String> vmEnabled = null;
                    if (viewModel != null) {
                        // Despite the local's name, this is the message text that ends up in
                        // textView.
                        vmEnabled = viewModel.message;
                    }
                    updateRegistration(2, vmEnabled);
                    iconGet = vmEnabled != null ? vmEnabled.get() : null;
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                {
                    ObservableBoolean vmShowButton = null;
                    if (viewModel != null) {
                        vmShowButton = viewModel.infoVisible;
                    }
                    updateRegistration(3, vmShowButton);
                    vmVisibleGet = vmShowButton != null ? vmShowButton.get() : false;
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                {
                    ObservableField<String> vmVisible = null;
                    if (viewModel != null) {
                        // This local holds buttonText, which becomes the button label.
                        vmVisible = viewModel.buttonText;
                    }
                    updateRegistration(4, vmVisible);
                    titleGet = vmVisible != null ? vmVisible.get() : null;
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {
                {
                    ObservableBoolean vmIcon = null;
                    if (viewModel != null) {
                        vmIcon = viewModel.errorVisible;
                    }
                    updateRegistration(5, vmIcon);
                    buttonBoolean = vmIcon != null ? vmIcon.get() : false;
                }
            }
        }
        // Theme colours are read only on a full rebind, so a theme change needs invalidateAll() to show.
        if ((dirtyFlags & 0x80L) != 0) {
            {
                ThemeManager instance = ThemeManager.getInstance();
                ColorSchemeHolder instanceGetColors = null;
                if (instance != null) {
                    instanceGetColors = instance.getColors();
                }
                // If the theme manager or its colour set is missing, the colour stays 0, a fully
                // transparent ARGB value.
                if (instanceGetColors != null) {
                    colorSchemeColorsGetOnErrorColor0 = instanceGetColors.getOnErrorColor();
                }
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            this.containerRoot.setBackgroundColor(colorSchemeColorsGetOnErrorColor0);
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // The indicator mode and button emphasis are fixed values, so they are applied only on
            // the full rebind.
            CoreBingindAdapter.setIndicatorMode(progressIndicator, 1);
            CoreBingindAdapter.setEmphasized(button, true);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // errorVisible drives three views at once: the container, the button and the text
            // view.
            CoreBingindAdapter.setVisible(containerRoot, buttonBoolean);
            CoreBingindAdapter.setVisible(button, buttonBoolean);
            CoreBingindAdapter.setVisible(textView, buttonBoolean);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            CoreBingindAdapter.setVisible(timetableInfo.container, vmVisibleGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            CoreBingindAdapter.setVisible(progressIndicator, vmSwitchGet);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            TextViewBindingAdapter.setText(button, titleGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(textView, iconGet);
        }
        // The included bindings run on every pass, after this binding's own views, whether or not
        // any bit was set.
        executeBindingsOn(toolbarBinding);
        executeBindingsOn(timetableInfo);
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 6 is the view model; other ids are left unset and reported with false.
        if (6 == variableId) {
            setViewModel((TimetableInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(TimetableInfo ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x40 is in every field mask, so a new view model makes the next pass reread and
            // re-register all five observables.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

}
