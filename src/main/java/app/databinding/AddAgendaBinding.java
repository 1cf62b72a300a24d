/*
 * Holds every view of the add/edit-reminder form as a final field, filled once by the constructor,
 * along with the handler and view model the layout binds to. The generated subclass passes the
 * views in constructor order and implements the two setters. After the plain assignments, a second
 * set of fields is pointed at views already held, so code using either naming reaches the same
 * widget; no alias creates a view of its own. Only etTime is looked up rather than passed, being
 * read from intervalLayout's edit text.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivityI;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.TextInputLayoutStroke;
import com.welnetro.ahisab.views.TextViewPrimary;

import addagenda.AddAgendaViewModel;

/**
 * Base binding of activity_add_agenda, the add/edit-reminder screen. Fields carry the names the
 * generated subclass uses; the form code (AddAgendaObserver, AgendaInputWatcher) names some of
 * the same views otherwise, and those names are assigned to the same views here.
 */
public abstract class AddAgendaBinding extends ViewDataBinding {

    /**
     * Each view is passed in by the generated subclass and stays fixed for the binding's life.
     */
    public final Button cancelButton;
    public final MaterialButton deleteButton;
    public final Button saveButton;
    public final ConstraintLayout repeatDaysLayout;
    public final TextInputEditText noteEdit;
    public final TextInputEditText etDate;
    public final TextInputEditText subtitleEdit;
    public final ImageView dndIcon;
    public final MaterialButton upcomingButton;
    public final ImageView vibrateIcon;
    public final ImageView windowIcon;
    public final ExposedDropDownMenu ddAlertType;
    public final ExposedDropDownMenu ddPrayer;
    public final ExposedDropDownMenu ddScheduleType;
    public final ExposedDropDownMenu ddTimeMode;
    public final ExposedDropDownMenu ddType;
    public final ConstraintLayout layoutContent;
    public final MaterialSwitch dndSwitch;
    public final MaterialSwitch vibrateSwitch;
    public final MaterialSwitch windowSwitch;
    public final ScrollView scrollView;
    public final TextInputLayoutStroke tilAlertType;
    public final TextInputLayoutStroke repeatLayout;
    public final TextInputLayout intervalLayout;
    public final TextInputLayoutStroke timeLayout;
    public final TextInputLayoutStroke ringtoneLayout;
    public final TextInputLayoutStroke loopValueLayout;
    public final TextInputLayoutStroke loopUnitLayout;
    public final TextInputLayoutStroke tilDate;
    public final TextInputLayoutStroke tilTime;
    public final TextInputLayoutStroke volumeLayout;
    public final Toolbar toolbar;
    /**
     * The day labels take constructor slots in the order day0, day5, day1, day6, day4, day2, day3,
     * with dndLabel between day5 and day1. Passing them by number would swap labels.
     */
    public final AppCompatTextView day0Text;
    public final AppCompatTextView day5Text;
    public final TextViewPrimary dndLabel;
    public final AppCompatTextView day1Text;
    public final AppCompatTextView day6Text;
    public final AppCompatTextView day4Text;
    public final AppCompatTextView day2Text;
    public final AppCompatTextView day3Text;
    public final TextViewPrimary windowLabel;
    public final View dndDivider;
    public final View ringtoneRow;
    public final View timePickerRow;
    public final View viewSpacer;
    public final View volumeRow;
    public final View windowDivider;

    /** The reminder's label (its name), in the layout [repeatLayout] that shows its error. */
    public final TextInputEditText etLabel;
    public final TextInputEditText etNote;
    public final TextInputLayoutStroke tilNote;
    /** The repeat interval, inside [intervalLayout]. */
    public final TextInputEditText etTime;
    public final TextInputLayoutStroke tilSound;
    public final TextInputLayoutStroke tilTimeLock;
    public final MaterialSwitch switchVibrate;
    public final MaterialSwitch switchInsistent;
    public final MaterialSwitch switchActive;
    public final View rowSound;
    public final View rowCustomValue;
    public final View rowDays;

    /**
     * Values of the layout's handler and viewModel variables, set through the abstract setters
     * below.
     */
    public AddAgendaActivityI handler;
    public AddAgendaViewModel viewModel;

