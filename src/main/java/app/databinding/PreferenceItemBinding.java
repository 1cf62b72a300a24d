/*
 * Holds a settings row's six views and two nullable variables, the PreferenceData and the adapter
 * listener. The subclass passes the views once and implements setData and setListener. The getters
 * return the last stored value, which is null before either setter stores one.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.preference.PreferenceAdapter;
import com.welnetro.ahisab.preference.PreferenceData;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.RoundedCircleView;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * A settings row: icon, title, summary, and at the end an alert mark, a colour swatch or a
 * switch. Variables: 1 the row data, 5 the listener clicks and switch changes go to.
 */
public abstract class PreferenceItemBinding extends ViewDataBinding {

    public final ImageView mIcon;
    public final TextViewPrimary mTitle;
    public final TextViewSecondary mSummary;
    public final ImageView mIndicator;
    public final RoundedCircleView mColor;
    public final MaterialSwitch mSwitch;

    @Nullable
    protected PreferenceData data;
    @Nullable
    protected PreferenceAdapter.PreferenceAdapterI listener;

    /**
     * The observed field count comes from the subclass rather than being fixed here, so it must
     * match the fields that subclass actually tracks.
     */
    protected PreferenceItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView mIcon,
            TextViewPrimary mTitle, TextViewSecondary mSummary, ImageView mIndicator, RoundedCircleView mColor,
            MaterialSwitch mSwitch) {
        super(bindingComponent, root, localFieldCount);
        this.mIcon = mIcon;
        this.mTitle = mTitle;
        this.mSummary = mSummary;
        this.mIndicator = mIndicator;
        this.mColor = mColor;
        this.mSwitch = mSwitch;
    }

    /**
     * Returns the field directly; the value is visible only after setData or the subclass assigns
     * data.
     */
    @Nullable
    public PreferenceData getData() {
        return data;
    }

    @Nullable
    public PreferenceAdapter.PreferenceAdapterI getListener() {
        return listener;
    }

    public abstract void setData(@Nullable PreferenceData data);

    public abstract void setListener(@Nullable PreferenceAdapter.PreferenceAdapterI listener);
}
