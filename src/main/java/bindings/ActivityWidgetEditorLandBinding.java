/*
 * Reuses every view field and flag rule of ActivityWidgetEditorBinding for the landscape layout,
 * so code that expects the portrait binding also accepts this one.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.welnetro.ahisab.R;
import com.welnetro.ahisab.views.CoolRecyclerView;

/**
 * Binding of the landscape activity_widget_editor (layout-land; same views and slots as the
 * portrait one, so the editor takes it as its portrait binding); DataBinderMapperImpl maps the
 * views and passes them to the constructor.
 */
public class ActivityWidgetEditorLandBinding extends ActivityWidgetEditorBinding {

    /**
     * Refers to the very same array instance, so both layouts use one id-to-slot mapping, and an
     * entry added to either is seen by both.
     */
    public static final SparseIntArray viewsWithIds = ActivityWidgetEditorBinding.viewsWithIds;

    public ActivityWidgetEditorLandBinding(@Nullable Object bindingComponent, @NonNull View rootView, LinearLayout linearLayout2, FrameLayout frame3, CoolRecyclerView list4, View view1) {
        // Forwards the views in the parent's parameter order without change.
        super(bindingComponent, rootView, linearLayout2, frame3, list4, view1);
    }
}
