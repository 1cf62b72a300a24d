/*
 * Paints a bar view with the error color of the current theme. The binding has no variables and no
 * observed fields: setVariable accepts any id and onFieldChange ignores every change. As a result,
 * the only pass that does work is one that follows invalidateAll, which the constructor calls
 * once.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.theme.ColorSchemeHolder;
import app.theme.ThemeManager;

public final class ColorBarBinding extends ColorBarBaseBinding  {

    // variables
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final View backgroundView;

    /**
     * mapBindings fills two slots: 0 is the root ConstraintLayout and 1 is the background view.
     */
    public ColorBarBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 2, null, null));
    }
    private ColorBarBinding(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {
        // The final 0 tells ViewDataBinding that this binding tracks no observable fields.
        super(component, root, 0);

        ((ConstraintLayout) bindings[0])
                .setTag(null);
        this.backgroundView = (View) bindings[1];
        this.backgroundView
                .setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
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

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id without storing anything.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        int androidxAppCompatColorPrimaryLightViewColorInt = 0;

        // The color is read only when invalidateAll() sets 0x1. With no ThemeManager or colors it stays 0,
        // which is transparent.
        if ((dirtyFlags & 0x1L) != 0) {

                // The color is taken at pass time, so a theme change made later shows only after
                // another invalidateAll.
                ThemeManager themeManager = ThemeManager.getInstance();
                ColorSchemeHolder colors = null;
                if (themeManager != null) {
                    colors = themeManager.getColors();
                }
                if (colors != null) {
                    androidxAppCompatColorPrimaryLightViewColorInt = colors.getErrorColor();
                }
        }
        // The read and the write share bit 0x1, so both happen in the same pass.
        if ((dirtyFlags & 0x1L) != 0) {

            this.backgroundView.setBackgroundColor(androidxAppCompatColorPrimaryLightViewColorInt);
        }
    }
}
