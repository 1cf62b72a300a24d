/*
 * Widget settings screen: a WidgetsPresenter fills the list, and this activity serves its requests
 * by opening the widget editor, a visibility screen, a color grid or a style list. Color and style
 * picks are written to AppSettings, then all widgets are redrawn and the presenter's summary is
 * refreshed. Changes to widgets made elsewhere, reported by a WidgetChangedEvent or by an OK
 * result from the editor, only set widgetsChanged, and the list is reloaded once on the next
 * onResume. init must run before any callback, since each callback uses the presenter that init
 * creates.
 */
package com.welnetro.ahisab.settings.widgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;

import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.base.BaseActivity;
import com.welnetro.ahisab.databinding.ActivitySettingsAppBinding;
import com.welnetro.ahisab.dialogs.PaidFeatureDialog;
import com.welnetro.ahisab.helpers.EventBusHelper;
import com.welnetro.ahisab.settings.app.colorpicker.ColorDialog;
import com.welnetro.ahisab.settings.app.colorpicker.ColorItemViewModel;
import com.welnetro.ahisab.preference.visibility.VisibilityActivity;
import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceDialog;
import com.welnetro.ahisab.settings.singlechoicedialog.SingleChoiceItem;
import com.welnetro.ahisab.theme.ColorEntity;
import com.welnetro.ahisab.widget.WidgetUpdater;
import com.welnetro.ahisab.widget.editor.WidgetChangedEvent;
import com.welnetro.ahisab.widget.editor.WidgetEditorActivity;
import com.reworewo.prayertimes.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SettingsWidgetsActivity extends BaseActivity
        implements ISettingsWidgetActivity {

    private WidgetsPresenter presenter;
    /**
     * Set by editor results and by WidgetChangedEvent, then read and cleared in onResume, so
     * several changes lead to a single reload.
     */
    private boolean widgetsChanged;

    /**
     * Non-OK results are ignored. 18 is the request code used by showVisibilityDialog, whose
     * result only changes summary text, so the summary is refreshed at once. 23 is the request
     * code used by openWidgetEditor, and its reload is left to onResume, which runs after this
     * method when the activity returns.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 18:
                presenter.refreshSummary();
                break;
            case 23:
                widgetsChanged = true;
                break;
        }
    }

    /**
     * Unregisters first so that no WidgetChangedEvent reaches this activity once the presenter has
     * been destroyed.
     */
    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getTitleRes() {
        return R.string.widget_settings;
    }

    /**
     * Both subscribers take the same event and only set the flag, so the reload itself waits for
     * onResume and does not run while the screen is in the background.
     */
    @Subscribe
    public void onEvent(WidgetChangedEvent event) {
        widgetsChanged = true;
    }

    @Subscribe
    public void onEventMainThread(WidgetChangedEvent event) {
        widgetsChanged = true;
    }

    /**
     * Clears the flag before reloading, so any number of changes since the last resume costs one
     * reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (widgetsChanged) {
            widgetsChanged = false;
            presenter.reload();
        }
    }

    /**
     * Opens the editor for one widget with a from_settings marker; its OK result arrives in
     * onActivityResult under request code 23.
     */
    @Override
    public void openWidgetEditor(int appWidgetId) {
        Intent intent = new Intent(this, WidgetEditorActivity.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.putExtra("from_settings", true);
        startActivityForResult(intent, 23);
    }

    @Override
    public void showNotifBarHighlightDialog(final boolean forBg) {
        String[] colors;
        if (forBg) {
            colors = getResources().getStringArray(R.array.default_widget_bg_colors);
        } else {
            colors = getResources().getStringArray(R.array.default_widget_highlights_colors);
        }
        List<ColorEntity> allColors = new ArrayList<>();
        // Each hex string becomes an entity whose id is its array index; for example, a
        // three-entry array yields ids 0, 1 and 2.
        for (int i = 0; i < colors.length; i++) {
            ColorEntity tempColor = new ColorEntity();
            tempColor.setId(i);
            tempColor.setHex(colors[i]);
            allColors.add(tempColor);
        }
        List<ColorEntity> selectedColors = AppSettings.getCustomColors();
        // Holds only the color currently saved for this target.
        final List<ColorEntity> defaultColors = new ArrayList<>();
        if (forBg) {
            defaultColors.add(AppSettings.getNotifBarBgColor());
        } else {
            defaultColors.add(AppSettings.getNotifBarHighlightColor());
        }
        final ColorDialog dialog = ColorDialog.newInstance(allColors, selectedColors, defaultColors, 3);
        dialog.setButtonText(getString(R.string.close));
        dialog.setListener(new ColorDialog.ColorDialogI() {
            @Override
            public void onItemClicked(ColorItemViewModel colorItemViewModel) {
                // Any pick closes the dialog. A locked color opens the paid-feature dialog and
                // saves nothing, and a null color is dropped. Any other color is saved, the
                // widgets are redrawn with it and the summary is refreshed.
                dialog.dismiss();
                if (colorItemViewModel.locked.get()) {
                    PaidFeatureDialog dialog1 = new PaidFeatureDialog();
                    dialog1.show(getSupportFragmentManager(), "paid_dialog");
                } else {
                    if (colorItemViewModel.color.get() == null) {
                        return;
                    }

                    if (forBg) {
                        AppSettings.setNotifBarBgColor(colorItemViewModel.color.get());
                    } else {
                        AppSettings.setNotifBarHighlightColor(colorItemViewModel.color.get());
                    }

                    WidgetUpdater.updateWidgets(SettingsWidgetsActivity.this);
                    presenter.refreshSummary();
                }
            }
            @Override
            public void onButtonClicked(List<ColorEntity> item, List<ColorEntity> defaultColors) {
                // The close button saves the dialog's custom colors only when the list it passes
                // is non-null, so a null list keeps the saved ones.
                if (item != null) {
                    AppSettings.setCustomColors(item);
                }
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "color_notif_bar_dialog");
    }

    /**
     * Preselects the saved style. The tapped index becomes the new style, after which the summary
     * refreshes, the dialog closes and the widgets are redrawn. Cancel only closes the dialog, and
     * the neutral button does nothing.
     */
    @Override
    public void showNotifBarStyleDialog() {
        final SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.setTitle(getString(R.string.style));
        dialog.setCancelText(getString(R.string.cancel));
        dialog.setStringItems(getResources().getStringArray(R.array.notif_bar_style),
                AppSettings.getNotifBarStyle(),
                new SingleChoiceDialog.SingleChoiceDialogI() {
                    @Override
                    public void onItemClicked(SingleChoiceItem item, int which) {
                        AppSettings.setNotifBarStyle(which);
                        presenter.refreshSummary();
                        dialog.dismiss();
                        WidgetUpdater.updateWidgets(SettingsWidgetsActivity.this);
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onNeutralButtonClicked() {

                    }
                });
        dialog.show(getSupportFragmentManager(), "dialog-notif-bar-style");
    }

    /**
     * Opens the visibility screen with is_prayer set to false; its OK result triggers a summary
     * refresh under request code 18.
     */
    @Override
    public void showVisibilityDialog() {
        Intent intent = new Intent(this, VisibilityActivity.class);
        intent.putExtra("is_prayer", false);
        startActivityForResult(intent, 18);
    }

    /**
     * The presenter must exist before its widgets are loaded and its adapter is bound. Registering
     * for events last means no event is handled before the list is set up.
     */
    @Override
    protected void init() {
        super.init();
        presenter = new WidgetsPresenter(this);
        presenter.loadWidgets();

        ((ActivitySettingsAppBinding) binding).recyclerView.setAdapter(presenter.getAdapter());
        EventBusHelper.register(this);
    }
}
