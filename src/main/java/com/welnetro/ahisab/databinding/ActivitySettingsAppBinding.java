/*
 * A hand-written view binding that looks up R.id.recycler_view in the given root once, at
 * construction; the protected constructor lets the screen bindings extend this class and share
 * that lookup.
 */
package com.welnetro.ahisab.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.welnetro.ahisab.R;

/** The settings list of the older settings screens (activity_settings_app): a list of setting rows. */
public class ActivitySettingsAppBinding implements ViewBinding {

    private final View root;
    public final RecyclerView recyclerView;

    protected ActivitySettingsAppBinding(View root) {
        this.root = root;
        // findViewById returns null when the root has no such view, so recyclerView is null for a
        // layout without one.
        this.recyclerView = root.findViewById(R.id.recycler_view);
    }

    public static ActivitySettingsAppBinding bind(View root) {
        return new ActivitySettingsAppBinding(root);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
