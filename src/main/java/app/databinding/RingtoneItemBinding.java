/*
 * Binds one RingtoneData entry to a list row and turns taps on the row into adapter.onItemClick
 * with the ringtone's id. setVariable accepts the click adapter (bit 0x1) and, through
 * setRingtone, the ringtone (bit 0x2), while invalidateAll sets the full bit 0x4. executeBindings
 * rewrites the title text and icon tooltip when the ringtone or everything changed. Theme colours,
 * the information icon, emphasis and the click listener are applied only on a full rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;

import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.ringtone.RingtoneAdapter.IRingtoneAdapter;
import com.welnetro.ahisab.ringtone.RingtoneData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import icons.CalendarIcon;
import app.theme.ColorSchemeHolder;
import app.theme.ThemeManager;
import utils.IconDrawables;

public final class RingtoneItemBinding extends RingtoneItemBindingBase implements OnClickListener.Listener {

    // listeners
    public final OnClickListener mCallback;
    // views
    public final RelativeLayout container;

    public long mDirtyFlags;

    public RingtoneItemBinding(DataBindingComponent bindingComponent,
                               View root) {
        // Five view slots with no included layouts and no extra id table; the index order below
        // must match those slots.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 5, null, null));
    }

    private RingtoneItemBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        super(bindingComponent, root,
                (ImageView) bindings[4],
                (LinearLayout) bindings[0],
                (AppCompatTextView) bindings[3],
                (View) bindings[1]);
        mDirtyFlags = -1L;
        icon.setTag(null);
        container = (RelativeLayout) bindings[2];
        container.setTag(null);
        background.setTag(null);
        titleView.setTag(null);
        divider.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String summary = null;
        String title = null;
        RingtoneData ringtoneData = this.ringtoneData;
        int backgroundColor1 = 0;
        int textViewTextColor0 = 0;
        // 0x6 is the ringtone bit plus the full bit. With a null ringtone both strings stay null,
        // and the title and tooltip are cleared.
        if ((dirtyFlags & 0x6L) != 0) {
            if (ringtoneData != null) {
                {
                    title = ringtoneData.getTitle();
                }
                {
                    summary = ringtoneData.getSummary();
                }
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            {
                ThemeManager theme = ThemeManager.getInstance();
                ColorSchemeHolder colors = null;
                if (theme != null) {
                    colors = theme.getColors();
                }
                // Without a theme manager or colour set, both colours stay 0, a fully transparent
                // ARGB value.
                if (colors != null) {
                    textViewTextColor0 = colors.getPrimaryColor();
                }
                if (colors != null) {
                    backgroundColor1 = colors.getOnErrorColor();
                }
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            {
                CoreBingindAdapter.setEmphasized(titleView, true);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            {
                icon.setImageDrawable(IconDrawables.create(icon.getContext(), CalendarIcon.ico_information, ThemeManager.instance.getColors().getSelectedColor(), 2131165390));
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            {
                titleView.setTextColor(textViewTextColor0);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            {
                divider.setBackgroundColor(backgroundColor1);
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            {
                // The listener is attached once per full rebind. It reads the adapter and ringtone
                // at tap time, so replacing either needs no new listener.
                container.setOnClickListener(mCallback);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            {
                CoreBingindAdapter.setTooltip(icon, summary);
                TextViewBindingAdapter.setText(titleView, title);
            }
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            // Setting the adapter only marks bit 0x1, which no view update tests, because the
            // adapter is used only when a click arrives.
            this.adapter = (IRingtoneAdapter) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(2);
            requestRebind();
        } else if (3 == variableId) {
            setRingtone((RingtoneData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public final void setRingtone(RingtoneData Ringtone) {
        this.ringtoneData = Ringtone;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        IRingtoneAdapter adapter = this.adapter;
        RingtoneData mRingtone = this.ringtoneData;
        // Clicks before both the adapter and the ringtone are set do nothing. sourceId is not
        // consulted, since this binding creates a single callback.
        if (adapter != null && mRingtone != null) {
            adapter.onItemClick(mRingtone.getId());
        }
    }
}
