/*
 * Binds the wizard's find-prayer-times page, which wraps two included layouts in a scroll view: a
 * content binding and a FooterContainer. This binding keeps the view model in item, passes it to
 * the footer on each relevant pass, and then runs both included bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner are all passed on to both children so they act as one
 * unit with the parent.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.welnetro.ahisab.R;

import app.databinding.ButtonBarBinding;
import app.databinding.FooterContainer;
import app.databinding.ScrollFormBindingBase;
import app.introduce.ui.IntroduceViewModel;

/**
 * Binding of fragment_introduce_find_prayer_times: the ways of finding the prayer times
 * (content_introduce_find_prayer_times) above the location form
 * (content_introduce_find_prayer_times_location_info), which gets the wizard's view model (variable 6).
 */
public class FragmentIntroduceFindPrayerTimesBinding extends ScrollFormBindingBase {

    /**
     * Five binding slots in all; the includes sit in the view at index 1 and take indexes 2 and 3,
     * in the same order as the layout names.
     */
    public static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(1,
                new String[] {"content_introduce_find_prayer_times", "content_introduce_find_prayer_times_location_info"},
                new int[] {2, 3},
                new int[] {R.layout.content_introduce_find_prayer_times, R.layout.content_introduce_find_prayer_times_location_info});
        // footer_tv_choose_on_map gets index 4 but no field in this class.
        sViewsWithIds.put(R.id.footer_tv_choose_on_map, 4);
    }

    private final LinearLayout container;
    private long dirtyFlags = -1L;

    public FragmentIntroduceFindPrayerTimesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentIntroduceFindPrayerTimesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (ScrollView) bindings[0], (ButtonBarBinding) bindings[2], (FooterContainer) bindings[3]);
        // Registering the included bindings as contained ties their rebinds to this parent.
        setContainedBinding(contentContainer);
        setContainedBinding(footerContainer);
        // Index 1 is the LinearLayout that holds both includes.
        container = (LinearLayout) bindings[1];
        container.setTag(null);
        scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit; 0x1 marks a new view model.
            dirtyFlags = 0x2L;
        }
        contentContainer.invalidateAll();
        footerContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending for this one, even when this
        // binding's own flags are clear.
        return contentContainer.hasPendingBindings() || footerContainer.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId == 6) {
            setViewModel((IntroduceViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable IntroduceViewModel viewModel) {
        this.item = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included layouts get the same owner, so their LiveData is observed with the parent's
        // lifecycle.
        contentContainer.setLifecycleOwner(lifecycleOwner);
        footerContainer.setLifecycleOwner(lifecycleOwner);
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
        // 0x3: a new model or a full rebind pushes item into the footer; the content binding gets
        // no model from here.
        if ((flags & 0x3L) != 0) {
            footerContainer.setViewModel(item);
        }
        // The children run after the footer has received its model, so the footer binds against
        // the current one in the same pass.
        executeBindingsOn(contentContainer);
        executeBindingsOn(footerContainer);
    }
}
