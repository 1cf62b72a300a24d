/*
 * Adds a slot for the screen's DNDViewModel to the settings-list binding; bind creates the binding
 * from the root, and the view model stays null until setViewModel is called.
 */
package com.welnetro.ahisab.databinding;

import android.view.View;

import com.welnetro.ahisab.settings.notification.dnd.DNDViewModel;

/** The auto-silent screen (activity_dnd): the list of its rows and its view model. */
public class ActivityDndBinding extends ActivitySettingsAppBinding {

    private DNDViewModel viewModel;

    private ActivityDndBinding(View root) {
        super(root);
    }

    public static ActivityDndBinding bind(View root) {
        return new ActivityDndBinding(root);
    }

    public void setViewModel(DNDViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public DNDViewModel getViewModel() {
        return viewModel;
    }
}
