package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.preference.PreferenceAdapter;
import com.welnetro.ahisab.preference.PreferenceData;
import com.welnetro.ahisab.views.TextViewPrimary;

/** A section title of a settings page. Variables: 1 the row data, 5 the listener. */
public abstract class PreferenceHeaderBinding extends ViewDataBinding {

    public final TextViewPrimary mTitle;

    @Nullable
    protected PreferenceData data;
    @Nullable
    protected PreferenceAdapter.PreferenceAdapterI listener;

    protected PreferenceHeaderBinding(Object bindingComponent, View root, int localFieldCount, TextViewPrimary mTitle) {
        super(bindingComponent, root, localFieldCount);
        this.mTitle = mTitle;
    }

    @Nullable
    public PreferenceData getData() {
        return data;
    }

    @Nullable
    public PreferenceAdapter.PreferenceAdapterI getListener() {
        return listener;
    }
}
