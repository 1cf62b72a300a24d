/*
 * Builds the widget settings rows. First comes one row per key in WidgetRenderer's count array,
 * titled with that key, whose click opens that widget's editor. Fixed rows for the notification
 * bar follow. loadWidgets clears and rebuilds everything, so reload can run it again when widgets
 * change; after onDestroy, reload does nothing.
 */
package com.welnetro.ahisab.settings.widgets;

import android.content.Context;
import android.util.SparseIntArray;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.apps.AppSettings;
import com.welnetro.ahisab.base.TextRowAdapter;
import com.welnetro.ahisab.widget.WidgetRenderer;

/**
 * The rows of the widget settings screen: one a placed widget (opens its editor), then the
 * notification bar's style and colours and the shown prayer times.
 */
public class WidgetsPresenter {

    private ISettingsWidgetActivity view;
    private final TextRowAdapter adapter = new TextRowAdapter();

    public WidgetsPresenter(ISettingsWidgetActivity view) {
        this.view = view;
    }

    public void loadWidgets() {
        Context context = view.getContext();
        adapter.clear();
        SparseIntArray widgets = WidgetRenderer.INSTANCE.getWidgetTypeCounts(context);
        for (int i = 0; i < widgets.size(); i++) {
            // Keys are used as the widget ids passed to the title and the editor; the counts
            // stored against them are not read.
            int appWidgetId = widgets.keyAt(i);
            adapter.add(context.getString(R.string.widget_number, appWidgetId), null, () -> view.openWidgetEditor(appWidgetId));
        }
        String[] styles = context.getResources().getStringArray(R.array.notif_bar_style);
        adapter.add(context.getString(R.string.style), () -> styles[AppSettings.getNotifBarStyle()], () -> view.showNotifBarStyleDialog());
        // true opens the colour dialog for the background and false for the highlight; both
        // summaries show the hex code.
        adapter.add(context.getString(R.string.notif_bar_background), () -> AppSettings.getNotifBarBgColor().getHex(), () -> view.showNotifBarHighlightDialog(true));
        adapter.add(context.getString(R.string.notif_bar_highlight), () -> AppSettings.getNotifBarHighlightColor().getHex(), () -> view.showNotifBarHighlightDialog(false));
        adapter.add(context.getString(R.string.prayer_times_visible), null, () -> view.showVisibilityDialog());
    }

    public TextRowAdapter getAdapter() {
        return adapter;
    }

    public void refreshSummary() {
        adapter.refresh();
    }

    /** The placed widgets may have changed. */
    public void reload() {
        if (view != null) loadWidgets();
    }

    public void onDestroy() {
        view = null;
    }
}
