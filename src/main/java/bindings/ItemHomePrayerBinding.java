/*
 * Binds one prayer row in the home list: the name comes from a string resource, and the clock
 * time, am/pm and remaining time are each shown or hidden by the row's flags. A click on the
 * container reports the row's id. setData sets bit 0x1 and schedules a rebind, while the listener
 * is only stored because the click handler reads it when a click arrives. invalidateAll sets bit
 * 0x4, so the next executeBindings attaches the click listener and also fills the texts.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.main.home.HomeAdapter;
import com.welnetro.ahisab.main.home.HomePrayerData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Binding of item_home_prayer, one time of the day in the home list: dot, name, remaining time,
 * clock time with its am/pm, reminder icon. Variables: 1 the row data, 2 the listener a click on
 * the row reports the row's id to. Colours and the icon are set by the row view.
 */
public class ItemHomePrayerBinding extends ViewDataBinding implements OnClickListener.Listener {

    public final ConstraintLayout mRoot;
    public final LinearLayout mContainer;
    public final View mDot;
    public final TextViewPrimary mName;
    public final TextViewSecondary mRemaining;
    public final TextViewPrimary mTime;
    public final TextViewSecondary mAmPm;
    public final View mAlarmView;

    @Nullable
    protected HomePrayerData data;
    @Nullable
    protected HomeAdapter.IHomeAdapter listener;

    private final OnClickListener rowClick;
    /**
     * Bits: 0x1 means the row changed and 0x4 means a full rebind.
     */
    private long dirtyFlags = -1L;

    public ItemHomePrayerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight views are collected, indexed 0 to 7 in the order the private constructor assigns
        // them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, null));
    }

    private ItemHomePrayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mContainer = (LinearLayout) bindings[1];
        this.mDot = (View) bindings[2];
        this.mName = (TextViewPrimary) bindings[3];
        this.mRemaining = (TextViewSecondary) bindings[4];
        this.mTime = (TextViewPrimary) bindings[5];
        this.mAmPm = (TextViewSecondary) bindings[6];
        this.mAlarmView = (View) bindings[7];
        mRoot.setTag(null);
        mContainer.setTag(null);
        mDot.setTag(null);
        mName.setTag(null);
        mRemaining.setTag(null);
        mTime.setTag(null);
        mAmPm.setTag(null);
        mAlarmView.setTag(null);
        setRootTag(root);
        // Source id 1 is the only click source here, and the callback never checks it.
        rowClick = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The value is cast unchecked, so a wrong type under id 1 or 2 throws ClassCastException.
        switch (variableId) {
            case 1:
                setData((HomePrayerData) variable);
                return true;
            case 2:
                setListener((HomeAdapter.IHomeAdapter) variable);
                return true;
            default:
                return false;
        }
    }

    @Nullable
    public HomePrayerData getData() {
        return data;
    }

    public void setData(@Nullable HomePrayerData data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public HomeAdapter.IHomeAdapter getListener() {
        return listener;
    }

    public void setListener(@Nullable HomeAdapter.IHomeAdapter listener) {
        // read when the row is clicked
        this.listener = listener;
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
        if ((flags & 0x4L) != 0) {
            // The listener goes on the inner container, not the root, so only that view reports
            // clicks.
            mContainer.setOnClickListener(rowClick);
        }
        if ((flags & 0x5L) != 0) {
            HomePrayerData row = data;
            // getTitle gives a string resource id, which is resolved through the root's context.
            // With no title, the name text is set to null.
            Integer title = row != null ? row.getTitle() : null;
            mName.setText(title != null ? getRoot().getContext().getString(title) : null);
            mTime.setText(row != null ? row.getTime() : null);
            mAmPm.setText(row != null ? row.getAmPm() : null);
            // When hidden, am/pm uses GONE and leaves the layout. The remaining-time view below
            // uses INVISIBLE, so it keeps its space.
            mAmPm.setVisibility(row != null && row.getAmPmVisible() ? View.VISIBLE : View.GONE);
            mRemaining.setText(row != null ? row.getChronometer() : null);
            mRemaining.setVisibility(row != null && row.getChronometerVisible() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        HomeAdapter.IHomeAdapter target = listener;
        HomePrayerData row = data;
        // Clicks that come before both the listener and the row are set are dropped.
        if (target != null && row != null) {
            target.onPrayerItemClicked(row.getId());
        }
    }
}
