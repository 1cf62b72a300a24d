/*
 * Binding for a bubble layout holding one text view, with no variables or bound expressions:
 * invalidateAll sets a single dirty bit and requests a rebind, and executeBindings only clears it,
 * so a pass changes no view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.daasuu.bl.BubbleLayout;

public final class TooltipBinding extends BaseTooltipBinding {

    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    /**
     * Starts at 0, so hasPendingBindings stays false until invalidateAll sets bit 1.
     */
    public long mDirtyFlags;

    static {
        // Maps two view ids to binding slots 1 and 2.
        VIEW_IDS.put(2131362308, 1);
        VIEW_IDS.put(2131362963, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Reports every variable id as accepted without storing the value.
        return true;
    }

    public TooltipBinding(Object bindingComponent, View root, BubbleLayout bubbleLayout, TextView tooltipView) {
        super(bindingComponent, root, bubbleLayout, tooltipView);
    }
}
