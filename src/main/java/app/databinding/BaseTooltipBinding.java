/*
 * Keeps the speech-bubble layout and its text view for a subclass. There are no variables and no
 * observable slots, so any text is put on text2 by hand.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.daasuu.bl.BubbleLayout;

/** Base of the speech-bubble tooltip's binding (marker_set_location, see TooltipBinding): the bubble and its text. */
public abstract class BaseTooltipBinding extends ViewDataBinding {

    /**
     * root is the BubbleLayout field. ViewDataBinding's own root view is the separate rootView
     * argument, which getRoot() returns.
     */
    public final BubbleLayout root;
    public final TextView text2;

    protected BaseTooltipBinding(Object bindingComponent, View rootView, BubbleLayout root, TextView text2) {
        super(bindingComponent, rootView, 0);
        this.root = root;
        this.text2 = text2;
    }
}
