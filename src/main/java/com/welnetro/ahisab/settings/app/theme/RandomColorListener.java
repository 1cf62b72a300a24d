/*
 * Answers the colour dialog when it is used to pick random theme colours. A tap on a locked cell
 * closes the dialog and opens the paid-feature dialog; other taps are left to the dialog. The
 * button callback stores the saved colour list. When a selection is given, it closes the dialog
 * and applies a non-empty selection by rebuilding the theme and recreating the activity.
 */
package com.welnetro.ahisab.settings.app.theme;

import androidx.appcompat.app.AppCompatActivity;

import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.dialogs.PaidFeatureDialog;
import com.welnetro.ahisab.settings.app.colorpicker.ColorDialog;
import com.welnetro.ahisab.settings.app.colorpicker.ColorItemViewModel;
import com.welnetro.ahisab.theme.ColorEntity;
import com.welnetro.ahisab.theme.ThemeManager;

import java.util.List;

/**
 * The random-colour dialog of the theme screens: the saved colours are kept as they change, and
 * the button saves the ticked colours as the random colours and applies them.
 */
public class RandomColorListener implements ColorDialog.ColorDialogI {

    private final AppCompatActivity activity;
    private final ColorDialog dialog;

    public RandomColorListener(AppCompatActivity activity, ColorDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClicked(ColorItemViewModel viewModel) {
        if (viewModel.locked.get()) {
            dialog.dismiss();
            new PaidFeatureDialog().show(activity.getSupportFragmentManager(), "paid_dialog");
        }
    }

    /** [selected] null: only a cell changed. */
    @Override
    public void onButtonClicked(List<ColorEntity> codes, List<ColorEntity> selected) {
        // The saved colours are stored even when the dialog stays open.
        if (codes != null) AppSettings.setCustomColors(codes);
        if (selected == null) return;
        dialog.dismiss();
        // An empty selection closes the dialog but keeps the current random colours and theme.
        if (selected.isEmpty()) return;
        AppSettings.setRandomColors(selected);
        ThemeManager.refresh();
        activity.recreate();
    }
}
