/*
 * Shows one sound row and sends its taps back to the adapter callbacks. The list sets the row and
 * the callbacks through setVariable. Each setter sets a bit in dirtyFlags and asks for a rebind.
 * executeBindings later reads and clears those bits in one step and uses them to decide which
 * views to refresh. The click listeners are attached once, on the full refresh that the
 * constructor triggers, and they read the current row and callbacks only when a tap arrives.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.databinding.CoreBingindAdapter;
import app.theme.ColorSchemeHolder;
import app.theme.ThemeManager;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.generated.callback.OnClickListener;
import com.welnetro.ahisab.ringtone.RingtoneAdapter.IRingtoneAdapter;
import com.welnetro.ahisab.ringtone.RingtoneData;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;
import icons.CalendarIcon;
import utils.IconDrawables;

/**
 * Binding of item_ringtone, a sound of the ringtone list (default, random adhan, silent or a file).
 * Variables (as MultiTypeAdapter sets them): 3 the row, 2 the adapter callbacks. A tap on the row
 * reports onItemClick (play/stop); the selection mark on the right reports onItemApply.
 */
public class ItemRingtoneBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * Views in the order mapBindings returns them: index 0 the container, 1 the playing icon, 2
     * the title, 3 the summary, 4 the selection mark.
     */
    public final ConstraintLayout container;
    public final ImageView ivPlaying;
    public final TextViewPrimary tvTitle;
    public final TextViewSecondary tvSummary;
    public final ImageView ivSelect;

    @Nullable
    protected RingtoneData ringtone;
    @Nullable
    protected IRingtoneAdapter adapter;

    /**
     * Both listeners call _internalCallbackOnClick with their id, 1 for the row and 2 for the
     * selection mark, so that method can tell the two taps apart.
     */
    private final OnClickListener rowClick;
    private final OnClickListener applyClick;
    /**
     * Bits: 0x1 callbacks changed, 0x2 row changed, 0x4 full refresh. It starts with every bit
     * set, and the constructor's invalidateAll narrows it to 0x4.
     */
    private long dirtyFlags = -1L;

    public ItemRingtoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemRingtoneBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (ConstraintLayout) bindings[0];
        this.ivPlaying = (ImageView) bindings[1];
        this.tvTitle = (TextViewPrimary) bindings[2];
        this.tvSummary = (TextViewSecondary) bindings[3];
        this.ivSelect = (ImageView) bindings[4];
        // The tags were only needed by mapBindings to find these views, so they are cleared once
        // the views are held in fields.
        container.setTag(null);
        ivPlaying.setTag(null);
        tvTitle.setTag(null);
        tvSummary.setTag(null);
        ivSelect.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so they exist when the requested rebind attaches them.
        rowClick = new OnClickListener(this, 1);
        applyClick = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the pending bits instead of adding to them. A dropped 0x2 costs nothing,
            // because 0x4 also passes the 0x6 check and rebinds the row.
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
        // Ids other than 3 and 2 return false, meaning this layout has no such variable. A value
        // of the wrong type for 3 or 2 fails the cast.
        if (3 == variableId) {
            setRingtone((RingtoneData) variable);
        } else if (2 == variableId) {
            setAdapter((IRingtoneAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setRingtone(@Nullable RingtoneData ringtone) {
        this.ringtone = ringtone;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        requestRebind();
    }

    public void setAdapter(@Nullable IRingtoneAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            // Only 0x1 is set, and executeBindings binds nothing on that bit alone, because the
            // callbacks are read at tap time.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        requestRebind();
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
        // Example: after setRingtone alone, flags is 0x2. Then 0x2 & 0x4 is 0, so the listeners
        // are not attached again, while 0x2 & 0x6 is 0x2, so the row's views are refreshed.
        if ((flags & 0x4L) != 0) {
            container.setOnClickListener(rowClick);
            ivSelect.setOnClickListener(applyClick);
        }
        if ((flags & 0x6L) != 0) {
            // The field is copied once so this pass works on a single row. A null row blanks both
            // texts and binds as unselected and not playing.
            RingtoneData ringtone = this.ringtone;
            String title = ringtone != null ? ringtone.getTitle() : null;
            String summary = ringtone != null ? ringtone.getSummary() : null;
            boolean selected = ringtone != null && ringtone.isSelected();
            boolean playing = ringtone != null && ringtone.isPlaying();
            TextViewBindingAdapter.setText(tvTitle, title);
            TextViewBindingAdapter.setText(tvSummary, summary);
            // The summary is passed as visible only when it has at least one character; null and
            // empty both count as not visible.
            CoreBingindAdapter.setVisible(tvSummary, summary != null && !summary.isEmpty());
            CoreBingindAdapter.setVisible(ivPlaying, playing);
            ThemeManager theme = ThemeManager.instance;
            ColorSchemeHolder colors = theme != null ? theme.getColors() : null;
            // Without a ThemeManager instance or its colors, the title's and summary's current
            // text colors are used as the selected and unselected colors.
            int selectedColor = colors != null ? colors.getSelectedColor() : tvTitle.getCurrentTextColor();
            int unselectedColor = colors != null ? colors.getUnselectedColor() : tvSummary.getCurrentTextColor();
            // The speaker drawable is only rebuilt while playing. Otherwise ivPlaying keeps the
            // drawable it had, and only its visibility value changes.
            if (playing) {
                ivPlaying.setImageDrawable(IconDrawables.create(ivPlaying.getContext(), CalendarIcon.ico_speaker, selectedColor, R.dimen.ico_size));
            }
            // The mark is rebuilt on every row bind: a marked radio box in the selected color, or
            // a blank one in the unselected color.
            ivSelect.setImageDrawable(IconDrawables.create(ivSelect.getContext(),
                    selected ? CalendarIcon.ico_radioboxmarked : CalendarIcon.ico_radioboxblank,
                    selected ? selectedColor : unselectedColor, R.dimen.ico_size));
            ivSelect.setSelected(selected);
        }
    }

    @Override
    public void _internalCallbackOnClick(int sourceId, View view) {
        IRingtoneAdapter adapter = this.adapter;
        RingtoneData ringtone = this.ringtone;
        // A tap that arrives before both the row and the callbacks are set does nothing.
        if (adapter == null || ringtone == null) {
            return;
        }
        // Id 2 comes from applyClick on the selection mark. Any other id, here only 1 from the
        // row, reports onItemClick. Both calls pass the row's id.
        if (sourceId == 2) {
            adapter.onItemApply(ringtone.getId());
        } else {
            adapter.onItemClick(ringtone.getId());
        }
    }
}
