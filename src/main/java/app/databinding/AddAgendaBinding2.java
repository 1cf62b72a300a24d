/*
 * Keeps the views of the add-agenda screen in step with an AddAgendaViewModel and sends taps on
 * them to a handler or to the view model. The constructor collects every view through
 * ViewDataBinding.mapBindings, builds fourteen click listeners and calls invalidateAll, which sets
 * bit 0x80000 and schedules the first pass. Setting the handler or view model, or a whole-value
 * change in any of the seventeen registered observables, ORs one bit into the shared dirtyFlags
 * word under a lock and asks for a rebind. executeBindings then takes and clears that word, reads
 * only the sources whose bits are set, and writes each value only into the views that depend on
 * it.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import adapters.CheckedChangeListenerAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.main.agenda.add.AddAgendaActivityI;
import com.welnetro.ahisab.views.ExposedDropDownMenu;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.TextInputLayoutStroke;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import drawables.IconDrawable;
import icons.CalendarIcon;
import listeners.CheckedChangeCallback;
import listeners.TextChangeCallback;
import model.AgendaItem;
import app.theme.ColorSchemeHolder;
import tint.DrawableTinter;
import app.theme.ThemeManager;
import addagenda.AddAgendaViewModel;

@SuppressWarnings("unchecked")
public final class AddAgendaBinding2 extends AddAgendaBinding implements OnClickListener.Listener {

    /**
     * Maps view ids to slots in the array that mapBindings fills, so the views found by id land at
     * slots 38 to 52. The static block fills the table once, before any instance exists, and the
     * constructor asks for 53 slots so that slot 52 fits.
     */
    public static final SparseIntArray VIEW_ID_TO_INDEX = new SparseIntArray();

    /**
     * Callbacks handed out during the full bind: noteTextChanged goes to the note field's text
     * watcher and vibrateCheckedChanged to the vibrate switch. Both are built with this binding
     * and the number 2.
     */
    public final TextChangeCallback noteTextChanged = new TextChangeCallback(this, 2);
    public final CheckedChangeCallback vibrateCheckedChanged = new CheckedChangeCallback(this, 2);

    /**
     * Three text fields kept here rather than in the parent class; the constructor takes them from
     * slots 16, 19 and 22 of the bindings array.
     */
    public final TextInputEditText titleInput;
    public final TextInputEditText locationInput;
    public final TextInputEditText noteInput;

    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on: 1 is the
     * upcoming list, 2 to 8 are the seven repeat-day buttons, 9 the time picker, 10 the ringtone,
     * 11 the volume, 12 delete, 13 cancel and 14 save. They are attached to their views only
     * during a full rebind.
     */
    public final OnClickListener saveClick;
    public final OnClickListener upcomingListClick;
    public final OnClickListener repeatDay6Click;
    public final OnClickListener deleteClick;
    public final OnClickListener repeatDay5Click;
    public final OnClickListener cancelClick;
    public final OnClickListener repeatDay4Click;
    public final OnClickListener ringtoneClick;
    public final OnClickListener repeatDay3Click;
    public final OnClickListener volumeClick;
    public final OnClickListener repeatDay2Click;
    public final OnClickListener repeatDay1Click;
    public final OnClickListener timePickerClick;
    public final OnClickListener repeatDay0Click;

    static {
        // Each entry pairs a view id with a fixed slot in the bindings array; a slot used twice
        // would make two parent fields receive the same view.
        VIEW_ID_TO_INDEX.put(2131362572, 38);

        VIEW_ID_TO_INDEX.put(2131362446, 39);

        VIEW_ID_TO_INDEX.put(2131362738, 40);

        VIEW_ID_TO_INDEX.put(2131362742, 41);

        VIEW_ID_TO_INDEX.put(2131362430, 42);

        VIEW_ID_TO_INDEX.put(2131362431, 43);

        VIEW_ID_TO_INDEX.put(2131362111, 44);

        VIEW_ID_TO_INDEX.put(2131362749, 45);

        VIEW_ID_TO_INDEX.put(2131362433, 46);

        VIEW_ID_TO_INDEX.put(2131362721, 47);

        VIEW_ID_TO_INDEX.put(2131362420, 48);

        VIEW_ID_TO_INDEX.put(2131362429, 49);

        VIEW_ID_TO_INDEX.put(2131362747, 50);

        VIEW_ID_TO_INDEX.put(2131363039, 51);

        VIEW_ID_TO_INDEX.put(2131362977, 52);
    }

    /**
     * mapBindings walks the view tree under root and returns an array of 53 entries, which the
     * private constructor casts and stores. The null argument means that no included layouts are
     * mapped.
     */
    public AddAgendaBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 53, null, VIEW_ID_TO_INDEX));
    }

    /**
     * Hands views from the bindings array to the parent in the order its constructor expects. A
     * wrong index here would give a view to the wrong field, or throw ClassCastException if the
     * cast type does not match.
     */
    private AddAgendaBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root,
            (Button) bindings[36], (MaterialButton) bindings[35], (Button) bindings[37],
            (ConstraintLayout) bindings[5], (TextInputEditText) bindings[4], (TextInputEditText) bindings[44],
            (TextInputEditText) bindings[1], (ImageView) bindings[27], (MaterialButton) bindings[2],
            (ImageView) bindings[24], (ImageView) bindings[31], (ExposedDropDownMenu) bindings[48],
            (ExposedDropDownMenu) bindings[49], (ExposedDropDownMenu) bindings[42], (ExposedDropDownMenu) bindings[43],
            (ExposedDropDownMenu) bindings[46], (ConstraintLayout) bindings[39], (MaterialSwitch) bindings[29],
            (MaterialSwitch) bindings[25], (MaterialSwitch) bindings[33], (ScrollView) bindings[38],
            (TextInputLayoutStroke) bindings[47], (TextInputLayoutStroke) bindings[3], (TextInputLayout) bindings[40],
            (TextInputLayoutStroke) bindings[15], (TextInputLayoutStroke) bindings[18], (TextInputLayoutStroke) bindings[14],
            (TextInputLayoutStroke) bindings[13], (TextInputLayoutStroke) bindings[50], (TextInputLayoutStroke) bindings[45],
            (TextInputLayoutStroke) bindings[21], (Toolbar) bindings[34], (AppCompatTextView) bindings[6],
            (AppCompatTextView) bindings[11], (TextViewPrimary) bindings[28], (AppCompatTextView) bindings[7],
            (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[8],
            (AppCompatTextView) bindings[9], (TextViewPrimary) bindings[32], (View) bindings[26],
            (View) bindings[20], (View) bindings[17], (View) bindings[51],
            (View) bindings[23], (View) bindings[30]);
        // Each view's tag is cleared after mapping, including the layout in slot 0 below, so no
        // tag set in the layout stays on these views.
        this.cancelButton.setTag(null);
        this.deleteButton.setTag(null);
        this.saveButton.setTag(null);
        this.repeatDaysLayout.setTag(null);
        this.noteEdit.setTag(null);
        this.subtitleEdit.setTag(null);
        this.dndIcon.setTag(null);
        this.upcomingButton.setTag(null);
        this.vibrateIcon.setTag(null);
        this.windowIcon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Each of these three fields is assigned before its tag is cleared, because final fields
        // must be set in the constructor and the view must be read from the array first.
        this.titleInput = (com.google.android.material.textfield.TextInputEditText) bindings[16];
        this.titleInput.setTag(null);
        this.locationInput = (com.google.android.material.textfield.TextInputEditText) bindings[19];
        this.locationInput.setTag(null);
        this.noteInput = (com.google.android.material.textfield.TextInputEditText) bindings[22];
        this.noteInput.setTag(null);
        this.dndSwitch.setTag(null);
        this.vibrateSwitch.setTag(null);
        this.windowSwitch.setTag(null);
        this.repeatLayout.setTag(null);
        this.timeLayout.setTag(null);
        this.ringtoneLayout.setTag(null);
        this.loopValueLayout.setTag(null);
        this.loopUnitLayout.setTag(null);
        this.volumeLayout.setTag(null);
        this.toolbar.setTag(null);
        this.day0Text.setTag(null);
        this.day5Text.setTag(null);
        this.dndLabel.setTag(null);
        this.day1Text.setTag(null);
        this.day6Text.setTag(null);
        this.day4Text.setTag(null);
        this.day2Text.setTag(null);
        this.day3Text.setTag(null);
        this.windowLabel.setTag(null);
        this.dndDivider.setTag(null);
        this.ringtoneRow.setTag(null);
        this.timePickerRow.setTag(null);
        this.volumeRow.setTag(null);
        this.windowDivider.setTag(null);
        // Marks root as belonging to this binding, so a later lookup of the binding from the root
        // view finds this instance.
        setRootTag(root);
        // The listeners are created after the views are stored. Each one holds only this binding
        // and an id, so every tap is routed back through _internalCallbackOnClick.
        this.saveClick = new OnClickListener(this, 14);
        this.upcomingListClick = new OnClickListener(this, 1);
        this.repeatDay6Click = new OnClickListener(this, 8);
        this.deleteClick = new OnClickListener(this, 12);
        this.repeatDay5Click = new OnClickListener(this, 7);
        this.cancelClick = new OnClickListener(this, 13);
        this.repeatDay4Click = new OnClickListener(this, 6);
        this.ringtoneClick = new OnClickListener(this, 10);
        this.repeatDay3Click = new OnClickListener(this, 5);
        this.volumeClick = new OnClickListener(this, 11);
        this.repeatDay2Click = new OnClickListener(this, 4);
        this.repeatDay1Click = new OnClickListener(this, 3);
        this.timePickerClick = new OnClickListener(this, 9);
        this.repeatDay0Click = new OnClickListener(this, 2);
        // Schedules the first pass with only the full-rebind bit set. Every mask in
        // executeBindings includes 0x80000, so that pass reads every source and sets every view.
        invalidateAll();
    }

    /**
     * Replaces the pending flags with 0x80000 instead of ORing into them. Bits set earlier are
     * dropped, but 0x80000 already makes executeBindings treat every source as changed.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. The lock makes the read consistent with
     * writers that OR bits in from other threads.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable by its id: 5 goes to setHandler and 6 goes to setViewModel. Any other id
     * leaves the binding untouched and returns false, so the caller knows the variable was not
     * taken.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setHandler((com.welnetro.ahisab.main.agenda.add.AddAgendaActivityI) variable);
        }
        else if (6 == variableId) {
            setViewModel((AddAgendaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the click handler and marks bit 0x20000. executeBindings updates no view for this bit
     * alone, but the click listeners read this.handler at tap time, so a new handler takes effect
     * on the next tap.
     */
    @Override
    public final void setHandler(@Nullable com.welnetro.ahisab.main.agenda.add.AddAgendaActivityI Handler) {
        this.handler = Handler;
        synchronized(this) {
            dirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    /**
     * Stores the view model and sets bit 0x40000. That bit is part of every view-model mask
     * (0xc0000 plus one source bit), so the next pass rereads every observable and moves each
     * registration to the new model's fields.
     */
    @Override
    public final void setViewModel(@Nullable AddAgendaViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    /**
     * Receives change notices from registered observables. localFieldId is the slot passed to
     * updateRegistration or updateLiveDataRegistration, and slot n maps to dirty bit 1 << n. Only
     * fieldId 0, a change to the whole value, marks the bit; any other field id returns false and
     * causes no rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubtitle(fieldId);
            case 1 :
                return onChangeViewModelShowRepeatOption(fieldId);
            case 2 :
                return onChangeViewModelShowReminderOption(fieldId);
            case 3 :
                return onChangeViewModelShowAllDayOption(fieldId);
            case 4 :
                return onChangeViewModelAgendaLiveData(fieldId);
            case 5 :
                return onChangeViewModelShowNoteOption(fieldId);
            case 6 :
                return onChangeViewModelNotifyEnabled(fieldId);
            case 7 :
                return onChangeViewModelLocationLabel(fieldId);
            case 8 :
                return onChangeViewModelStartDate(fieldId);
            case 9 :
                return onChangeViewModelShowEndTimeOption(fieldId);
            case 10 :
                return onChangeViewModelShowSoundOption(fieldId);
            case 11 :
                return onChangeViewModelReminderLabel(fieldId);
            case 12 :
                return onChangeViewModelVibrateEnabled(fieldId);
            case 13 :
                return onChangeViewModelEndDate(fieldId);
            case 14 :
                return onChangeViewModelShowLocationOption(fieldId);
            case 15 :
                return onChangeViewModelRepeatLabel(fieldId);
            // Slot 16 is hasReminder. Here fieldId 0 sets 0x10000, which is 1 << 16; mask 0xd0000
            // tests that bit before the delete button's visibility is set.
            case 16 : {
                boolean changed = false;
                if (fieldId == 0) {
                    synchronized(this) {
                            this.dirtyFlags |= 0x10000L;
                            changed = true;
                    }
                }
                return changed;
            }
        }
        // A slot outside 0 to 16 has no registration and is ignored.
        return false;
    }
    /**
     * Every onChange method below works the same way: for fieldId 0 it ORs its bit under the lock
     * and returns true, and for any other id it returns false. The subtitle is slot 0 with bit 0x1
     * and feeds subtitleEdit's text.
     */
    public final boolean onChangeViewModelSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2: showRepeatOption, which sets the enabled state of the dnd and window rows.
     */
    public final boolean onChangeViewModelShowRepeatOption(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4: showReminderOption, which sets timeLayout's visibility.
     */
    public final boolean onChangeViewModelShowReminderOption(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, bit 0x8: showAllDayOption, which sets day 3's tint.
     */
    public final boolean onChangeViewModelShowAllDayOption(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, bit 0x10: the agenda LiveData, which drives the repeat-day, loop, volume, note,
     * vibrate and upcoming views.
     */
    public final boolean onChangeViewModelAgendaLiveData(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5, bit 0x20: showNoteOption, which sets day 1's tint.
     */
    public final boolean onChangeViewModelShowNoteOption(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40: notifyEnabled, which sets day 5's tint.
     */
    public final boolean onChangeViewModelNotifyEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7, bit 0x80: locationLabel, whose text goes into noteInput.
     */
    public final boolean onChangeViewModelLocationLabel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8, bit 0x100: startDate, whose text goes into titleInput.
     */
    public final boolean onChangeViewModelStartDate(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9, bit 0x200: showEndTimeOption, which sets day 4's tint.
     */
    public final boolean onChangeViewModelShowEndTimeOption(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10, bit 0x400: showSoundOption, which sets day 0's tint.
     */
    public final boolean onChangeViewModelShowSoundOption(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11, bit 0x800: reminderLabel, the integer label passed to ringtoneLayout.
     */
    public final boolean onChangeViewModelReminderLabel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12, bit 0x1000: vibrateEnabled, which sets day 6's tint.
     */
    public final boolean onChangeViewModelVibrateEnabled(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13, bit 0x2000: endDate, whose text goes into locationInput.
     */
    public final boolean onChangeViewModelEndDate(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14, bit 0x4000: showLocationOption, which sets day 2's tint.
     */
    public final boolean onChangeViewModelShowLocationOption(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15, bit 0x8000: repeatLabel, the integer label passed to repeatLayout.
     */
    public final boolean onChangeViewModelRepeatLabel(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    this.dirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in one pass: it takes a snapshot of the flags, reads each changed
     * source into locals, then writes them into views. Each write to a view is guarded by the same
     * mask as the read that produced its value, so a default left in a local is never written to a
     * view.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared together under the lock. A change that arrives while
        // views are being updated then sets a fresh bit and triggers another pass instead of being
        // wiped out.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The view model is read once into a local, so a setViewModel call from another thread
        // cannot swap the model part-way through this pass.
        AddAgendaViewModel viewModel = this.viewModel;
        int textColor;
        int primaryColor;
        ColorSchemeHolder colors;
        // Theme colors are read only on a full rebind. In other passes textColor and primaryColor
        // stay 0, which never reaches a view because both are used only inside the later 0x80000
        // block.
        if ((dirtyFlags & 0x80000L) != 0L) {
            ThemeManager themeManager = ThemeManager.getInstance();
            if (themeManager != null) {
                colors = themeManager.getColors();
            } else {
                colors = null;
            }
            // A missing ThemeManager or color holder gives 0 for both colors.
            if (colors != null) {
                textColor = colors.getTextColors().getDefaultColor();
                primaryColor = colors.getPrimaryColor();
            } else {
                textColor = 0;
                primaryColor = 0;
            }
        } else {
            textColor = 0;
            primaryColor = 0;
            colors = null;
        }
        boolean showNoteOptionValue;
        boolean notifyEnabledValue;
        boolean showSoundOptionValue;
        boolean vibrateEnabledValue;
        boolean hasReminderValue;
        boolean agendaAllDay;
        int reminderLabelRes;
        String endDateText;
        boolean showLocationOptionValue;
        boolean showEndTimeOptionValue;
        String locationLabelText;
        boolean showAllDayOptionValue;
        boolean agendaDisabled;
        boolean notOnce;
        boolean isRloop;
        String agendaNote;
        boolean isRday;
        boolean reminderOptionHidden;
        int repeatLabelRes;
        String startDateText;
        String subtitleText;
        boolean switchesEnabled;
        // 0xdffff covers bits 0 to 16 plus bits 18 and 19, leaving out only the handler bit 17. A
        // pass caused only by setHandler skips every source read and keeps the defaults in the
        // else branch.
        if ((0xdffffL & dirtyFlags) != 0L) {
            // Each source below is read when its own bit or either of bits 18 and 19 is set; for
            // example, the subtitle uses mask 0xc0001. The registration is refreshed even when the
            // source is null, that is, when there is no view model.
            if ((dirtyFlags & 0xc0001L) != 0L) {
                androidx.lifecycle.MutableLiveData subtitle;
                if (viewModel != null) {
                    subtitle = viewModel.subtitle;
                } else {
                    subtitle = null;
                }
                // Slot 0 here must match case 0 in onFieldChange, so that a new subtitle value
                // sets bit 0x1.
                updateLiveDataRegistration(0, subtitle);
                if (subtitle != null) {
                    subtitleText = (String) subtitle.getValue();
                } else {
                    subtitleText = null;
                }
            } else {
                subtitleText = null;
            }
            if ((dirtyFlags & 0xc0002L) != 0L) {
                ObservableBoolean showRepeatOption;
                if (viewModel != null) {
                    showRepeatOption = viewModel.showRepeatOption;
                } else {
                    showRepeatOption = null;
                }
                updateRegistration(1, showRepeatOption);
                // switchesEnabled is the inverse of showRepeatOption, and a missing field reads as
                // false. With no view model, the switches therefore end up enabled.
                switchesEnabled = !(showRepeatOption != null ? showRepeatOption.get() : false);
            } else {
                switchesEnabled = false;
            }
            if ((dirtyFlags & 0xc0004L) != 0L) {
                ObservableBoolean showReminderOption;
                if (viewModel != null) {
                    showReminderOption = viewModel.showReminderOption;
                } else {
                    showReminderOption = null;
                }
                updateRegistration(2, showReminderOption);
                // reminderOptionHidden is true when showReminderOption is false or missing, and it
                // is passed directly to setVisible for timeLayout.
                reminderOptionHidden = !(showReminderOption != null ? showReminderOption.get() : false);
            } else {
                reminderOptionHidden = false;
            }
            // Each boolean source that feeds a day-button color also sets one of two extra bits in
            // the local copy of the flags: the higher bit when true and the lower bit when false.
            // Here true sets 0x800000 and false sets 0x400000. These bits never reach the field;
            // they only steer the accent-color lookup further down.
            long showAllDayDirty = dirtyFlags & 0xc0008L;
            if (showAllDayDirty != 0L) {
                ObservableBoolean showAllDayOption;
                if (viewModel != null) {
                    showAllDayOption = viewModel.showAllDayOption;
                } else {
                    showAllDayOption = null;
                }
                updateRegistration(3, showAllDayOption);
                if (showAllDayOption != null) {
                    showAllDayOptionValue = showAllDayOption.get();
                } else {
                    showAllDayOptionValue = false;
                }
                if (showAllDayDirty != 0L) {
                    dirtyFlags |= showAllDayOptionValue ? 8388608L : 4194304L;
                }
            } else {
                showAllDayOptionValue = false;
            }
            if ((dirtyFlags & 0xc0010L) != 0L) {
                androidx.lifecycle.MutableLiveData agendaLiveData;
                if (viewModel != null) {
                    agendaLiveData = viewModel.agendaLiveData;
                } else {
                    agendaLiveData = null;
                }
                updateLiveDataRegistration(4, agendaLiveData);
                AgendaItem agenda;
                // With no agenda, type stays null and every schedule flag is false. notOnce and
                // agendaDisabled therefore both become true, which shows the upcoming button and
                // volumeLayout.
                if (agendaLiveData != null) {
                    agenda = (AgendaItem) agendaLiveData.getValue();
                } else {
                    agenda = null;
                }
                String type;
                boolean enabled;
                // agendaAllDay comes from isVibrate and agendaNote from getName. These locals feed
                // the vibrate switch and the note field respectively.
                if (agenda != null) {
                    type = agenda.getScheduleType();
                    agendaAllDay = agenda.isVibrate();
                    agendaNote = agenda.getName();
                    enabled = agenda.isActive();
                } else {
                    agendaAllDay = false;
                    agendaNote = null;
                    enabled = false;
                    type = null;
                }
                boolean isOnce;
                // The schedule type is matched by prefix, so a type that begins with "rday" and
                // continues still counts as rday. A type can match none of the three prefixes,
                // which leaves all three flags false.
                if (type != null) {
                    isOnce = type.startsWith("once");
                    isRday = type.startsWith("rday");
                    isRloop = type.startsWith("rloop");
                } else {
                    isRday = false;
                    isRloop = false;
                    isOnce = false;
                }
                // notOnce shows the upcoming-list button for any type that does not start with
                // "once", including an unknown or missing type.
                notOnce = !isOnce;
                agendaDisabled = !enabled;
            } else {
                agendaAllDay = false;
                isRday = false;
                agendaNote = null;
                agendaDisabled = false;
                isRloop = false;
                notOnce = false;
            }
            long showNoteDirty = dirtyFlags & 0xc0020L;
            if (showNoteDirty != 0L) {
                ObservableBoolean showNoteOption;
                if (viewModel != null) {
                    showNoteOption = viewModel.showNoteOption;
                } else {
                    showNoteOption = null;
                }
                updateRegistration(5, showNoteOption);
                if (showNoteOption != null) {
                    showNoteOptionValue = showNoteOption.get();
                } else {
                    showNoteOptionValue = false;
                }
                if (showNoteDirty != 0L) {
                    // showNoteOption true sets 0x80000000 and false sets 0x40000000; this value
                    // drives day 1's tint.
                    dirtyFlags |= showNoteOptionValue ? 2147483648L : 1073741824L;
                }
            } else {
                showNoteOptionValue = false;
            }
            long notifyEnabledDirty = dirtyFlags & 0xc0040L;
            if (notifyEnabledDirty != 0L) {
                ObservableBoolean notifyEnabled;
                if (viewModel != null) {
                    notifyEnabled = viewModel.notifyEnabled;
                } else {
                    notifyEnabled = null;
                }
                updateRegistration(6, notifyEnabled);
                if (notifyEnabled != null) {
                    notifyEnabledValue = notifyEnabled.get();
                } else {
                    notifyEnabledValue = false;
                }
                if (notifyEnabledDirty != 0L) {
                    // notifyEnabled true sets 0x200000000 and false sets 0x100000000; this value
                    // drives day 5's tint.
                    dirtyFlags |= notifyEnabledValue ? 8589934592L : 4294967296L;
                }
            } else {
                notifyEnabledValue = false;
            }
            if ((dirtyFlags & 0xc0080L) != 0L) {
                ObservableField locationLabel;
                if (viewModel != null) {
                    locationLabel = viewModel.locationLabel;
                } else {
                    locationLabel = null;
                }
                updateRegistration(7, locationLabel);
                if (locationLabel != null) {
                    locationLabelText = (String) locationLabel.get();
                } else {
                    locationLabelText = null;
                }
            } else {
                locationLabelText = null;
            }
            if ((dirtyFlags & 0xc0100L) != 0L) {
                ObservableField startDate;
                if (viewModel != null) {
                    startDate = viewModel.startDate;
                } else {
                    startDate = null;
                }
                updateRegistration(8, startDate);
                if (startDate != null) {
                    startDateText = (String) startDate.get();
                } else {
                    startDateText = null;
                }
            } else {
                startDateText = null;
            }
            long showEndTimeDirty = dirtyFlags & 0xc0200L;
            if (showEndTimeDirty != 0L) {
                ObservableBoolean showEndTimeOption;
                if (viewModel != null) {
                    showEndTimeOption = viewModel.showEndTimeOption;
                } else {
                    showEndTimeOption = null;
                }
                updateRegistration(9, showEndTimeOption);
                if (showEndTimeOption != null) {
                    showEndTimeOptionValue = showEndTimeOption.get();
                } else {
                    showEndTimeOptionValue = false;
                }
                if (showEndTimeDirty != 0L) {
                    // showEndTimeOption true sets 0x200000 and false sets 0x100000; this value
                    // drives day 4's tint.
                    dirtyFlags |= showEndTimeOptionValue ? 2097152L : 1048576L;
                }
            } else {
                showEndTimeOptionValue = false;
            }
            long showSoundDirty = dirtyFlags & 0xc0400L;
            if (showSoundDirty != 0L) {
                ObservableBoolean showSoundOption;
                if (viewModel != null) {
                    showSoundOption = viewModel.showSoundOption;
                } else {
                    showSoundOption = null;
                }
                updateRegistration(10, showSoundOption);
                if (showSoundOption != null) {
                    showSoundOptionValue = showSoundOption.get();
                } else {
                    showSoundOptionValue = false;
                }
                if (showSoundDirty != 0L) {
                    // showSoundOption true sets 0x2000000 and false sets 0x1000000; this value
                    // drives day 0's tint.
                    dirtyFlags |= showSoundOptionValue ? 33554432L : 16777216L;
                }
            } else {
                showSoundOptionValue = false;
            }
            if ((dirtyFlags & 0xc0800L) != 0L) {
                ObservableField reminderLabel;
                if (viewModel != null) {
                    reminderLabel = viewModel.reminderLabel;
                } else {
                    reminderLabel = null;
                }
                updateRegistration(11, reminderLabel);
                // safeUnbox turns a missing field or a null value into 0, and setLabel then
                // receives 0 as the label.
                reminderLabelRes = ViewDataBinding.safeUnbox(reminderLabel != null ? (Integer) reminderLabel.get() : null);
            } else {
                reminderLabelRes = 0;
            }
            long vibrateEnabledDirty = dirtyFlags & 0xc1000L;
            if (vibrateEnabledDirty != 0L) {
                ObservableBoolean vibrateEnabled;
                if (viewModel != null) {
                    vibrateEnabled = viewModel.vibrateEnabled;
                } else {
                    vibrateEnabled = null;
                }
                updateRegistration(12, vibrateEnabled);
                if (vibrateEnabled != null) {
                    vibrateEnabledValue = vibrateEnabled.get();
                } else {
                    vibrateEnabledValue = false;
                }
                if (vibrateEnabledDirty != 0L) {
                    // vibrateEnabled true sets 0x8000000 and false sets 0x4000000; this value
                    // drives day 6's tint.
                    dirtyFlags |= vibrateEnabledValue ? 134217728L : 67108864L;
                }
            } else {
                vibrateEnabledValue = false;
            }
            if ((dirtyFlags & 0xc2000L) != 0L) {
                ObservableField endDate;
                if (viewModel != null) {
                    endDate = viewModel.endDate;
                } else {
                    endDate = null;
                }
                updateRegistration(13, endDate);
                if (endDate != null) {
                    endDateText = (String) endDate.get();
                } else {
                    endDateText = null;
                }
            } else {
                endDateText = null;
            }
            long showLocationDirty = dirtyFlags & 0xc4000L;
            if (showLocationDirty != 0L) {
                ObservableBoolean showLocationOption;
                if (viewModel != null) {
                    showLocationOption = viewModel.showLocationOption;
                } else {
                    showLocationOption = null;
                }
                updateRegistration(14, showLocationOption);
                if (showLocationOption != null) {
                    showLocationOptionValue = showLocationOption.get();
                } else {
                    showLocationOptionValue = false;
                }
                if (showLocationDirty != 0L) {
                    // showLocationOption true sets 0x20000000 and false sets 0x10000000; this
                    // value drives day 2's tint.
                    dirtyFlags |= showLocationOptionValue ? 536870912L : 268435456L;
                }
            } else {
                showLocationOptionValue = false;
            }
            if ((dirtyFlags & 0xc8000L) != 0L) {
                ObservableField repeatLabel;
                if (viewModel != null) {
                    repeatLabel = viewModel.repeatLabel;
                } else {
                    repeatLabel = null;
                }
                updateRegistration(15, repeatLabel);
                repeatLabelRes = ViewDataBinding.safeUnbox(repeatLabel != null ? (Integer) repeatLabel.get() : null);
            } else {
                repeatLabelRes = 0;
            }
            // hasReminder uses mask 0xd0000, which is its own bit 0x10000 plus bits 18 and 19.
            if ((dirtyFlags & 0xd0000L) != 0L) {
                ObservableBoolean hasReminder;
                if (viewModel != null) {
                    hasReminder = viewModel.hasReminder;
                } else {
                    hasReminder = null;
                }
                updateRegistration(16, hasReminder);
                if (hasReminder != null) {
                    hasReminderValue = hasReminder.get();
                } else {
                    hasReminderValue = false;
                }
            } else {
                hasReminderValue = false;
            }
        } else {
            hasReminderValue = false;
            showEndTimeOptionValue = false;
            showLocationOptionValue = false;
            agendaAllDay = false;
            startDateText = null;
            subtitleText = null;
            isRday = false;
            notOnce = false;
            isRloop = false;
            agendaDisabled = false;
            agendaNote = null;
            showNoteOptionValue = false;
            reminderLabelRes = 0;
            reminderOptionHidden = false;
            repeatLabelRes = 0;
            notifyEnabledValue = false;
            switchesEnabled = false;
            showAllDayOptionValue = false;
            locationLabelText = null;
            showSoundOptionValue = false;
            endDateText = null;
            vibrateEnabledValue = false;
        }
        int accentColor;
        // 0x2aaa00000 is the OR of the seven "true" bits set above: 0x200000, 0x800000, 0x2000000,
        // 0x8000000, 0x20000000, 0x80000000 and 0x200000000. The accent color is looked up only
        // when at least one day button will be tinted; for example, with only showSoundOption
        // true, bit 0x2000000 matches.
        if ((dirtyFlags & 0x2aaa00000L) != 0L) {
            ThemeManager themeManager = ThemeManager.getInstance();
            if (themeManager != null) {
                colors = themeManager.getColors();
            }
            // colors may still hold the value read during a full rebind. If neither read found a
            // holder, the accent stays 0.
            if (colors != null) {
                accentColor = DrawableTinter.getAccentColor(getRoot().getContext());
            } else {
                accentColor = 0;
            }
        } else {
            accentColor = 0;
        }
        // day buttons take the accent color when their flag is set
        long day4Dirty = dirtyFlags & 0xc0200L;
        // Each day color is the accent when its source's mask matched and the source is true, and
        // 0 otherwise. Day 4 follows showEndTimeOption.
        int day4Color;
        if (day4Dirty != 0L && showEndTimeOptionValue) {
            day4Color = accentColor;
        } else {
            day4Color = 0;
        }
        // Day 3 follows showAllDayOption, day 0 showSoundOption, day 6 vibrateEnabled, day 2
        // showLocationOption, day 1 showNoteOption and day 5 notifyEnabled.
        long day3Dirty = dirtyFlags & 0xc0008L;
        int day3Color;
        if (day3Dirty != 0L) {
            day3Color = showAllDayOptionValue ? accentColor : 0;
        } else {
            day3Color = 0;
        }
        long day0Dirty = dirtyFlags & 0xc0400L;
        int day0Color;
        if (day0Dirty != 0L) {
            day0Color = showSoundOptionValue ? accentColor : 0;
        } else {
            day0Color = 0;
        }
        long day6Dirty = dirtyFlags & 0xc1000L;
        int day6Color;
        if (day6Dirty != 0L) {
            day6Color = vibrateEnabledValue ? accentColor : 0;
        } else {
            day6Color = 0;
        }
        long day2Dirty = dirtyFlags & 0xc4000L;
        int day2Color;
        if (day2Dirty != 0L && showLocationOptionValue) {
            day2Color = accentColor;
        } else {
            day2Color = 0;
        }
        long day1Dirty = dirtyFlags & 0xc0020L;
        int day1Color;
        if (day1Dirty != 0L) {
            day1Color = showNoteOptionValue ? accentColor : 0;
        } else {
            day1Color = 0;
        }
        long day5Dirty = dirtyFlags & 0xc0040L;
        int day5Color;
        if (day5Dirty != 0L) {
            day5Color = notifyEnabledValue ? accentColor : 0;
        } else {
            day5Color = 0;
        }
        // Setup done only on a full rebind: icons, click and change listeners, and theme colors.
        // Setting a view model does not repeat it, since 0x40000 is not in this mask.
        if ((dirtyFlags & 0x80000L) != 0L) {
            ViewAdapters.setStartIcon(this.cancelButton, CalendarIcon.ico_close);
            this.cancelButton.setOnClickListener(cancelClick);
            MaterialButton deleteButton = this.deleteButton;
            CalendarIcon ico_delete = CalendarIcon.ico_delete;
            // The delete icon is built here directly. Its size comes from a dimension resource,
            // and its tint is the contrast color of the theme's primary color.
            deleteButton.setIcon(new IconDrawable(deleteButton.getContext(), ico_delete));
            deleteButton.setIconSize(deleteButton.getContext().getResources().getDimensionPixelSize(2131165390));
            deleteButton.setIconTint(ColorStateList.valueOf(ThemeManager.contrastColor(ThemeManager.instance.getColors().getPrimaryColor())));
            this.deleteButton.setOnClickListener(deleteClick);
            ViewAdapters.setStartIcon(saveButton, CalendarIcon.ico_save);
            saveButton.setOnClickListener(saveClick);
            // The before-change and on-change callbacks are null. noteTextChanged fills the last
            // slot, which the adapter calls when the note text changes.
            TextViewBindingAdapter.setTextWatcher(noteEdit, null, null, null, noteTextChanged);
            subtitleEdit.setTextColor(textColor);
            ViewAdapters.setImageIcon(this.dndIcon, CalendarIcon.ico_dnd);
            ViewAdapters.setButtonIcon(upcomingButton, CalendarIcon.ico_calendar_star);
            upcomingButton.setOnClickListener(upcomingListClick);
            ViewAdapters.setImageIcon(vibrateIcon, CalendarIcon.ico_vibrate);
            ViewAdapters.setImageIcon(windowIcon, CalendarIcon.ico_window);
            // The switch's callback is wrapped in CheckedChangeListenerAdapter; a null callback
            // would clear the listener instead.
            CompoundButton button = vibrateSwitch;
            CheckedChangeCallback checkedCallback = vibrateCheckedChanged;
            if (checkedCallback == null) {
                button.setOnCheckedChangeListener(null);
            } else {
                button.setOnCheckedChangeListener(new CheckedChangeListenerAdapter(checkedCallback));
            }
            // primaryColor is 0 when no theme colors were found, and a color of 0 gives the
            // toolbar a transparent background.
            toolbar.setBackgroundColor(primaryColor);
            // The seven day buttons use ids 2 to 8, and the view model receives the day index,
            // which is the id minus 2.
            day0Text.setOnClickListener(repeatDay0Click);
            day5Text.setOnClickListener(repeatDay5Click);
            day1Text.setOnClickListener(repeatDay1Click);
            day6Text.setOnClickListener(repeatDay6Click);
            day4Text.setOnClickListener(repeatDay4Click);
            day2Text.setOnClickListener(repeatDay2Click);
            day3Text.setOnClickListener(repeatDay3Click);
            ringtoneRow.setOnClickListener(ringtoneClick);
            timePickerRow.setOnClickListener(timePickerClick);
            volumeRow.setOnClickListener(volumeClick);
        }
        // The delete button's visibility follows hasReminder; with no view model the value is
        // false.
        if ((0xd0000L & dirtyFlags) != 0L) {
            ViewAdapters.setButtonVisible(this.deleteButton, hasReminderValue);
        }
        // Views driven by the agenda item: the repeat days show for "rday" types, both loop fields
        // show for "rloop" types, and volumeLayout shows when the agenda is not active.
        if ((dirtyFlags & 0xc0010L) != 0L) {
            ViewAdapters.setVisible(repeatDaysLayout, isRday);
            TextViewBindingAdapter.setText(noteEdit, agendaNote);
            ViewAdapters.setVisible(upcomingButton, notOnce);
            CompoundButtonBindingAdapter.setChecked(vibrateSwitch, agendaAllDay);
            ViewAdapters.setVisible(loopValueLayout, isRloop);
            ViewAdapters.setVisible(loopUnitLayout, isRloop);
            ViewAdapters.setVisible(volumeLayout, agendaDisabled);
        }
        if ((dirtyFlags & 0xc0001L) != 0L) {
            TextViewBindingAdapter.setText(subtitleEdit, subtitleText);
        }
        // titleInput shows startDate, locationInput shows endDate, and noteInput shows
        // locationLabel. Each text is set only when its own source or bits 18 and 19 changed.
        if ((dirtyFlags & 0xc0100L) != 0L) {
            TextViewBindingAdapter.setText(titleInput, startDateText);
        }
        if ((dirtyFlags & 0xc2000L) != 0L) {
            TextViewBindingAdapter.setText(locationInput, endDateText);
        }
        if ((dirtyFlags & 0xc0080L) != 0L) {
            TextViewBindingAdapter.setText(noteInput, locationLabelText);
        }
        // All six dnd and window views share one enabled state, the inverse of showRepeatOption.
        if ((dirtyFlags & 0xc0002L) != 0L) {
            dndSwitch.setEnabled(switchesEnabled);
            windowSwitch.setEnabled(switchesEnabled);
            dndLabel.setEnabled(switchesEnabled);
            windowLabel.setEnabled(switchesEnabled);
            dndDivider.setEnabled(switchesEnabled);
            windowDivider.setEnabled(switchesEnabled);
        }
        // The labels take the integer from the view model's repeatLabel and reminderLabel fields,
        // or 0 when the field is absent.
        if ((dirtyFlags & 0xc8000L) != 0L) {
            ViewAdapters.setLabel(repeatLayout, repeatLabelRes);
        }
        if ((dirtyFlags & 0xc0004L) != 0L) {
            ViewAdapters.setVisible(timeLayout, reminderOptionHidden);
        }
        if ((dirtyFlags & 0xc0800L) != 0L) {
            ViewAdapters.setLabel(ringtoneLayout, reminderLabelRes);
        }
        // A tint is applied only for a day whose mask matched, so the 0 computed for an unmatched
        // day is never written and that day keeps its current tint.
        if (day0Dirty != 0L) {
            ViewAdapters.setBackgroundTint(day0Color, day0Text);
        }
        if (day5Dirty != 0L) {
            ViewAdapters.setBackgroundTint(day5Color, day5Text);
        }
        if (day1Dirty != 0L) {
            ViewAdapters.setBackgroundTint(day1Color, day1Text);
        }
        if (day6Dirty != 0L) {
            ViewAdapters.setBackgroundTint(day6Color, day6Text);
        }
        if (day4Dirty != 0L) {
            ViewAdapters.setBackgroundTint(day4Color, day4Text);
        }
        if (day2Dirty != 0L) {
            ViewAdapters.setBackgroundTint(day2Color, day2Text);
        }
        if (day3Dirty != 0L) {
            ViewAdapters.setBackgroundTint(day3Color, day3Text);
        }
    }

    /**
     * Dispatches a tap by the source id each OnClickListener was built with. Ids 1 and 9 to 14
     * call the handler; ids 2 to 8 call repeatDaysClicked with the id minus 2, so id 6 passes 4. A
     * null handler or view model makes the tap do nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Repeat-day taps go to the view model, not to the handler; this is day 4.
            case 6: {
                // localize variables for thread safety
                AddAgendaViewModel localViewModel = this.viewModel;
                if (localViewModel != null) {
                    localViewModel.repeatDaysClicked(4);
                }
                break;
            }
            // Cancel, save and delete call the handler, and their listeners are attached only on a
            // full rebind.
            case 13: {
                // localize variables for thread safety
                com.welnetro.ahisab.main.agenda.add.AddAgendaActivityI localHandler = this.handler;
                if (localHandler != null) {
                    localHandler.onCancel();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                AddAgendaViewModel localViewModel = this.viewModel;
                if (localViewModel != null) {
                    localViewModel.repeatDaysClicked(5);
                }
                break;
            }
            // The upcoming-list button's listener is attached on every full rebind, even when the
            // button is hidden because the type starts with "once".
            case 1: {
                // localize variables for thread safety
                com.welnetro.ahisab.main.agenda.add.AddAgendaActivityI localHandler = this.handler;
                if (localHandler != null) {
                    localHandler.onUpcomingListClicked();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                com.welnetro.ahisab.main.agenda.add.AddAgendaActivityI localHandler = this.handler;
                if (localHandler != null) {
                    localHandler.onTimePickerClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                AddAgendaViewModel localViewModel = this.viewModel;
                if (localViewModel != null) {
                    localViewModel.repeatDaysClicked(0);
                }
                break;
            }
            case 11: {
                // localize variables for thread safety
                com.welnetro.ahisab.main.agenda.add.AddAgendaActivityI localHandler = this.handler;
                if (localHandler != null) {
                    localHandler.onVolumeClicked();
                }
                break;
            }
            case 14: {
                // localize variables for thread safety
                com.welnetro.ahisab.main.agenda.add.AddAgendaActivityI localHandler = this.handler;
                if (localHandler != null) {
                    localHandler.onSave();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                AddAgendaViewModel localViewModel = this.viewModel;
                if (localViewModel != null) {
                    localViewModel.repeatDaysClicked(2);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                AddAgendaViewModel localViewModel = this.viewModel;
                if (localViewModel != null) {
                    localViewModel.repeatDaysClicked(1);
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                com.welnetro.ahisab.main.agenda.add.AddAgendaActivityI localHandler = this.handler;
                if (localHandler != null) {
                    localHandler.onRingtoneClicked();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                AddAgendaViewModel localViewModel = this.viewModel;
                if (localViewModel != null) {
                    localViewModel.repeatDaysClicked(6);
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                AddAgendaViewModel localViewModel = this.viewModel;
                if (localViewModel != null) {
                    localViewModel.repeatDaysClicked(3);
                }
                break;
            }
            case 12: {
                // localize variables for thread safety
                com.welnetro.ahisab.main.agenda.add.AddAgendaActivityI localHandler = this.handler;
                if (localHandler != null) {
                    localHandler.onDelete();
                }
                break;
            }
            // An unknown source id is ignored.
            default:
                break;
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
