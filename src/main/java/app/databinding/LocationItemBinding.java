/*
 * Binds one location row. A LocationData supplies a title, five prayer times and three sums, a
 * theme colour paints the view in slot 6, and the menu button reports clicks to a
 * LocationAdapterI. Setting the location or listener ORs a bit into mDirtyFlags and asks for a
 * rebind, and executeBindings reads and clears the bits and writes only the views they select.
 * Nothing observable is registered, so updates arrive only through setVariable, setListener and
 * invalidateAll.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.location.LocationAdapter.LocationAdapterI;

public final
class LocationItemBinding extends LocationItemBindingBase implements OnClickListener.Listener {

    // view ids without bound variables, mapped to their binding index
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These five views fill slots 12 to 16 of the 17-slot bindings array; the constructor does
        // not pass them on to the base class.
        sViewsWithIds.put(2131362846, 12);
        sViewsWithIds.put(2131362838, 13);
        sViewsWithIds.put(2131362789, 14);
        sViewsWithIds.put(2131362885, 15);
        sViewsWithIds.put(2131362873, 16);
    }
    /**
     * The slot-6 view is held here rather than in the base class; executeBindings gives it the
     * theme's secondary colour as background.
     */
    public final View mboundView6;
    /**
     * Built with source id 1; _internalCallbackOnClick ignores the id because this is the only
     * click source.
     */
    public final OnClickListener mMenuClick;

    public LocationItemBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private LocationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[9]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[8]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[7]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[11]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[10]
            , (com.welnetro.ahisab.views.TextViewSecondary) bindings[3]
            , (com.welnetro.ahisab.views.TextViewSecondary) bindings[4]
            , (com.welnetro.ahisab.views.TextViewSecondary) bindings[5]
            , (com.welnetro.ahisab.views.TextViewPrimary) bindings[1]
        );
        this.menuButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        this.asrView.setTag(null);
        this.dhuhrView.setTag(null);
        this.titleItem4.setTag(null);
        this.ishaView.setTag(null);
        this.titleItem2.setTag(null);
        this.sumOneView.setTag(null);
        this.sumTwoView.setTag(null);
        this.sumThreeView.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mMenuClick = new OnClickListener(this, 1);
        // Bit 0x4 selects the theme block and, since 0x4 & 0x5 is non-zero, the location block as
        // well, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Location has no separate setter here. Bit 0x1 selects only the 0x5 blocks, leaving the
        // colour and menu listener as they were.
        if (1 == variableId) {
            this.mLocation = (com.welnetro.ahisab.location.LocationData) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        }
        else if (5 == variableId) {
            setListener((LocationAdapterI) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public final void setListener(@Nullable LocationAdapterI Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // No mask in executeBindings tests 0x2, so a new listener rebinds nothing; it is read
            // when the menu is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered, so there is no field change to handle.
        return false;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int onSecondaryColorGet = 0;
        com.welnetro.ahisab.location.LocationData location = mLocation;
        java.lang.String mboundView6AndroidStringVisibleIfSum1 = null;
        java.lang.String locationFajr = null;
        java.lang.String locationDhuhr = null;
        java.lang.String mLocationTitle = null;
        java.lang.String mLocationAsr = null;
        java.lang.String mLocationMaghrib = null;
        java.lang.String mLocationSum2 = null;
        java.lang.String mLocationSum3 = null;
        java.lang.String mLocationIsha = null;

        // The colour is read only on full invalidation. If the manager or its colors holder is
        // null, the value stays 0 and is still passed to setBackgroundColor.
        if ((dirtyFlags & 0x4L) != 0) {


                // read ThemeManager.getInstance().colors.onSecondaryColor
                app.theme.ThemeManager themeManager = app.theme.ThemeManager.getInstance();
                app.theme.ColorSchemeHolder themeColors = null;
                if (themeManager != null) {
                    themeColors = themeManager.getColors();
                }
                if (themeColors != null) {
                    onSecondaryColorGet = themeColors.getOnSecondaryColor();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {



                // A null location leaves every string null, and the 0x5 block below passes those
                // nulls on to setText.
                if (location != null) {
                    // read location.fajr
                    locationFajr = location.getFajr();
                    // read location.sum1
                    mboundView6AndroidStringVisibleIfSum1 = location.getSum1();
                    // read location.title
                    mLocationTitle = location.getTitle();
                    // read location.asr
                    mLocationAsr = location.getAsr();
                    // read location.dhuhr
                    locationDhuhr = location.getDhuhr();
                    // read location.maghrib
                    mLocationMaghrib = location.getMaghrib();
                    // read location.sum2
                    mLocationSum2 = location.getSum2();
                    // read location.sum3
                    mLocationSum3 = location.getSum3();
                    // read location.isha
                    mLocationIsha = location.getIsha();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This adapter takes the colour first and the view second.
            ViewAdapters.setBackgroundColor(onSecondaryColorGet, this.mboundView6);
            ViewAdapters.setIcon(this.menuButton, icons.CalendarIcon.ico_dots);
            this.menuButton.setOnClickListener(mMenuClick);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Field names and getters differ here: titleItem2 shows getMaghrib, titleItem4 shows
            // getFajr and sumOneView shows getSum1.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.asrView, mLocationAsr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ishaView, mLocationIsha);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dhuhrView, locationDhuhr);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sumOneView, mboundView6AndroidStringVisibleIfSum1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sumTwoView, mLocationSum2);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sumThreeView, mLocationSum3);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, mLocationTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleItem2, mLocationMaghrib);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleItem4, locationFajr);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        // listener
        LocationAdapterI listener = mListener;
        // location != null
        boolean locationJavaLangObjectNull = false;
        // location.id
        java.lang.String locationId = null;
        // location
        com.welnetro.ahisab.location.LocationData location = mLocation;



        listenerJavaLangObjectNull = (listener) != (null);
        locationJavaLangObjectNull = (location) != (null);
        if (locationJavaLangObjectNull) {


            locationId = location.getId();
        }

        // Both the listener and the location must be set, or the click is dropped; the clicked
        // view and the location id go to onItemMenuClicked.
        if ((listenerJavaLangObjectNull) && (locationJavaLangObjectNull)) {

            listener.onItemMenuClicked(callbackArg_0, locationId);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): location
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
