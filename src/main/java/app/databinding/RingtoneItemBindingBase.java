/*
 * Stores the views of a ringtone section header (icon, background, title and divider) and two
 * nullable variables, the adapter callbacks and the RingtoneData. The constructor sets the views
 * once. The variables have no accessors here, so only a subclass or same-package code reads or
 * writes them.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.ringtone.RingtoneAdapter;
import com.welnetro.ahisab.ringtone.RingtoneData;

/** Views of item_ringtone_title (a section header of the ringtone list); variables: the row and the adapter callbacks. */
public abstract class RingtoneItemBindingBase extends ViewDataBinding {

    public final ImageView icon;
    public final LinearLayout background;
    public final AppCompatTextView titleView;
    public final View divider;

    /**
     * Stays null until assigned; code calling through it must allow for that.
     */
    @Nullable
    protected RingtoneAdapter.IRingtoneAdapter adapter;
    @Nullable
    protected RingtoneData ringtoneData;

    protected RingtoneItemBindingBase(Object bindingComponent, View root, ImageView icon, LinearLayout background,
                                      AppCompatTextView titleView, View divider) {
        // Zero observed fields, so updating a RingtoneData in place does not reach the views by
        // itself.
        super(bindingComponent, root, 0);
        this.icon = icon;
        this.background = background;
        this.titleView = titleView;
        this.divider = divider;
    }
}
