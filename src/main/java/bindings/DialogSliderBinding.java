/*
 * Binds the slider dialog to a SliderViewModel through four observed LiveData values: the title
 * resource id, whether the switch is shown, the information text and the checked state. Each
 * LiveData change marks its own bit through onFieldChange, and setData marks 0x10. executeBindings
 * then registers again and reapplies only the groups whose bits were set. The switch group sets
 * the visibility of the title, switch and divider together.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.slider.Slider;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

import slidermodel.SliderViewModel;

/**
 * Binding of dialog_slider. With the switch shown (data.isSwitchEnabled) the title stands in the
 * layout next to the switch; the information text under the slider is data.slider; the slider is
 * usable while the switch is on.
 */
public class DialogSliderBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.dialog_slider_space6, 6);
        viewsWithIds.put(R.id.dialog_slider_line7, 7);
    }

    public final View divider;
    public final MaterialSwitch toggle;
    public final Slider slider;
    public final TextViewPrimary title;
    public final TextViewSecondary info;

    @Nullable
    protected SliderViewModel data;

    /**
     * Bit n (0 to 3) marks the LiveData in observed slot n as changed; 0x10 marks a new model or a
     * full rebind; -1 forces the first pass.
     */
    public long dirtyFlags = -1L;

    public DialogSliderBinding(@Nullable Object bindingComponent, @NonNull View rootView, View divider,
            MaterialSwitch toggle, Slider slider, TextViewPrimary title, TextViewSecondary info) {
        // observed: titleId, isSwitchEnabled, slider (information), isChecked
        super(bindingComponent, rootView, 4);
        this.divider = divider;
        this.toggle = toggle;
        this.slider = slider;
        this.title = title;
        this.info = info;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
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
        // The variable id is not checked: any id is taken as long as the value is null or a
        // SliderViewModel.
        if (variable == null || variable instanceof SliderViewModel) {
            setData((SliderViewModel) variable);
            return true;
        }
        return false;
    }

    @Nullable
    public SliderViewModel getData() {
        return data;
    }

    public void setData(@Nullable SliderViewModel data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId < 4) {
            synchronized (this) {
                // For example, slot 2 (information) sets 0x4 and slot 3 (checked) sets 0x8,
                // matching the masks in executeBindings.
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
        SliderViewModel model = data;
        // Mask 0x11 covers the title LiveData (0x1) and a new model (0x10).
        if ((flags & 0x11L) != 0) {
            MutableLiveData<Integer> titleId = model != null ? model.getTitleId() : null;
            updateLiveDataRegistration(0, titleId);
            Integer res = titleId != null ? titleId.getValue() : null;
            // A null or zero resource id clears the title instead of passing 0 to setText.
            if (res != null && res != 0) {
                title.setText(res);
            } else {
                title.setText(null);
            }
        }
        if ((flags & 0x12L) != 0) {
            MutableLiveData<Boolean> switchEnabled = model != null ? model.isSwitchEnabled() : null;
            updateLiveDataRegistration(1, switchEnabled);
            // Only an explicit true shows the group; a null model, LiveData or value hides the
            // title, switch and divider.
            int visibility = switchEnabled != null && Boolean.TRUE.equals(switchEnabled.getValue())
                    ? View.VISIBLE : View.GONE;
            title.setVisibility(visibility);
            toggle.setVisibility(visibility);
            divider.setVisibility(visibility);
        }
        if ((flags & 0x14L) != 0) {
            MutableLiveData<String> information = model != null ? model.getSlider() : null;
            updateLiveDataRegistration(2, information);
            String text = information != null ? information.getValue() : null;
            TextViewBindingAdapter.setText(info, text);
            // Null or empty text hides the information line so it takes no space.
            info.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        if ((flags & 0x18L) != 0) {
            MutableLiveData<Boolean> checked = model != null ? model.isChecked() : null;
            updateLiveDataRegistration(3, checked);
            // The slider stays enabled unless the value is exactly false; with no model or a null
            // value it is enabled.
            slider.setEnabled(checked == null || !Boolean.FALSE.equals(checked.getValue()));
        }
    }
}
