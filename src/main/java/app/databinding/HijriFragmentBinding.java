/*
 * Binds the Hijri calendar screen's views to a PrayerViewModel and an IHijriFragment. The
 * constructor maps 17 views, wires the previous and next click listeners and marks everything
 * dirty. Setters and LiveData changes then OR bits into mDirtyFlags and request a rebind.
 * executeBindings reads and clears those bits under the lock and updates only the views whose bits
 * are set. Four view-model LiveData values are observed through local field ids 0 to 3, while
 * button clicks go back through _internalCallbackOnClick to whatever fragment is set at that
 * moment.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.main.background.PrayerViewModel;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.main.hijri.IHijriFragment;

public final
class HijriFragmentBinding extends HijriFragmentBindingBase implements OnClickListener.Listener {

    // view ids without bound variables, mapped to their binding index
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Index 0 of the bindings array is the root layout; these ids fill slots 13 to 16, which
        // the constructor passes to the base class along with the bound views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(2131362297, 13);
        sViewsWithIds.put(2131362670, 14);
        sViewsWithIds.put(2131361976, 15);
        sViewsWithIds.put(2131362121, 16);
    }
    /**
     * Both wrappers are built once in the constructor, with source ids 1 and 2;
     * _internalCallbackOnClick tells the two buttons apart by that id.
     */
    public final OnClickListener mPreviousClick;
    public final OnClickListener mNextClick;

    public HijriFragmentBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // mapBindings fills a 17-slot array, one entry per binding index 0 to 16, which the
        // private constructor casts into the typed view fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private HijriFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.welnetro.ahisab.main.hijri.calendar.CalendarContainer) bindings[12]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[16]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[15]
            , (com.welnetro.ahisab.views.TextViewSecondary) bindings[5]
            , (com.welnetro.ahisab.views.TextViewSecondary) bindings[6]
            , (com.welnetro.ahisab.views.TextViewSecondary) bindings[7]
            , (com.welnetro.ahisab.views.TextViewSecondary) bindings[8]
            , (com.welnetro.ahisab.views.TextViewSecondary) bindings[9]
            , (com.welnetro.ahisab.views.TextViewSecondary) bindings[10]
            , (com.welnetro.ahisab.views.TextViewSecondary) bindings[11]
            , (com.welnetro.ahisab.views.TextViewSecondary) bindings[4]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[3]
            , (View) bindings[13]
            , (View) bindings[14]
        );
        // Bound views carry a layout tag that mapBindings uses to find them; each tag is cleared
        // here once its view sits in its slot.
        this.nextButton.setTag(null);
        this.previousButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.calendarContainer.setTag(null);
        this.countView0.setTag(null);
        this.countView1.setTag(null);
        this.countView2.setTag(null);
        this.countView3.setTag(null);
        this.countView4.setTag(null);
        this.countView5.setTag(null);
        this.countView6.setTag(null);
        this.fastingStatusView.setTag(null);
        this.fastingDaysView.setTag(null);
        // Stores this binding in the root's tag so the binding can later be looked up from the
        // view.
        setRootTag(root);
        // listeners
        mPreviousClick = new OnClickListener(this, 1);
        mNextClick = new OnClickListener(this, 2);
        // Sets only bit 0x40, which every mask in executeBindings includes, so the first pass
        // binds every view; the all-ones initial value of mDirtyFlags is overwritten here.
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source id 1 is mPreviousClick and 2 is mNextClick. mFragment is copied to a local once,
        // so the null check and the call see the same object; with no fragment set the click is
        // dropped.
        if (sourceId == 1) {
            IHijriFragment fragment = mFragment;
            if (fragment != null) {
                fragment.onPrevious();
            }
        }
        else if (sourceId == 2) {
            IHijriFragment fragment = mFragment;
            if (fragment != null) {
                fragment.onNext();
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x40 alone already selects every block in
                // executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after any setter or observed LiveData change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 2 and 6 match those the two setters pass to notifyPropertyChanged; any other id
        // returns false so the caller knows this layout has no such variable.
        boolean variableSet = true;
        if (2 == variableId) {
            setFragment((com.welnetro.ahisab.main.hijri.IHijriFragment) variable);
        }
        else if (6 == variableId) {
            setViewModel((PrayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setFragment(@Nullable com.welnetro.ahisab.main.hijri.IHijriFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // No mask in executeBindings tests 0x10, so a new fragment updates no view; it is only
            // read when a button is clicked.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public final void setViewModel(@Nullable PrayerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is in all four LiveData masks: 0x20 & 0x61, 0x62, 0x64 and 0x68 are all
            // non-zero, so a new view model re-reads and re-registers all four sources. Since 0x20
            // & 0x40 is zero, icons and listeners are not set again.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 getFastingDays, 1
        // isLoading, 2 getFastingLabel, 3 getFastingStatus. Returning true marks the binding for a
        // rebind, and only fieldId 0 counts as a change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle(fieldId);
            case 1 :
                return onChangeViewModelVisible(fieldId);
            case 2 :
                return onChangeViewModelDays(fieldId);
            case 3 :
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(int fieldId) {
        // Reached for the getFastingDays LiveData registered under local id 0; bit 0x1 selects
        // only the 0x61 blocks that feed fastingDaysView.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelVisible(int fieldId) {
        // Reached for the isLoading LiveData in slot 1; bit 0x2 selects the 0x62 blocks that
        // re-read it and set calendarContainer's enabled state.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDays(int fieldId) {
        // Reached for the getFastingLabel LiveData in slot 2; bit 0x4 selects the 0x64 blocks that
        // refill the seven count views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the lock. A change that arrives while views are
            // being written sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        java.lang.Integer viewModelDaysGet0 = null;
        java.util.ArrayList<java.lang.Integer> viewModelDays = null;
        java.lang.Boolean viewModelVisibleGet = null;
        java.lang.Integer viewModelDaysGet1 = null;
        androidx.lifecycle.LiveData<?> viewModelDays1 = null;
        java.lang.Integer viewModelDaysGet2 = null;
        androidx.lifecycle.LiveData<?> viewModelStatus = null;
        androidx.lifecycle.LiveData<?> viewModelTitle1 = null;
        java.lang.Integer viewModelDaysGet4 = null;
        int daysViewVisibility = 0;
        java.lang.String viewModelStatusGet = null;
        java.lang.Integer viewModelDaysGet5 = null;
        androidx.lifecycle.LiveData<?> viewModelVisible = null;
        java.lang.Integer viewModelDaysGet6 = null;
        java.lang.Integer viewModelDaysGet3 = null;
        PrayerViewModel viewModel = mViewModel;

        // 0x64 = 0x40 | 0x20 | 0x4, meaning full invalidation, a new view model or a
        // getFastingLabel change. For example, a LiveData change sets 0x4, and 0x4 & 0x64 = 0x4,
        // so this block runs while the 0x40 block below is skipped.
        if ((dirtyFlags & 0x64L) != 0) {


                if (viewModel != null) {
                    // read viewModel.days
                    viewModelDays1 = viewModel.getFastingLabel();
                }
            // Called even when the view model is null, so the slot-2 observer moves to the new
            // LiveData or is dropped; a null LiveData leaves the list and every count null.
            updateLiveDataRegistration(2, viewModelDays1);


            if (viewModelDays1 != null) {
                // read viewModel.days.getValue()
                viewModelDays = (java.util.ArrayList<java.lang.Integer>) viewModelDays1.getValue();
            }


            // getFromList returns null for an index past the end, so a list shorter than seven
            // leaves the later counts null, which safeUnbox later turns into 0.
            if (viewModelDays != null) {
                // read viewModel.days.getValue().get(0)
                viewModelDaysGet0 = getFromList(viewModelDays, 0);
                // read viewModel.days.getValue().get(6)
                viewModelDaysGet6 = getFromList(viewModelDays, 6);
                // read viewModel.days.getValue().get(2)
                viewModelDaysGet2 = getFromList(viewModelDays, 2);
                // read viewModel.days.getValue().get(5)
                viewModelDaysGet5 = getFromList(viewModelDays, 5);
                // read viewModel.days.getValue().get(1)
                viewModelDaysGet1 = getFromList(viewModelDays, 1);
                // read viewModel.days.getValue().get(4)
                viewModelDaysGet4 = getFromList(viewModelDays, 4);
                // read viewModel.days.getValue().get(3)
                viewModelDaysGet3 = getFromList(viewModelDays, 3);
            }


        }
        if ((dirtyFlags & 0x68L) != 0) {


                if (viewModel != null) {
                    // read viewModel.status
                    viewModelStatus = viewModel.getFastingStatus();
                }
            // Re-registers the getFastingStatus LiveData under local id 3, whose changes set 0x8
            // in onFieldChange.
            updateLiveDataRegistration(3, viewModelStatus);


            if (viewModelStatus != null) {
                // read viewModel.status.getValue()
                viewModelStatusGet = (java.lang.String) viewModelStatus.getValue();
            }
        }
        if ((dirtyFlags & 0x64L) != 0) {


                // The first list element, or 0 when it is missing, becomes countView0's text
                // resource below.
                daysViewVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDaysGet0);
        }
        if ((dirtyFlags & 0x62L) != 0) {


                if (viewModel != null) {
                    // read viewModel.visible
                    viewModelVisible = viewModel.isLoading();
                }
            // Registered in slot 1; a null view model or null value makes safeUnbox yield false
            // further down.
            updateLiveDataRegistration(1, viewModelVisible);


            if (viewModelVisible != null) {
                // read viewModel.visible.getValue()
                viewModelVisibleGet = (java.lang.Boolean) viewModelVisible.getValue();
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {


                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle1 = viewModel.getFastingDays();
                }
            updateLiveDataRegistration(0, viewModelTitle1);


            if (viewModelTitle1 != null) {
                // read viewModel.title.getValue()
                viewModelTitle = (java.lang.String) viewModelTitle1.getValue();
            }
        }
        // Runs only after invalidateAll. Icons, click listeners and the selected index 1 are
        // fixed, so later passes skip them.
        if ((dirtyFlags & 0x40L) != 0) {

            ViewAdapters.setIcon(this.nextButton, icons.CalendarIcon.ico_right);
            this.nextButton.setOnClickListener(mNextClick);
            ViewAdapters.setIcon(this.previousButton, icons.CalendarIcon.ico_left);
            this.previousButton.setOnClickListener(mPreviousClick);
            ViewAdapters.setSelectedIndex(this.calendarContainer, 1);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // The unboxed isLoading value, false when absent, is what sets calendarContainer's
            // enabled state.
            ViewAdapters.setEnabled(this.calendarContainer, androidx.databinding.ViewDataBinding.safeUnbox(viewModelVisibleGet));
        }
        if ((dirtyFlags & 0x64L) != 0) {

            ViewAdapters.setTextResource(this.countView0, daysViewVisibility);
            ViewAdapters.setTextResource(this.countView1, androidx.databinding.ViewDataBinding.safeUnbox(viewModelDaysGet1));
            ViewAdapters.setTextResource(this.countView2, androidx.databinding.ViewDataBinding.safeUnbox(viewModelDaysGet2));
            ViewAdapters.setTextResource(this.countView3, androidx.databinding.ViewDataBinding.safeUnbox(viewModelDaysGet3));
            ViewAdapters.setTextResource(this.countView4, androidx.databinding.ViewDataBinding.safeUnbox(viewModelDaysGet4));
            ViewAdapters.setTextResource(this.countView5, androidx.databinding.ViewDataBinding.safeUnbox(viewModelDaysGet5));
            ViewAdapters.setTextResource(this.countView6, androidx.databinding.ViewDataBinding.safeUnbox(viewModelDaysGet6));
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // A null status, from a missing view model or LiveData value, is passed straight to
            // setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fastingStatusView, viewModelStatusGet);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fastingDaysView, viewModelTitle);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.visible
        flag 2 (0x4L): viewModel.days
        flag 3 (0x8L): viewModel.status
        flag 4 (0x10L): fragment
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
}
