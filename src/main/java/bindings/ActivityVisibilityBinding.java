/*
 * Fills the views of DropDownBindingBase from activity_visiblity and wraps the included toolbar
 * binding. The view model's isPrayer and description LiveData are observed in local slots 0 and 1.
 * A change there, a new view model or invalidateAll sets dirty bits, and executeBindings updates
 * only the views those bits cover, then runs the toolbar's own pending bindings. Bits: 0x1
 * isPrayer, 0x2 description, 0x4 view model, 0x8 everything.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import app.databinding.CoreBingindAdapter;
import app.databinding.DropDownBindingBase;
import app.databinding.ToolbarBinding;
import app.visibility.DropDownViewModel;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.CoolRecyclerView;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextInputLayoutStroke;
import com.welnetro.ahisab.views.TextViewPrimary;

/**
 * Binding of activity_visiblity (which prayer times the prayer list or the widget shows). The
 * maximum-count drop-down and its description are shown for the widget only (isPrayer false);
 * the description text follows the view model's description.
 */
public class ActivityVisibilityBinding extends DropDownBindingBase {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Six slots; the root at index 0 includes the toolbar layout, whose binding lands in slot
        // 1 of the mapped array.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.visibility_drop_down, 4);
        // Slots 2 and 3 carry no id entry; the constructor still reads them as the input layout
        // and the title view.
        sViewsWithIds.put(R.id.rv_visibility, 5);
    }

    public final ToolbarBinding toolbar;
    public final CoolRecyclerView rvVisibility;

    /**
     * All bits set until the constructor's invalidateAll narrows them to 0x8.
     */
    private long dirtyFlags = -1L;

    public ActivityVisibilityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityVisibilityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ExposedDropDownMenu) bindings[4], (CoolRecyclerView) bindings[5],
                (TextInputLayoutStroke) bindings[2], (TextViewPrimary) bindings[3]);
        this.toolbar = (ToolbarBinding) bindings[1];
        // Uses the same list instance the base constructor stored from slot 5.
        this.rvVisibility = mRecyclerView;
        // Registers the toolbar as a child binding, so it follows this binding's lifecycle.
        setContainedBinding(this.toolbar);
        ((ConstraintLayout) bindings[0]).setTag(null);
        mInputLayout.setTag(null);
        mTitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Nullable
    public DropDownViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public void setViewModel(@Nullable DropDownViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Notifies listeners of property id 1 before the rebind is requested.
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        // Also invalidates the included toolbar, or its views would keep stale values after a full
        // rebind.
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checked after releasing the lock; a pending toolbar also counts as pending here.
        return toolbar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variable instanceof DropDownViewModel) {
            setViewModel((DropDownViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: isPrayer, slot 1: description
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                // Example: isPrayer posting a value calls this with slot 0 and sets bit 0x1, so
                // only the visibility block runs on the next pass; a description change sets 0x2
                // and only the text block runs.
                dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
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
        DropDownViewModel viewModel = mViewModel;
        // 0xd is 0x1 | 0x4 | 0x8, so this block runs for an isPrayer change, a new view model or
        // invalidateAll, but not for a description change alone.
        if ((flags & 0xdL) != 0) {
            MutableLiveData<Boolean> isPrayer = viewModel != null ? viewModel.isPrayer() : null;
            // Moves the slot-0 observer to the current LiveData, or drops it when that is null, so
            // later changes reach onFieldChange as slot 0.
            updateLiveDataRegistration(0, isPrayer);
            // Only an explicit FALSE shows the widget-only views; a null model, a null LiveData or
            // a null value hide them, just as TRUE does.
            boolean widget = isPrayer != null && Boolean.FALSE.equals(isPrayer.getValue());
            CoreBingindAdapter.setVisible(mInputLayout, widget);
            CoreBingindAdapter.setVisible(mTitleView, widget);
        }
        // 0xe is 0x2 | 0x4 | 0x8: a description change, a new view model or invalidateAll.
        if ((flags & 0xeL) != 0) {
            MutableLiveData<String> description = viewModel != null ? viewModel.getDescription() : null;
            updateLiveDataRegistration(1, description);
            // With no model or no description LiveData, the title text is set to null.
            TextViewBindingAdapter.setText(mTitleView, description != null ? description.getValue() : null);
        }
        // Runs last, so the toolbar's pending bindings run in the same pass as this layout's.
        executeBindingsOn(toolbar);
    }
}
