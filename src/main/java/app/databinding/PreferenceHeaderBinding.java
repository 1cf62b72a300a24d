/*
 * Stores a settings section title and its nullable row data. getData returns that data, which is
 * null until a subclass assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.preference.PreferenceData;
import com.welnetro.ahisab.views.TextViewPrimary;

/** A section title of a settings page. Variable: 1 the row data (a title is not clicked). */
public abstract class PreferenceHeaderBinding extends ViewDataBinding {

    public final TextViewPrimary mTitle;

    @Nullable
    protected PreferenceData data;

    /**
     * Unlike most bindings here, the observed field count is a parameter, so the generated
     * subclass decides how many fields to track.
     */
    protected PreferenceHeaderBinding(Object bindingComponent, View root, int localFieldCount, TextViewPrimary mTitle) {
        super(bindingComponent, root, localFieldCount);
        this.mTitle = mTitle;
    }

    @Nullable
    public PreferenceData getData() {
        return data;
    }
}
