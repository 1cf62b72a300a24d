/*
 * Connects activity_dkma's views to a DkmaViewModel. The constructor maps the root and five views
 * by id. Setting the view model, or a change in its isLoading or errorJson, marks a bit in
 * dirtyFlags and asks for a rebind. executeBindings then clears the bits and observes both live
 * values again. It shows the check progress and its text while loading, and the retry button on
 * error.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import app.databinding.DkmaBinding;
import app.taldalio.DkmaViewModel;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.ButtonOutline;
import com.welnetro.ahisab.views.TextViewPrimary;

/** Binding of activity_dkma. */
public class ActivityDkmaBinding extends DkmaBinding {

    /**
     * Gives each view id its slot in the array that mapBindings fills; slot 0 is the root.
     */
    public static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.web_view, 1);
        viewsWithIds.put(R.id.pb_web, 2);
        viewsWithIds.put(R.id.pb_check, 3);
        viewsWithIds.put(R.id.tv_loading, 4);
        viewsWithIds.put(R.id.btn_retry, 5);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll narrows it to 0x1, which is
     * still pending.
     */
    public long dirtyFlags = -1L;

    public ActivityDkmaBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, viewsWithIds));
    }

    private ActivityDkmaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (WebView) bindings[1], (LinearProgressIndicator) bindings[2], (CircularProgressIndicator) bindings[3], (TextViewPrimary) bindings[4], (ButtonOutline) bindings[5]);
        ((View) bindings[0]).setTag(null);
        // Registers this binding on its root view so it can be found from there. invalidateAll
        // then schedules the first bind.
        setRootTag(root);
        invalidateAll();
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
        // The variable id is not checked, so any DkmaViewModel is taken. A return of false tells
        // the caller the object was not used.
        if (variable instanceof DkmaViewModel) {
            setViewModel((DkmaViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 0: viewModel.isLoading, slot 1: viewModel.errorJson
        if (localFieldId == 0 || localFieldId == 1) {
            // Sets the bit of the slot that changed (1 for isLoading, 2 for errorJson). Returning
            // true makes the binding schedule a rebind.
            synchronized (this) {
                dirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Reset before the model is read, so a change that arrives during the bind sets its
            // bit again and causes another pass.
            dirtyFlags = 0;
        }
        DkmaViewModel model = viewModel;
        boolean loading = false;
        boolean error = false;
        if (model != null) {
            updateLiveDataRegistration(0, model.isLoading());
            updateLiveDataRegistration(1, model.getErrorJson());
            // safeUnbox turns a null value into false, so a live value that was never set keeps
            // its views hidden.
            loading = safeUnbox(model.isLoading().getValue());
            error = safeUnbox(model.getErrorJson().getValue());
        }
        // the check progress and its text while the page is fetched; the retry button after a failure
        pbCheck.setVisibility(loading ? View.VISIBLE : View.GONE);
        tvLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        btnRetry.setVisibility(error ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setViewModel(@Nullable DkmaViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x4 marks the variable; bits 0 and 1 belong to the two live values.
            dirtyFlags |= 0x4L;
        }
        requestRebind();
    }
}
