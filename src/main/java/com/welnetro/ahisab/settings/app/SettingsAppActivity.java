/*
 * Shows the app settings list supplied by its presenter and opens the dialogs that change theme,
 * theme color, random colors, font, hour format and language. Each dialog writes its choice into
 * AppSettings. Theme and color changes, and a switch to font 0, call ThemeManager.invalidate and
 * recreate the activity. Hour format changes only refresh the presenter's summary, and language
 * changes update the locale and all widgets. Fonts other than 0 go to ThemeManager.loadFont on a
 * background handler created on first use. The presenter is created in initViews and destroyed in
 * onDestroy.
 */
package com.welnetro.ahisab.settings.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.base.BaseActivity;
import com.welnetro.ahisab.databinding.ActivitySettingsAppBinding;
import com.welnetro.ahisab.dialogs.PaidFeatureDialog;
import com.welnetro.ahisab.settings.app.colorpicker.ColorDialog;
import com.welnetro.ahisab.settings.app.colorpicker.ColorItemViewModel;
import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceDialog;
import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceItem;
import com.welnetro.ahisab.theme.ColorEntity;
import com.welnetro.ahisab.theme.ThemeManager;
import com.welnetro.ahisab.widget.WidgetUpdater;
import com.reworewo.prayertimes.R;

import java.util.ArrayList;
import java.util.List;

public class SettingsAppActivity extends BaseActivity implements SettingsAppContract.ISettingsAppActivity {

    private SettingsAppPresenter presenter;
    /**
     * Created lazily by getFontHandler and cleared in onDestroy; it posts work to the background
     * thread used for font loading.
     */
    private Handler fontHandler = null;

    /**
     * Starts a thread named fonts and a Handler on its looper the first time it is called, then
     * returns that same handler on every later call until onDestroy clears the field.
     */
    private Handler getFontHandler() {
        if (fontHandler == null) {
            HandlerThread fontThread = new HandlerThread("fonts");
            fontThread.start();
            fontHandler = new Handler(fontThread.getLooper());

            return fontHandler;
        }
        return fontHandler;
    }

    @Override
    protected int getTitleResId() {
        return R.string.app_settings;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are acted on; request code 18 refreshes the summary and any
        // other code is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 18:
                    presenter.refreshSummary();
                    break;
            }
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // The presenter is created and initialised before its adapter is attached to the recycler
        // view of the base class's binding, which is cast here to this screen's binding type.
        presenter = new SettingsAppPresenter(this);
        presenter.init();

