/*
 * Binds a settings screen layout to a MonthlyViewModel. The model's selectedDate goes to the left
 * label, its status to the right label and its isLoading flag to the progress indicator's
 * visibility, while the theme's surface color paints the background. setViewModel, or a change in
 * one of the three observables, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings
 * takes and clears the bits under the lock, re-reads only the values whose bits are set and moves
 * each listener to the current model's observable. Of the twelve rows, only the first scroll view
 * is handed on to the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.legacy.widget.Space;

import app.monthly.MonthlyViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.theme.ColorSchemeHolder;
import app.theme.ThemeManager;

import com.welnetro.ahisab.views.CoolRecyclerView;
import com.welnetro.ahisab.views.TextViewOnPrimary;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class SettingsLayoutBinding extends ContentBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362547, 5);
        sViewsWithIds.put(2131362167, 6);
        sViewsWithIds.put(2131362548, 7);
        sViewsWithIds.put(2131362168, 8);
        sViewsWithIds.put(2131362549, 9);
        sViewsWithIds.put(2131362169, 10);
        sViewsWithIds.put(2131362546, 11);
        sViewsWithIds.put(2131362166, 12);
        sViewsWithIds.put(2131362554, 13);
        sViewsWithIds.put(2131362174, 14);
        sViewsWithIds.put(2131362545, 15);
        sViewsWithIds.put(2131362164, 16);
        sViewsWithIds.put(2131362544, 17);
        sViewsWithIds.put(2131362163, 18);
        sViewsWithIds.put(2131362543, 19);
        sViewsWithIds.put(2131362161, 20);
        sViewsWithIds.put(2131362551, 21);
        sViewsWithIds.put(2131362171, 22);
        sViewsWithIds.put(2131362550, 23);
        sViewsWithIds.put(2131362170, 24);
        sViewsWithIds.put(2131362552, 25);
        sViewsWithIds.put(2131362172, 26);
        sViewsWithIds.put(2131362553, 27);
        sViewsWithIds.put(2131362173, 28);
        sViewsWithIds.put(2131362534, 29);
    }
    // variables
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final View background;
    @NonNull
    public final TextViewOnPrimary leftLabel;
    @NonNull
    public final TextViewOnPrimary rightLabel;

    /**
     * mapBindings fills 30 slots. Tagged views take slots 0 to 4 (root, background, left label,
     * right label, progress indicator). Through sViewsWithIds, slots 5 to 28 take the row spaces
     * and scroll views in alternating pairs, and slot 29 takes the recycler view.
     */
    public SettingsLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 30, null, sViewsWithIds));
    }
    private SettingsLayoutBinding(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {

        // Casts each slot to its type. Row 1's scroll view comes from slot 6 and its space from
        // slot 5, row 2 from 8 and 7, row 3 from 10 and 9, row 4 from 12 and 11, and so on up to
        // row 12 from 28 and 27.
        this(component, root, bindings, ((HorizontalScrollView) bindings[20]), ((HorizontalScrollView) bindings[18]), ((HorizontalScrollView) bindings[16]), ((HorizontalScrollView) bindings[12]), ((HorizontalScrollView) bindings[6]), ((HorizontalScrollView) bindings[8]), ((HorizontalScrollView) bindings[10]), ((HorizontalScrollView) bindings[24]), ((HorizontalScrollView) bindings[22]), ((HorizontalScrollView) bindings[26]), ((HorizontalScrollView) bindings[28]), ((HorizontalScrollView) bindings[14]), ((CircularProgressIndicator) bindings[4]),
            ((CoolRecyclerView) bindings[29]), ((Space) bindings[19]), ((Space) bindings[17]), ((Space) bindings[15]), ((Space) bindings[11]), ((Space) bindings[5]), ((Space) bindings[7]), ((Space) bindings[9]), ((Space) bindings[23]), ((Space) bindings[21]), ((Space) bindings[25]), ((Space) bindings[27]), ((Space) bindings[13]));
    }
    private SettingsLayoutBinding(@Nullable DataBindingComponent component, View root, Object[] bindings, HorizontalScrollView rowScroll8, HorizontalScrollView rowScroll7, HorizontalScrollView rowScroll6, HorizontalScrollView rowScroll4, HorizontalScrollView rowScroll1, HorizontalScrollView rowScroll2, HorizontalScrollView rowScroll3, HorizontalScrollView rowScroll10, HorizontalScrollView rowScroll9, HorizontalScrollView rowScroll11, HorizontalScrollView rowScroll12, HorizontalScrollView rowScroll5, CircularProgressIndicator progressIndicator, CoolRecyclerView recyclerView, Space rowSpace8, Space rowSpace7, Space rowSpace6, Space rowSpace4, Space rowSpace1, Space rowSpace2, Space rowSpace3, Space rowSpace10, Space rowSpace9, Space rowSpace11, Space rowSpace12, Space rowSpace5) {
        // ContentBinding receives only the first row's scroll view, the progress indicator and the
        // recycler view; the other scroll views and the spaces go no further than this
        // constructor.
        super(component, root, rowScroll1, progressIndicator, recyclerView);

        ((ConstraintLayout) bindings[0])
                .setTag(null);
        // The background, leftLabel and rightLabel fields are the views this class updates itself,
        // stored from slots 1 to 3.
        this.background = (View) bindings[1];
        this.background
                .setTag(null);
        this.leftLabel = (TextViewOnPrimary) bindings[2];
        this.leftLabel
                .setTag(null);
        this.rightLabel = (TextViewOnPrimary) bindings[3];
        this.rightLabel
                .setTag(null);
        this.progressIndicator
                .setTag(null);
        // setRootTag(root) must come after every setTag(null) above, and invalidateAll() last, so the first pass runs
        // against fully wired views.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only 0x10, which is part of every mask in executeBindings (0x19, 0x1a, 0x1c and 0x10
     * itself). It therefore re-reads all three observables, repaints the background and reapplies
     * the indicator style.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 6 is recognized and passed to setViewModel; any other id returns false.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (6 == variableId) {
            setViewModel((MonthlyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(MonthlyViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids 0, 1 and 2 must match the r(...) registrations in executeBindings(): status,
        // isLoading and selectedDate. A change with fieldId 0 sets the matching bit 0x1, 0x2 or 0x4.
        switch (localFieldId) {
            case 0 : {
                ObservableField viewModelName = (ObservableField) object;
                return onChangeViewModelName(fieldId);
            }
            case 1 : {
                ObservableBoolean viewModelVisible = (ObservableBoolean) object;
                return onChangeViewModelVisible(fieldId);
            }
            case 2 : {
                ObservableField viewModelSelectedDate = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                return false;
            }
        }
        // A local id above 2 is not registered by this binding, so it falls through to false.
        return false;
    }
    /**
     * Status handler: sets 0x1 for a whole-field change (fieldId 0) and returns true so a rebind
     * is scheduled; other property ids are ignored.
     */
    public final boolean onChangeViewModelName(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Same rule for isLoading, with bit 0x2.
     */
    public final boolean onChangeViewModelVisible(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Bits: 0x1 status, 0x2 isLoading, 0x4 selectedDate, 0x8 view model, 0x10 full refresh. Worked
     * example: isLoading flips, so onFieldChange sets 0x2. Here dirtyFlags is 0x2; 0x2 & 0x1a is
     * nonzero, but 0x2 & 0x19 and 0x2 & 0x1c are zero, so only the indicator's visibility is
     * updated.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The model is read into a local once, so every read in this pass uses the same instance
        // even if setViewModel runs in the meantime.
        MonthlyViewModel viewModel = mViewModel;
        int androidxAppCompatColorPrimaryLightViewColorInt = 0;
        java.lang.String viewModelName = null;
        boolean viewModelVisibleGet = false;
        java.lang.String viewModelSelectedDateGet = null;

        // The theme color is read only on the initial pass (0x10). A later theme change is not
        // picked up unless invalidateAll() runs again.
        if ((dirtyFlags & 0x10L) != 0) {

                ThemeManager themeManager = ThemeManager.getInstance();
                ColorSchemeHolder colors = null;
                if (themeManager != null) {
                    colors = themeManager.getColors();
                }
                if (colors != null) {
                    androidxAppCompatColorPrimaryLightViewColorInt = colors.getSurfaceColor();
                }
        }
        // 0x1f is the union of all bits; each inner mask pairs one field's bit with 0x8 and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {

                    ObservableField viewModelName1 = null;
                    if (viewModel != null) {
                        // read viewModel.status
                        viewModelName1 = viewModel.status;
                    }
                    // Moves slot 0's listener to the current status field. With a null model, the
                    // old listener is removed and nothing is watched.
                    updateRegistration(0, viewModelName1);


                    if (viewModelName1 != null) {
                        // read viewModel.status.get()
                        viewModelName = (String) viewModelName1.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    ObservableBoolean viewModelVisible = null;
                    if (viewModel != null) {
                        // read viewModel.visible
                        viewModelVisible = viewModel.isLoading;
                    }
                    updateRegistration(1, viewModelVisible);


                    if (viewModelVisible != null) {
                        // read viewModel.visible.get()
                        viewModelVisibleGet = viewModelVisible.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    ObservableField viewModelSelectedDate = null;
                    if (viewModel != null) {
                        // read viewModel.selectedDate
                        viewModelSelectedDate = viewModel.selectedDate;
                    }
                    // selectedDate uses slot 2, which onFieldChange handles inline with bit 0x4.
                    updateRegistration(2, viewModelSelectedDate);


                    if (viewModelSelectedDate != null) {
                        // read viewModel.selectedDate.get()
                        viewModelSelectedDateGet = (String) viewModelSelectedDate.get();
                    }
            }
        }
        // The background color and indicator style are applied only on a full refresh, since
        // neither depends on the view model.
        if ((dirtyFlags & 0x10L) != 0) {

            this.background.setBackgroundColor(androidxAppCompatColorPrimaryLightViewColorInt);
            BindingAdapters.setIndicatorStyle(this.progressIndicator, 1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // The left label shows the selected date and the right label shows the status; a null
            // value reaches TextAdapter when the model or field is missing.
            TextViewBindingAdapter.setText(this.leftLabel, viewModelSelectedDateGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            TextViewBindingAdapter.setText(this.rightLabel, viewModelName);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The progress indicator shows while the view model loads.
            BindingAdapters.setVisible(this.progressIndicator, viewModelVisibleGet);
        }
    }
}
