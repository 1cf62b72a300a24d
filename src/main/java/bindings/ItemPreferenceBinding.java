package bindings;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.preference.PreferenceAdapter;
import com.welnetro.ahisab.preference.PreferenceData;
import com.welnetro.ahisab.views.MaterialSwitch;
import com.welnetro.ahisab.views.RoundedCircleView;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

import app.databinding.PreferenceItemBinding;

/**
 * Binding of item_preference: title and summary from their resource ids (the adapter writes the
 * texts and the icon), the alert mark for a row in error, the colour swatch for a row with a
 * colour, the switch for a row with a switch value; a click on the row reports the row's id.
 */
public class ItemPreferenceBinding extends PreferenceItemBinding implements OnClickListener.Listener {

    private final View rowView;
    private final OnClickListener rowClick;
    private long dirtyFlags = -1L;

    public ItemPreferenceBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private ItemPreferenceBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextViewPrimary) bindings[2],
                (TextViewSecondary) bindings[3], (ImageView) bindings[4], (RoundedCircleView) bindings[5],
                (MaterialSwitch) bindings[6]);
        rowView = (View) bindings[0];
        rowView.setTag(null);
        mIcon.setTag(null);
        mTitle.setTag(null);
        mSummary.setTag(null);
        mIndicator.setTag(null);
        mColor.setTag(null);
        mSwitch.setTag(null);
        setRootTag(root);
        rowClick = new OnClickListener(this, 1);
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
        // read when the row is clicked or its switch changes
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
            rowView.setOnClickListener(rowClick);
        }
        PreferenceData row = data;
        if ((flags & 0x5L) == 0 || row == null) {
            return;
        }
        if (row.getTitle() != 0) mTitle.setText(row.getTitle());
        else mTitle.setText(row.getTitleText());
        boolean hasSummary = row.getSummary() != 0
                || (row.getSummaryText() != null && !row.getSummaryText().isEmpty());
        if (row.getSummary() != 0) mSummary.setText(row.getSummary());
        else mSummary.setText(row.getSummaryText());
        mSummary.setVisibility(hasSummary ? View.VISIBLE : View.GONE);
        mIndicator.setVisibility(row.isError() ? View.VISIBLE : View.GONE);
        String color = row.getColor();
        if (color != null && !color.isEmpty()) {
            mColor.setColor(Color.parseColor(color));
            mColor.setVisibility(View.VISIBLE);
        } else {
            mColor.setVisibility(View.GONE);
        }
        mSwitch.setVisibility(row.getSwitchValue() != null ? View.VISIBLE : View.GONE);
        boolean enabled = row.isEnable();
        rowView.setEnabled(enabled);
        mTitle.setEnabled(enabled);
        mSummary.setEnabled(enabled);
        mSwitch.setEnabled(enabled);
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        PreferenceAdapter.PreferenceAdapterI target = listener;
        PreferenceData row = data;
        if (target != null && row != null && row.isEnable()) {
            target.onItemClick(view, row.getId());
        }
    }
}