        ((ActivitySettingsAppBinding) binding).recyclerView.setAdapter(presenter.getAdapter());
    }

    @Override
    public void onDestroy() {
        // The field is cleared before the presenter is destroyed, so a later getFontHandler call
        // would start a new thread.
        fontHandler = null;
        presenter.destroy();
        super.onDestroy();
    }


    @Override
    public void showAppThemeDialog() {
        // Theme values in stored order; a chosen dialog row is turned back into an index into this
        // array.
        final String[] appThemes = getResources().getStringArray(R.array.app_themes_values);
        int indexOfTheme = -1;
        // The saved theme name becomes a value index: classic gives 4, and an unrecognised name
        // leaves -1.
        switch (AppSettings.getAppTheme()) {
            case "white":
                indexOfTheme = 0;
                break;
            case "classic":
                indexOfTheme = 4;
                break;
            case "night_black":
                indexOfTheme = 1;
                break;
            case "night_pure_black":
                indexOfTheme = 2;
                break;
            case "night_blue":
                indexOfTheme = 3;
                break;
        }

        // Position of the current theme in the dialog list
        int indexTheme;
        // Worked example: night_black gives index 1 and so row 4, while classic and unknown names
        // fall through to the default row 1.
        switch (indexOfTheme) {
            case 0:
                indexTheme = 2;
                break;
            case 1:
                indexTheme = 4;
                break;
            case 2:
                indexTheme = 5;
                break;
            case 3:
                indexTheme = 6;
                break;
            default:
                indexTheme = 1;
                break;
        }

        List<SingleChoiceItem> items = new ArrayList<>();
        // Premium users get the app_themes labels and everyone else the app_themes_pro labels;
        // each label becomes one row.
        String[] data = AppSettings.isPremium()
                ? getResources().getStringArray(R.array.app_themes)
                : getResources().getStringArray(R.array.app_themes_pro);
        for (int i = 0; i < data.length; i++) {
            final SingleChoiceItem item = new SingleChoiceItem();
            item.text.set(data[i]);
            item.checked.set(indexTheme == i);
            // Rows 0 and 3 get view type 0, all others view type 1
            item.viewType.set(!(
                    i == 0 || i == 3
            ) ? 1 : 0);
            items.add(item);
        }

        final SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setCancelText(getString(R.string.cancel));
        // The preselected row is copied into a final local so the anonymous listener can compare
        // clicks against it.
        final int finalSelectedIndex = indexTheme;
        dialog.setItemList(items, new SingleChoiceDialog.SingleChoiceDialogI() {
            @Override
            public void onItemClicked(SingleChoiceItem item, int position) {
                dialog.dismiss();

                // Tapping the row that is already checked only closes the dialog.
                if (position == finalSelectedIndex) {
                    return;
                }

                // Without premium only row 1 can be applied; every other row opens the paid
                // feature dialog instead.
                if (AppSettings.isPremium() || position == 1) {
                    // Skip the rows of view type 0 when mapping back to app_themes_values
                    int indexGrid;
                    // Worked example: row 2 maps to value 1 and row 5 maps to value 3, because one
                    // view type 0 row lies above rows 1 and 2 and two lie above rows 4 to 6.
                    if (position < 3)
                        indexGrid = position - 1;
                    else
                        indexGrid = position - 2;
                    AppSettings.setAppTheme(appThemes[indexGrid]);
                    // After saving, ThemeManager is invalidated and recreate rebuilds the activity
                    // under the new setting.
                    ThemeManager.invalidate();

                    recreate();
                } else {
                    new PaidFeatureDialog().show(
                            getSupportFragmentManager(), "paid_dialog");
                }
            }

            @Override
            public void onPositiveButtonClicked() {
                dialog.dismiss();
            }

            @Override
            public void onNeutralButtonClicked() {

            }
        });
        dialog.show(
                getSupportFragmentManager(), "dialog-theme");
    }

    @Override
    public void showColorDialog() {
        // The palette depends on whether the current theme is light; each hex string becomes a
        // ColorEntity whose id is its array index.
        String[] colors = getResources().getStringArray(
                AppSettings.isLightTheme() ? R.array.default_light_colors : R.array.default_dark_colors);

        List<ColorEntity> items = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            ColorEntity ce = new ColorEntity();
            ce.setId(i);
            ce.setHex(colors[i]);
            items.add(ce);
        }
        List<ColorEntity> selectedItems = new ArrayList<>();
        // The current theme color is the only preselected entry.
        selectedItems.add(AppSettings.getThemeColor());
        final ColorDialog dialog = ColorDialog.newInstance(items, AppSettings.getCustomColors(), selectedItems, 3);
        dialog.setButtonText(getString(R.string.close));
        dialog.setListener(new ColorDialog.ColorDialogI() {
            @Override
            public void onItemClicked(ColorItemViewModel item) {
                dialog.dismiss();
                // A locked color leads to the paid feature dialog and is not applied.
                if (item.locked.get()) {
                    new PaidFeatureDialog().show(
                            getSupportFragmentManager(), "paid_dialog");
                } else {
                    ColorEntity current = AppSettings.getThemeColor();
                    ColorEntity clicked = item.color.get();
                    // A color is applied only if it differs from the current one in id or in hex,
                    // so the same hex under another id still counts as a change; applying saves
                    // it, invalidates the theme and recreates the activity.
                    if (clicked != null && (current.getId() != clicked.getId() || !current.getHex().equals(clicked.getHex()))) {
                        AppSettings.setThemeColor(item.color.get());
                        ThemeManager.invalidate();
                        recreate();
                    }
                }
            }

            @Override
            public void onButtonClicked(List<ColorEntity> selected, List<ColorEntity> lockedColors) {
                // The close button saves the selection as the custom colors unless the dialog
                // hands back null; the locked list is not used here.
                if (selected != null) {
                    AppSettings.setCustomColors(selected);
                }
                dialog.dismiss();
            }
        });
        dialog.show(
                getSupportFragmentManager(), "color_dialog");
    }

    @Override
    public void showPlayServiceDialog() {

    }

    @Override
    public void showFontSelectorDialog() {
        final SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setTitle(getString(R.string.font));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setStringItems(
                getResources().getStringArray(R.array.fonts), AppSettings.getFont(),
                new SingleChoiceDialog.SingleChoiceDialogI() {
                    @Override
                    public void onItemClicked(SingleChoiceItem item, int position) {
                        dialog.dismiss();
                        // Reselecting the current font does nothing beyond closing the dialog.
                        if (AppSettings.getFont() != position) {
                            // Font 0 is saved and applied at once, with all widgets updated too;
                            // any other position is passed to ThemeManager.loadFont with the
                            // background font handler and is not saved in this method.
                            if (position == 0) {
                                AppSettings.setFont(0);
                                ThemeManager.invalidate();
                                recreate();
                                WidgetUpdater.updateAll(SettingsAppActivity.this);
                            } else {
                                ThemeManager.loadFont(SettingsAppActivity.this, getFontHandler(), position);
                            }
                        }
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNeutralButtonClicked() {

                    }
                });
        dialog.show(
                getSupportFragmentManager(), "dialog-font");
    }

    @Override
    public void showHoursFormatDialog() {
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setTitle(getString(R.string.hours_format));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setStringItems(getResources().getStringArray(R.array.hours_format), AppSettings.getHoursFormat(), new SingleChoiceDialog.SingleChoiceDialogI() {
            @Override
            public void onItemClicked(SingleChoiceItem item, int position) {
                // The row position is stored as the hours format before the summary is refreshed,
                // so the summary shows the new choice.
                AppSettings.setHoursFormat(position);
                dialog.dismiss();
                presenter.refreshSummary();
            }

            @Override
            public void onPositiveButtonClicked() {
                dialog.dismiss();
            }

            @Override
            public void onNeutralButtonClicked() {

            }
        });
        dialog.show(
                getSupportFragmentManager(), "dialog-hours_format");
    }

    @Override
    public void showLanguangeDialog() {
        String current = AppSettings.getLanguage();
        int index = 0;
        // Only the stored code in preselects row 1; every other code, including en, preselects row
        // 0.
        if (current.equals("in")) {
            index = 1;
        }

        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setTitle(
                getString(R.string.title_language));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setStringItems(
                getResources().getStringArray(R.array.languange),
                index,
                new SingleChoiceDialog.SingleChoiceDialogI() {
                    @Override
                    public void onItemClicked(SingleChoiceItem item, int position) {
                        // Row 0 stores en and row 1 stores in; the stored language is then read
                        // back for updateLocale, so any other row reapplies the unchanged
                        // language.
                        switch (position) {
                            case 0:
                                AppSettings.setLanguage("en");
                                break;
                            case 1:
                                AppSettings.setLanguage("in");
                                break;
                        }
                        updateLocale(AppSettings.getLanguage());
                        WidgetUpdater.updateAll(SettingsAppActivity.this);
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNeutralButtonClicked() {

                    }
                });
        dialog.show(
                getSupportFragmentManager(), "dialog-languange");
    }

    @Override
    public void showRandomColorDialog() {
        // The dialog is built 300 ms later through a Handler on the calling thread's looper, and
        // its palette is built the same way as in showColorDialog.
        new Handler().postDelayed(() -> {
            String[] colors = getResources().getStringArray(
                    AppSettings.isLightTheme() ? R.array.default_light_colors : R.array.default_dark_colors);

            List<ColorEntity> items = new ArrayList<>();
            for (int i = 0; i < colors.length; i++) {
                ColorEntity ce = new ColorEntity();
                ce.setId(i);
                ce.setHex(colors[i]);
                items.add(ce);
            }
            // Unlike the single theme color dialog, this one starts with the saved random colors
            // preselected, and its button saves them through RandomColorListener.
            final ColorDialog dialog = ColorDialog.newInstance(items, AppSettings.getCustomColors(), AppSettings.getRandomColors(), 3);
            dialog.setButtonText(getString(R.string.save));
            // Inside the lambda this still refers to the activity, which the listener receives
            // together with the dialog.
            dialog.setListener(new com.welnetro.ahisab.settings.app.theme.RandomColorListener(this, dialog));
            dialog.show(
                    getSupportFragmentManager(), "color_random_dialog");
        }, 300);
    }
}
