/*
 * Binds a picture row of the single-choice dialog: its title comes from the row data, and a tap
 * reports the row's position to the listener. setVariable stores the row and the listener in
 * ChoiceIconBindingBase fields and marks the row dirty for a rebind. executeBindings attaches the
 * click once, on the full refresh, and sets the title on each row change.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceDialog;
import com.welnetro.ahisab.dialogs.singlechoice.SingleChoiceItemData;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.views.TextViewPrimary;

import app.databinding.ChoiceIconBindingBase;

/**
 * Binding of item_single_choice_drawable, a row with a picture: the title from the row data, a
 * click reports the row's position. The adapter sets the picture and the radio icon.
 */
public class ItemSingleChoiceDrawableBinding extends ChoiceIconBindingBase implements OnClickListener.Listener {

    private final View rowView;
    private final TextViewPrimary titleView;
    private final OnClickListener rowClick;
    /**
     * Bits: 0x1 row changed, 0x2 full refresh.
     */
    private long dirtyFlags = -1L;

    public ItemSingleChoiceDrawableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: index 0 the row and 2 the title; 3 and 1 are passed to the base for its two
        // icon fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private ItemSingleChoiceDrawableBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[3], (ImageView) bindings[1]);
        rowView = (View) bindings[0];
        titleView = (TextViewPrimary) bindings[2];
        rowView.setTag(null);
        mIconBackground.setTag(null);
        titleView.setTag(null);
        mCheckIcon.setTag(null);
        setRootTag(root);
        rowClick = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
        // Chooses by the value's type and ignores variableId. Null matches neither check and
        // returns false.
        if (variable instanceof SingleChoiceItemData) {
            this.mItem = (SingleChoiceItemData) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            requestRebind();
            return true;
        }
        if (variable instanceof SingleChoiceDialog.SingleChoiceItemI) {
            // No dirty bit is set, because the listener is read only when the row is tapped.
            this.mListener = (SingleChoiceDialog.SingleChoiceItemI) variable;
            return true;
        }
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
        if ((flags & 0x2L) != 0) {
            rowView.setOnClickListener(rowClick);
        }
        if ((flags & 0x3L) != 0) {
            SingleChoiceItemData item = mItem;
            // A non-null title text wins even when it is empty; otherwise a non-zero resource is
            // used. With neither, the title keeps its previous text.
            if (item != null && item.getTitleText() != null) {
                titleView.setText(item.getTitleText());
            } else if (item != null && item.getTitleResId() != null && item.getTitleResId() != 0) {
                titleView.setText(item.getTitleResId());
            }
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        SingleChoiceDialog.SingleChoiceItemI target = mListener;
        SingleChoiceItemData item = mItem;
        // A tap that arrives before both the row and the listener are set is ignored.
        if (target != null && item != null) {
            target.onItemClick(item.getPosition());
        }
    }
}
