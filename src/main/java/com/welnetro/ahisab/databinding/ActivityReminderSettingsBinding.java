/*
 * The settings-list binding with one more field for the alarm settings presenter; bind finds the
 * list in the root, and getPresenter returns null until setPresenter runs. The presenter is only
 * stored here and never called.
 */
package com.welnetro.ahisab.databinding;

import android.view.View;

import com.welnetro.ahisab.reminders.settings.ReminderSettingPresenter;

/** The alarm settings screen (activity_reminder_settings): the list of its rows and its presenter. */
public class ActivityReminderSettingsBinding extends ActivitySettingsAppBinding {

    private ReminderSettingPresenter presenter;

    private ActivityReminderSettingsBinding(View root) {
        super(root);
    }

    public static ActivityReminderSettingsBinding bind(View root) {
        return new ActivityReminderSettingsBinding(root);
    }

    public void setPresenter(ReminderSettingPresenter presenter) {
        this.presenter = presenter;
    }

    public ReminderSettingPresenter getPresenter() {
        return presenter;
    }
}
