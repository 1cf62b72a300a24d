package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Binding of tooltip_calendar_item; DataBinderMapperImpl maps the views and passes them to the constructor. */
public class TooltipCalendarItemBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.tooltip_calendar_item_text1, 1);
        viewsWithIds.put(R.id.tooltip_calendar_item_text2, 2);
        viewsWithIds.put(R.id.tooltip_calendar_item_view3, 3);
        viewsWithIds.put(R.id.tooltip_calendar_item_text4, 4);
        viewsWithIds.put(R.id.tooltip_calendar_item_view5, 5);
        viewsWithIds.put(R.id.tooltip_calendar_item_text6, 6);
        viewsWithIds.put(R.id.tooltip_calendar_item_view7, 7);
        viewsWithIds.put(R.id.tooltip_calendar_item_text8, 8);
    }

    public final TextViewPrimary text1;
    public final TextViewPrimary text2;
    public final View view3;
    public final TextViewPrimary text4;
    public final View view5;
    public final TextViewPrimary text6;
    public final View view7;
    public final TextViewPrimary text8;

    public long dirtyFlags = -1L;

    public TooltipCalendarItemBinding(@Nullable Object bindingComponent, @NonNull View rootView, TextViewPrimary text2, TextViewPrimary text1, TextViewPrimary text4, TextViewPrimary text6, TextViewPrimary text8, View view3, View view5, View view7) {
        super(bindingComponent, rootView, 0);
        this.text2 = text2;
        this.text1 = text1;
        this.text4 = text4;
        this.text6 = text6;
        this.text8 = text8;
        this.view3 = view3;
        this.view5 = view5;
        this.view7 = view7;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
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
    }
}
