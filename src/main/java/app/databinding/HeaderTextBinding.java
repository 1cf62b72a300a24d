/*
 * Colors a header layout from the app theme. On a full invalidate it takes the primary and
 * on-primary colors from the ThemeManager singleton, paints the root with the primary color and
 * sets the title's text color to on-primary. It has no variables and registers no observers, so it
 * repaints only when invalidateAll is called again.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.welnetro.ahisab.R;

import app.theme.ColorSchemeHolder;
import app.theme.ThemeManager;

public final class HeaderTextBinding extends HeaderBindingBase  {

    /**
     * Places the views with IDs date_arabic and date_hijri in binding slots 2 and 3. Slots 0 and
     * 1, the root and the title, come from binding tags.
     */
    public static final SparseIntArray sTextIds = new SparseIntArray();
    static {
        sTextIds.put(R.id.date_arabic, 2);
        sTextIds.put(R.id.date_hijri, 3);
    }
    // views
    public final ConstraintLayout mRoot;

    public HeaderTextBinding(DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sTextIds));
    }
    private HeaderTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor receives slot 1 as its TextViewPrimary, which this class later
        // reads back as mTitleView.
        super(bindingComponent, root
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[1]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mTitleView.setTag(null);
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
        // There are no variables: any id is accepted with true and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int colorPrimary = 0;
        int colorOnPrimary = 0;
        ThemeManager themeManager = null;
        ColorSchemeHolder themeColors = null;

        // Bit 0x1 is the only flag, and only invalidateAll sets it. The theme is therefore read at
        // construction and on explicit invalidation, not automatically when the colors change.
        if ((dirtyFlags & 0x1L) != 0) {

        themeManager = ThemeManager.getInstance();
        if (themeManager != null) {
            // read ThemeManager.getInstance().colors
            themeColors = themeManager.getColors();
        }
        // If the singleton or its color holder is null, both colors stay 0. The root then gets a
        // ColorDrawable of 0 and the title a text color of 0, and both are fully transparent.
        if (themeColors != null) {
            // read ThemeManager.getInstance().colors.primary
            colorPrimary = themeColors.getPrimaryColor();
            // read ThemeManager.getInstance().colors.onPrimary
            colorOnPrimary = themeColors.getOnPrimaryColor();
        }
        }
        if ((dirtyFlags & 0x1L) != 0) {

            this.mRoot.setBackground(new ColorDrawable(colorPrimary));
            ViewAdapters.setVisibility(this.mTitleView, true);
            this.mTitleView.setTextColor(colorOnPrimary);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