    /**
     * Called by the generated subclass with the inflated views in exactly this order; each
     * parameter becomes the field of the same name.
     */
    public AddAgendaBinding(Object bindingComponent, View root,
            Button cancelButton, MaterialButton deleteButton, Button saveButton,
            ConstraintLayout repeatDaysLayout, TextInputEditText noteEdit, TextInputEditText etDate,
            TextInputEditText subtitleEdit, ImageView dndIcon, MaterialButton upcomingButton,
            ImageView vibrateIcon, ImageView windowIcon, ExposedDropDownMenu ddAlertType,
            ExposedDropDownMenu ddPrayer, ExposedDropDownMenu ddScheduleType, ExposedDropDownMenu ddTimeMode,
            ExposedDropDownMenu ddType, ConstraintLayout layoutContent, MaterialSwitch dndSwitch,
            MaterialSwitch vibrateSwitch, MaterialSwitch windowSwitch, ScrollView scrollView,
            TextInputLayoutStroke tilAlertType, TextInputLayoutStroke repeatLayout, TextInputLayout intervalLayout,
            TextInputLayoutStroke timeLayout, TextInputLayoutStroke ringtoneLayout, TextInputLayoutStroke loopValueLayout,
            TextInputLayoutStroke loopUnitLayout, TextInputLayoutStroke tilDate, TextInputLayoutStroke tilTime,
            TextInputLayoutStroke volumeLayout, Toolbar toolbar, AppCompatTextView day0Text,
            AppCompatTextView day5Text, TextViewPrimary dndLabel, AppCompatTextView day1Text,
            AppCompatTextView day6Text, AppCompatTextView day4Text, AppCompatTextView day2Text,
            AppCompatTextView day3Text, TextViewPrimary windowLabel, View dndDivider,
            View ringtoneRow, View timePickerRow, View viewSpacer,
            View volumeRow, View windowDivider) {
        // 17 observed fields of the view model (local ids 0 to 16)
        super(bindingComponent, root, 17);
        this.cancelButton = cancelButton;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
        this.repeatDaysLayout = repeatDaysLayout;
        this.noteEdit = noteEdit;
        this.etDate = etDate;
        this.subtitleEdit = subtitleEdit;
        this.dndIcon = dndIcon;
        this.upcomingButton = upcomingButton;
        this.vibrateIcon = vibrateIcon;
        this.windowIcon = windowIcon;
        this.ddAlertType = ddAlertType;
        this.ddPrayer = ddPrayer;
        this.ddScheduleType = ddScheduleType;
        this.ddTimeMode = ddTimeMode;
        this.ddType = ddType;
        this.layoutContent = layoutContent;
        this.dndSwitch = dndSwitch;
        this.vibrateSwitch = vibrateSwitch;
        this.windowSwitch = windowSwitch;
        this.scrollView = scrollView;
        this.tilAlertType = tilAlertType;
        this.repeatLayout = repeatLayout;
        this.intervalLayout = intervalLayout;
        this.timeLayout = timeLayout;
        this.ringtoneLayout = ringtoneLayout;
        this.loopValueLayout = loopValueLayout;
        this.loopUnitLayout = loopUnitLayout;
        this.tilDate = tilDate;
        this.tilTime = tilTime;
        this.volumeLayout = volumeLayout;
        this.toolbar = toolbar;
        this.day0Text = day0Text;
        this.day5Text = day5Text;
        this.dndLabel = dndLabel;
        this.day1Text = day1Text;
        this.day6Text = day6Text;
        this.day4Text = day4Text;
        this.day2Text = day2Text;
        this.day3Text = day3Text;
        this.windowLabel = windowLabel;
        this.dndDivider = dndDivider;
        this.ringtoneRow = ringtoneRow;
        this.timePickerRow = timePickerRow;
        this.viewSpacer = viewSpacer;
        this.volumeRow = volumeRow;
        this.windowDivider = windowDivider;

        // etLabel and etNote are one view, noteEdit, so text or errors set through either show in
        // both.
        this.etLabel = noteEdit;
        this.etNote = noteEdit;
        // tilNote and repeatLayout are one layout, so an error set on tilNote appears on
        // repeatLayout.
        this.tilNote = repeatLayout;
        // Looked up instead of passed in. The cast throws ClassCastException if the layout's edit
        // text is not a TextInputEditText, and etTime is null when intervalLayout has no edit text
        // yet.
        this.etTime = (TextInputEditText) intervalLayout.getEditText();
        // tilSound and tilTimeLock reuse ringtoneLayout and timeLayout.
        this.tilSound = ringtoneLayout;
        this.tilTimeLock = timeLayout;
        // The switch aliases cross names: switchVibrate is vibrateSwitch, switchInsistent is
        // dndSwitch and switchActive is windowSwitch. A listener set on switchActive therefore
        // fires for windowSwitch.
        this.switchVibrate = vibrateSwitch;
        this.switchInsistent = dndSwitch;
        this.switchActive = windowSwitch;
        // rowSound is ringtoneRow, rowCustomValue is volumeRow and rowDays is timePickerRow, so
        // hiding a view under one name hides it under the other.
        this.rowSound = ringtoneRow;
        this.rowCustomValue = volumeRow;
        this.rowDays = timePickerRow;
    }

    /**
     * Both setters are left to the generated subclass to implement.
     */
    public abstract void setHandler(AddAgendaActivityI handler);

    public abstract void setViewModel(AddAgendaViewModel viewModel);
}
