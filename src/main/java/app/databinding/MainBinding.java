/*
 * Stores the download screen's list and toggle group once. With no variables or observed fields,
 * all state changes go through these two views directly.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.welnetro.ahisab.views.CoolRecyclerView;

/** Views of activity_download (the sounds offered for download): the list and the page toggle group. */
public abstract class MainBinding extends ViewDataBinding {

    public final CoolRecyclerView rvDownload;
    /**
     * Selection handling has to be attached to toggleGroup from outside, since this binding
     * declares no listener variable.
     */
    public final MaterialButtonToggleGroup toggleGroup;

    protected MainBinding(Object bindingComponent, View root, CoolRecyclerView rvDownload,
                          MaterialButtonToggleGroup toggleGroup) {
        super(bindingComponent, root, 0);
        this.rvDownload = rvDownload;
        this.toggleGroup = toggleGroup;
    }
}
