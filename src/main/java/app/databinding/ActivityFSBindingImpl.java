/*
 * Keeps the full-screen notification screen in step with its view model. The date, time and title
 * LiveData values are copied into three text views, and the close and stop buttons are routed to
 * the activity. Setters and LiveData change callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings then snapshots and clears those bits under the lock and touches only the
 * views whose bits are set. Bit 1 is date, 2 is time, 4 is title, 8 is activity, 16 is the view
 * model, and 32 is the full refresh set by invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.fs.CircleFrame;
import com.welnetro.ahisab.fullscreennotification.FullscreenNotificationActivityI;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.ncorti.slidetoact.SlideToActView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.view.FsViewModel;

public final class ActivityFSBindingImpl extends ActivityFSBinding implements OnClickListener.Listener {

    /**
     * Maps layout view ids to slots in the bindings array for views that have ids but no bound
     * expressions. mapBindings fills slots 6 to 12 from it.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(2131362142, 6);
        sparseIntArray.put(2131362141, 7);
        sparseIntArray.put(2131362006, 8);
        sparseIntArray.put(2131362235, 9);
        sparseIntArray.put(2131361960, 10);
        sparseIntArray.put(2131362607, 11);
        sparseIntArray.put(2131362616, 12);
    }

    public final OnClickListener mCallback1;
    public final OnClickListener mCallback2;
    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll narrows it to the full-refresh bit 32.
     */
    public long mDirtyFlags = -1L;

    public ActivityFSBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 13 is the size of the bindings array. Slots 0 to 5 are found by their binding tags and
        // the rest through sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ActivityFSBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[10], (CircleFrame) bindings[8], (MaterialCardView) bindings[7], (ImageView) bindings[9], (ConstraintLayout) bindings[0], (ShimmerFrameLayout) bindings[11], (SlideToActView) bindings[12], (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[3], (MaterialButton) bindings[5], (MaterialButton) bindings[4]);
        // The lookup tags are only needed by mapBindings, so they are cleared once the views are
        // held in fields.
        this.containerLayout.setTag(null);
        this.titleView.setTag(null);
        this.dateView.setTag(null);
        this.timeView.setTag(null);
        this.closeButton.setTag(null);
        this.stopButton.setTag(null);
        setRootTag(root);
        // closeButton gets mCallback1, created with id 2, and stopButton gets mCallback2, created
        // with id 1. _internalCallbackOnClick maps 2 to onCloseClicked and 1 to onStopClicked.
        this.mCallback1 = new OnClickListener(this, 2);
        this.mCallback2 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelDate(fieldId);
            case 1:
                return onChangeViewModelTime(fieldId);
            case 2:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        String string2;
        String string4;
        String string5;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        FsViewModel viewModel = this.mViewModel;

        // 55 is 32|16|4|2|1, so the values are read on a full refresh, a new view model, or any of
        // the three value changes. The activity bit 8 alone skips all of this.
        if ((dirtyFlags & 55) != 0) {
            // 49 is 32|16|1. Registering slot 0 again on each pass moves the observer to the
            // current view model's LiveData, and a null view model passes null, which drops the
            // registration.
            if ((dirtyFlags & 49) != 0) {
                androidx.lifecycle.MutableLiveData data = viewModel != null ? viewModel.date : null;
                updateLiveDataRegistration(0, data);
                string5 = data != null ? (String) data.getValue() : null;
            } else {
                string5 = null;
            }

            // For example, a date change alone sets dirty to 1. Then 1&55 and 1&49 are nonzero
            // while 1&50 and 1&52 are zero, so only dateView is rewritten.
            if ((dirtyFlags & 50) != 0) {
                androidx.lifecycle.MutableLiveData data = viewModel != null ? viewModel.time : null;
                updateLiveDataRegistration(1, data);
                string2 = data != null ? (String) data.getValue() : null;
            } else {
                string2 = null;
            }

            if ((dirtyFlags & 52) != 0) {
                androidx.lifecycle.MutableLiveData data = viewModel != null ? viewModel.title : null;
                updateLiveDataRegistration(2, data);
                string4 = data != null ? (String) data.getValue() : null;
            } else {
                string4 = null;
            }
        } else {
            string5 = null;
            string4 = null;
            string2 = null;
        }

        // Each text write uses the same mask as its read, so a view is never set to the null
        // placeholder of a skipped read.
        if ((dirtyFlags & 52) != 0)
            TextViewBindingAdapter.setText(this.titleView, string4);
        // Bit 32 is only set by invalidateAll. The flags and click listeners are therefore applied
        // on the first bind and after a full invalidation, not on every value change.
        if ((dirtyFlags & 32) != 0) {
            ViewBindingAdapters.setFlag(this.dateView, true);
            ViewBindingAdapters.setFlag(this.timeView, true);
            this.closeButton.setOnClickListener(this.mCallback1);
            this.stopButton.setOnClickListener(this.mCallback2);
        }
        if ((dirtyFlags & 49) != 0)
            TextViewBindingAdapter.setText(this.dateView, string5);
        if ((dirtyFlags & 50) != 0) {
            TextViewBindingAdapter.setText(this.timeView, string2);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0)
                return false;
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 32 is part of every mask and alone forces all
            // views to refresh.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 2 and 6 are the variable ids for activity and viewModel. Any other id is rejected with
        // false.
        if (2 == variableId) {
            setActivity((FullscreenNotificationActivityI) variable);
        } else {
            if (6 == variableId) {
                setViewModel((FsViewModel) variable);
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setActivity(FullscreenNotificationActivityI activity) {
        this.mActivity = activity;
        synchronized (this) {
            this.mDirtyFlags |= 8L;
        }
        // Bit 8 is in no update mask, so the rebind rewrites no view. The new activity takes
        // effect on the next click.
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setViewModel(FsViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16L;
        }
        // Bit 16 is in every read mask, so all three LiveData registrations move to the new model
        // and all three texts are refreshed.
        notifyPropertyChanged(6);
        requestRebind();
    }

    public boolean onChangeViewModelDate(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 1L;
                return true;
            }
        }
        return false;
    }

    public boolean onChangeViewModelTime(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags = this.mDirtyFlags | 2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        FullscreenNotificationActivityI activity;
        switch (sourceId) {
            case 1:
                activity = this.mActivity;
                if (activity != null)
                    activity.onStopClicked();
                break;
            case 2:
                activity = this.mActivity;
                if (activity != null)
                    activity.onCloseClicked();
                break;
        }
    }
}
