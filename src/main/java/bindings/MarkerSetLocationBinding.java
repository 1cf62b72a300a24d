package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.daasuu.bl.BubbleLayout;
import com.welnetro.ahisab.R;

/**
 * Binding of marker_set_location: a speech bubble holding one line of text. It has no variables;
 * the app mapper maps the views itself and hands the bubble and the text to the constructor.
 */
public class MarkerSetLocationBinding extends ViewDataBinding {

    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.marker_set_location_linearLayout1, 1);
        viewsWithIds.put(R.id.marker_set_location_text2, 2);
    }

    public final BubbleLayout root;
    public final TextView text2;

    public long dirtyFlags = -1L;

    public MarkerSetLocationBinding(@Nullable DataBindingComponent bindingComponent, View view, BubbleLayout root,
            TextView text2) {
        super(bindingComponent, view, 0);
        this.root = root;
        this.text2 = text2;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return true;
    }
}
