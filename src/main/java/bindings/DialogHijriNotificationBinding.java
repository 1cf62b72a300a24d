/*
 * Reuses the view fields of PrayerSettingsBinding for the Hijri notification layout, passing the
 * views up in the order its constructor expects. Its only bound work is a one-time icon
 * assignment. The 0x1 bit, set at creation and by invalidateAll, makes executeBindings run that
 * assignment. No observable is watched and no variable is accepted.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.databinding.PrayerSettingsBinding;
import app.databinding.ViewAdapters;
import icons.CalendarIcon;

import com.google.android.material.button.MaterialButton;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Binding of dialog_hijri_notification, the notification choice of each Hijri event group: the
 * four information buttons get their icon; the menus are filled by the dialog. No variables.
 */
public class DialogHijriNotificationBinding extends PrayerSettingsBinding {

    /**
     * View ids and their indexes in the bindings array for the text, scroll, layout, input layouts
     * and menus at indexes 6 to 18; none of them gets a field of its own here.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.dialog_hijri_notification_text6, 6);
        viewsWithIds.put(R.id.dialog_hijri_notification_scroll7, 7);
        viewsWithIds.put(R.id.dialog_hijri_notification_layout8, 8);
        viewsWithIds.put(R.id.dialog_hijri_notification_inputLayout9, 9);
        viewsWithIds.put(R.id.dialog_hijri_notification_menu10, 10);
        viewsWithIds.put(R.id.dialog_hijri_notification_inputLayout11, 11);
        viewsWithIds.put(R.id.dialog_hijri_notification_menu12, 12);
        viewsWithIds.put(R.id.dialog_hijri_notification_inputLayout13, 13);
        viewsWithIds.put(R.id.dialog_hijri_notification_menu14, 14);
        viewsWithIds.put(R.id.dialog_hijri_notification_inputLayout15, 15);
        viewsWithIds.put(R.id.dialog_hijri_notification_menu16, 16);
        viewsWithIds.put(R.id.dialog_hijri_notification_inputLayout17, 17);
        viewsWithIds.put(R.id.dialog_hijri_notification_menu18, 18);
    }

    /**
     * A single bit, 0x1, means the icons must be set; -1 includes it, so the first pass sets them.
     */
    public long dirtyFlags = -1L;

    public DialogHijriNotificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            MaterialButton applyButton, MaterialButton endButton, MaterialButton resetButton,
            MaterialButton startButton, ExposedDropDownMenu calcMenu, ExposedDropDownMenu fajrMenu,
            ExposedDropDownMenu ishaMenu, ExposedDropDownMenu madhabMenu, ExposedDropDownMenu methodMenu,
            TextViewSecondary secondaryText, TextViewPrimary primaryText) {
        // The buttons, menus and texts are stored by the superclass, which is why applyButton and
        // the others are reachable as fields in executeBindings.
        super(bindingComponent, root, applyButton, endButton, resetButton, startButton, calcMenu, fajrMenu,
                ishaMenu, madhabMenu, methodMenu, secondaryText, primaryText);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable is declared, so any id or value is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        // Runs only on the first pass or after invalidateAll, since nothing else sets bit 0x1.
        if ((flags & 0x1L) != 0) {
            // The same information icon goes on each of the four buttons, whatever their names.
            ViewAdapters.setIcon(applyButton, CalendarIcon.ico_information);
            ViewAdapters.setIcon(endButton, CalendarIcon.ico_information);
            ViewAdapters.setIcon(resetButton, CalendarIcon.ico_information);
            ViewAdapters.setIcon(startButton, CalendarIcon.ico_information);
        }
    }
}
