/*
 * Gives a button row of the single-choice dialog its two variables, the listener and the item
 * data, as public nullable fields. The subclass passes its own observable slot count through the
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog;
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData;

/** Base of item_single_choice_button, a button row of the single-choice dialog. */
public abstract class ChoiceItemBindingBase extends ViewDataBinding {

    /**
     * Both fields are public and start null, so callers must expect null before the row is bound.
     */
    @Nullable
    public SingleChoiceDialog.SingleChoiceItemI mListener;
    @Nullable
    public SingleChoiceItemData mItemData;

    protected ChoiceItemBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
