/*
 * Holds the four views of a selectable row and its two variables. The concrete subclass stores the
 * row data and listener through setData and setListener. The getters return whatever it last
 * stored, which is null until a setter has run.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog;
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Views of item_single_choice, a selectable row of the single-choice dialog: the radio (or lock)
 * icon, title and two summaries. Variables: the row data and the click listener.
 */
public abstract class SingleChoiceLockBinding extends ViewDataBinding {

    public final ImageView icon;
    public final TextViewPrimary title;
    public final TextViewSecondary summary;
    public final TextViewSecondary summary2;

    @Nullable
    protected SingleChoiceItemData data;
    @Nullable
    protected SingleChoiceDialog.SingleChoiceItemI listener;

    protected SingleChoiceLockBinding(Object bindingComponent, View root, ImageView icon, TextViewPrimary title,
            TextViewSecondary summary, TextViewSecondary summary2) {
        // Passes 0 observed fields, so nothing inside the row data is registered for change
        // callbacks through this count, and a new value reaches the views through the setters.
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.title = title;
        this.summary = summary;
        this.summary2 = summary2;
    }

    @Nullable
    public SingleChoiceItemData getData() {
        return data;
    }

    public abstract void setData(@Nullable SingleChoiceItemData data);

    @Nullable
    public SingleChoiceDialog.SingleChoiceItemI getListener() {
        return listener;
    }

    public abstract void setListener(@Nullable SingleChoiceDialog.SingleChoiceItemI listener);
}
