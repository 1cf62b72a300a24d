/*
 * Binds one row of the bottom menu dialog. The five mapped views are exposed as public fields so
 * the adapter can set title, icon and summary text. This binding itself only attaches the row
 * click and shows or hides the summary. Variables are matched by the type of the value, not by the
 * variable id. The item marks bit 1 and triggers a rebind, while the listener is only stored and
 * read on click.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.dialogs.menubottom.MenuBottomDialog;
import com.welnetro.ahisab.dialogs.menubottom.MenuBottomItemData;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/**
 * Binding of item_menu_bottom, one row of the bottom menu dialog. A click on the row reports the
 * item's position to the listener; title, summary and icon are set by the adapter.
 */
public class ItemMenuBottomBinding extends ViewDataBinding implements OnClickListener.Listener {

    public final ConstraintLayout rowLayout;
    public final FrameLayout iconContainer;
    public final ImageView ivIcon;
    public final TextViewPrimary tvTitle;
    public final TextViewSecondary tvSummary;

    @Nullable
    protected MenuBottomItemData item;
    @Nullable
    protected MenuBottomDialog.ISingleChoiceBottomDialog listener;

    private final OnClickListener rowClick;
    private long dirtyFlags = -1L;

    public ItemMenuBottomBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five mapped views: 0 row, 1 icon container, 2 icon, 3 title, 4 summary.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemMenuBottomBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rowLayout = (ConstraintLayout) bindings[0];
        this.iconContainer = (FrameLayout) bindings[1];
        this.ivIcon = (ImageView) bindings[2];
        this.tvTitle = (TextViewPrimary) bindings[3];
        this.tvSummary = (TextViewSecondary) bindings[4];
        rowLayout.setTag(null);
        iconContainer.setTag(null);
        ivIcon.setTag(null);
        tvTitle.setTag(null);
        tvSummary.setTag(null);
        setRootTag(root);
        // Source id 1 routes every click of the row to _internalCallbackOnClick.
        rowClick = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the first pass: the click listener is attached and the summary visibility
            // is computed.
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
        // The variable id is ignored. A null value matches neither check and returns false, so a
        // null item cannot be set through this path; setItem(null) can.
        if (variable instanceof MenuBottomItemData) {
            setItem((MenuBottomItemData) variable);
            return true;
        }
        if (variable instanceof MenuBottomDialog.ISingleChoiceBottomDialog) {
            setListener((MenuBottomDialog.ISingleChoiceBottomDialog) variable);
            return true;
        }
        return false;
    }

    @Nullable
    public MenuBottomItemData getItem() {
        return item;
    }

    public void setItem(@Nullable MenuBottomItemData item) {
        // Marks bit 1 and rebinds, so the summary visibility follows the new item.
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public MenuBottomDialog.ISingleChoiceBottomDialog getListener() {
        return listener;
    }

    public void setListener(@Nullable MenuBottomDialog.ISingleChoiceBottomDialog listener) {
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
        // Attached once; later item or listener changes are picked up at click time.
        if ((flags & 0x4L) != 0) {
            rowLayout.setOnClickListener(rowClick);
        }
        if ((flags & 0x5L) != 0) {
            MenuBottomItemData data = item;
            // Mask 0x5 is an item change or the first pass. Example: an item whose summary
            // resource id is 0 hides the summary, and so does a null item.
            tvSummary.setVisibility(data != null && data.getSummaryResId() != 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        MenuBottomDialog.ISingleChoiceBottomDialog target = listener;
        MenuBottomItemData data = item;
        // Without both a listener and an item the click is ignored; otherwise the listener gets
        // the item's position.
        if (target != null && data != null) {
            target.onClickItem(data.getPosition());
        }
    }
}
