/*
 * Binds one agenda row to an AgendaData and an IAgendaAdapter. Setting either variable, or a
 * change in one of AgendaData's seven observable fields, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings copies and clears those bits under the lock, re-reads only the fields
 * whose bits are set, updates their views and moves its listeners to the current observables.
 * Clicks on the row and on the dismiss view come back through _internalCallbackOnClick, which
 * passes the item id to the adapter. Every read and write of the flags is synchronized on the
 * binding, because both the observers and the rebind pass touch them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnetro.ahisab.R;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.main.agenda.AgendaAdapter.IAgendaAdapter;
import com.welnetro.ahisab.main.agenda.AgendaData;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

public final class AgendaItemBinding extends AgendaBaseBinding implements OnClickListener.Listener {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 8 (the image view) and 9 (the reminder text) are found only by id; slots 0 to 7 are
        // tagged views, so the array size is 10.
        sViewsWithIds.put(2131362268, 8);
        sViewsWithIds.put(R.id.agenda_reminder_text, 9);
    }
    // variables
    public long mDirtyFlags = -1L;
    /**
     * These listeners are built after setRootTag(root) with source ids 1 (row) and 2 (dismiss), which
     * _internalCallbackOnClick switches on.
     */
    public final OnClickListener mCallback8;
    public final OnClickListener mCallback9;

    /**
     * This is the public entry point: mapBindings walks the inflated row and fills a 10-slot
     * array, placing tagged views by their tag index and the two id-only views through
     * sViewsWithIds.
     */
    public AgendaItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        this(component, root, mapBindings(component, root, 10, null, sViewsWithIds));
    }
    /**
     * Unpacks the array by slot: 0 row layout, 1 title, 2 switch, 3 repeat, 4 relevant, 5 next
     * text, 6 countdown, 7 dismiss, 8 image. Slot 9 goes into mReminderText, because the base
     * constructor does not take it.
     */
    private AgendaItemBinding(@Nullable DataBindingComponent component, @NonNull View root, @NonNull Object[] bindings) {

        this(component, root, ((ImageView) bindings[8]), ((ConstraintLayout) bindings[0]), ((MaterialSwitch) bindings[2]), ((TextViewSecondary) bindings[6]), ((AppCompatTextView) bindings[7]), ((TextViewPrimary) bindings[1]), ((AppCompatTextView) bindings[5]), ((TextViewSecondary) bindings[4]), ((TextViewSecondary) bindings[3]));
        this.mReminderText = (TextViewSecondary) bindings[9];
    }
    private AgendaItemBinding(@Nullable DataBindingComponent component, View root, ImageView imageView, ConstraintLayout itemLayout, MaterialSwitch checkSwitch, TextViewSecondary countDownView, AppCompatTextView dismissView, TextViewPrimary titleView, AppCompatTextView nextTextView, TextViewSecondary relevantView, TextViewSecondary repeatView) {
        super(component, root, imageView, itemLayout, checkSwitch, countDownView, dismissView, titleView, nextTextView, relevantView, repeatView);

        // Clears the layout tags that mapBindings used to locate these eight views; the image view
        // was found by id and is not in this list.
        this.itemLayout
                .setTag(null);
        this.checkSwitch
                .setTag(null);
        this.countDownView
                .setTag(null);
        this.dismissView
                .setTag(null);
        this.titleView
                .setTag(null);
        this.nextTextView
                .setTag(null);
        this.relevantView
                .setTag(null);
        this.repeatView
                .setTag(null);
        // Ties this binding to the root view, then creates the two click listeners; invalidateAll
        // comes last and queues the first full pass.
        setRootTag(root);
        // listeners
        mCallback8 = new OnClickListener(this, 1);
        mCallback9 = new OnClickListener(this, 2);
        invalidateAll();
    }

    /**
     * Sets only 0x200. Every read mask in executeBindings (0x300 through 0x340, and 0x200 itself)
     * includes this bit, so it refreshes every view and rewires the click listeners.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit is set, meaning a change has been recorded but executeBindings
     * has not yet consumed it.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 2 stores the adapter and marks 0x80, and id 1 goes through setAgendaData. Any other id
     * returns false, so the caller learns this row has no such variable.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The adapter bit 0x80 lies outside every mask in executeBindings (0x37f leaves it out),
        // so a new adapter updates no view. The click handler reads mAgendaAdapter fresh on each
        // click.
        if (2 == variableId) {
            this.mAgendaAdapter = (IAgendaAdapter) variable;
            synchronized(this) {
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        }
        else if (1 == variableId) {
            setAgendaData((AgendaData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks 0x100, which every field mask and the title mask include. A new AgendaData therefore
     * re-reads every field and re-registers each observer on the new object's observables. Passing
     * null empties the texts, unchecks the switch and leaves the next-text color at 0.
     */
    public final void setAgendaData(AgendaData agendaData) {
        this.mAgendaData = agendaData;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    /**
     * The observers registered in executeBindings call this. localFieldId is the slot passed to
     * updateRegistration: 0 repeat, 1 checked, 2 next color, 3 dismiss, 4 next text, 5 relevant, 6
     * countdown. Only fieldId 0, a change of the whole observable, sets a bit; any other id
     * returns false and triggers no rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 : {
                ObservableField viewModelRepeat = (ObservableField) object;
                return onChangeViewModelRepeat(fieldId);
            }
            case 1 : {
                ObservableBoolean viewModelChecked = (ObservableBoolean) object;
                return onChangeViewModelChecked(fieldId);
            }
            case 2 : {
                ObservableInt viewModelNextColor = (ObservableInt) object;
                return onChangeViewModelNextColor(fieldId);
            }
            case 3 : {
                ObservableBoolean viewModelDismiss = (ObservableBoolean) object;
                return onChangeViewModelDismiss(fieldId);
            }
            case 4 : {
                ObservableField viewModelNextText = (ObservableField) object;
                return onChangeViewModelNextText(fieldId);
            }
            case 5 : {
                ObservableField viewModelRelevant = (ObservableField) object;
                return onChangeViewModelRelevant(fieldId);
            }
            case 6 : {
                ObservableField viewModelCountDown = (ObservableField) object;
                if (fieldId == 0) {
                    synchronized(this) {
                            mDirtyFlags |= 0x40L;
                            return true;
                    }
                }
                return false;
            }
            default :
                return false;
        }
    }
    /**
     * Each of these handlers ORs one bit for its field: repeat 0x1, checked 0x2, dismiss 0x8, next
     * text 0x10, next color 0x4, relevant 0x20. A true result tells ViewDataBinding to schedule a
     * rebind.
     */
    public final boolean onChangeViewModelRepeat(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelChecked(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelDismiss(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelNextText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelNextColor(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelRelevant(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }

    /**
     * Bits: 0x1 repeatText, 0x2 checked, 0x4 nextTextColor, 0x8 dismiss, 0x10 nextText, 0x20
     * relevantText, 0x40 countDown, 0x80 adapter, 0x100 agendaData, 0x200 full refresh. The flags
     * are copied and zeroed under the lock, so a change that arrives during this pass sets a new
     * bit and schedules another pass instead of being lost.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        AgendaData agendaData = mAgendaData;
        java.lang.String viewModelCountDownGet = null;
        java.lang.String viewModelNextTextGet = null;
        java.lang.String viewModelRelevantGet = null;
        java.lang.String viewModelRepeatGet = null;
        boolean viewModelDismissGet = false;
        java.lang.String viewModelTitleGet = null;
        int viewModelNextColorGet = 0;
        boolean viewModelChecked = false;

        // 0x37f covers every bit except the adapter's, so a pass caused only by 0x80 reads
        // nothing. For example, if only countDown changes, the flags are 0x40, only the 0x340
        // block below runs, and only the countdown view is updated.
        if ((dirtyFlags & 0x37fL) != 0) {
            if ((dirtyFlags & 0x300L) != 0 && agendaData != null) {
                    // read agendaData.title
                    viewModelTitleGet = agendaData.getTitle();
            }
            if ((dirtyFlags & 0x301L) != 0) {

                    ObservableField<String> viewModelRepeat = null;
                    if (agendaData != null) {
                        // read agendaData.repeatText
                        viewModelRepeat = agendaData.getRepeatText();
                    }
                    // updateRegistration moves slot 0's listener to the current repeat observable
                    // and drops the old one. With null it only unregisters, so a replaced
                    // AgendaData stops feeding this row.
                    updateRegistration(0, viewModelRepeat);


                    if (viewModelRepeat != null) {
                        // read agendaData.repeatText.get()
                        viewModelRepeatGet = viewModelRepeat.get();
                    }
            }
            if ((dirtyFlags & 0x302L) != 0) {

                    ObservableBoolean viewModelChecked2 = null;
                    if (agendaData != null) {
                        // read agendaData.checked
                        viewModelChecked2 = agendaData.isChecked();
                    }
                    updateRegistration(1, viewModelChecked2);


                    if (viewModelChecked2 != null) {
                        // read agendaData.checked.get()
                        viewModelChecked = viewModelChecked2.get();
                    }
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    ObservableInt viewModelNextColor = null;
                    if (agendaData != null) {
                        // read agendaData.nextTextColor
                        viewModelNextColor = agendaData.getNextTextColor();
                    }
                    updateRegistration(2, viewModelNextColor);


                    if (viewModelNextColor != null) {
                        // read agendaData.nextTextColor.get()
                        viewModelNextColorGet = viewModelNextColor.get();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    ObservableBoolean viewModelDismiss = null;
                    if (agendaData != null) {
                        // read agendaData.dismiss
                        viewModelDismiss = agendaData.isDismiss();
                    }
                    updateRegistration(3, viewModelDismiss);


                    if (viewModelDismiss != null) {
                        // read agendaData.dismiss.get()
                        viewModelDismissGet = viewModelDismiss.get();
                    }
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    ObservableField<String> viewModelNextText = null;
                    if (agendaData != null) {
                        // read agendaData.nextText
                        viewModelNextText = agendaData.getNextText();
                    }
                    updateRegistration(4, viewModelNextText);


                    if (viewModelNextText != null) {
                        // read agendaData.nextText.get()
                        viewModelNextTextGet = viewModelNextText.get();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    ObservableField<String> viewModelRelevant = null;
                    if (agendaData != null) {
                        // read agendaData.relevantText
                        viewModelRelevant = agendaData.getRelevantText();
                    }
                    updateRegistration(5, viewModelRelevant);


                    if (viewModelRelevant != null) {
                        // read agendaData.relevantText.get()
                        viewModelRelevantGet = viewModelRelevant.get();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    ObservableField<String> viewModelCountDown = null;
                    if (agendaData != null) {
                        // read agendaData.countDown
                        viewModelCountDown = agendaData.getCountDown();
                    }
                    updateRegistration(6, viewModelCountDown);


                    if (viewModelCountDown != null) {
                        // read agendaData.countDown.get()
                        viewModelCountDownGet = viewModelCountDown.get();
                    }
            }
        }
        // Runs only on a full refresh. It wires both click listeners and marks the countdown,
        // dismiss and next-text views selected. None of this depends on data, so later passes skip
        // it.
        if ((dirtyFlags & 0x200L) != 0) {

            this.itemLayout.setOnClickListener(mCallback8);
            BindingAdapters.setSelected(this.countDownView, true);
            BindingAdapters.setSelected(this.dismissView, true);
            this.dismissView.setOnClickListener(mCallback9);
            BindingAdapters.setSelected(this.nextTextView, true);
        }
        // Each view update below uses the same mask as its read above, so a view changes only when
        // its own field, the AgendaData or a full refresh is dirty.
        if ((dirtyFlags & 0x302L) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.checkSwitch, viewModelChecked);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            BindingAdapters.setTextVisibility(this.countDownView, viewModelCountDownGet);
            TextViewBindingAdapter.setText(this.countDownView, viewModelCountDownGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            BindingAdapters.setVisible(this.dismissView, viewModelDismissGet);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            TextViewBindingAdapter.setText(this.nextTextView, viewModelNextTextGet);
        }
        // If nextTextColor is missing, the value stays at the default 0, which as a color int is
        // fully transparent.
        if ((dirtyFlags & 0x304L) != 0) {

            this.nextTextView.setTextColor(viewModelNextColorGet);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            TextViewBindingAdapter.setText(this.relevantView, viewModelRelevantGet);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            TextViewBindingAdapter.setText(this.repeatView, viewModelRepeatGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Source 2 is the dismiss view and source 1 the whole row, matching the ids given to
        // mCallback9 and mCallback8. Both fields are copied to locals once, so the null check and
        // the call see the same objects; if either is null, the click is ignored.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                IAgendaAdapter agendaAdapter = mAgendaAdapter;
                AgendaData agendaData = mAgendaData;
                if (agendaAdapter != null && agendaData != null) {
                    agendaAdapter.onDismissClicked(agendaData.getId());
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                IAgendaAdapter agendaAdapter = mAgendaAdapter;
                AgendaData agendaData = mAgendaData;
                if (agendaAdapter != null && agendaData != null) {
                    agendaAdapter.onItemClicked(agendaData.getId());
                }
                break;
            }
        }
    }
}
