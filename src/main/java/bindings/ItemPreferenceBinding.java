/*
 * Binds a settings row. Title and summary come from string resources when their ids are non-zero,
 * and from the texts otherwise. The row and its views are enabled from the data, and the switch,
 * alert mark and colour swatch are shown only when the data calls for them. Setting the data marks
 * bit 1 and rebinds. The listener is only stored, and a click reports the row's id only when the
 * row is enabled.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import android.graphics.Color;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.preference.PreferenceAdapter;
import com.welnetro.ahisab.preference.PreferenceData;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.RoundedCircleView;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

import app.databinding.PreferenceItemBinding;

/**
 * Binding of item_preference: title and summary from the resource ids (or the texts), the row
 * enabled as the data says, the switch shown for rows with a switch value, the swatch for rows
 * with a colour, the alert mark for rows in error; a click on the row reports its id.
 */
public class ItemPreferenceBinding extends PreferenceItemBinding implements OnClickListener.Listener {

    private final OnClickListener rowClick;
    private long dirtyFlags = -1L;

    public ItemPreferenceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven mapped views: 0 root, 1 icon, 2 title, 3 summary, 4 alert mark, 5 colour swatch, 6
        // switch.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private ItemPreferenceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextViewPrimary) bindings[2],
                (TextViewSecondary) bindings[3], (ImageView) bindings[4], (RoundedCircleView) bindings[5],
                (MaterialSwitch) bindings[6]);
        ((View) bindings[0]).setTag(null);
        mIcon.setTag(null);
        mTitle.setTag(null);
        mSummary.setTag(null);
        mIndicator.setTag(null);
        mColor.setTag(null);
        mSwitch.setTag(null);
        setRootTag(root);
        // Source id 1 sends clicks on the root to _internalCallbackOnClick.
        rowClick = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is the first pass: it attaches the click listener and, once data is present,
            // fills the row.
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
        // Variable 1 is the row data and 5 the listener; any other id returns false.
        switch (variableId) {
            case 1:
                setData((PreferenceData) variable);
                return true;
            case 5:
                setListener((PreferenceAdapter.PreferenceAdapterI) variable);
                return true;
            default:
                return false;
        }
    }

    @Override
    public void setData(@Nullable PreferenceData data) {
        this.data = data;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setListener(@Nullable PreferenceAdapter.PreferenceAdapterI listener) {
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
        if ((flags & 0x4L) != 0) {
            // The listener goes on the root view once; enabled state is checked again at click
            // time.
            getRoot().setOnClickListener(rowClick);
        }
        if ((flags & 0x5L) != 0) {
            PreferenceData row = data;
            // With null data nothing below runs, so the views keep whatever the previous row set.
            if (row == null) return;
            View root = getRoot();
            // A non-zero title id wins; with 0 the plain title text is used.
            if (row.getTitle() != 0) mTitle.setText(row.getTitle());
            else mTitle.setText(row.getTitleText());
            // The summary resource is resolved through the root's context; a resource id of 0
            // falls back to the summary text.
            CharSequence summary = row.getSummary() != 0 ? root.getContext().getString(row.getSummary()) : row.getSummaryText();
            mSummary.setText(summary);
            // An empty or null summary hides the view, so the title takes the row alone.
            mSummary.setVisibility(summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE);
            // The root, title, summary and switch all follow the same enabled flag.
            root.setEnabled(row.isEnable());
            mTitle.setEnabled(row.isEnable());
            mSummary.setEnabled(row.isEnable());
            mSwitch.setEnabled(row.isEnable());
            // The switch is only shown or hidden here; its checked state is not set by this
            // binding.
            mSwitch.setVisibility(row.getSwitchValue() != null ? View.VISIBLE : View.GONE);
            mIndicator.setVisibility(row.isError() ? View.VISIBLE : View.GONE);
            String color = row.getColor();
            mColor.setVisibility(color != null ? View.VISIBLE : View.GONE);
            // The colour string must be in a form Color.parseColor accepts, or that call throws
            // IllegalArgumentException; a null colour only hides the swatch.
            if (color != null) mColor.setColor(Color.parseColor(color));
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        PreferenceAdapter.PreferenceAdapterI target = listener;
        PreferenceData row = data;
        // Clicks are dropped without a listener, without data, or on a disabled row; otherwise the
        // clicked view and the row id are passed on.
        if (target != null && row != null && row.isEnable()) {
            target.onItemClick(view, row.getId());
        }
    }
}
