/*
 * Holds the views of one reminder row and its two variables, the row data and the adapter
 * callback. A subclass assigns the variables, and the getters here only read them back.
 * mReminderText is the only view field that is neither final nor set in the constructor, so it
 * stays null until it is assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.main.agenda.AgendaAdapter;
import com.welnetro.ahisab.main.agenda.AgendaData;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Views of item_agenda, one reminder row: title, on/off switch, repeat and prayer texts, next
 * time, count-down and dismiss button. Variables: the row data and the list listener.
 */
public abstract class AgendaBaseBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final ConstraintLayout itemLayout;
    public final MaterialSwitch checkSwitch;
    public final TextViewSecondary countDownView;
    public final AppCompatTextView dismissView;
    public final TextViewPrimary titleView;
    public final AppCompatTextView nextTextView;
    public final TextViewSecondary relevantView;
    public final TextViewSecondary repeatView;
    /** The reminder's kind (once or repeating) beside its icon; the row view sets it, no variable does. */
    public TextViewSecondary mReminderText;

    @Nullable
    protected AgendaData mAgendaData;

    @Nullable
    protected AgendaAdapter.IAgendaAdapter mAgendaAdapter;

    /**
     * Nine views arrive in parameter order, and each goes to the field of the same name. Several
     * share a type, so a swapped argument would compile and bind the wrong view.
     */
    protected AgendaBaseBinding(Object bindingComponent, View root, ImageView imageView,
            ConstraintLayout itemLayout, MaterialSwitch checkSwitch, TextViewSecondary countDownView,
            AppCompatTextView dismissView, TextViewPrimary titleView, AppCompatTextView nextTextView,
            TextViewSecondary relevantView, TextViewSecondary repeatView) {
        // The slot count is fixed at seven here rather than taken as a parameter, so every
        // subclass shares that number whatever it observes.
        super(bindingComponent, root, 7);
        this.imageView = imageView;
        this.itemLayout = itemLayout;
        this.checkSwitch = checkSwitch;
        this.countDownView = countDownView;
        this.dismissView = dismissView;
        this.titleView = titleView;
        this.nextTextView = nextTextView;
        this.relevantView = relevantView;
        this.repeatView = repeatView;
    }

    @Nullable
    public AgendaData getAgendaData() {
        // No setter is declared in this base, so subclasses supply their own; until one runs this
        // returns null.
        return mAgendaData;
    }

    @Nullable
    public AgendaAdapter.IAgendaAdapter getAgendaAdapter() {
        // Null until mAgendaAdapter is assigned, so callers must check it before calling into it.
        return mAgendaAdapter;
    }
}
