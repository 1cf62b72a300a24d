/*
 * Drives the Jumaah custom-time dialog from a JumaahViewModel: one Boolean LiveData enables the
 * title and the time wheel, and one String LiveData fills the summary text. Changes set dirty bits
 * and request a rebind. executeBindings takes and clears the bits under the lock and refreshes
 * only the affected views. The switch has a field but no binding here.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;
import com.welnetro.ahisab.views.WheelTimePickerView;

import app.listener.JumaahViewModel;

/**
 * Binding of dialog_jumaah: the custom-time switch with its title, the time wheel and the summary
 * under it. The title and the wheel are enabled while viewModel.enabled is on; the summary is
 * viewModel.summary. DataBinderMapperImpl maps the views and calls the constructor.
 */
public class DialogJumaahBinding extends ViewDataBinding {

    /**
     * Ids of the space, toggle and two lines at indexes 4 to 7; none of them gets a field here.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.dialog_jumaah_space4, 4);
        viewsWithIds.put(R.id.dialog_jumaah_toggle5, 5);
        viewsWithIds.put(R.id.dialog_jumaah_line6, 6);
        viewsWithIds.put(R.id.dialog_jumaah_line7, 7);
    }

    public final MaterialSwitch jumaahSwitch;
    public final TextViewPrimary title;
    public final TextViewSecondary summaryText;
    public final WheelTimePickerView wheelPicker;

    @Nullable
    protected JumaahViewModel mViewModel;

    /**
     * Bits: 0x1 enabled changed, 0x2 summary changed, 0x4 view model replaced, 0x8 full rebind. -1
     * sets them all, so the first pass binds both parts.
     */
    public long dirtyFlags = -1L;

    public DialogJumaahBinding(@Nullable Object bindingComponent, View root, MaterialSwitch jumaahSwitch,
            TextViewPrimary title, TextViewSecondary summaryText, WheelTimePickerView wheelPicker) {
        // Two observable slots: 0 for enabled, 1 for summary.
        super(bindingComponent, root, 2);
        this.jumaahSwitch = jumaahSwitch;
        this.title = title;
        this.summaryText = summaryText;
        this.wheelPicker = wheelPicker;
    }

    @Nullable
    public JumaahViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable JumaahViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        requestRebind();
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
        // Any variable id is accepted as long as the value is null or a JumaahViewModel; otherwise
        // false is returned and nothing changes.
        if (variable == null || variable instanceof JumaahViewModel) {
            setViewModel((JumaahViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: viewModel.enabled, slot 1: viewModel.summary
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                // Shifting by the slot gives 0x1 for enabled and 0x2 for summary.
                dirtyFlags |= 1L << localFieldId;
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
        JumaahViewModel model = mViewModel;
        // 0xd = 0x1 | 0x4 | 0x8, so a summary-only change skips this part.
        if ((flags & 0xdL) != 0) {
            MutableLiveData<Boolean> enabledData = model != null ? model.getEnabled() : null;
            updateLiveDataRegistration(0, enabledData);
            // A missing model, a missing LiveData or a null value all count as false, so both
            // views stay disabled until the value is true.
            boolean enabled = enabledData != null && Boolean.TRUE.equals(enabledData.getValue());
            this.title.setEnabled(enabled);
            this.wheelPicker.setEnabled(enabled);
        }
        // 0xe = 0x2 | 0x4 | 0x8. A null model or value passes null as the summary text.
        if ((flags & 0xeL) != 0) {
            MutableLiveData<String> summary = model != null ? model.getSummary() : null;
            updateLiveDataRegistration(1, summary);
            TextViewBindingAdapter.setText(this.summaryText, summary != null ? summary.getValue() : null);
        }
    }
}
