/*
 * Shows one colour choice. The swatch tint and the ring take the colour parsed from the row's hex
 * string, and the ring, check, lock and delete marks are shown or hidden from the row's flags.
 * setColor sets bit 0x1 and schedules a rebind, while a listener set through setVariable is stored
 * with no rebind. The view references come in through the constructor rather than being looked up
 * here.
 */
package bindings;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.CircleStrokeView;

import app.color.dialog.ColorData;
import com.welnetro.ahisab.dialogs.color.ColorAdapter;
import app.databinding.ColorItemBinding;

/**
 * Binding of item_color: the swatch is tinted with the colour, the ring and check show a selected
 * colour, the lock and delete marks a locked colour and the delete mode.
 */
public class ItemColorBinding extends ColorItemBinding {

    /**
     * Maps the button's view id to binding index 5.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_color_button5, 5);
    }

    /**
     * Bits: 0x1 means the colour row changed and 0x2 means a full rebind.
     */
    public long dirtyFlags = -1L;

    public ItemColorBinding(@Nullable Object bindingComponent, @NonNull View rootView, MaterialButton button5,
            CircleStrokeView circle1, ImageView image2, ImageView image4, ImageView image3) {
        super(bindingComponent, rootView, button5, circle1, image2, image4, image3);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        // Dispatch goes by type, not by id. A null value matches neither branch, so the method
        // returns false.
        if (variable instanceof ColorData) {
            setColor((ColorData) variable);
            return true;
        }
        if (variable instanceof ColorAdapter.IColorAdapter) {
            listener = (ColorAdapter.IColorAdapter) variable;
            return true;
        }
        return false;
    }

    @Override
    public void setColor(@Nullable ColorData color) {
        this.color = color;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // With no changed bit there is nothing to do, and the views keep their state.
        if ((flags & 0x3L) == 0) {
            return;
        }
        ColorData data = color;
        boolean selected = data != null && data.isSelected();
        // Without a hex string, the tint and ring colour are left as they were. Color.parseColor
        // accepts forms such as #RRGGBB and throws IllegalArgumentException on a string it cannot
        // parse.
        if (data != null && data.getHex() != null) {
            int value = Color.parseColor(data.getHex());
            colorView.setBackgroundTintList(ColorStateList.valueOf(value));
            strokeView.setColor(value);
        }
        // The ring uses INVISIBLE rather than GONE, so it keeps its space when selection changes.
        // The check and the marks below use GONE and take no space when hidden.
        strokeView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        lockIcon.setVisibility(data != null && data.isLock() ? View.VISIBLE : View.GONE);
        deleteIcon.setVisibility(data != null && data.isDeleteState() ? View.VISIBLE : View.GONE);
    }
}
