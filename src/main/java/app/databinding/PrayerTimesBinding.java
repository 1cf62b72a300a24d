/*
 * Holds a prayer times layout's five time views and three dividers but binds no data to them.
 * Every variable id is accepted without effect and field changes are ignored. executeBindings only
 * clears the dirty bits, so a rebind leaves the views as they are.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.welnetro.ahisab.views.TextViewPrimary;

public final class PrayerTimesBinding extends PrayerTimesBaseBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362860, 1);
        sViewsWithIds.put(2131362851, 2);
        sViewsWithIds.put(2131363009, 3);
        sViewsWithIds.put(2131362868, 4);
        sViewsWithIds.put(2131363010, 5);
        sViewsWithIds.put(2131362869, 6);
        sViewsWithIds.put(2131363011, 7);
        sViewsWithIds.put(2131362870, 8);
    }
    /**
     * Starts at 0 because the constructor does not call invalidateAll; hasPendingBindings stays
     * false until invalidateAll sets 0x1.
     */
    public long mDirtyFlags;

    public PrayerTimesBinding(Object bindingComponent, View root, TextViewPrimary timeView1, TextViewPrimary timeView2, TextViewPrimary timeView3, TextViewPrimary timeView4, TextViewPrimary timeView5, View dividerView1, View dividerView2, View dividerView3) {
        super(bindingComponent, root, timeView1, timeView2, timeView3, timeView4, timeView5, dividerView1, dividerView2, dividerView3);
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
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flags under the lock, so hasPendingBindings reports false after the pass.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
