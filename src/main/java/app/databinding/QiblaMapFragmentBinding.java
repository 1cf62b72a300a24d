/*
 * Binds the Qibla map screen: two text views show the Hijri day and month from a PrayerViewModel's
 * LiveData, and a tap on the container calls the fragment's onNorthDirectionClicked(). dirtyFlags
 * uses 0x1 for the day LiveData, 0x2 for the month LiveData, 0x4 for the fragment, 0x8 for the
 * view model and 0x10 for a full refresh. Setters and LiveData change callbacks OR in bits and
 * request a rebind. executeBindings() clears the bits under the lock and re-reads only the
 * LiveData whose masks match. Registering each LiveData during binding is what routes later value
 * changes through onFieldChange.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.main.background.PrayerViewModel;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.qiblah.map.IQiblahMapFragment;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.google.android.gms.maps.MapView;

public final class QiblaMapFragmentBinding extends QiblaMapBinding implements OnClickListener.Listener {
    
    /**
     * Maps the views that have no binding expression, by resource id, to binding slots 6 to 8, so
     * mapBindings can place them in the array.
     */
    public static final SparseIntArray sViewsWithIds;
    public long dirtyFlags = -1L;
    public final LinearLayout containerLayout;
    public final OnClickListener northClickListener;
    
    static {
        sViewsWithIds = new SparseIntArray();
        QiblaMapFragmentBinding.sViewsWithIds.put(R.id.map_fragment, 6);
        QiblaMapFragmentBinding.sViewsWithIds.put(R.id.degrees_view, 7);
        QiblaMapFragmentBinding.sViewsWithIds.put(R.id.arrow, 8);
    }
    
    public QiblaMapFragmentBinding(final DataBindingComponent bindingComponent, final View root) {
        // There are nine slots: 0 is the root, 1 to 5 are the views this class binds or flags, and
        // 6 to 8 are those listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, QiblaMapFragmentBinding.sViewsWithIds));
    }

    private QiblaMapFragmentBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, (ImageView)bindings[8], (MapView)bindings[6], (AppCompatTextView)bindings[2], (AppCompatTextView)bindings[4], (TextViewPrimary)bindings[7], (AppCompatTextView)bindings[1], (AppCompatTextView)bindings[3]);
        ((ConstraintLayout)bindings[0]).setTag((Object)null);
        (this.containerLayout = (LinearLayout)bindings[5]).setTag((Object)null);
        this.bearingText.setTag((Object)null);
        this.hijriMonthView.setTag((Object)null);
        this.distanceText.setTag((Object)null);
        this.hijriDayView.setTag((Object)null);
        this.setRootTag(root);
        this.northClickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }
    
    @Override
    public final void _internalCallbackOnClick(final int sourceId, final View callbackArg_0) {
        // The fragment is read at click time, so a fragment set after binding is still used; a
        // null fragment ignores the tap.
        final IQiblahMapFragment fragment = this.mFragment;
        if (fragment != null) {
            fragment.onNorthDirectionClicked();
        }
    }
    
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final PrayerViewModel viewModel = this.mViewModel;
        String viewModelHijriMonthGetValue = null;
        String viewModelHijriDayGetValue = null;
        // 27 is 0x1b, the day, month, view model and full-refresh bits. 0x19 drops the month bit
        // and 0x1a drops the day bit, so each LiveData is re-read only when it or its source
        // changed.
        if ((27L & dirtyFlags) != 0x0L) {
            if ((dirtyFlags & 0x19L) != 0x0L) {
                MutableLiveData viewModelHijriDay = null;
                if (viewModel != null) {
                    viewModelHijriDay = viewModel.getHijriDay();
                }
                // This is called even with null, so a previous view model's LiveData is
                // unregistered. Local id 0 here must match case 0 in onFieldChange.
                this.updateLiveDataRegistration(0, viewModelHijriDay);
                if (viewModelHijriDay != null) {
                    viewModelHijriDayGetValue = (String) viewModelHijriDay.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0x0L) {
                MutableLiveData viewModelHijriMonth = null;
                if (viewModel != null) {
                    viewModelHijriMonth = viewModel.getHijriMonth();
                }
                this.updateLiveDataRegistration(1, viewModelHijriMonth);
                if (viewModelHijriMonth != null) {
                    viewModelHijriMonthGetValue = (String) viewModelHijriMonth.getValue();
                }
            }
        }
        // Runs only after invalidateAll() sets 0x10. It wires the listener and flags the views once instead of
        // on every value change.
        if ((dirtyFlags & 0x10L) != 0x0L) {
            this.containerLayout.setOnClickListener(this.northClickListener);
            ViewAdapters.setFlag(this.bearingText, true);
            ViewAdapters.setFlag(this.hijriMonthView, true);
            ViewAdapters.setFlag(this.distanceText, true);
            ViewAdapters.setFlag(this.hijriDayView, true);
        }
        // Example: the month LiveData changes and onFieldChange sets 0x2; 0x2 & 0x1a is nonzero
        // and 0x2 & 0x19 is 0, so only the month text is rewritten. A null view model sets both
        // texts to null.
        if ((0x1aL & dirtyFlags) != 0x0L) {
            TextViewBindingAdapter.setText(this.hijriMonthView, viewModelHijriMonthGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0x0L) {
            TextViewBindingAdapter.setText(this.hijriDayView, viewModelHijriDayGetValue);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This replaces pending bits with 0x10, which every mask above includes, so both
            // LiveData are re-read and registered.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                final MutableLiveData viewModelHijriMonth = (MutableLiveData)object;
                boolean changed = false;
                // Only fieldId 0 marks the month dirty; other ids return false.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x2L;
                        changed = true;
                    }
                }
                return changed;
            }
            case 0: {
                final MutableLiveData viewModelHijriDay = (MutableLiveData)object;
                return this.onChangeViewModelHijriDay(fieldId);
            }
        }
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            // Id 2 is the fragment and id 6 the view model; other ids return false.
            this.setFragment((IQiblahMapFragment)variable);
        }
        else if (6 == variableId) {
            this.setViewModel((PrayerViewModel)variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
    
    @Override
    public final void setFragment(final IQiblahMapFragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            // The fragment bit is not tested in executeBindings(), because the click callback reads the fragment
            // at click time.
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }
    
    @Override
    public final void setViewModel(final PrayerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is in both LiveData masks, so a new view model re-fetches and re-registers
            // both values.
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(6);
        this.requestRebind();
    }
    
    public final boolean onChangeViewModelHijriDay(final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
}
