/*
 * Holds the check and background image views of a single-choice row with an icon, together with
 * the row's listener and item data, which a subclass binds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog;
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData;

public abstract class ChoiceIconBindingBase extends ViewDataBinding {

    // Field Variables.
    public SingleChoiceDialog.SingleChoiceItemI mListener;
    public SingleChoiceItemData mItem;
    public final ImageView mCheckIcon;
    public final ImageView mIconBackground;

    public ChoiceIconBindingBase(Object _bindingComponent, View _root, ImageView CheckIcon
                , ImageView IconBackground
        ) {
        // No local observable slots are reserved, so changes inside the item reach the views only
        // through a rebind.
        super(_bindingComponent, _root, 0);
        this.mCheckIcon = CheckIcon;
        this.mIconBackground = IconBackground;
    }
}
