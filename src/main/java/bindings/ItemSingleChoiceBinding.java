/*
 * Binds a row of the single-choice dialog: the row data fills the title and the summaries, and a
 * tap on the row passes the row's position to the listener. The data and the listener are stored
 * in fields of SingleChoiceLockBinding. setData marks the row dirty and requests a rebind, while
 * the listener is only read at tap time. executeBindings attaches the row's click on a full
 * refresh and fills the texts whenever new data or a full refresh is pending.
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
import com.welnetro.ahisab.views.TextViewSecondary;

import app.databinding.SingleChoiceLockBinding;

/**
 * Binding of item_single_choice: title and summaries from the row data (text or resource), a click
 * on the row reports the row's position to the listener. The adapter sets the radio/lock icon.
 */
public class ItemSingleChoiceBinding extends SingleChoiceLockBinding implements OnClickListener.Listener {

    private final View rowView;
    private final OnClickListener rowClick;
    /**
     * Bits: 0x1 data changed, 0x2 full refresh.
     */
    private long dirtyFlags = -1L;

    public ItemSingleChoiceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views: index 0 the row, 1 the icon, 2 the title, 3 and 4 the two summaries. The
        // last four are handed to the base class in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemSingleChoiceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ImageView) bindings[1], (TextViewPrimary) bindings[2],
                (TextViewSecondary) bindings[3], (TextViewSecondary) bindings[4]);
        rowView = (View) bindings[0];
        rowView.setTag(null);
        icon.setTag(null);
        title.setTag(null);
        summary.setTag(null);
        summary2.setTag(null);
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
        // Dispatches on the value's type rather than on variableId, so any id works. Null matches
        // neither check and returns false without changing anything.
        if (variable instanceof SingleChoiceItemData) {
            setData((SingleChoiceItemData) variable);
            return true;
        }
        if (variable instanceof SingleChoiceDialog.SingleChoiceItemI) {
            setListener((SingleChoiceDialog.SingleChoiceItemI) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setData(@Nullable SingleChoiceItemData data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setListener(@Nullable SingleChoiceDialog.SingleChoiceItemI listener) {
        // read when the row is clicked
        this.listener = listener;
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
        // The click listener is attached only on a full refresh, which the constructor's
        // invalidateAll requests once.
        if ((flags & 0x2L) != 0) {
            rowView.setOnClickListener(rowClick);
        }
        if ((flags & 0x3L) != 0) {
            SingleChoiceItemData item = data;
            // With no data, the texts and their visibility keep whatever was shown before.
            if (item == null) {
                return;
            }
            // The title's visibility is never changed; only the two summaries collapse to GONE
            // when they have nothing to show.
            setText(title, item.getTitleText(), item.getTitleResId());
            boolean hasSummary = setText(summary, item.getSummaryText(), item.getSummaryResId());
            summary.setVisibility(hasSummary ? View.VISIBLE : View.GONE);
            // summary2 has no resource form, so only its text decides whether it shows.
            boolean hasSummary2 = setText(summary2, item.getSummary2(), null);
            summary2.setVisibility(hasSummary2 ? View.VISIBLE : View.GONE);
        }
    }

    /** A text wins over a resource; returns whether there was anything to show. */
    private static boolean setText(android.widget.TextView view, @Nullable String text, @Nullable Integer res) {
        // Example: a text of "" with a resource id of 0 passes neither check, so the view is
        // cleared and false is returned. A text of "" with a non-zero id shows the resource.
        if (text != null && !text.isEmpty()) {
            view.setText(text);
            return true;
        }
        if (res != null && res != 0) {
            view.setText(res);
            return true;
        }
        view.setText(null);
        return false;
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        SingleChoiceDialog.SingleChoiceItemI target = listener;
        SingleChoiceItemData item = data;
        // Both the listener and the data must be set; otherwise the tap is dropped.
        if (target != null && item != null) {
            target.onItemClick(item.getPosition());
        }
    }
}
