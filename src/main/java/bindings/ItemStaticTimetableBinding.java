/*
 * Shows a static timetable's title in its row and turns a tap on the row into an edit request for
 * that timetable. The row and the host are stored in StaticTimetableItemBinding's fields through
 * setVariable. setItem marks the row dirty and asks for a rebind, while setListener only stores
 * the host for use at tap time. executeBindings fills the title and attaches the click when a row
 * is present, and the click hands the row's id to onItemEdit.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticTimetableItemBinding;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.preference.methodstatic.StaticTimeTableItemViewModel;
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableItemI;
import com.welnetro.ahisab.views.TextViewPrimary;

/**
 * Binding of item_static_timetable (a static timetable's row: its title and a chevron). Variables:
 * 1 the row, 2 the host a click on the row asks to edit the row's timetable.
 */
public class ItemStaticTimetableBinding extends StaticTimetableItemBinding implements OnClickListener.Listener {

    public static final SparseIntArray viewsWithIds;

    static {
        // Maps view ids to binding indexes: the title at 1 and the chevron icon at 2. Index 0 is
        // the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.item_static_timetable_title, 1);
        viewsWithIds.put(R.id.item_static_timetable_icon, 2);
    }

    private final OnClickListener rowClick;

    /** Bits: 0x1 item, 0x2 listener, 0x4 full refresh. */
    public long dirtyFlags = -1L;

    public ItemStaticTimetableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three views: the root, then the title and the icon, which are handed to the base.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, viewsWithIds));
    }

    private ItemStaticTimetableBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, (TextViewPrimary) bindings[1], (ImageView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        rowClick = new OnClickListener(this, 1);
        // The first pass is a full refresh (0x4), but it binds only once a row has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        switch (variableId) {
            case 1:
                // A value of the wrong type for id 1 or 2 fails the cast; other ids return false.
                setItem((StaticTimeTableItemViewModel) variable);
                return true;
            case 2:
                setListener((StaticTimetableItemI) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setItem(@Nullable StaticTimeTableItemViewModel item) {
        this.mItem = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setListener(@Nullable StaticTimetableItemI listener) {
        // read when the row is clicked
        this.mListener = listener;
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
        // Without a row the title and the row's click are left as the caller set them.
        StaticTimeTableItemViewModel item = mItem;
        // Example: after setItem, flags is 0x1, and 0x1 & 0x5 is 1, so the title is set.
        // setListener sets no bit, so it never triggers this. The click is attached to the root
        // again on each row change.
        if ((flags & 0x5L) != 0 && item != null) {
            title.setText(item.getTitle());
            getRoot().setOnClickListener(rowClick);
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        StaticTimetableItemI listener = mListener;
        StaticTimeTableItemViewModel item = mItem;
        if (listener != null && item != null) {
            // Passes the row's id to onItemEdit; a tap that arrives before both the host and the
            // row are set does nothing.
            listener.onItemEdit(item.getId());
        }
    }
}
