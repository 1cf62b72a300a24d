/*
 * Shows the two sensor accuracies of the calibration dialog. The view model's magnetic and
 * accelerometer LiveData are observed in local slots 0 and 1. onFieldChange sets bit 0x1 or 0x2
 * for them, and setViewModel or invalidateAll sets 0x4. executeBindings then rewrites only the
 * text lines whose bits are set, formatting each value with accuracyText.
 */
package bindings;

import android.content.Context;
import android.hardware.SensorManager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.welnetro.ahisab.R;

import app.dialog3.CalibrationViewModel;

/**
 * Binding of dialog_calibration: the moving phone icon over a ring and a dot, and the accuracy of
 * the magnetic sensor and of the accelerometer from viewModel.magnetic / viewModel.accelerometer.
 */
public class DialogCalibrationBinding extends ViewDataBinding {

    /**
     * Ids for slots 3 to 5; slots 1 and 2 are the two texts, which the constructor reads and
     * mapBindings finds without an entry here.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.calibration_ring, 3);
        viewIds.put(R.id.calibration_dot, 4);
        viewIds.put(R.id.calibration_icon, 5);
    }

    public final TextView magneticText;
    public final TextView accelerometerText;
    public final View ringView;
    public final View dotView;
    public final ImageView iconView;

    @Nullable
    protected CalibrationViewModel mViewModel;

    private long dirtyFlags = -1L;

    public DialogCalibrationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root, magnetic text, accelerometer text, ring, dot, icon, in the order the
        // private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewIds));
    }

    private DialogCalibrationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching slots 0 and 1 that onFieldChange accepts.
        super(bindingComponent, root, 2);
        this.magneticText = (TextView) bindings[1];
        this.accelerometerText = (TextView) bindings[2];
        this.ringView = (View) bindings[3];
        this.dotView = (View) bindings[4];
        this.iconView = (ImageView) bindings[5];
        ((View) bindings[0]).setTag(null);
        // Tags are cleared only on the root and on the two bound texts; the ring, dot and icon
        // keep theirs.
        this.magneticText.setTag(null);
        this.accelerometerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /** Text of an accuracy value: a SENSOR_STATUS_* level, else the string resource it holds. */
    public static String accuracyText(Context context, @Nullable Integer value) {
        // A null value (no model, no LiveData or no value yet) yields an empty string rather than
        // a level name.
        if (value == null) {
            return "";
        }
        // The SENSOR_STATUS constants run from -1 (no contact) to 3 (high); for example, 2 maps to
        // accuracy_medium.
        switch (value) {
            case SensorManager.SENSOR_STATUS_NO_CONTACT:
                return context.getString(R.string.accuracy_no_contact);
            case SensorManager.SENSOR_STATUS_UNRELIABLE:
                return context.getString(R.string.accuracy_unreliable);
            case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                return context.getString(R.string.accuracy_low);
            case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                return context.getString(R.string.accuracy_medium);
            case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                return context.getString(R.string.accuracy_high);
            default:
                // Any other integer is used as a string resource id, so a value outside the five
                // levels must be one.
                return context.getString(value);
        }
    }

    @Nullable
    public CalibrationViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(@Nullable CalibrationViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x4 is covered by both masks in executeBindings, so a new model rewrites both texts.
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses the same bit as setViewModel, since both mean that every text must be
            // rewritten.
            dirtyFlags = 0x4L;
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
        // Unlike the other bindings here, null is accepted: it clears the model, both observers
        // are dropped on the next pass, and both texts show an empty accuracy.
        if (variable == null || variable instanceof CalibrationViewModel) {
            setViewModel((CalibrationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: viewModel.magnetic, slot 1: viewModel.accelerometer
        if (localFieldId == 0 || localFieldId == 1) {
            synchronized (this) {
                // Example: an accelerometer change arrives as slot 1 and sets 1 << 1 = 0x2, so
                // only the accelerometer text is rebuilt.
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
        CalibrationViewModel model = mViewModel;
        // Taken from the root view, because the binding keeps no context of its own.
        Context context = getRoot().getContext();
        // 0x5 is 0x1 | 0x4: a magnetic change, a new model or invalidateAll.
        if ((flags & 0x5L) != 0) {
            MutableLiveData<Integer> magnetic = model != null ? model.getMagnetic() : null;
            // Points slot 0 at the current LiveData, or drops it when that is null, so later
            // changes reach onFieldChange.
            updateLiveDataRegistration(0, magnetic);
            TextViewBindingAdapter.setText(this.magneticText, context.getString(R.string.calibration_magnetic,
                    accuracyText(context, magnetic != null ? magnetic.getValue() : null)));
        }
        // 0x6 is 0x2 | 0x4: an accelerometer change, a new model or invalidateAll.
        if ((flags & 0x6L) != 0) {
            MutableLiveData<Integer> accelerometer = model != null ? model.getAccelerometer() : null;
            updateLiveDataRegistration(1, accelerometer);
            TextViewBindingAdapter.setText(this.accelerometerText, context.getString(R.string.calibration_accelerometer,
                    accuracyText(context, accelerometer != null ? accelerometer.getValue() : null)));
        }
    }
}
