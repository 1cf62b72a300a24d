/*
 * Holds the title and the progress indicator of the GPS-wait page; DataBinderMapperImpl supplies
 * them typed. The layout binds no variables and observes nothing, so the binding cycle only sets
 * and clears the flags.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Binding of content_introduce_find_prayer_times_getting_gps; DataBinderMapperImpl maps the views and passes them to the constructor. */
public class ContentIntroduceFindPrayerTimesGettingGpsBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // Only text3 has an id entry, in slot 3; text1 and progress2 are not in this map.
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_getting_gps_text3, 3);
    }

    public final TextViewPrimary text1;
    public final CircularProgressIndicator progress2;

    /**
     * The constructor requests no rebind, so this stays -1 and hasPendingBindings is true until
     * the first executeBindings.
     */
    public long dirtyFlags = -1L;

    /**
     * The progress indicator comes before the text in the parameters; swapping them would not
     * compile, since the types differ.
     */
    public ContentIntroduceFindPrayerTimesGettingGpsBinding(@Nullable Object bindingComponent, @NonNull View rootView, CircularProgressIndicator progress2, TextViewPrimary text1) {
        super(bindingComponent, rootView, 0);
        this.progress2 = progress2;
        this.text1 = text1;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings reads no bit, so 0x1 only marks that a pass is due.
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
