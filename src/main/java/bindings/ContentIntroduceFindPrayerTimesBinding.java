/*
 * Hands the four round buttons and the first text of the find-prayer-times introduction to
 * ButtonBarBinding. The caller gives the buttons in one order and this class re-sorts them by
 * their number before passing them on. No variables are bound and nothing is observed, so the
 * flags only record a pending, empty rebind.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.databinding.ButtonBarBinding;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.RoundedCircleView;
import com.welnetro.ahisab.views.TextViewPrimary;
import com.welnetro.ahisab.views.TextViewSecondary;

/** Binding of content_introduce_find_prayer_times; the four round buttons in layout order; no variables. */
public class ContentIntroduceFindPrayerTimesBinding extends ButtonBarBinding {

    public static final SparseIntArray viewsWithIds;

    static {
        // Ids for slots 2 to 13; text1 and the root carry no entry here.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_text2, 2);
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_text3, 3);
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_circle4, 4);
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_text5, 5);
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_circle6, 6);
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_text7, 7);
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_circle8, 8);
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_text9, 9);
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_text10, 10);
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_text11, 11);
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_circle12, 12);
        viewsWithIds.put(R.id.content_introduce_find_prayer_times_text13, 13);
    }

    /**
     * Not narrowed by the constructor, which requests no rebind; it stays -1 until executeBindings
     * sets it to 0.
     */
    public long dirtyFlags = -1L;

    /**
     * Parameters arrive as circle4, circle12, circle8, circle6, text1, and are forwarded as
     * circle4, circle6, circle8, circle12, text1. For example, the view given second (circle12)
     * becomes ButtonBarBinding's fourth button, so changing either order changes which button is
     * which.
     */
    public ContentIntroduceFindPrayerTimesBinding(@Nullable Object bindingComponent, @NonNull View rootView, RoundedCircleView circle4, RoundedCircleView circle12, RoundedCircleView circle8, RoundedCircleView circle6, TextViewPrimary text1) {
        super(bindingComponent, rootView, circle4, circle6, circle8, circle12, text1);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings reads no bit, so 0x1 only marks a pending pass.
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
