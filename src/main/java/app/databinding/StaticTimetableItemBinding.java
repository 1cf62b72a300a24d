/*
 * Holds a timetable row's title and chevron views and the two variables the subclass binds to
 * them. The row's view model is readable through getItem. The listener is written only through the
 * subclass's setListener, and both variables stay null until it is set.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welnetro.ahisab.preference.methodstatic.StaticTimeTableItemViewModel;
import com.welnetro.ahisab.preference.methodstatic.StaticTimetableItemI;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Views of item_static_timetable: the timetable's title and the chevron, bound to a timetable row and its host. */
public abstract class StaticTimetableItemBinding extends ViewDataBinding {

    public final TextViewPrimary title;
    public final ImageView mIcon;

    @Nullable
    protected StaticTimeTableItemViewModel mItem;

    /**
     * Declared without a getter here, so the listener is reachable only inside the binding
     * classes.
     */
    @Nullable
    protected StaticTimetableItemI mListener;

    protected StaticTimetableItemBinding(Object bindingComponent, View root, TextViewPrimary title, ImageView mIcon) {
        // Passes 0 observed fields: the binding watches no observable value through this count.
        super(bindingComponent, root, 0);
        this.title = title;
        this.mIcon = mIcon;
    }

    @Nullable
    public StaticTimeTableItemViewModel getItem() {
        return mItem;
    }

    public abstract void setItem(@Nullable StaticTimeTableItemViewModel item);

    public abstract void setListener(@Nullable StaticTimetableItemI listener);
}
