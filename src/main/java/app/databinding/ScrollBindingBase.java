/*
 * Abstract binding base holding a scroll view, a frame layout and a PreviewViewModel; subclasses
 * implement setItemModel to store the model.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import preview.PreviewViewModel;

public abstract class ScrollBindingBase extends ViewDataBinding {

    public final ScrollView scrollView;
    public final FrameLayout frameLayout;
    public PreviewViewModel itemModel;

    public ScrollBindingBase(Object bindingComponent, View root, FrameLayout frameLayout, ScrollView scrollView) {
        // Reserves one observable-field slot for subclasses; the frame layout comes before the
        // scroll view in the arguments.
        super(bindingComponent, root, 1);
        this.frameLayout = frameLayout;
        this.scrollView = scrollView;
    }

    public abstract void setItemModel(PreviewViewModel ItemModel);
}
